// Stand-in for Bukkit's org.bukkit.command.CommandSender (1.17 API, with Permissible's hasPermission): only the members this plug-in calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
