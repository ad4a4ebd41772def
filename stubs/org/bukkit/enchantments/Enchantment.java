// Stand-in for Bukkit's org.bukkit.enchantments.Enchantment (1.17 API): looked up by its legacy name.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public abstract class Enchantment {
    private static final Map<String, Enchantment> byName = new HashMap<>();

    public static final Enchantment DURABILITY = register("DURABILITY");

    private static Enchantment register(String name) {
        Enchantment enchantment = new Enchantment() {
        };
        byName.put(name, enchantment);
        return enchantment;
    }

    /**
     * Only DURABILITY is registered; other real names give null.
     */
    public static Enchantment getByName(String name) {
        return byName.get(name);
    }
}
