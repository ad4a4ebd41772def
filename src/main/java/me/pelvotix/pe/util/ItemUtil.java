/*
 * Builds and edits Bukkit items, coloring every name and lore line through ChatUtil, and converts
 * items to and from a "--key:value" text form. The setters change the passed item's meta and then
 * return a clone. replaceInLore returns the same item, and prepareItem returns a fresh one.
 */
package me.pelvotix.pe.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtil {
	


	public static ItemStack setDisplayName(ItemStack item, String title) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatUtil.color(title));
		item.setItemMeta(meta);
		return item.clone();
	}
	
	public static ItemStack addPrefixToItemName(ItemStack item, String prefix) {
		ItemMeta meta = item.getItemMeta();
		if (meta.hasDisplayName()) {
			meta.setDisplayName(ChatUtil.color(prefix)+meta.getDisplayName());
		} else {
			meta.setDisplayName(ChatUtil.color(prefix));
		}
		item.setItemMeta(meta);
		return item.clone();
	}
	
	public static ItemStack addLore(ItemStack item, String... lores) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore();
		if (lore == null) {
			lore = new ArrayList<String>();
		}
		for (int i = 0; i < lores.length; i++) {
			lore.add(ChatUtil.color(lores[i]));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item.clone();
	}
	
	/**
	 * Lines holding "%replacing%" are rebuilt, and other lines are copied unchanged. A "%nl%" in
	 * the replacement is removed and adds a " " line after the rebuilt one. For example, replacing
	 * "lvl" with "3%nl%" turns "Level %lvl%" into "Level 3" plus a blank line. A null replacement
	 * drops matching lines entirely.
	 */
	public static ItemStack replaceInLore(ItemStack item, String replacing, String replaced) {
		boolean levelNewLine = false;
		if (replaced != null) {
			levelNewLine = replaced.contains("%nl%");
			if (levelNewLine) {
				replaced = replaced.replace("%nl%", "");
			}
		}
		
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore();
		if (lore == null) {
			lore = new ArrayList<String>();
		}
		List<String> newLore = new ArrayList<String>();
		for (String line : lore) {
			if (line.contains("%"+replacing+"%")) { // check if line contains the placeholder
				if (replaced != null) {
					newLore.add(line.replace("%"+replacing+"%", replaced));
				}
				if (levelNewLine) { // Add an empty line
					newLore.add(" ");
				}
				continue;
			}
			newLore.add(line);
		}
		meta.setLore(newLore);
		item.setItemMeta(meta);
		return item;
	}
	
	public static ItemStack setLore(ItemStack item, String... lores) {
		ItemMeta meta = item.getItemMeta();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < lores.length; i++) {
			list.add(ChatUtil.color(lores[i]));
		}
		meta.setLore(list);
		item.setItemMeta(meta);
		return item.clone();
	}
	
	/**
	 * The dmg value is cast to short and passed as the item's data/durability value, so values
	 * outside the short range wrap.
	 */
	public static ItemStack prepareItem(Material material, String name, int amount,int dmg, String... lore) {
		
		ItemStack item = new ItemStack(material, amount, (short)dmg);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatUtil.color(name));
		if (lore != null) {
			List<String> list = new ArrayList<String>(Arrays.asList(lore));
			meta.setLore(ChatUtil.color(list));
		}
		item.setItemMeta(meta);

		return item;
	}
	
	public static ItemStack prepareItem(Material material, String name, int amount, String... lore) {
		
		ItemStack item = new ItemStack(material, amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatUtil.color(name));
		if (lore != null) {
			List<String> list = new ArrayList<String>(Arrays.asList(lore));
			meta.setLore(ChatUtil.color(list));
		}
		item.setItemMeta(meta);

		return item;
	}
	
	/**
	 * Only type, amount and display name are written, so fromString can rebuild just those from
	 * this output. The leading "--" makes the first split piece empty.
	 */
	public static String toString(ItemStack item) {
		if (item == null) {
			return null;
		}

		StringBuffer val = new StringBuffer();
		val.append("--Item:" + item.getType().toString());
		val.append("--Amount:" + item.getAmount());
		
		if (item.hasItemMeta()) {
			ItemMeta meta = item.getItemMeta();
			if (meta.hasDisplayName()) {
				val.append("--Name:" + meta.getDisplayName());
			}
		}
		
		
		
		return val.toString();
	}
	
	/**
	 * Splits on "--" and reads each piece by a case-insensitive key prefix. Pieces with no known
	 * key, such as the empty first piece of "--Item:STONE--Amount:3", are ignored. A later key
	 * overrides an earlier one. Starting from AIR, that example gives a stack of 3 STONE.
	 */
	public static ItemStack fromString(String val) {
		ItemStack item = new ItemStack(Material.AIR);
		String[] splt = val.split("--");
		for (String arg : splt) {
			// Only one trailing space is removed, which allows input written as "Item:STONE
			// --Amount:3".
			if (!arg.isEmpty() && arg.charAt(arg.length() - 1) == ' ') {
				arg = arg.substring(0, arg.length() - 1);
			}
			if (arg.length() >= "item:".length()) {
				if (arg.substring(0, "item:".length()).equalsIgnoreCase("Item:")) {
					item.setType(Material.getMaterial(arg.substring("item:".length()).toUpperCase()));
				}
			}
			if (arg.length() >= "amount:".length()) {
				if (arg.substring(0, "amount:".length()).equalsIgnoreCase("amount:")) {
					int am = Integer.parseInt(arg.substring("amount:".length()));
					// Amounts below 1 are raised to 1.
					if (am < 1) {
						am = 1;
					}
					item.setAmount(am);
				}
			}
			
			if (arg.length() >= "durability:".length()) {
				if (arg.substring(0, "durability:".length()).equalsIgnoreCase("durability:")) {
					short am = Short.parseShort(arg.substring("durability:".length()));
					if (am < 0) {
						am = 0;
					}
					item.setDurability(am);
				}
			}
			
			if (arg.length() >= "enchantments:".length()) {
				if (arg.substring(0, "enchantments:".length()).equalsIgnoreCase("enchantments:")) {
					String lines = arg.substring("enchantments:".length());
					// Enchantments are written as "name=level" pairs joined by ";", for example
					// "DURABILITY=3;LUCK=1".
					String[] enchants = lines.split(";");
					for (String ench : enchants) {
						String[] opt = ench.split("=");

						item.addUnsafeEnchantment(Enchantment.getByName(opt[0].toUpperCase()), Integer.parseInt(opt[1]));
					}
				}
			}
			if (arg.length() >= "name:".length()) {
				if (arg.substring(0, "name:".length()).equalsIgnoreCase("name:")) {
					String name = arg.substring("name:".length());
					ItemMeta meta = item.getItemMeta();
					// The literal name "null" is stored as a single space.
					if (name.equalsIgnoreCase("null")) {
						name = " ";
					}
					meta.setDisplayName(ChatUtil.color(name));
					item.setItemMeta(meta);
				}
			}
			if (arg.length() >= "lore:".length()) {
				if (arg.substring(0, "lore:".length()).equalsIgnoreCase("lore:")) {
					String row = arg.substring("lore:".length());
					// Lore lines are separated by "|||", escaped here because split takes a regex.
					String[] lines = row.split("\\|\\|\\|");

					List<String> lore = new ArrayList<String>();
					for (int i = 0; i < lines.length; i++) {
						lore.add(ChatUtil.color(lines[i]));
					}
					ItemMeta meta = item.getItemMeta();
					meta.setLore(lore);
					item.setItemMeta(meta);
				}
			}
		}
		return item;
	}
	
}
