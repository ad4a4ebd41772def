// Stand-in for Bukkit's org.bukkit.inventory.InventoryHolder (1.17 API): the owner of an inventory; this plug-in passes none.
package org.bukkit.inventory;

public interface InventoryHolder {
}
