// Stand-in for Bukkit's org.bukkit.command.Command (1.17 API): a command the server dispatches.
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
