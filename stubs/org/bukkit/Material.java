// Stand-in for Bukkit's org.bukkit.Material (1.17 API): the materials this plug-in and its default files name.
package org.bukkit;

public enum Material {
    AIR,
    BOOK,
    GRAY_STAINED_GLASS_PANE,
    MILK_BUCKET,
    POTION;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
