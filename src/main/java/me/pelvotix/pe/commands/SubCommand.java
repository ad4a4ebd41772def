package me.pelvotix.pe.commands;

import me.pelvotix.pe.enums.CMessage;
import me.pelvotix.pe.util.ChatUtil;

import org.bukkit.command.CommandSender;

/**
 * One argument of a main command; the router calls execute, which checks the permission first.
 */
public abstract class SubCommand {

    public void execute(CommandSender sender, String[] args) {
        if (!sender.hasPermission(getPermission())) {
            ChatUtil.sendFormatted(sender, CMessage.CMD_NO_PERMS);
            return;
        }
        executeABS(sender, args);
    }

    protected abstract void executeABS(CommandSender sender, String[] args);

    /**
     * Pattern the router finds in the first argument; null for a fallback.
     */
    public abstract String getArgument();

    public abstract String getPermission();

    public abstract boolean keepFirstArgument();
}
