// Stand-in for Bukkit's org.bukkit.inventory.ItemStack (1.17 API): a stack of a material with its meta; getItemMeta gives a copy.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private StandInItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public ItemMeta getItemMeta() {
        return meta == null ? StandInItemMeta.forMaterial(type) : meta.clone();
    }

    /**
     * True once any meta is set, even empty meta, unlike Bukkit.
     */
    public boolean hasItemMeta() {
        return meta != null;
    }

    /**
     * Always returns true, where Bukkit returns false for meta that does not suit the material.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : ((StandInItemMeta) itemMeta).clone();
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        StandInItemMeta itemMeta = (StandInItemMeta) getItemMeta();
        itemMeta.getEnchants().put(enchantment, level);
        meta = itemMeta;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack item = (ItemStack) super.clone();
            item.meta = meta == null ? null : meta.clone();
            return item;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
