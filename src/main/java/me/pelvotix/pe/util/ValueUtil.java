package me.pelvotix.pe.util;

import me.pelvotix.pe.enums.CMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class ValueUtil {
	
	/**
	 * Below 1000 the number itself; above, thousands (K), millions (M), billions (B) or trillions
	 * (T) with two decimals, e.g. 1500 gives 1.50K.
	 */
	public static String formatHighNumber(long number) {
		if (number < 1000) {
			return "" + number;
		}
		double value = number;
		int zeros = 0;
		while (value >= 1000 && zeros < 4) {
			value /= 1000;
			zeros++;
		}
		return ChatUtil.formatDecimal(value) + CMessage.valueOf("TRIO_OF_ZEROS_" + zeros).getColoredMessage();
	}
	
	/**
	 * Reads "world,x,y,z".
	 */
	public static Location stringToLocation(String value) {
		String[] parts = value.split(",");
		return new Location(Bukkit.getWorld(parts[0].trim()), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
				Double.parseDouble(parts[3]));
	}
	
}
