// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryAction (1.17 API): the actions of the clicks the stand-in server makes.
package org.bukkit.event.inventory;

public enum InventoryAction {
    PICKUP_ALL,
    PICKUP_HALF,
    MOVE_TO_OTHER_INVENTORY,
    COLLECT_TO_CURSOR
}
