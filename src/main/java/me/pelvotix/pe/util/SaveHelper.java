/*
 * Wraps the player data configuration for saving, resetting and loading PotionPlayer data. The
 * configuration is fetched lazily from the PermanentEffect instance on first use and then cached.
 * The three static synchronized methods share the class lock, so they never run at the same time.
 */
package me.pelvotix.pe.util;

import me.pelvotix.pe.PermanentEffect;
import me.pelvotix.pe.PotionPlayer;
import me.pelvotix.pe.config.PlayerDataConfiguration;

import org.bukkit.entity.Player;

public class SaveHelper {
	private static PlayerDataConfiguration dataConfiguration;
	
	public static PlayerDataConfiguration getDataConfiguration() {
		if (dataConfiguration == null) {
			dataConfiguration = PermanentEffect.getInstance().getPlayerDataConfiguration();
		}
		return dataConfiguration;
	}
	
	public synchronized static void save(PotionPlayer player) {
		getDataConfiguration().savePlayer(player);
	}

	public synchronized static void clear(PotionPlayer player) {
		getDataConfiguration().resetPlayer(player);
	}
	
	public synchronized static PotionPlayer loadPlayer(Player player) {
		return getDataConfiguration().loadPlayer(player);
	}
	
}
