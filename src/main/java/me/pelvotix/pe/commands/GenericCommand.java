/*
 * Base executor that reports the plugin command name it handles.
 */
package me.pelvotix.pe.commands;

import org.bukkit.command.CommandExecutor;

public abstract class GenericCommand implements CommandExecutor {

    abstract public String getPluginCommand();

}
