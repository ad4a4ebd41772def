// Stand-in for Bukkit's org.bukkit.scheduler.BukkitTask (1.17 API): a scheduled task; this plug-in keeps none.
package org.bukkit.scheduler;

public interface BukkitTask {
}
