/*
 * Base for chest menus: subclasses fill the template array in prepareInventory, build a per-viewer
 * inventory in openInventoryABS and react to clicks in clickABS. Opening asks the plugin's
 * InventoryManager for an OpenInventory record, lets the subclass build the inventory, then stores
 * the record under the player's UUID so later clicks can be routed back. The slots map carries
 * configuration values by string key for subclasses to read. click runs the subclass handler
 * first, then each registered ObservableClick.
 */
package me.pelvotix.pe.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pelvotix.pe.PermanentEffect;
import me.pelvotix.pe.manager.InventoryManager;
import me.pelvotix.pe.util.ChatUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class GUI {

    private List<ObservableClick> observableClickList = new ArrayList<>();
    protected Map<String, Object> slots = new HashMap<>();
    /**
     * Template inventories filled by prepareInventory; must be assigned before getInventory(int)
     * is called.
     */
    protected Inventory[] inventory;

    public abstract void prepareInventory();
    protected abstract Inventory openInventoryABS(InventoryManager.OpenInventory openInventory, int page, Player player, Object... vars);
    public void openInventory(int page, Player player, Object... vars){
        InventoryManager.OpenInventory openInventory = PermanentEffect.getInstance().getInventoryManager().createOpenInventory(this, page);
        Inventory inv = openInventoryABS(openInventory, page, player, vars);
        openInventory.setInventory(inv);
        PermanentEffect.getInstance().getInventoryManager().setOpenInventory(player.getUniqueId(), openInventory);
    }

    /**
     * Builds the same record as openInventory but does not store it under the player's UUID; the
     * caller owns the returned record.
     */
    public InventoryManager.OpenInventory getInventory(int page, Player player, Object... vars){
        InventoryManager.OpenInventory openInventory = PermanentEffect.getInstance().getInventoryManager().createOpenInventory(this, page);
        Inventory inv = openInventoryABS(openInventory, page, player, vars);
        openInventory.setInventory(inv);
        return openInventory;
    }

    public Map<String, Object> getAllSlots() {
        return slots;
    }

    public Object getSlots(String name){
        return slots.get(name);
    }
    /**
     * Unchecked cast: a wrong type surfaces as ClassCastException where the caller assigns the
     * result, not here.
     */
    public <T> T getSlots(Class<T> type, String name){
        return (T) slots.get(name);
    }

    public void setSlots(String key, Object value){
        slots.put(key, value);
    }

    /**
     * Rows become slots at nine per row, e.g. 6 rows give 54 slots; the inventory has no holder.
     */
    public Inventory createInventory(int rows, String title){
        return Bukkit.createInventory(null, rows*9, title);
    }
    public Inventory createInventory(org.bukkit.event.inventory.InventoryType type, String title){
        return Bukkit.createInventory(null, type, title);
    }
    public Inventory createInventory(int rows){
        return Bukkit.createInventory(null, rows*9);
    }
    /**
     * Returns null for an index outside the template array instead of throwing.
     */
    public Inventory getInventory(int index){
        Inventory inventory = null;
        if(index >= 0 && index < this.inventory.length){
            inventory = this.inventory[index];
        }
        return inventory;
    }
    public ItemStack prepareFillItem(Material material, int dmg){
        // The damage value is passed as the legacy durability short; the single-space name hides
        // the item's default display name.
        ItemStack itemStack = new ItemStack(material, 1, (short) dmg);
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(" ");
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    public Inventory copyInventory(Inventory inventory, String title){
        // Row count comes from the source size, e.g. 54 / 9 = 6; later setItem calls land in the
        // new inventory, not the template.
        Inventory inv = createInventory(inventory.getSize()/9, ChatUtil.color(title));
        inv.setContents(inventory.getContents());
        return inv;
    }
    /**
     * Unlike the row-based overload, this one does not color the title.
     */
    public Inventory copyInventory(org.bukkit.event.inventory.InventoryType type, Inventory inventory, String title){
        Inventory inv = createInventory(type, title);
        inv.setContents(inventory.getContents());
        return inv;
    }
    
    public abstract void clickABS(InventoryManager.OpenInventory inv, InventoryClickEvent e);

    public void click(InventoryManager.OpenInventory inv, InventoryClickEvent e){
        clickABS(inv, e);

        // Removals are gathered and applied after the loop, because removing inside the for-each
        // would throw ConcurrentModificationException.
        List<ObservableClick> remove = new ArrayList<>();
        for (ObservableClick click : observableClickList) {
            click.click(inv, e);
            if(click.remove){
                remove.add(click);
            }
        }
        observableClickList.removeAll(remove);
    }
    public void registerObservable(ObservableClick click){
        observableClickList.add(click);
    }
    public void removeObservable(ObservableClick click){
        observableClickList.remove(click);
    }

    public abstract void loadComplete();

}
