/*
 * Starts the plug-in in an empty temporary folder and checks that each default file is copied
 * unchanged. It also checks that a purchase and the repeating re-adder give effects, and that
 * stopping the server saves the online player.
 */
package me.pelvotix.pe;

import static me.pelvotix.pe.TestServer.dataFile;
import static me.pelvotix.pe.TestServer.join;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Enabling and disabling the plug-in.
 */
class StartTest {

	/**
	 * Static, so the folder is made once for the class.
	 */
	@TempDir
	static Path folder;

	@Test
	void enablingSetsEverythingUpAndDisablingSavesOnlinePlayers() throws Exception {
		StandInServer server = TestServer.start(folder);

		// Each data file must match its jar resource exactly when both are read as UTF-8.
		for (String name : new String[] { "config.yml", "potions.yml", "inventory.yml", "messages.yml", "player_data.yml" }) {
			try (InputStream defaults = getClass().getClassLoader().getResourceAsStream(name)) {
				assertEquals(new String(defaults.readAllBytes(), StandardCharsets.UTF_8),
						Files.readString(dataFile(folder, name).toPath()), name);
			}
		}

		StandInPlayer ann = join(server, "Ann", 100);
		server.chat(ann, "/effects");
		server.click(ann, 10, ClickType.LEFT);
		assertTrue(ann.hasPotionEffect(PotionEffectType.SPEED));

		// The re-adder runs every 20 ticks: an entry due now is given back within a second.
		PotionPlayer owner = PermanentEffect.getInstance().getPlayerManager().getPlayer(ann.getUniqueId());
		ann.removePotionEffect(PotionEffectType.SPEED);
		// A delay of 0 makes the entry due at once, and 21 ticks cover one 20-tick period of the
		// timer.
		PotionReadder.getInstance().addPlayer(owner, owner.getPotionByEffect(PotionEffectType.SPEED).getEffect(), 0);
		Thread.sleep(250);
		server.tick(21);
		assertTrue(ann.hasPotionEffect(PotionEffectType.SPEED));

		// Stopping calls onDisable, which logs Ann out and writes her Speed as level 0 and
		// enabled. She never bought Jump, so it has no section.
		server.stop();
		YamlConfiguration data = YamlConfiguration.loadConfiguration(dataFile(folder, "player_data.yml"));
		assertEquals(0, data.get(ann.getUniqueId() + ".potions.SPEED.level"));
		assertTrue(data.getBoolean(ann.getUniqueId() + ".potions.SPEED.enabled"));
		assertFalse(data.contains(ann.getUniqueId() + ".potions.JUMP"));
	}
}
