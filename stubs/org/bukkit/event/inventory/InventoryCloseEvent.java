// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryCloseEvent (1.17 API).
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

/**
 * Has no getPlayer, unlike Bukkit's InventoryCloseEvent, which returns the view's player.
 */
public class InventoryCloseEvent extends InventoryEvent {

    public InventoryCloseEvent(InventoryView transaction) {
        super(transaction);
    }
}
