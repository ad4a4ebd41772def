/*
 * Registry of effect-type potions, one per effect type, and named timed potions, one per name;
 * registering under an existing key replaces that entry.
 */
package me.pelvotix.pe.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pelvotix.pe.Potion;
import me.pelvotix.pe.RequiredUpgrade;
import me.pelvotix.pe.TimedPotion;

import org.bukkit.potion.PotionEffectType;

public class PotionManager {
	
	private Map<String, TimedPotion> timedPotions = new HashMap<>();
	private Map<PotionEffectType, Potion> potions = new HashMap<>();
	
	public void registerPotion(PotionEffectType type, int maxAmplification, short dmg) {
		potions.put(type, new Potion(type, maxAmplification, 0, dmg));
	}
	public void registerPotion(PotionEffectType type, int maxAmplification, short dmg, Map<Integer, RequiredUpgrade> req) {
		Potion pot = new Potion(type, maxAmplification, 0, dmg);
		pot.setUpgrade(req);
		potions.put(type, pot);
	}
	
	public TimedPotion registerTimedPotion(String name, String displayName, PotionEffectType type, int amplifier, int duration, short dmg, List<String> lore, RequiredUpgrade req) {
		TimedPotion potion = new TimedPotion(name, displayName, type, amplifier, duration, dmg, lore,  req);
		timedPotions.put(name, potion);
		return potion;
	}
	
	public Potion getPotionByType(PotionEffectType type) {
		return potions.get(type);
	}
	
	public TimedPotion getTimedPotionByName(String name) {
		return timedPotions.get(name);
	}
	
	
	/**
	 * Unlike getPotionByType, which hands out the registered instance, this returns a clone, so
	 * callers can change it without altering the registry; null if the type is unregistered.
	 */
	public Potion getPotion(PotionEffectType type) {
		Potion potion = potions.get(type);
		return potion == null ? null : potion.clone();
	}
	
	
	/**
	 * The list is new but holds the registered instances, not copies.
	 */
	public List<Potion> getPotionList(){
		return new ArrayList<Potion>(potions.values());
	}
	
	/**
	 * Empties only the effect-type registry; timed potions stay.
	 */
	public void clear() {
		potions.clear();
	}
}
