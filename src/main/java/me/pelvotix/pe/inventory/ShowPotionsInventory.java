/*
 * Shows a player's permanent and timed potion shop as a chest menu and handles buying, toggling
 * and upgrading. openInventoryABS copies the template, places one item per configured slot and
 * stores slot-indexed maps of owned, not-owned and timed potions plus the PotionPlayer in the
 * OpenInventory record. clickABS reads those same keys back to decide what a clicked slot means,
 * charges the economy, updates the PotionPlayer and reopens the menu so items and maps are rebuilt
 * from the new state.
 */
package me.pelvotix.pe.inventory;

import java.util.HashMap;
import java.util.Map;

import me.pelvotix.pe.PermanentEffect;
import me.pelvotix.pe.Potion;
import me.pelvotix.pe.PotionPlayer;
import me.pelvotix.pe.RequiredUpgrade;
import me.pelvotix.pe.TimedPotion;
import me.pelvotix.pe.enums.CMessage;
import me.pelvotix.pe.manager.InventoryManager;
import me.pelvotix.pe.util.ChatUtil;
import me.pelvotix.pe.util.CooldownUtil;
import me.pelvotix.pe.util.SoundUtil;
import me.pelvotix.version.VSound;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffectType;

public class ShowPotionsInventory extends GUI {

    private PermanentEffect plugin;

    public ShowPotionsInventory(PermanentEffect plugin){
        this.plugin = plugin;
    }


    @Override
    public void prepareInventory() {
        // Defaults to an empty six-row chest unless an "inventory" slot value supplies a prepared
        // template.
        inventory = new Inventory[1];
        inventory[0] = createInventory(6);
        Inventory inv = getSlots(Inventory.class, "inventory");
        if(inv != null){
            inventory[0] = inv;
        }
    }

    @Override
    protected Inventory openInventoryABS(InventoryManager.OpenInventory openInventory, int page, Player player, Object... vars) {
        Inventory inv = copyInventory(getInventory(0), (String) getSlots("name"));

        PotionPlayer pp = plugin.getPlayerManager().getPlayer(player.getUniqueId());
        // Maps slot index to a potion name from config; the map must be present or the loop throws
        // NullPointerException.
        Map<Integer, String> slots = (Map<Integer, String>) getSlots("potions");
        Map<Integer, Potion> ownedPotions = new HashMap<>();
        Map<Integer, Potion> notOwnedPotions = new HashMap<>();
        Map<Integer, TimedPotion> timedPotions = new HashMap<>();
        for(Map.Entry<Integer, String> entry : slots.entrySet()){
            // A name that resolves to an effect type is a permanent potion; any other name is
            // tried as a timed potion, and names matching neither are skipped, leaving the
            // template item in that slot.
            PotionEffectType type = PotionEffectType.getByName(entry.getValue());
            if(type != null){
                Potion potion = plugin.getPotionManager().getPotionByType(type);
                if(potion == null){
                    continue;
                }
                inv.setItem(entry.getKey(), pp.getItemPotion(potion));
                // Owned slots keep the instance returned by the player, which clickABS mutates;
                // not-owned slots keep the manager's definition, which is cloned on purchase.
                Potion pot = pp.hasPotion(potion);
                if(pot != null){
                    ownedPotions.put(entry.getKey(), pot);
                }else {
                    notOwnedPotions.put(entry.getKey(), potion);
                }
            }else {
                TimedPotion potion = plugin.getPotionManager().getTimedPotionByName(entry.getValue());
                if(potion == null){
                    continue;
                }
                inv.setItem(entry.getKey(), potion.getItem());
                timedPotions.put(entry.getKey(), potion);
            }
        }
        // These keys are the contract with clickABS, which casts them back to the same map types.
        openInventory.setValue("nulls", notOwnedPotions);
        openInventory.setValue("pots", ownedPotions);
        openInventory.setValue("player", pp);
        openInventory.setValue("timedpots", timedPotions);

        player.openInventory(inv);

        return inv;
    }

    @Override
    public void clickABS(InventoryManager.OpenInventory inv, InventoryClickEvent e) {
        Map<String, Object> map = inv.getMap();
        Player player = (Player) e.getView().getPlayer();
        PotionPlayer pp = (PotionPlayer) map.get("player");
        Map<Integer, Potion> slots = (Map<Integer, Potion>) map.get("pots");
        Map<Integer, Potion> nulls = (Map<Integer, Potion>) map.get("nulls");
        // Index within the clicked inventory, matched against the slot keys stored at open time.
        int slot = e.getSlot();
        Potion pot = slots.get(slot);
        if(pot != null){
            if(e.getClick() == ClickType.RIGHT){
                // A 500 ms per-slot cooldown keyed "click"+slot stops double toggles; it is set
                // only after a successful action.
                if(!CooldownUtil.hasTimePassed(player, "click"+slot, 500)){
                    return;
                }
                pot.switchEnable(player);
                if(pot.isEnable()){
                    SoundUtil.playSound(player, VSound.ITEM_PICKUP, 1, 2);
                }else {
                    SoundUtil.playSound(player, VSound.ITEM_BREAK, 1, 2);
                }
                e.getClickedInventory().setItem(slot, pp.getItemPotion(pot));
                CooldownUtil.setCooldown(player, "click"+slot);
            }else if(e.getClick() == ClickType.LEFT){
                if(!CooldownUtil.hasTimePassed(player, "click"+slot, 500)){
                    return;
                }
                if(!pot.canUpgrade()){
                    ChatUtil.sendFormatted(player, CMessage.CANT_UPGRADE);
                    return;
                }
                // The price comes from the manager's definition for the next level, e.g.
                // amplification 1 looks up level 2.
                RequiredUpgrade req = plugin.getPotionManager().getPotionByType(pot.getType()).getRequired(pot.getAmplification()+1);
                // No requirement means the upgrade is free; otherwise money is checked before
                // permission, and both before withdrawing.
                if(req != null){
                    if(plugin.getEconomy().getBalance(player) < req.getPrice()){
                        ChatUtil.sendFormatted(player, CMessage.NOT_ENOUGH_MONEY_TO_BUY_CHAT);
                        return;
                    }
                    if(req.getPermission() != null && !player.hasPermission(req.getPermission())){
                        ChatUtil.sendFormatted(player, CMessage.NOT_ENOUGH_PERMS_TO_BUY_CHAT);
                        return;
                    }
                    plugin.getEconomy().withdrawPlayer(player, req.getPrice());
                }
                pot.setAmplification(pot.getAmplification()+1);

                // Effect names double as CMessage constant names for a configured label; valueOf
                // throws IllegalArgumentException for names without a constant, so the raw effect
                // name stays as the fallback.
                String msg = pot.getType().getName();
                try {
                    msg = CMessage.valueOf(pot.getType().getName()).getColoredMessage();
                } catch (IllegalArgumentException ignored) {
                }

                ChatUtil.sendFormatted(pp.getPlayer(), CMessage.POTION_LEVEL_UP, "potion::"+msg);
                pp.giveEffects();
                // Closing and reopening rebuilds the items and slot maps, which reflect the state
                // at open time.
                player.closeInventory();
                openInventory(0, player);
                CooldownUtil.setCooldown(player, "click"+slot);
            }
        }else {
            pot = nulls.get(slot);
            // Buying is not cooldown-gated and reacts to any click type, unlike the owned-potion
            // branch.
            if(pot != null){

                // Level 0 holds the first purchase cost; a null requirement makes the potion free.
                RequiredUpgrade req = pot.getRequired(0);
                if(req != null){
                    if(plugin.getEconomy().getBalance(player) < req.getPrice()){
                        ChatUtil.sendFormatted(player, CMessage.NOT_ENOUGH_MONEY_TO_BUY_CHAT);
                        return;
                    }
                    if(req.getPermission() != null && !player.hasPermission(req.getPermission())){
                        ChatUtil.sendFormatted(player, CMessage.NOT_ENOUGH_PERMS_TO_BUY_CHAT);
                        return;
                    }
                    plugin.getEconomy().withdrawPlayer(pp.getPlayer(), req.getPrice());
                }

                // A clone is stored so later upgrades and toggles change the player's potion, not
                // the manager's shared definition.
                pp.setPotion(pot.clone());
                pp.giveEffects();
                String msg = pot.getType().getName();
                try {
                    msg = CMessage.valueOf(pot.getType().getName()).getColoredMessage();
                } catch (IllegalArgumentException ignored) {
                }
                ChatUtil.sendFormatted(pp.getPlayer(), CMessage.POTION_BOUGHT, "potion::"+msg);

                player.closeInventory();
                openInventory(0, player);
            }else {
                Map<Integer, TimedPotion> timeds = (Map<Integer, TimedPotion>) map.get("timedpots");
                TimedPotion timedPotion = timeds.get(slot);
                if(timedPotion == null){
                    return;
                }
                // Timed potions check permission before money, the reverse of the other branches,
                // and getCost must return a requirement since it is dereferenced without a null
                // check.
                RequiredUpgrade cost = timedPotion.getCost();
                if(cost.getPermission() != null && !player.hasPermission(cost.getPermission())){
                    ChatUtil.sendFormatted(player, CMessage.NOT_ENOUGH_PERMS_TO_BUY_CHAT);
                    return;
                }
                if(plugin.getEconomy().getBalance(player) < cost.getPrice()){
                    ChatUtil.sendFormatted(player, CMessage.NOT_ENOUGH_MONEY_TO_BUY_CHAT);
                    return;
                }
                plugin.getEconomy().withdrawPlayer(player, cost.getPrice());
                // The effect is applied directly and the menu stays open, so each click buys
                // again.
                player.addPotionEffect(timedPotion.getPotionEffect());
            }
        }
    }

    @Override
    public void loadComplete() {

    }
}
