/*
 * Callback contract for reacting to a click in a tracked open inventory.
 */
package me.pelvotix.pe.inventory;

import me.pelvotix.pe.manager.InventoryManager;

import org.bukkit.event.inventory.InventoryClickEvent;

public interface Execute {

    void click(InventoryManager.OpenInventory inv, InventoryClickEvent e);
}
