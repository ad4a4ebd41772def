/*
 * Keeps each online player's permanent effects in step with the player manager. Login registers
 * and logs in the player, and quitting removes and logs them out. Respawning, drinking milk or a
 * potion, or running one of the configured commands reapplies effects shortly afterward. Every
 * reapply is a delayed asynchronous task that only hands the work to a main-thread task, so
 * effects are given on the server thread after the event has finished.
 */
package me.pelvotix.pe.listener;

import java.util.List;

import me.pelvotix.pe.PermanentEffect;
import me.pelvotix.pe.PotionPlayer;
import me.pelvotix.pe.enums.CMessage;
import me.pelvotix.pe.enums.ConfigData;
import me.pelvotix.pe.updater.UpdateChecker;
import me.pelvotix.pe.util.ChatUtil;
import me.pelvotix.version.Version;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;

public class PlayerListener implements Listener{

	private PermanentEffect plugin;
	public PlayerListener(PermanentEffect plugin) {
		this.plugin = plugin;
	}
	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		// Only logins the server allows get a registered player; the update check below runs for
		// every login attempt, allowed or not, when it is enabled in the config and the player
		// holds the notify permission.
		if(e.getResult() == PlayerLoginEvent.Result.ALLOWED) {
			PotionPlayer player = plugin.getPlayerManager().registerPlayer(e.getPlayer());
			player.login();
		}
		if(ConfigData.CHECK_UPDATE_ON_LOGIN.getData().getBooleanValue()) {
			if(e.getPlayer().hasPermission("pe.update.notify")) {
	            new UpdateChecker(plugin, 93389).getVersion(version -> {
	            	String current = plugin.getDescription().getVersion();
	                // The callback compares the fetched version with the plugin's own and messages
	                // the player only when the check reports an update, filling the message
	                // placeholders with both versions.
	                if (UpdateChecker.check(version, current)) {
	                	ChatUtil.sendFormatted(e.getPlayer(), CMessage.NOTIFY_UPDATE_FOUND, "new::"+version, "current::"+current);
	                }
	                
	            });
			}
		}
	}
	@EventHandler
	public void onLogout(PlayerQuitEvent e) {
		// removePlayer returns null for a player who was never registered, such as one whose login
		// was refused.
		PotionPlayer player = plugin.getPlayerManager().removePlayer(e.getPlayer());
		if(player != null) player.logout();
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		PotionPlayer player = plugin.getPlayerManager().getPlayer(e.getPlayer().getUniqueId());
		if(player == null) return;
		// The 5 tick delay lets the respawn complete before effects are given again.
		Bukkit.getServer().getScheduler().runTaskLaterAsynchronously(PermanentEffect.getInstance(), () -> {
		
			Bukkit.getServer().getScheduler().runTask(PermanentEffect.getInstance(), () -> {
				player.giveEffects();
			});
		}, 5l);
		
	}

	@EventHandler
	public void onDrink(PlayerItemConsumeEvent e) {
		// Milk and potions change active effects, so effects are restored shortly after drinking.
		// For milk, and a potion without effects, the passed potion stays null; else it is the first
		// effect read from the item.
		if(e.getItem().getType() == Material.MILK_BUCKET || e.getItem().getType() == Material.POTION) {
			
			PotionPlayer player = plugin.getPlayerManager().getPlayer(e.getPlayer().getUniqueId());
			if(player == null) return;
			
			PotionEffect effect = null;
			if(e.getItem().getType() == Material.POTION) {
				List<PotionEffect> list = (List<PotionEffect>) Version.getPotionEffectFromItemStack(e.getItem());
				effect = list.isEmpty() ? null : list.get(0);
			}
			PotionEffect finalPotion = effect;
			Bukkit.getServer().getScheduler().runTaskLaterAsynchronously(PermanentEffect.getInstance(), () -> {
				
				Bukkit.getServer().getScheduler().runTask(PermanentEffect.getInstance(), () -> {
					player.giveEffects(finalPotion);
				});
			}, 5l);
		}
		
		
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		PotionPlayer user = plugin.getPlayerManager().getPlayer(e.getPlayer().getUniqueId());
		if(user == null) return;
		
		 List<String> vals = (List<String>) ConfigData.COMMANDS.getData().getValue();
		 // The command text without its leading slash, split on spaces: "/heal Steve" gives
		 // ["heal", "Steve"].
		 String [] cmd = e.getMessage().substring(1).split(" ");
		 
		 // For a configured command, matched case-insensitively, effects are reapplied 3 ticks
		 // later. They go to the target Bukkit resolves from the second word if that player is
		 // online and registered. They go to the sender if no such player is online or no argument
		 // was given. An online but unregistered target gets nothing. The return stops at the
		 // first match.
		 for(String val : vals) {
			 if(val.equalsIgnoreCase(cmd[0])) {
				 if(cmd.length > 1) {
					 Player target = Bukkit.getPlayer(cmd[1]);
					 if(target != null) {
						 PotionPlayer targetUser = plugin.getPlayerManager().getPlayer(target.getUniqueId());
						 if(targetUser != null) {
							 Bukkit.getServer().getScheduler().runTaskLaterAsynchronously(PermanentEffect.getInstance(), () -> {
								 Bukkit.getServer().getScheduler().runTask(PermanentEffect.getInstance(), () -> {
									 targetUser.giveEffects();
								 });
							}, 3l);
							 
						 }
					 } else {
						 
						 Bukkit.getServer().getScheduler().runTaskLaterAsynchronously(PermanentEffect.getInstance(), () -> {
							 Bukkit.getServer().getScheduler().runTask(PermanentEffect.getInstance(), () -> {
								 user.giveEffects();
							 });
						}, 3l);
					 }
					 
				 } else {
					 Bukkit.getServer().getScheduler().runTaskLaterAsynchronously(PermanentEffect.getInstance(), () -> {
						 Bukkit.getServer().getScheduler().runTask(PermanentEffect.getInstance(), () -> {
							 user.giveEffects();
						 });
					 }, 3l);
				 }
				 return;
			 }
		 }
	}
}
