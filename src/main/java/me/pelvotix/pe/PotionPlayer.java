/*
 * Tracks which permanent potions one online player owns and keeps the player's active effects in
 * line with them. Login loads the saved list and applies the effects a few ticks later, and logout
 * saves it. The effect pass compares the player's active effects with the manager's catalogue and
 * strips owned types before adding the player's enabled potions back. If the config allows, a
 * stronger drunk potion can take over for its duration, with the re-adder restoring the permanent
 * effect afterwards. The shop lore is built from ownership, level, price, balance and permission.
 */
package me.pelvotix.pe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.pelvotix.pe.enums.CMessage;
import me.pelvotix.pe.enums.ConfigData;
import me.pelvotix.pe.util.ChatUtil;
import me.pelvotix.pe.util.ItemUtil;
import me.pelvotix.pe.util.SaveHelper;
import me.pelvotix.pe.util.ValueUtil;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionPlayer {

	/**
	 * Holds at most one entry per effect type when filled through setPotion; lookups match by type
	 * identity.
	 */
	List<Potion> potions = new ArrayList<Potion>();
	private Player player;

	public PotionPlayer(Player player) {
		this.player = player;
	}

	public void login() {
		// If there is no save, the list stays empty, so a new player starts with no potions.
		PotionPlayer saved = SaveHelper.loadPlayer(this.player);
		if (saved != null) {
			potions = saved.getPotions();
		}
		// Waits 5 ticks off the main thread, then uses runTask to return to the server thread
		// before applying effects.
		Bukkit.getServer().getScheduler().runTaskLaterAsynchronously(PermanentEffect.getInstance(),
				() -> Bukkit.getServer().getScheduler().runTask(PermanentEffect.getInstance(),
						() -> giveEffects()),
				5L);

	}

	public void logout() {
		SaveHelper.save(this);
	}

	public void setPotion(Potion replace) {
		Potion already = hasPotion(replace);
		if (already != null) {
			// Removing first keeps one entry per type, so a level change replaces the entry
			// instead of duplicating it.
			potions.remove(already);
		}
		potions.add(replace);
	}

	public void reset() {
		for (Potion pot : potions)
			player.removePotionEffect(pot.getType());
		potions.clear();
		SaveHelper.clear(this);
	}

	public Potion getPotionByEffect(PotionEffectType type) {
		for (Potion potion : potions) {
			if (potion.getType() == type) {
				return potion;
			}
		}
		return null;
	}

	public void giveEffect(PotionEffect effect) {
		Potion playerPot = getPotionByEffect(effect.getType());
		if (playerPot != null && playerPot.isEnable())
			player.addPotionEffect(playerPot.getEffect());

	}

	public void giveEffect(PotionEffectType effect) {
		Potion playerPot = getPotionByEffect(effect);
		if (playerPot != null && playerPot.isEnable())
			player.addPotionEffect(playerPot.getEffect());
	}

	public void giveEffects() {
		giveEffects(null);
	}

	// Removes effects whose duration is long enough to be treated as permanent
	public void trim() {
		Collection<PotionEffect> effects = player.getActivePotionEffects();
		effects.stream().filter(x -> x.getDuration() >= 32760).forEach(x -> player.removePotionEffect(x.getType()));
	}

	public void giveEffects(PotionEffect drink) {
		List<PotionEffectType> removed = new ArrayList<PotionEffectType>();
		if (drink != null) {
			Potion playerPot = getPotionByEffect(drink.getType());
			// A drink stronger than the owned level wins only when the config allows it. Its type
			// is then remembered, the permanent effect is removed, and re-adding it is queued for
			// the drink's duration.
			if (playerPot != null && drink.getAmplifier() > playerPot.getAmplification()
					&& ConfigData.REPLACE_WITH_HIGHER_AMPLIFIER.getData().getBooleanValue()) {
				removed.add(drink.getType());
				player.removePotionEffect(drink.getType());
				PotionReadder.getInstance().addPlayer(this, playerPot.getEffect(), drink.getDuration());

			}
		}
		Collection<PotionEffect> list = player.getActivePotionEffects();
		for (Potion pot : PermanentEffect.getInstance().getPotionManager().getPotionList()) {
			PotionEffect active = null;
			// Keeps the strongest active effect of this type: if amplifiers 0 and 2 are active,
			// the one with 2 is kept.
			for (PotionEffect ac : list) {
				if (ac.getType() == pot.getType()) {
					if (active == null || active.getAmplifier() < ac.getAmplifier())
						active = ac;
				}
			}
			Potion currentPot = getPotionByEffect(pot.getType());
			if (active != null && currentPot != null) {
				// With replacement off, this always removes the active effect. With replacement
				// on, it removes it only when the owned level is at least as high. Example: owned
				// 1, active 2 and replacement on keeps the stronger effect.
				if (currentPot.getAmplification() >= active.getAmplifier()
						|| (active.getAmplifier() >= currentPot.getAmplification()
								&& !ConfigData.REPLACE_WITH_HIGHER_AMPLIFIER.getData().getBooleanValue()))
					player.removePotionEffect(pot.getType());
			}

		}
		for (Potion pot : potions) {
			if (pot.isEnable()) {
				// Types taken over by a drink get the drink back, since the removal above cleared
				// that type. All other enabled potions get their permanent effect.
				player.addPotionEffect(removed.contains(pot.getType()) ? drink : pot.getEffect());
			}
		}

	}

	public List<Potion> getPotions() {
		return potions;
	}

	public Potion hasPotion(Potion managerPotion) {
		Potion pot = null;
		for (Potion potion : potions) {
			if (potion.getType() == managerPotion.getType()) {
				pot = potion;
				break;
			}
		}
		return pot;
	}

	public ItemStack getItemPotion(Potion managerPotion) {
		ItemStack item = managerPotion.getItem();
		// Ownership is matched by type in this player's list; managerPotion supplies the item and
		// the first-purchase requirement.
		Potion potion = hasPotion(managerPotion);
		Economy economy = PermanentEffect.getInstance().getEconomy();
		String price = null;
		String scheme = null;
		String click = null, enabled = null;
		String cLvl = null, mLevel = null;
		if (potion != null) {
			scheme = CMessage.POTION_LORE_OWNED.getColoredMessage();
			enabled = potion.isEnable() ? CMessage.ENABLED.getColoredMessage()
					: CMessage.DISABLED.getColoredMessage();
			int lvl = potion.getAmplification();
			// At or above the maximum there is nothing to buy, so only the max-level text and the
			// enabled state are set.
			if (lvl >= potion.getMaxAmplification()) {
				scheme = ChatUtil.getFormatted(CMessage.POTION_LORE_MAX_LEVEL.getColoredMessage());
			} else {
				// Levels are shown counting from one: amplifier 0 with maximum 2 shows lvl 1 and
				// maxlvl 3, and the price uses requirement key 1.
				cLvl = "" + (lvl + 1);
				mLevel = "" + (potion.getMaxAmplification() + 1);
				RequiredUpgrade req = PermanentEffect.getInstance().getPotionManager()
						.getPotionByType(potion.getType()).getRequired(lvl + 1);
				click = ChatUtil.getFormatted(CMessage.LEFT_CLICK_UPGRADE);
				if (req != null) {
					// A price above zero is shown raw or through the high-number formatter,
					// depending on config; zero or less shows the free message.
					price = req.getPrice() > 0
							? ConfigData.FORMAT_HIGH_NUMBERS.getData().getBooleanValue()
									? ValueUtil.formatHighNumber((long) req.getPrice())
									: "" + req.getPrice()
							: CMessage.FREE.getColoredMessage();
					if (req.getPrice() > 0 && economy.getBalance(player) < req.getPrice()) {
						click = ChatUtil.getFormatted(CMessage.NOT_ENOUGH_MONEY_TO_BUY);
					}
					// Checked after the balance test, so the missing-permission message replaces
					// the money message.
					if (req.getPermission() != null && !player.hasPermission(req.getPermission())) {
						click = ChatUtil.getFormatted(CMessage.NOT_ENOUGH_PERMS_TO_BUY);
					}
				}

			}
		} else {
			scheme = CMessage.POTION_LORE_NOT_OWNED.getColoredMessage();
			RequiredUpgrade req = managerPotion.getRequired(0);
			click = ChatUtil.getFormatted(CMessage.LEFT_CLICK_BUY);
			if (req != null) {
				price = req.getPrice() > 0
						? ConfigData.FORMAT_HIGH_NUMBERS.getData().getBooleanValue()
								? ValueUtil.formatHighNumber((long) req.getPrice())
								: "" + req.getPrice()
						: CMessage.FREE.getColoredMessage();
				if (req.getPrice() > 0 && economy.getBalance(player) < req.getPrice()) {

					click = ChatUtil.getFormatted(CMessage.NOT_ENOUGH_MONEY_TO_BUY);
				}
				if (req.getPermission() != null && !player.hasPermission(req.getPermission())) {

					click = ChatUtil.getFormatted(CMessage.NOT_ENOUGH_PERMS_TO_BUY);
				}
			}

		}
		// Values that were not set are passed as empty strings; set ones are passed as key::value
		// pairs such as price::500.
		String message = ChatUtil.getFormatted(scheme, click != null ? "click::" + click : "",
				price != null ? "price::" + price : "", enabled != null ? "enabled::" + enabled : "",
				cLvl != null ? "lvl::" + cLvl : "", mLevel != null ? "maxlvl::" + mLevel : "");

		// Each line of the formatted text, split on LF or CRLF, becomes one lore line.
		String[] messages = message.split("\\r?\\n");
		for (String msg : messages) {
			ItemUtil.addLore(item, msg);
		}
		return item;
	}

	public Player getPlayer() {
		return player;
	}

}
