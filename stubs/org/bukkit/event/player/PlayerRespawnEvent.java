// Stand-in for Bukkit's org.bukkit.event.player.PlayerRespawnEvent (1.17 API).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * No respawn location here.
 */
public class PlayerRespawnEvent extends PlayerEvent {

    public PlayerRespawnEvent(Player respawnPlayer) {
        super(respawnPlayer);
    }
}
