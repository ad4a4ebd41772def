/*
 * Switches the static Version state between server version strings and asserts colour output,
 * played sounds, potion items, item tags and drunk effects for each, ending every test back on
 * 1.17.1.
 */
package me.pelvotix.pe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.pelvotix.pe.util.ChatUtil;
import me.pelvotix.version.VSound;
import me.pelvotix.version.Version;

import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Colours, and the adapter picked for the server version.
 */
class VersionTest extends TestServer {

	/**
	 * Version is static, so a switched version would carry into later tests unless undone here.
	 */
	@AfterEach
	void backTo1171() throws Exception {
		useVersion("1.17.1-R0.1-SNAPSHOT");
	}

	/**
	 * The property alone changes nothing; updateVersion must run after it for Version to use the
	 * new version.
	 */
	private static void useVersion(String version) throws Exception {
		System.setProperty("standin.version", version);
		Version.updateVersion();
	}

	@Test
	void ampersandCodesEverywhereAndHexAndGradientTagsFrom116() throws Exception {
		assertEquals("§aHi", ChatUtil.color("&aHi"));
		assertEquals("§x§F§F§0§0§0§0R", ChatUtil.color("<#FF0000>R"));
		// Each letter gets a colour along the gradient: with two letters, a takes #ff0000 and b
		// the halfway point, 127 or 7f in red and blue, in lower-case hex, then §r ends it before
		// the "!".
		assertEquals("§x§f§f§0§0§0§0a§x§7§f§0§0§7§fb§r!", ChatUtil.color("<gradient:#FF0000>ab</gradient:#0000FF>!"));
		StandInPlayer ann = join(server, "Ann", 0);
		server.chat(ann, "/effects");
		assertEquals("§5§lPermanent Effects", ann.getView().getTitle());

		useVersion("1.16.5-R0.1-SNAPSHOT");
		assertEquals("§x§F§F§0§0§0§0R", Version.getColorSystem().color("<#FF0000>R"));
		useVersion("1.8.8-R0.1-SNAPSHOT");
		// On 1.8.8 the hex tag stays as plain text while &a still becomes §a.
		assertEquals("<#FF0000>R§a", Version.getColorSystem().color("<#FF0000>R&a"));
	}

	@Test
	void theAdapterIsChosenByTheVersionString() throws Exception {
		StandInPlayer bob = join(server, "Bob", 0);
		useVersion("1.12-R0.1-SNAPSHOT");
		Version.playSound(bob, VSound.ITEM_PICKUP, 1, 1);
		useVersion("1.8.8-R0.1-SNAPSHOT");
		Version.playSound(bob, VSound.ITEM_PICKUP, 1, 1);
		useVersion("1.11.2-R0.1-SNAPSHOT");
		Version.playSound(bob, VSound.ITEM_PICKUP, 1, 1);
		useVersion("1.14.4-R0.1-SNAPSHOT");
		Version.playSound(bob, VSound.ITEM_PICKUP, 1, 1);
		// Only 1.8.8 plays the old ITEM_PICKUP name; 1.11.2, 1.12 and 1.14.4 all play
		// ENTITY_ITEM_PICKUP.
		assertEquals(List.of(Sound.ENTITY_ITEM_PICKUP, Sound.ITEM_PICKUP, Sound.ENTITY_ITEM_PICKUP, Sound.ENTITY_ITEM_PICKUP), bob.getSounds());

		// Set without useVersion so that assertThrows sees the updateVersion call fail on the
		// 1.10.2 string.
		System.setProperty("standin.version", "1.10.2-R0.1-SNAPSHOT");
		assertThrows(ClassNotFoundException.class, Version::updateVersion);
	}

	@Test
	void adaptersGivePotionItemsDrunkEffectsAndSoundsOfTheirVersion() throws Exception {
		StandInPlayer cat = join(server, "Cat", 0);
		for (String version : new String[] { "1.17.1-R0.1-SNAPSHOT", "1.8.8-R0.1-SNAPSHOT" }) {
			useVersion(version);

			ItemStack item = Version.clearNBTFromItem(Version.getPotionItemStack(PotionEffectType.SPEED));
			// The version string is the failure message, naming which iteration broke.
			assertEquals(PotionType.SPEED, ((PotionMeta) item.getItemMeta()).getBasePotionData().getType(), version);
			assertTrue(Version.hasTagItemStack(item, "HideFlags"), version);
			assertEquals("v", Version.getItemTag(Version.addItemTag(item, "k", "v"), "k"), version);

			PotionEffect drunk = Version.getPotionEffectFromItemStack(StandInServer.potion(PotionType.SPEED, true)).iterator().next();
			assertEquals(PotionEffectType.SPEED, drunk.getType(), version);
			assertEquals(1, drunk.getAmplifier(), version);
			// The speed potion built with true must give amplifier 1 for 1800 ticks on both
			// versions.
			assertEquals(1800, drunk.getDuration(), version);

			Version.playSound(cat, VSound.ITEM_BREAK, 1, 1);
		}
		assertEquals(List.of(Sound.ENTITY_ITEM_BREAK, Sound.ITEM_BREAK), cat.getSounds());

		// A water potion gives no effect on any version in this list.
		for (String version : new String[] { "1.11", "1.12.2", "1.13", "1.14", "1.16.4", "1.17", "1.17.1" }) {
			useVersion(version + "-R0.1-SNAPSHOT");
			assertTrue(Version.getPotionEffectFromItemStack(StandInServer.potion(PotionType.WATER, false)).isEmpty(), version);
		}
	}
}
