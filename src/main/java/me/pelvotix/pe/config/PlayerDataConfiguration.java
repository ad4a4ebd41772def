/*
 * Stores each player's potion levels and enabled flags in the player_data file under their UUID,
 * and rebuilds a PotionPlayer from that section. Players are read one at a time on demand, so the
 * bulk load does nothing. Saving and resetting write the change and save the file at once.
 */
package me.pelvotix.pe.config;

import java.io.File;
import java.util.Set;

import me.pelvotix.pe.PermanentEffect;
import me.pelvotix.pe.Potion;
import me.pelvotix.pe.PotionPlayer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class PlayerDataConfiguration extends Configuration {

    public PlayerDataConfiguration(PermanentEffect plugin) {
        super(plugin, plugin.getDataFolder() + File.separator, "player_data", true, true);
    }

    @Override
    public void load() {
    }

    /**
     * Returns null when the file has no section for the UUID. A section without potions yields a
     * player with no potions set.
     */
    public PotionPlayer loadPlayer(Player player) {

        FileConfiguration config = getConfig();
        PotionPlayer val = null;

        if (config.contains(player.getUniqueId().toString())) {
            val = new PotionPlayer(player);
            if (config.contains(player.getUniqueId().toString() + ".potions")) {
                Set<String> list = config.getConfigurationSection(player.getUniqueId().toString() + ".potions").getKeys(false);

                for(String type : list){
                    // Unknown effect names and effects not registered with the potion manager are
                    // skipped silently.
                    PotionEffectType effect = PotionEffectType.getByName(type);
                    if(effect == null){
                        continue;
                    }

                    Potion playerPot = PermanentEffect.getInstance().getPotionManager().getPotion(effect);
                    if(playerPot == null){
                        continue;
                    }
                    boolean enabled = true;
                    // Two layouts are read. One is nested, such as uuid.potions.SPEED.level: 2.
                    // The other is flat, where uuid.potions.SPEED: 2 holds the level itself.
                    // Enabled defaults to true when absent.
                    int amplification = 0;

                    if (config.contains(player.getUniqueId().toString() + ".potions." + type + ".level")){
                        amplification = config.getInt(player.getUniqueId().toString() + ".potions." + type + ".level");
                    }else{
                        amplification = config.getInt(player.getUniqueId().toString() + ".potions." + type );
                    }


                    if (config.contains(player.getUniqueId().toString() + ".potions." + type + ".enabled")){
                        enabled = config.getBoolean(player.getUniqueId().toString() + ".potions." + type + ".enabled");
                    }

                    playerPot.setAmplification(amplification);
                    playerPot.setEnable(enabled);
                    val.setPotion(playerPot);
                }
            }
        }
        return val;
    }

    /**
     * Clearing the UUID section removes every stored potion for the player. It is synchronized
     * with savePlayer so their writes and saves do not interleave.
     */
    public synchronized void resetPlayer(PotionPlayer player){
        String uuid = player.getPlayer().getUniqueId().toString();
        getConfig().set(uuid, null);
        save();
    }

    public synchronized void savePlayer(PotionPlayer player) {

        String uuid = player.getPlayer().getUniqueId().toString();
        // Only potions the player currently holds are written, always in the nested layout.
        // Entries for other effects already in the file are left as they are.
        for (Potion pot : player.getPotions()) {
            getConfig().set(uuid + ".potions." + pot.getType().getName()+".level", pot.getAmplification());
            getConfig().set(uuid + ".potions." + pot.getType().getName()+".enabled", pot.isEnable());
        }
        save();
    }
}
