/*
 * Static helpers for coloring and filling in chat text, shared across the plugin through static
 * state. setConfig must run before any coloring call, because it stores the message configuration
 * and plugin and takes the color system from Version; color and everything built on it reads that
 * field.
 */
package me.pelvotix.pe.util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.pelvotix.pe.config.MessageConfiguration;
import me.pelvotix.pe.enums.CMessage;
import me.pelvotix.version.ColorSystem;
import me.pelvotix.version.Version;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatUtil {
	private static DecimalFormat dFormat = new DecimalFormat("#.00");
	private static JavaPlugin plugin;

	private static ColorSystem colorSystem;
	private static MessageConfiguration config;
	
	public static MessageConfiguration getConfig() {
		return config;
	}
	
	public static void setConfig(JavaPlugin plugin, MessageConfiguration config) {
		ChatUtil.config = config;
		ChatUtil.plugin = plugin;
		colorSystem = Version.getColorSystem();
	}
	
	public static String color(String val) {
		return colorSystem.color(val);
	}
	
	public static List<String> color(Collection<String> list) {
		List<String> colored = new ArrayList<String>();
		for (String l : list) {
			colored.add(color(l));
		}
		return colored;
	}
	
	
	/**
	 * Each arg has the form "key::value" and replaces every "%key%" in the text. For example,
	 * "player::Steve" turns "Hi %player%" into "Hi Steve". Args without "::" are skipped, and with
	 * "a::b::c" only "b" is used. Null text gives null.
	 */
	public static String getFormatted(String text, String... args) {
		String val = text;
		if (val != null) {
			for (String arg : args) {
				String[] splt = arg.split("::");
				if (splt.length > 1) {
					val = val.replace("%"+splt[0]+"%", splt[1]);
				}
			}
			return color(val);
		} else {
			return null;
		}
	}
	
	public static String getFormatted(CMessage text, String... args) {
		return getFormatted(text.getMessage(), args);
	}
	
	public static void sendFormatted(Player player, String text, String... args) {
		player.sendMessage(getFormatted(text, args));
	}
	
	public static void sendFormatted(CommandSender player, String text, String... args) {
		player.sendMessage(getFormatted(text, args));
	}
	
	/**
	 * Unlike the String overloads, this one skips sending when the message text is null.
	 */
	public static void sendFormatted(CommandSender player, CMessage text, String... args) {
		String txt = getFormatted(text.getMessage(), args);
		if (txt != null) {
			player.sendMessage(txt);
		}
	}
	
	
	/**
	 * The "#.00" pattern writes no leading zero, so 0.5 becomes ".50" and zero would become ".00";
	 * zero is therefore returned as "0.00" directly.
	 */
	public static String formatDecimal(double number) {
		if (number == 0) {
			return "0.00";
		}
		return dFormat.format(number);
	}
	
	
}
