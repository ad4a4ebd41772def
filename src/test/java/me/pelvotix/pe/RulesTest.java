/*
 * Calls plug-in classes directly while the plug-in runs: the update version comparison, number
 * shortening, item text, the Data value holder, player data loading, upgrade limits and the
 * re-adder's timing.
 */
package me.pelvotix.pe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.pelvotix.pe.config.Data;
import me.pelvotix.pe.config.FormatCastNotValidException;
import me.pelvotix.pe.config.PlayerDataConfiguration;
import me.pelvotix.pe.updater.UpdateChecker;
import me.pelvotix.pe.util.ItemUtil;
import me.pelvotix.pe.util.ValueUtil;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * The rules the menu, the commands and the events rest on, each through the plug-in as it runs on
 * the stand-in server.
 */
class RulesTest extends TestServer {

	@Test
	void updateCheckerTellsWhetherTheFirstVersionIsNewer() {
		// check is true only when the first version is newer. 1.1 against 1.1.0 counts as not
		// newer, and a non-numeric part throws.
		assertTrue(UpdateChecker.check("1.2.0", "1.1.5"));
		assertTrue(UpdateChecker.check("1.1.0", "1.0.5"));
		assertFalse(UpdateChecker.check("1.0.1", "1.1.0"));
		assertFalse(UpdateChecker.check("1.1", "1.1.0"));
		assertThrows(NumberFormatException.class, () -> UpdateChecker.check("1.1-SNAPSHOT", "1.0"));
	}

	@Test
	void highNumbersAreShortenedByThousandsUpToTrillions() {
		assertEquals("999", ValueUtil.formatHighNumber(999));
		// 1500 is divided once by 1000, giving 1.5 after one step, shown as 1.50 plus K.
		assertEquals("1.50K", ValueUtil.formatHighNumber(1500));
		assertEquals("2.50M", ValueUtil.formatHighNumber(2_500_000));
		assertEquals("3.00B", ValueUtil.formatHighNumber(3_000_000_000L));
		// The loop stops after four divisions, so 5 000 000 000 000 000 becomes 5000 trillions.
		assertEquals("5000.00T", ValueUtil.formatHighNumber(5_000_000_000_000_000L));
	}

	@Test
	void itemsAreReadFromTextAndWrittenBack() {
		// Amount 0 is read as 1, & codes become § colours, and ||| splits the lore into lines.
		ItemStack item = ItemUtil.fromString("--Item:book --Amount:0 --Name:&aHi --Lore:one|||&btwo --Enchantments:durability=2");
		ItemMeta meta = item.getItemMeta();
		assertEquals(Material.BOOK, item.getType());
		assertEquals(1, item.getAmount());
		assertEquals("§aHi", meta.getDisplayName());
		assertEquals(List.of("one", "§btwo"), meta.getLore());

		// The written text holds only item, amount and name, with no spaces between the parts.
		assertEquals("--Item:BOOK--Amount:1--Name:§aHi", ItemUtil.toString(item));
		assertEquals("§aHi", ItemUtil.fromString(ItemUtil.toString(item)).getItemMeta().getDisplayName());
		// A name of null is read as a single space.
		assertEquals(" ", ItemUtil.fromString("--Item:BOOK--Name:null").getItemMeta().getDisplayName());
		assertNull(ItemUtil.toString(null));
	}

	@Test
	void dataGettersConvertTheirValueOrRefuseIt() {
		Data number = new Data(5);
		assertEquals(5, number.getIntValue());
		// A number cannot be read as text, and 2.5 cannot be read as an int.
		assertThrows(FormatCastNotValidException.class, number::getStringValue);
		assertThrows(NumberFormatException.class, () -> new Data(2.5).getIntValue());

		Data flag = new Data(true);
		flag.setValue(false);
		assertFalse(flag.getBooleanValue());
		flag.setValue(null);
		// After the value is set to null, the boolean getter returns true.
		assertTrue(flag.getBooleanValue());

		Data location = new Data("world,1,2,3");
		Location read = location.getLocationValue();
		assertEquals("world", read.getWorld().getName());
		assertEquals(3, read.getZ());
		// Reading a location replaces the stored text with the Location itself.
		assertTrue(location.getValue() instanceof Location);
	}

	@Test
	void playerDataIsReadInBothLayoutsAndSkipsUnknownPotions() {
		StandInPlayer ann = join(server, "Ann", 0);
		PlayerDataConfiguration data = PermanentEffect.getInstance().getPlayerDataConfiguration();
		// There is no saved section yet, so loadPlayer gives null.
		assertNull(data.loadPlayer(ann));
		String potions = ann.getUniqueId() + ".potions.";
		// SPEED uses the plain number layout and JUMP the section layout; LUCK and NOTHING are
		// both dropped, which leaves two potions.
		data.getConfig().set(potions + "SPEED", 1);
		data.getConfig().set(potions + "JUMP.level", 1);
		data.getConfig().set(potions + "JUMP.enabled", false);
		data.getConfig().set(potions + "LUCK", 0);
		data.getConfig().set(potions + "NOTHING", 0);

		PotionPlayer loaded = data.loadPlayer(ann);

		assertEquals(2, loaded.getPotions().size());
		Potion speed = loaded.getPotionByEffect(PotionEffectType.SPEED);
		assertEquals(1, speed.getAmplification());
		// The plain layout loads as enabled.
		assertTrue(speed.isEnable());
		Potion jump = loaded.getPotionByEffect(PotionEffectType.JUMP);
		assertEquals(1, jump.getAmplification());
		assertFalse(jump.isEnable());
	}

	@Test
	void upgradesStopAtTheConfiguredMaximum() {
		Potion jump = PermanentEffect.getInstance().getPotionManager().getPotion(PotionEffectType.JUMP);
		assertTrue(jump.canUpgrade());

		// 5 is clamped to the top level 1, which the effect and a clone also carry.
		jump.setAmplification(5);

		assertEquals(1, jump.getAmplification());
		assertEquals(1, jump.getEffect().getAmplifier());
		assertEquals(1, jump.clone().getEffect().getAmplifier());
		assertFalse(jump.canUpgrade());
	}

	@Test
	void readderGivesAnEffectBackOnlyOnceDueAndOnlyWhenNoneIsActive() throws Exception {
		StandInPlayer bob = join(server, "Bob", 0);
		PotionPlayer owner = PermanentEffect.getInstance().getPlayerManager().getPlayer(bob.getUniqueId());
		owner.setPotion(PermanentEffect.getInstance().getPotionManager().getPotion(PotionEffectType.SPEED));
		owner.setPotion(PermanentEffect.getInstance().getPotionManager().getPotion(PotionEffectType.JUMP));
		PotionReadder readder = PotionReadder.getInstance();
		// Both entries fall due 20 ticks, one second, after being added. Bob already has a Jump
		// effect at amplifier 3.
		readder.addPlayer(owner, owner.getPotionByEffect(PotionEffectType.SPEED).getEffect(), 20);
		readder.addPlayer(owner, owner.getPotionByEffect(PotionEffectType.JUMP).getEffect(), 20);
		bob.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 5000, 3));

		readder.run();
		// tick lets the main thread apply whatever run handed over.
		server.tick();
		assertFalse(bob.hasPotionEffect(PotionEffectType.SPEED), "20 ticks are not over");

		// After 1.25 s Speed is due and given. Jump keeps Bob's own amplifier 3, because an effect
		// of that type is active.
		Thread.sleep(1250);
		readder.run();
		server.tick();
		assertTrue(bob.hasPotionEffect(PotionEffectType.SPEED));
		assertEquals(3, bob.getPotionEffect(PotionEffectType.JUMP).getAmplifier());

		// 39 ticks are 1.95 s, so the entry is not yet due while the drunk effect runs.
		owner.setPotion(PermanentEffect.getInstance().getPotionManager().getPotion(PotionEffectType.NIGHT_VISION));
		readder.addPlayer(owner, owner.getPotionByEffect(PotionEffectType.NIGHT_VISION).getEffect(), 39);
		bob.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 39, 1));
		// After 1.5 s the run gives nothing. The 39 ticks then end Bob's own Night Vision, and 0.8
		// s later the due entry finds none active and gives it.
		Thread.sleep(1500);
		readder.run();
		server.tick(39);
		assertFalse(bob.hasPotionEffect(PotionEffectType.NIGHT_VISION));
		Thread.sleep(800);
		readder.run();
		server.tick();
		assertTrue(bob.hasPotionEffect(PotionEffectType.NIGHT_VISION));
	}
}
