/*
 * Plays a sound for a player through Version.playSound, with one overload taking a Bukkit Sound
 * and one taking a VSound.
 */
package me.pelvotix.pe.util;

import me.pelvotix.version.VSound;
import me.pelvotix.version.Version;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundUtil {

	public static void playSound(Player player, Sound sound, float volume, float pitch) {
		Version.playSound(player, sound, volume, pitch);
	}	

	public static void playSound(Player player, VSound sound, float volume, float pitch) {
		Version.playSound(player, sound, volume, pitch);
	}
	
}
