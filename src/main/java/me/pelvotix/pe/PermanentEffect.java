/*
 * Main plug-in class. onEnable checks the server version and then builds messages, settings,
 * managers and the YAML-backed configurations in a fixed order. It then registers the command
 * manager and two listeners, looks up Vault's economy and starts the repeating potion re-adder.
 * onDisable logs out each tracked player. The static instance and the getters give the rest of the
 * plug-in these shared objects, so they only hold values after onEnable has run.
 */
package me.pelvotix.pe;

import me.pelvotix.pe.config.InventoryConfiguration;
import me.pelvotix.pe.config.MessageConfiguration;
import me.pelvotix.pe.config.PlayerDataConfiguration;
import me.pelvotix.pe.config.PluginConfiguration;
import me.pelvotix.pe.config.PotionConfiguration;
import me.pelvotix.pe.listener.InventoryListener;
import me.pelvotix.pe.listener.PlayerListener;
import me.pelvotix.pe.manager.CommandManager;
import me.pelvotix.pe.manager.InventoryManager;
import me.pelvotix.pe.manager.PlayerManager;
import me.pelvotix.pe.manager.PotionManager;
import me.pelvotix.pe.util.ChatUtil;
import me.pelvotix.version.Version;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class PermanentEffect extends JavaPlugin {

	/**
	 * Null until onEnable runs; it is set on each enable and is not cleared on disable.
	 */
	private static PermanentEffect instance;

	private PotionManager potionManager;
	private PlayerManager playerManager;
	private InventoryManager inventoryManager;
	private Economy economy;

	private PotionConfiguration potionConfiguration;
	private InventoryConfiguration inventoryConfiguration;
	private PluginConfiguration pluginConfiguration;
	private PlayerDataConfiguration playerDataConfiguration;

	public static PermanentEffect getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		// Assigned before any other step so that getInstance already returns this plug-in while
		// the configurations and managers below are built.
		instance = this;
		try {
			Version.updateVersion();
		} catch (Exception e) {
			// A failed version update stops the enable here, so none of the setup below runs; the
			// message carries the server's Bukkit version.
			throw new IllegalStateException("Unsupported server version " + getServer().getBukkitVersion(), e);
		}

		// Messages first, since the other files color their text through ChatUtil.
		MessageConfiguration messageConfiguration = new MessageConfiguration(this);
		ChatUtil.setConfig(this, messageConfiguration);
		messageConfiguration.load();
		pluginConfiguration = new PluginConfiguration(this);
		pluginConfiguration.load();

		// The managers exist before the potion and inventory files load, which comes next.
		potionManager = new PotionManager();
		playerManager = new PlayerManager();
		inventoryManager = new InventoryManager(this);

		potionConfiguration = new PotionConfiguration(this);
		potionConfiguration.load();
		playerDataConfiguration = new PlayerDataConfiguration(this);
		inventoryConfiguration = new InventoryConfiguration(this);
		inventoryConfiguration.load();
		// Called only after inventory.yml has been loaded.
		inventoryManager.loadComplete();

		new CommandManager();
		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
		getServer().getPluginManager().registerEvents(new InventoryListener(this), this);

		// Takes the provider registered under Vault's Economy service at enable time; getEconomy
		// hands out this same object.
		economy = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
		// The re-adder hands its effects back to the main thread itself.
		getServer().getScheduler().runTaskTimerAsynchronously(this, PotionReadder.getInstance(), 20L, 20L);
	}

	@Override
	public void onDisable() {
		// The server disables plug-ins before its players leave, so they are saved here.
		playerManager.getPlayers().forEach(PotionPlayer::logout);
	}

	public void output(String message) {
		getLogger().info(message);
	}

	public PotionManager getPotionManager() {
		return potionManager;
	}

	public PlayerManager getPlayerManager() {
		return playerManager;
	}

	public InventoryManager getInventoryManager() {
		return inventoryManager;
	}

	public Economy getEconomy() {
		return economy;
	}

	public PotionConfiguration getPotionConfiguration() {
		return potionConfiguration;
	}

	public InventoryConfiguration getInventoryConfiguration() {
		return inventoryConfiguration;
	}

	public PluginConfiguration getPluginConfiguration() {
		return pluginConfiguration;
	}

	public PlayerDataConfiguration getPlayerDataConfiguration() {
		return playerDataConfiguration;
	}

}
