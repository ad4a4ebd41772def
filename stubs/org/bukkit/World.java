// Stand-in for Bukkit's org.bukkit.World (1.17 API): only the members this plug-in calls.
package org.bukkit;

public interface World {

    String getName();
}
