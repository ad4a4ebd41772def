/*
 * Builds the potion display menu from the inventory file: a plain inventory holding fixed items, a
 * map from slot number to effect name, and an optional title. All of these are handed to the
 * SHOW_POTIONS inventory, which is prepared last.
 */
package me.pelvotix.pe.config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.pelvotix.pe.PermanentEffect;
import me.pelvotix.pe.enums.InventoryType;
import me.pelvotix.pe.util.ItemUtil;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class InventoryConfiguration extends Configuration {

    public InventoryConfiguration(JavaPlugin plugin) {
        super(plugin, plugin.getDataFolder() + File.separator, "inventory", true, true);
    }

    public void load() {

        // Rows times 9 gives the slot count: 3 rows make 27. A missing key reads as 0.
        int size = config.getInt("inventory-rows");
        Inventory inv = Bukkit.createInventory(null, size * 9);

        if (config.contains("items")) {
            // Each key under items is a slot number and its value an item string, so key "4" fills
            // slot 4. Non-numeric keys throw NumberFormatException.
            Set<String> items = config.getConfigurationSection("items").getKeys(false);
            for (String item : items) {
                ItemStack itemStack = ItemUtil.fromString(config.getString("items." + item));
                inv.setItem(Integer.parseInt(item), itemStack);
            }
        }

        Map<Integer, String> type = new HashMap<>();
        if (config.contains("potion-slots")) {
            // Slot keys map to effect names kept as raw strings; the names are not validated here.
            Set<String> keys = config.getConfigurationSection("potion-slots").getKeys(false);
            for (String slotName : keys) {
                int num = Integer.parseInt(slotName);
                String effect = config.getString("potion-slots." + slotName);
                type.put(num, effect);
            }
        }
        // The title is only passed when present, so a missing key leaves the name untouched by
        // this load.
        if(config.contains("inventory-name")){
            PermanentEffect.getInstance().getInventoryManager().getInventory(InventoryType.SHOW_POTIONS).setSlots("name",config.getString("inventory-name"));
        }
        PermanentEffect.getInstance().getInventoryManager().getInventory(InventoryType.SHOW_POTIONS).setSlots("inventory", inv);
        PermanentEffect.getInstance().getInventoryManager().getInventory(InventoryType.SHOW_POTIONS).setSlots("potions", type);
        // Runs after the inventory, potions and optional name are all supplied.
        PermanentEffect.getInstance().getInventoryManager().getInventory(InventoryType.SHOW_POTIONS).prepareInventory();
    }

}
