/*
 * Opens the /effects menu for players with set balances and clicks its slots. The tests check item
 * names and lore, balances, effects and amplifiers, chat replies, sounds, and which inventory
 * events are cancelled.
 */
package me.pelvotix.pe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * The menu opened with /effects and what its clicks do.
 */
class MenuTest extends TestServer {

	/**
	 * Joins with the given money and runs /effects, so the menu is open when this returns.
	 */
	private StandInPlayer open(String name, double money) {
		StandInPlayer player = join(server, name, money);
		server.chat(player, "/effects");
		return player;
	}

	private double balance(StandInPlayer player) {
		return server.getEconomy().getBalance(player);
	}

	@Test
	void effectsOpensTheMenuFromInventoryYml() {
		StandInPlayer player = open("Ann", 0);

		// The layout asserted here comes from inventory.yml: 27 slots, a book at 4, Speed at 10
		// for 100, a free potion at 12, one needing a permission at 13 and a timed Fire Resistance
		// at 15.
		assertEquals("Permanent Effects", plain(player.getView().getTitle()));
		assertEquals(27, player.getView().getTopInventory().getSize());
		assertEquals(Material.BOOK, player.getView().getTopInventory().getItem(4).getType());
		assertEquals("Speed", name(player, 10));
		assertEquals(List.of("Not owned", "Price: 100", "Not enough money"), lore(player, 10));
		assertEquals(List.of("Not owned", "Price: Free", "Left click to buy"), lore(player, 12));
		assertEquals("You may not buy this", lore(player, 13).get(2));
		assertEquals("Fire Resistance (30 seconds)", name(player, 15));
		assertEquals(List.of("Bought once, lasts 30 seconds."), lore(player, 15));

		server.dispatch(server.getConsole(), "effects");
		assertEquals("Only players can use this command.", plain(server.getConsoleMessages().get(0)));
		// With pe.cmd.menu set to false, the subcommand's permission check keeps the menu from
		// opening.
		player.setPermission("pe.cmd.menu", false);
		player.closeInventory();
		server.chat(player, "/effects");
		assertFalse(player.hasViewOpen());
		assertEquals("You do not have permission to use this command.", lastMessage(player));
	}

	@Test
	void leftClickBuysAPotionNotOwned() {
		StandInPlayer player = open("Ben", 150);

		server.click(player, 10, ClickType.LEFT);

		// 150 - 100 leaves 50. The next level costs 1500, shown shortened as 1.50K, so the lore
		// already says there is not enough money.
		assertEquals(50, balance(player));
		assertEquals(0, player.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
		assertEquals("You bought Speed.", lastMessage(player));
		assertEquals(List.of("Level: 1/3", "Status: On", "Next level: 1.50K", "Not enough money",
				"Right click to switch on or off"), lore(player, 10));
	}

	@Test
	void buyingChecksMoneyBeforePermissionAndTakesNothingWhenRefused() {
		StandInPlayer player = open("Cid", 100);

		// With 100 the money reply comes first, though the permission is missing too. With 1000
		// the permission reply comes and nothing is charged. With the permission, the price of 500
		// leaves 500.
		server.click(player, 13, ClickType.LEFT);
		assertEquals("You do not have enough money to buy this potion.", lastMessage(player));

		server.getEconomy().setBalance(player, 1000);
		server.click(player, 13, ClickType.LEFT);
		assertEquals("You do not have permission to buy this potion.", lastMessage(player));
		assertEquals(1000, balance(player));
		assertNull(player.getPotionEffect(PotionEffectType.INCREASE_DAMAGE));

		player.setPermission("pe.potion.strength", true);
		server.click(player, 13, ClickType.LEFT);
		assertEquals(500, balance(player));
		assertEquals("You bought Strength.", lastMessage(player));
	}

	@Test
	void leftClickUpgradesAnOwnedPotionUpToItsTopLevel() throws Exception {
		StandInPlayer player = open("Dan", 300);
		// The first level of Jump Boost costs 50 and needs no permission, so 300 becomes 250.
		server.click(player, 11, ClickType.LEFT);

		server.click(player, 11, ClickType.LEFT);
		assertEquals("You do not have permission to buy this potion.", lastMessage(player));
		assertEquals(250, balance(player));

		player.setPermission("pe.potion.jump", true);
		// The upgrade needs pe.potion.jump and costs 200, taking 250 to 50 and the amplifier to 1,
		// the top level here.
		server.click(player, 11, ClickType.LEFT);
		assertEquals("Jump Boost is now one level higher.", lastMessage(player));
		assertEquals(50, balance(player));
		assertEquals(1, player.getPotionEffect(PotionEffectType.JUMP).getAmplifier());
		assertEquals("Highest level reached", lore(player, 11).get(0));

		// Waits past the 500 ms in which a second click is ignored, so the refusal below comes
		// from the top-level check.
		Thread.sleep(510);
		server.click(player, 11, ClickType.LEFT);
		assertEquals("This potion is already at its highest level.", lastMessage(player));
		assertEquals(50, balance(player));
	}

	@Test
	void rightClickSwitchesAnOwnedPotionOffAndOn() throws Exception {
		StandInPlayer player = open("Eve", 0);
		server.click(player, 12, ClickType.LEFT);

		// Switching off removes the effect and plays the break sound; switching on plays the
		// pickup sound.
		server.click(player, 12, ClickType.RIGHT);
		assertFalse(player.hasPotionEffect(PotionEffectType.NIGHT_VISION));
		assertEquals(List.of(Sound.ENTITY_ITEM_BREAK), player.getSounds());
		assertEquals("Status: Off", lore(player, 12).get(1));

		server.click(player, 12, ClickType.RIGHT);
		assertFalse(player.hasPotionEffect(PotionEffectType.NIGHT_VISION), "a second click within 500 ms is ignored");

		Thread.sleep(510);
		server.click(player, 12, ClickType.RIGHT);
		assertTrue(player.hasPotionEffect(PotionEffectType.NIGHT_VISION));
		assertEquals(List.of(Sound.ENTITY_ITEM_BREAK, Sound.ENTITY_ITEM_PICKUP), player.getSounds());
		assertEquals("Status: On", lore(player, 12).get(1));
	}

	@Test
	void timedPotionNeedsItsPermissionThenMoneyAndLastsItsDuration() {
		StandInPlayer player = open("Fay", 250);

		// Fire Resistance costs 200 and lasts 600 ticks, the 30 seconds its name shows at 20 ticks
		// a second.
		server.click(player, 15, ClickType.LEFT);
		assertEquals(50, balance(player));
		assertEquals(600, player.getPotionEffect(PotionEffectType.FIRE_RESISTANCE).getDuration());

		// Unlike slot 13, the timed Regeneration checks its permission before the money.
		server.click(player, 16, ClickType.LEFT);
		assertEquals("You do not have permission to buy this potion.", lastMessage(player));
		player.setPermission("pe.timed.regen", true);
		server.click(player, 16, ClickType.LEFT);
		assertEquals("You do not have enough money to buy this potion.", lastMessage(player));
		assertNull(player.getPotionEffect(PotionEffectType.REGENERATION));

		server.getEconomy().setBalance(player, 150);
		server.click(player, 16, ClickType.LEFT);
		assertEquals(0, balance(player));
		assertEquals(1, player.getPotionEffect(PotionEffectType.REGENERATION).getAmplifier());
		// Within 200 ticks the Regeneration effect is gone.
		server.tick(200);
		assertNull(player.getPotionEffect(PotionEffectType.REGENERATION));
	}

	@Test
	void clicksAndDragsAreCancelledOnlyWhileTheMenuIsOpen() {
		StandInPlayer player = open("Gus", 0);
		// The menu has 27 top slots, so 32 is a slot in the player's own inventory.
		int ownSlot = 27 + 5;

		assertTrue(server.click(player, 0, ClickType.LEFT).isCancelled());
		// Shift and double clicks in the player's own inventory can move items to or from the
		// menu, so they are cancelled; a plain left click is not.
		assertTrue(server.click(player, ownSlot, ClickType.SHIFT_LEFT).isCancelled());
		assertTrue(server.click(player, ownSlot, ClickType.DOUBLE_CLICK).isCancelled());
		assertFalse(server.click(player, ownSlot, ClickType.LEFT).isCancelled());
		assertTrue(server.drag(player).isCancelled());

		player.closeInventory();
		// Once the menu is closed no click or drag is cancelled, not even a shift click at slot
		// 10.
		assertFalse(server.click(player, 5 + 5, ClickType.SHIFT_LEFT).isCancelled());
		assertFalse(server.drag(player).isCancelled());
	}
}
