/*
 * Click listener attached to a GUI; setting remove inside click unregisters it once that click
 * round finishes.
 */
package me.pelvotix.pe.inventory;

import me.pelvotix.pe.manager.InventoryManager;

import org.bukkit.event.inventory.InventoryClickEvent;

public abstract class ObservableClick {

    public boolean remove = false;

    public abstract void click(InventoryManager.OpenInventory inv, InventoryClickEvent e);

}
