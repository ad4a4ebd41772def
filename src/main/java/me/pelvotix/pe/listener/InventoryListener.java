/*
 * Guards the plugin's own GUI inventories by cancelling clicks and drags that would move items
 * into or out of them, passing clicks inside the GUI to its handler, and dropping the player's
 * session when the GUI closes. Each handler first looks up the player's GUI session and returns if
 * there is none, so ordinary inventories are left alone.
 */
package me.pelvotix.pe.listener;

import java.util.Arrays;

import me.pelvotix.pe.PermanentEffect;
import me.pelvotix.pe.manager.InventoryManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;

public class InventoryListener implements Listener{
	
	/**
	 * Shift-moving into the other inventory and double-click collecting can pull items into or out
	 * of the GUI even when the click lands in the player's own inventory, so these are blocked
	 * there too.
	 */
	private final InventoryAction[] actions = new InventoryAction[] {InventoryAction.MOVE_TO_OTHER_INVENTORY, InventoryAction.COLLECT_TO_CURSOR};
	
	private PermanentEffect plugin;
	private InventoryManager manager;
	
	public InventoryListener(PermanentEffect plugin) {
		this.plugin = plugin;
		manager = plugin.getInventoryManager();
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		InventoryManager.OpenInventory inv = manager.getOpenInventory(e.getView().getPlayer().getUniqueId());
		if(inv == null) return;
		
		
		if(e.getClickedInventory() != null && e.getClickedInventory().equals(inv.getInventory())) {
			e.setCancelled(true);
			inv.getGui().click(inv, e);
		}else {
			if(e.getView().getTopInventory().equals(inv.getInventory())) {
				if(Arrays.stream(actions).anyMatch(x -> x == e.getAction())) {
					e.setCancelled(true);
					return;
				}
			}
		}
	}

	@EventHandler
	public void onDrag(InventoryDragEvent e) {
		InventoryManager.OpenInventory inv = manager.getOpenInventory(e.getView().getPlayer().getUniqueId());
		if(inv == null) return;
		
		// A drag can span slots of both views, so every drag is cancelled while the GUI is on top.
		if(e.getView().getTopInventory().equals(inv.getInventory())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		InventoryManager.OpenInventory inv = manager.getOpenInventory(e.getView().getPlayer().getUniqueId());
		if(inv == null) return;
		
		if(e.getView().getTopInventory().equals(inv.getInventory())) {
			manager.removeOpenInventory(e.getView().getPlayer().getUniqueId());
			
			// Items left in an anvil GUI's slots are cleared when it closes.
			if(e.getView().getTopInventory().getType() == InventoryType.ANVIL) {
				e.getInventory().clear();
			}
		}
	}
}
