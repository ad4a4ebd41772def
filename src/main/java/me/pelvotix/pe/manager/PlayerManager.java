/*
 * Keeps one PotionPlayer per player UUID; registering a known player returns the existing entry,
 * and getting or removing an unknown one returns null. getPlayers returns the map's live values
 * view.
 */
package me.pelvotix.pe.manager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.pelvotix.pe.PotionPlayer;

import org.bukkit.entity.Player;

public class PlayerManager {
	private Map<UUID, PotionPlayer> players = new HashMap<UUID, PotionPlayer>();
	

	public PlayerManager() {
		
		
	}
	
	
	public PotionPlayer registerPlayer(Player player) {
		return players.computeIfAbsent(player.getUniqueId(), k -> new PotionPlayer(player));
	}
	
	public PotionPlayer getPlayer(UUID uuid) {
		return players.get(uuid);
	}
	
	public PotionPlayer removePlayer(Player player) {
		return players.remove(player.getUniqueId());
	}

	public Collection<PotionPlayer> getPlayers(){
		return players.values();
	}
}
