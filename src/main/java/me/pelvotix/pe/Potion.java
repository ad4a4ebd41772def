/*
 * Models one permanent potion effect that a player can own, switch on and off, and upgrade. Its
 * effect has the maximal duration and is rebuilt when the amplifier changes. The maximum level is
 * not read from the instance. It comes from the same-type potion in the plugin's potion manager,
 * so player copies share that entry's limit, and setting the maximum writes to it. Upgrade
 * requirements are stored per level, and the item is built from the effect type with a name from
 * the message enum.
 */
package me.pelvotix.pe;

import java.util.HashMap;
import java.util.Map;

import me.pelvotix.pe.enums.CMessage;
import me.pelvotix.version.Version;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Potion extends GenericPotion {
	private int maxAmplification;
	private PotionEffect effect;
	private boolean enable;
	/**
	 * Keyed by the amplifier reached after buying: 0 for the first purchase, n for raising the
	 * level to n.
	 */
	private Map<Integer, RequiredUpgrade> upgrade = new HashMap<Integer, RequiredUpgrade>();

	public Potion(PotionEffectType type, int maxAmplification, int amplification, short dmg) {
		this.amplifier = amplification;
		this.maxAmplification = maxAmplification;
		this.type = type;
		this.dmg = dmg;
		this.effect = new PotionEffect(type, Integer.MAX_VALUE, Math.min(amplifier, this.maxAmplification), false);
	}

	public Potion(PotionEffectType type, int amplification) {
		this.amplifier = amplification;
		this.type = type;
		// This constructor leaves maxAmplification unset and clamps through the manager lookup, so
		// the manager must already hold a potion of this type.
		this.effect = new PotionEffect(type, Integer.MAX_VALUE, Math.min(amplifier, getMaxAmplification()), false);
	}

	public void setAmplification(int amplification) {
		this.amplifier = amplification;
		// Clamps the level: with a maximum of 2, a request for 5 stores 2.
		if (amplifier > getMaxAmplification())
			amplifier = getMaxAmplification();
		this.effect = new PotionEffect(type, Integer.MAX_VALUE, Math.min(amplifier, getMaxAmplification()), false);
	}

	public void setMaxAmplification(int maxAmplification) {
		PermanentEffect.getInstance().getPotionManager().getPotionByType(type).maxAmplification = maxAmplification;
	}

	public void switchEnable(Player player) {
		this.enable = !enable;
		if (this.enable)
			player.addPotionEffect(getEffect());
		else
			player.removePotionEffect(getEffect().getType());
	}

	public boolean isEnable() {
		return enable;
	}

	public boolean canUpgrade() {
		// True while one more level fits: amplifier 1 with maximum 2 gives 2 <= 2.
		if (amplifier + 1 <= getMaxAmplification()) {
			return true;
		} else
			return false;
	}

	public int getMaxAmplification() {
		return PermanentEffect.getInstance().getPotionManager().getPotionByType(type).maxAmplification;
	}

	@Override
	public PotionEffectType getType() {
		return type;
	}

	public PotionEffect getEffect() {
		return effect;
	}

	public int getAmplification() {
		return amplifier;
	}

	public short getDmg() {
		return dmg;
	}

	@Override
	public Potion clone() {
		Potion pot = new Potion(type, amplifier);
		pot.maxAmplification = maxAmplification;
		// A clone starts enabled, unlike a potion made by a constructor.
		pot.enable = true;
		pot.dmg = dmg;
		return pot;
	}

	public void setUpgrade(Map<Integer, RequiredUpgrade> req) {
		this.upgrade = req;
	}

	public RequiredUpgrade getRequired(int upgrade) {
		return this.upgrade.get(upgrade);
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	@Override
	@SuppressWarnings("deprecation")
	public ItemStack getItem() {
	
		ItemStack item = Version.getPotionItemStack(getType());
		ItemMeta meta = item.getItemMeta();
		// Looks up the enum by the effect type's name; a type with no matching constant makes
		// valueOf throw.
		CMessage msg = CMessage.valueOf(getType().getName());
		meta.setDisplayName(msg.getColoredMessage());
		item.setItemMeta(meta);
		item = Version.clearNBTFromItem(item);
		return item;
	}

}
