/*
 * Holds the effect type, amplifier and short value that each potion kind shares; each subclass
 * builds its own inventory item.
 */
package me.pelvotix.pe;

import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public abstract class GenericPotion {
	protected PotionEffectType type;
	protected int amplifier;
	protected short dmg;

	public PotionEffectType getType() {
		return type;
	}

	public abstract ItemStack getItem();

}
