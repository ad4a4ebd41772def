package me.pelvotix.pe.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file in a folder, with the jar's file of the same name as its default.
 */
public abstract class Configuration {

    protected JavaPlugin plugin;
    protected File file;
    protected FileConfiguration config;

    /**
     * create writes the default file when it is missing; reload reads the file at once.
     */
    public Configuration(JavaPlugin plugin, String folder, String name, boolean create, boolean reload) {
        this.plugin = plugin;
        this.file = new File(folder + name + ".yml");
        if (create) {
            create();
        }
        if (reload) {
            reload();
        }
    }

    public void create() {
        if (!file.exists()) {
            plugin.saveResource(file.getName(), false);
        }
    }

    public void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public abstract void load();

}
