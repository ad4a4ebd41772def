// Stand-in for Bukkit's org.bukkit.OfflinePlayer (1.17 API): only the members this plug-in and Vault call.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();
}
