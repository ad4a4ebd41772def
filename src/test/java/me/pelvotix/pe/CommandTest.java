/*
 * Drives the effects command and the reload command through chat and the console, then checks the
 * replies, the player's effects, the plug-in's player record and player_data.yml.
 */
package me.pelvotix.pe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * /effects reset and /pereload, and how the effects command routes its arguments.
 */
class CommandTest extends TestServer {

	/**
	 * Reads the newest console line with colour codes removed; at least one line must have been
	 * sent.
	 */
	private String lastConsoleMessage() {
		List<String> messages = server.getConsoleMessages();
		return plain(messages.get(messages.size() - 1));
	}

	@Test
	void resetTakesAPlayersPotionsEffectsAndSavedData() {
		// Ann starts with 100 and buys slot 10, Speed, at its price of 100; quitting writes her
		// potions to player_data.yml under her UUID.
		StandInPlayer ann = join(server, "Ann", 100);
		server.chat(ann, "/effects");
		server.click(ann, 10, ClickType.LEFT);
		server.quit(ann);
		String uuid = ann.getUniqueId().toString();
		assertTrue(YamlConfiguration.loadConfiguration(dataFile(folder, "player_data.yml")).contains(uuid));
		ann = join(server, "Ann", 0);
		assertTrue(ann.hasPotionEffect(PotionEffectType.SPEED));

		StandInPlayer bob = join(server, "Bob", 0);
		// Without op Bob is refused; once op, he gets past the permission check to the argument
		// checks.
		server.chat(bob, "/effects reset Ann");
		assertEquals("You do not have permission to use this command.", lastMessage(bob));
		bob.setOp(true);
		server.chat(bob, "/effects reset");
		assertEquals("Name a player: /effects reset <player>", lastMessage(bob));
		server.chat(bob, "/effects reset Nobody");
		assertEquals("That player is not online.", lastMessage(bob));

		// A reset clears three places at once: the live effect, the tracked player's potions and
		// Ann's section of the saved file.
		server.chat(bob, "/effects reset Ann");
		assertEquals("The potions of Ann were reset.", lastMessage(bob));
		assertFalse(ann.hasPotionEffect(PotionEffectType.SPEED));
		assertTrue(plugin().getPlayerManager().getPlayer(ann.getUniqueId()).getPotions().isEmpty());
		assertFalse(YamlConfiguration.loadConfiguration(dataFile(folder, "player_data.yml")).contains(uuid));
	}

	@Test
	void routerFindsThePatternAnywhereInTheFirstArgumentAndDropsIt() {
		// reset is only part of xreset, yet the reset handler answers, and it reads Nobody as the
		// player name because the matched first argument is dropped.
		server.dispatch(server.getConsole(), "effects xreset Nobody");
		assertEquals("That player is not online.", lastConsoleMessage());

		// With nothing after the matched argument, the console gets the players-only reply rather
		// than the missing-name reply Bob got.
		server.dispatch(server.getConsole(), "effects resets");
		assertEquals("Only players can use this command.", lastConsoleMessage());

		StandInPlayer cat = join(server, "Cat", 0);
		server.chat(cat, "/effects anything");
		assertTrue(cat.hasViewOpen());
	}

	@Test
	void reloadReadsTheFilesAgainAndGivesOnlineEffectsAgain() throws Exception {
		StandInPlayer dee = join(server, "Dee", 0);
		server.chat(dee, "/effects");
		server.click(dee, 12, ClickType.LEFT);
		dee.addPotionEffect(new PotionEffect(PotionEffectType.LUCK, 40000, 0));
		dee.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 600, 0));
		Path messages = dataFile(folder, "messages.yml").toPath();
		// The reload reply is rewritten in messages.yml on disk, so a later check can tell whether
		// the file was read again.
		Files.writeString(messages, Files.readString(messages).replace("Permanent effects reloaded.", "Read again."));

		// After her /pereload the purchase is still her last message, so the player gets no reload
		// reply.
		server.chat(dee, "/pereload");
		assertEquals("You bought Night Vision.", lastMessage(dee));

		server.dispatch(server.getConsole(), "pereload");
		assertEquals("Read again.", lastConsoleMessage());
		// After the console reload LUCK is gone, HUNGER stays and the owned Night Vision is on
		// again.
		assertNull(dee.getPotionEffect(PotionEffectType.LUCK));
		assertNotNull(dee.getPotionEffect(PotionEffectType.HUNGER));
		assertTrue(dee.hasPotionEffect(PotionEffectType.NIGHT_VISION));
	}

	private static PermanentEffect plugin() {
		return PermanentEffect.getInstance();
	}
}
