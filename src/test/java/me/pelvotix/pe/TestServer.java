/*
 * Gives each test class one StandInServer, started before its first test in a JUnit temporary
 * directory, plus helpers that join a player with a balance and read that player's chat and open
 * inventory with § codes stripped; the static fields make all tests of a class share one server.
 */
package me.pelvotix.pe;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Starts the stand-in server with the plug-in, as the start does, once for each test class, and
 * reads what a player sees.
 */
abstract class TestServer {

	@TempDir
	static Path folder;
	static StandInServer server;

	@BeforeAll
	static void startServer() throws Exception {
		server = start(folder);
	}

	static StandInServer start(Path pluginsFolder) throws Exception {
		return StandInServer.start(pluginsFolder.toFile(), System.out);
	}

	static File dataFile(Path pluginsFolder, String name) {
		// Example: name "config.yml" gives <folder>/PermanentEffect/config.yml.
		return pluginsFolder.resolve("PermanentEffect").resolve(name).toFile();
	}

	static StandInPlayer join(StandInServer server, String name, double money) {
		StandInPlayer player = server.join(name);
		server.tick(6);
		server.getEconomy().setBalance(player, money);
		return player;
	}

	static String plain(String text) {
		// Removes each § with the character after it, so "§5§lPermanent Effects" becomes
		// "Permanent Effects"; null stays null.
		return text == null ? null : text.replaceAll("§.", "");
	}

	static String lastMessage(StandInPlayer player) {
		List<String> messages = player.getMessages();
		// Null when the player has received no messages.
		return messages.isEmpty() ? null : plain(messages.get(messages.size() - 1));
	}

	static String name(StandInPlayer player, int slot) {
		return plain(meta(player, slot).getDisplayName());
	}

	static List<String> lore(StandInPlayer player, int slot) {
		return meta(player, slot).getLore().stream().map(TestServer::plain).collect(Collectors.toList());
	}

	private static ItemMeta meta(StandInPlayer player, int slot) {
		ItemStack item = player.getView().getTopInventory().getItem(slot);
		return item.getItemMeta();
	}
}
