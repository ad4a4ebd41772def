// Stand-in for Bukkit's org.bukkit.event.player.PlayerLoginEvent (1.17 API): a player logging in, allowed unless a listener says otherwise.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
    private Result result = Result.ALLOWED;

    public PlayerLoginEvent(Player player) {
        super(player);
    }

    public Result getResult() {
        return result;
    }

    public enum Result {
        ALLOWED
    }
}
