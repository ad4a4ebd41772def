// Stand-in for Bukkit's org.bukkit.entity.HumanEntity (1.17 API): only the members this plug-in calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends LivingEntity {

    InventoryView openInventory(Inventory inventory);

    void closeInventory();
}
