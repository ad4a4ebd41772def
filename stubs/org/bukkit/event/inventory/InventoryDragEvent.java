// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryDragEvent (1.17 API): an item dragged over slots of a view.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends InventoryInteractEvent {

    public InventoryDragEvent(InventoryView view) {
        super(view);
    }
}
