/*
 * Keeps per-player timestamps in milliseconds, keyed by player UUID and a free-form type string,
 * in one static map. setCooldown records the current time, and hasTimePassed checks elapsed time
 * against it.
 */
package me.pelvotix.pe.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class CooldownUtil {
	
	private static Map<UUID,Map<String,Long>> cooldowns = new HashMap<UUID, Map<String,Long>>();
	
	
	public static long getCooldown(Player player, String type) {
		cooldowns.computeIfAbsent(player.getUniqueId(), k -> new HashMap<String,Long>());
		return cooldowns.get(player.getUniqueId()).getOrDefault(type, 0l);
	}
	
	public static void setCooldown(Player player, String type) {
		cooldowns.computeIfAbsent(player.getUniqueId(), k -> new HashMap<String,Long>());
		cooldowns.get(player.getUniqueId()).put(type, System.currentTimeMillis());
	}
	
	/**
	 * A type that was never set reads as 0, so the elapsed time is the full current epoch millis,
	 * and the check passes for any ordinary duration.
	 */
	public static boolean hasTimePassed(Player player, String type, long time) {
		long before = getCooldown(player, type);
		if (System.currentTimeMillis() - before >= time) {
			return true;
		}
		return false;
	}
	
}
