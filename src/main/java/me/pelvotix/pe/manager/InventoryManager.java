/*
 * Holds the plugin's GUI templates keyed by the plugin's own inventory type, and each player's
 * open GUI session keyed by UUID. GUIs are prepared as the constructor registers them and are told
 * when loading completes. Sessions are stored by GUI-opening code, read by the inventory listener
 * to route clicks, and removed by it when the view closes.
 */
package me.pelvotix.pe.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.pelvotix.pe.PermanentEffect;
import me.pelvotix.pe.enums.InventoryType;
import me.pelvotix.pe.inventory.Execute;
import me.pelvotix.pe.inventory.GUI;
import me.pelvotix.pe.inventory.InputInventory;
import me.pelvotix.pe.inventory.ShowPotionsInventory;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class InventoryManager{
	
	/**
	 * One player's GUI session: the handling GUI, the live inventory shown, the page number, and a
	 * key-value map for values the GUI keeps between clicks.
	 */
	public class OpenInventory{
		private Inventory inventory;
		
		private GUI gui;
		private int page;
		private Map<String,Object> map = new HashMap<>();
		
		public OpenInventory(GUI gui, Inventory inventory, int page) {
			this.gui = gui;
			this.inventory = inventory;
			this.page = page;
		}
		
		
		public Inventory getInventory() {
			return inventory;
		}
		public GUI getGui() {
			return gui;
		}
		public int getPage() {
			return page;
		}
		
		public Map<String, Object> getMap(){
			return map;
		}
		
		public void setValue(String key, Object value) {
			map.put(key, value);
		}
		
		public void setInventory(Inventory inventory) {
			this.inventory = inventory;
		}
		public void setMap(Map<String,Object> map) {
			this.map = map;
		}
	}

	private Map<InventoryType, GUI> inventory = new HashMap<>();
	
	private Map<UUID, OpenInventory> openInventory = new HashMap<>();
	private PermanentEffect plugin;
	
	public InventoryManager(PermanentEffect plugin) {
		this.plugin = plugin;
		
		addInventory(InventoryType.SHOW_POTIONS, new ShowPotionsInventory(plugin));
	}
	public void loadComplete() {
		for(GUI inv : inventory.values()) {
			inv.loadComplete();
		}
	}
	
	public GUI getInventory(InventoryType type) {
		return inventory.get(type);
	}
	
	private void addInventory(InventoryType type, GUI inventory) {
		// Preparing before storing means any GUI returned by getInventory is already prepared.
		inventory.prepareInventory();
		this.inventory.put(type, inventory);
	}
	
	public Map<UUID, OpenInventory> getOpenInventory(){
		return openInventory;
	}
	
	public OpenInventory getOpenInventory(UUID uuid) {
		return openInventory.get(uuid);
	}

	public void setOpenInventory(UUID uuid, GUI gui, Inventory inventory, int page) {
		openInventory.put(uuid, new OpenInventory(gui, inventory, page));
	}
	/**
	 * The session has no inventory and is not stored; the caller sets the inventory and registers
	 * it with setOpenInventory.
	 */
	public OpenInventory createOpenInventory(GUI gui, int page) {
		return new OpenInventory(gui, null, page);
	}
	public void setOpenInventory(UUID uuid, OpenInventory inventory) {
		openInventory.put(uuid, inventory);
	}
	public void removeOpenInventory(UUID uuid) {
		openInventory.remove(uuid);
	}
	
	public void openInput(InventoryType type, Player player, Execute execute) {
		// Wraps the registered GUI for the type in an input inventory whose clicks go to the
		// callback, then opens its page 0 for the player.
		InputInventory inv = new InputInventory(inventory.get(type)) {
			
			@Override
			public void clickABS(OpenInventory inv, InventoryClickEvent e) {
				execute.click(inv, e);
			}
		};
		inv.openInventory(0, player, type);
	}
}
