// Stand-in for Bukkit's org.bukkit.event.Listener (1.17 API).
package org.bukkit.event;

public interface Listener {
}
