// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryType (1.17 API): the kinds of inventory the plug-in and the stand-in use.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27),
    ANVIL(3),
    CRAFTING(5),
    PLAYER(36);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }
}
