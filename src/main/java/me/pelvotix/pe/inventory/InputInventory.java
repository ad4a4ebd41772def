/*
 * Wraps another GUI and shows that GUI's freshly built inventory, so a subclass supplies only
 * click handling. The wrapped GUI's own record is dropped; the record passed in receives the
 * inventory.
 */
package me.pelvotix.pe.inventory;

import me.pelvotix.pe.manager.InventoryManager;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public abstract class InputInventory extends GUI {

    private GUI inventory;

    public InputInventory(GUI inventory){
        this.inventory = inventory;
    }

    @Override
    public void prepareInventory() {

    }

    @Override
    protected Inventory openInventoryABS(InventoryManager.OpenInventory openInventory, int page, Player player, Object... vars) {
        Inventory inv = inventory.getInventory(page, player, vars).getInventory();
        player.openInventory(inv);
        return inv;
    }

    @Override
    public void loadComplete() {

    }
}
