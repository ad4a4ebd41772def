/*
 * Checks how the plug-in keeps owned effects across joining, quitting, respawning, drinking and
 * listed commands. Most tests remove or override an effect, then count the ticks until it returns.
 * Each test starts from a player who bought Speed.
 */
package me.pelvotix.pe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import me.pelvotix.pe.enums.ConfigData;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Owned effects on join, quit, respawn, drinking and configured commands.
 */
class PlayerEventsTest extends TestServer {

	/**
	 * A player who bought Speed in the menu; the menu is closed again.
	 */
	private StandInPlayer withSpeed(String name) {
		StandInPlayer player = join(server, name, 100);
		server.chat(player, "/effects");
		server.click(player, 10, ClickType.LEFT);
		player.closeInventory();
		return player;
	}

	@Test
	void joinLoadsSavedPotionsAndGivesThem5TicksLaterAndChecksForUpdates() {
		StandInPlayer ann = withSpeed("Ann");
		server.quit(ann);
		// Speed is taken off by hand after quitting, so its return on the next join can be seen.
		ann.removePotionEffect(PotionEffectType.SPEED);
		List<String> logged = new ArrayList<>();
		// Collects what the plug-in logger prints during the join.
		PermanentEffect.getInstance().getLogger().addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		ann.setOp(true);

		server.join("Ann");
		// Five ticks are not enough; the effect arrives on the sixth.
		server.tick(5);
		assertFalse(ann.hasPotionEffect(PotionEffectType.SPEED));
		server.tick(1);
		assertTrue(ann.hasPotionEffect(PotionEffectType.SPEED));
		// Ann was made op before joining, and the only logged message is the failed update lookup.
		assertEquals(List.of("Cannot look for updates"), logged);
	}

	@Test
	void quitSavesLevelAndEnabledOfEachPotion() {
		StandInPlayer bob = withSpeed("Bob");
		server.chat(bob, "/effects");
		// A right click switches Speed off before he quits.
		server.click(bob, 10, ClickType.RIGHT);

		server.quit(bob);

		YamlConfiguration data = YamlConfiguration.loadConfiguration(dataFile(folder, "player_data.yml"));
		String speed = bob.getUniqueId() + ".potions.SPEED";
		// Quitting saves the section layout, with level 0 and enabled false.
		assertEquals(0, data.get(speed + ".level"));
		assertFalse(data.getBoolean(speed + ".enabled"));
	}

	@Test
	void respawnGivesOwnedEffectsAgain5TicksLater() {
		StandInPlayer cat = withSpeed("Cat");

		server.respawn(cat);
		assertFalse(cat.hasPotionEffect(PotionEffectType.SPEED));
		server.tick(6);
		assertTrue(cat.hasPotionEffect(PotionEffectType.SPEED));
	}

	@Test
	void drinkingMilkOrAPotionLosesNoOwnedEffect() {
		StandInPlayer dee = withSpeed("Dee");

		// Milk clears Speed, and it comes back at amplifier 0 within 6 ticks.
		server.drink(dee, new ItemStack(Material.MILK_BUCKET));
		assertFalse(dee.hasPotionEffect(PotionEffectType.SPEED));
		server.tick(6);
		assertEquals(0, dee.getPotionEffect(PotionEffectType.SPEED).getAmplifier());

		// A strong Speed potion lifts the amplifier to 1 at once, but the owned level 0 takes its
		// place again within 6 ticks.
		server.drink(dee, StandInServer.potion(PotionType.SPEED, true));
		assertEquals(1, dee.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
		server.tick(6);
		assertEquals(0, dee.getPotionEffect(PotionEffectType.SPEED).getAmplifier());

		dee.removePotionEffect(PotionEffectType.SPEED);
		// Speed was removed by hand, and drinking even a water bottle brings it back.
		server.drink(dee, StandInServer.potion(PotionType.WATER, false));
		server.tick(6);
		assertTrue(dee.hasPotionEffect(PotionEffectType.SPEED), "a water bottle has no effect of its own");
	}

	@Test
	void aStrongerDrunkPotionStaysWhenTheConfigAllowsIt() {
		StandInPlayer eve = withSpeed("Eve");
		// With the setting true the drunk amplifier 1 is kept; once it runs out, no Speed remains
		// after 1800 ticks.
		ConfigData.REPLACE_WITH_HIGHER_AMPLIFIER.getData().setValue(true);
		try {
			server.drink(eve, StandInServer.potion(PotionType.SPEED, true));
			server.tick(6);
			assertEquals(1, eve.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
			server.tick(1800);
			assertFalse(eve.hasPotionEffect(PotionEffectType.SPEED), "the drunk potion ran out");
		} finally {
			// Done in finally, so a failed assertion still clears the override.
			ConfigData.REPLACE_WITH_HIGHER_AMPLIFIER.getData().setValue(null);
		}
	}

	@Test
	void configuredCommandsGiveEffectsAgain3TicksLater() {
		StandInPlayer fay = withSpeed("Fay");
		StandInPlayer gus = join(server, "Gus", 0);

		// effect is the only command in the default list, and a player who runs it gets Speed back
		// within 4 ticks.
		server.chat(fay, "/effect clear");
		assertFalse(fay.hasPotionEffect(PotionEffectType.SPEED));
		server.tick(4);
		assertTrue(fay.hasPotionEffect(PotionEffectType.SPEED));

		ConfigData.COMMANDS.getData().setValue(List.of("effect", "heal"));
		// The console run alone gives nothing back, as the last block shows, so the return here
		// comes from Gus's /heal naming Fay.
		server.dispatch(server.getConsole(), "effect clear Fay");
		server.chat(gus, "/heal Fay");
		server.tick(4);
		assertTrue(fay.hasPotionEffect(PotionEffectType.SPEED));

		server.dispatch(server.getConsole(), "effect clear Fay");
		server.chat(gus, "/help");
		server.tick(4);
		assertFalse(fay.hasPotionEffect(PotionEffectType.SPEED), "a command not in the list changes nothing");
	}
}
