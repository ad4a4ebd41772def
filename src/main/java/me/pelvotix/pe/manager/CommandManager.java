/*
 * Creates the plugin's two command handlers and sets each as executor of the plugin command it
 * names; every name must be declared by the plugin, since the lookup result is used directly.
 */
package me.pelvotix.pe.manager;

import java.util.HashSet;
import java.util.Set;

import me.pelvotix.pe.commands.GenericCommand;
import me.pelvotix.pe.commands.PECommand;
import me.pelvotix.pe.commands.effect.EffectMain;

import org.bukkit.Bukkit;

public class CommandManager {

	Set<GenericCommand> commands = new HashSet<GenericCommand>();
	public CommandManager() {
		
		commands.add(new EffectMain());
		commands.add(new PECommand());
		
		for(GenericCommand cmd : commands) {
			Bukkit.getServer().getPluginCommand(cmd.getPluginCommand()).setExecutor(cmd);
		}
	}
}
