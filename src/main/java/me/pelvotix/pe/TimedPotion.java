/*
 * Describes a purchasable potion with a fixed duration instead of a permanent effect. It carries
 * its own name, lore, enable cost and an optional icon type override.
 */
package me.pelvotix.pe;

import java.util.List;

import me.pelvotix.pe.enums.CMessage;
import me.pelvotix.pe.util.ChatUtil;
import me.pelvotix.version.Version;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class TimedPotion extends GenericPotion {
	private String name;
	private RequiredUpgrade enableCost;
	private String displayName;
	private int duration;
	private List<String> lore;
	/**
	 * Set only through setDisplayType; while it is null, the item icon uses the real effect type.
	 */
	private PotionEffectType displayType;

	public TimedPotion(String name, String displayName, PotionEffectType type, int amplifier, int duration, short dmg,
			List<String> lore, RequiredUpgrade req) {
		this.name = name;
		this.type = type;
		this.amplifier = amplifier;
		this.dmg = dmg;
		this.enableCost = req;
		this.displayName = displayName;
		this.duration = duration;
		this.lore = lore;
	}

	@Override
	public ItemStack getItem() {

		ItemStack item = Version.getPotionItemStack(displayType == null ? getType() : displayType);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(
				displayName == null ? CMessage.valueOf(getType().getName()).getColoredMessage() : ChatUtil.color(displayName));
		meta.setLore(lore);
		item.setItemMeta(meta);
		item = Version.clearNBTFromItem(item);
		return item;
	}

	public RequiredUpgrade getCost() {
		return this.enableCost;
	}

	public PotionEffect getPotionEffect() {
		// Builds a new effect on each call, with the duration in ticks as Bukkit expects.
		return new PotionEffect(this.type, this.duration, this.amplifier);
	}

	public void setDisplayType(PotionEffectType displayType) {
		this.displayType = displayType;

	}

	public PotionEffectType getDisplayType() {
		return this.displayType;
	}

}
