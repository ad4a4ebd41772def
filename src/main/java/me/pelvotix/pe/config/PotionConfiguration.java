/*
 * Rebuilds the potion manager from the potions file. Permanent potions get per-level costs and
 * permissions. Timed potions get amplifier, duration, cost, display text and an optional display
 * type. The manager is cleared first, so entries removed from the file vanish on reload.
 */
package me.pelvotix.pe.config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.pelvotix.pe.PermanentEffect;
import me.pelvotix.pe.RequiredUpgrade;
import me.pelvotix.pe.TimedPotion;
import me.pelvotix.pe.util.ChatUtil;

import org.bukkit.potion.PotionEffectType;

public class PotionConfiguration extends Configuration {

    public PotionConfiguration(PermanentEffect plugin) {
        super(plugin, plugin.getDataFolder() + File.separator, "potions", true, true);
    }

    public void load() {

        PermanentEffect pl = (PermanentEffect) plugin;
        pl.getPotionManager().clear();

        if(config.contains("potions")){
            Set<String> pots = config.getConfigurationSection("potions").getKeys(false);
            for (String pot : pots) {

                // Section keys must be names PotionEffectType.getByName knows, such as SPEED;
                // unknown names are skipped.
                PotionEffectType type = PotionEffectType.getByName(pot);

                if(type != null) {

                    // max-lvl defaults to 0. Levels 0 through max each start with no permission
                    // and price 0.0, so max-lvl 3 yields four entries.
                    int max = 0;
                    if(config.contains("potions."+pot+".max-lvl")){
                        max = config.getInt("potions."+pot+".max-lvl");
                    }

                    short dmg = 8201;
                    Map<Integer, RequiredUpgrade> upgrades = new HashMap<>();

                    for(int i = 0; i <= max; i++){
                        upgrades.put(i, new RequiredUpgrade(null, 0.0));
                    }

                    if(config.contains("potions."+pot+".costs")){
                        Set<String> costs = config.getConfigurationSection("potions."+pot+".costs").getKeys(false);
                        for (String cost : costs){
                            // Keys are level numbers: "2: 150.0" sets level 2's price to 150.0.
                            // Levels outside 0..max are ignored, and non-numeric keys throw
                            // NumberFormatException.
                            int level = Integer.parseInt(cost);
                            RequiredUpgrade req = upgrades.get(level);
                            if(req != null){
                                req.setPrice(config.getDouble("potions."+pot+".costs."+cost));
                            }
                        }
                    }

                    if(config.contains("potions."+pot+".permissions")){
                        Set<String> perms = config.getConfigurationSection("potions."+pot+".permissions").getKeys(false);
                        for (String perm : perms){
                            // Same level rules as costs; a level with no permission entry keeps a
                            // null permission.
                            int level = Integer.parseInt(perm);

                            RequiredUpgrade req = upgrades.get(level);
                            if(req != null){
                                req.setPermission(config.getString("potions."+pot+".permissions."+perm));
                            }
                        }
                    }


                    pl.getPotionManager().registerPotion(type, max, dmg, upgrades);

                }
            }
        }

        if(config.contains("timed-potions")){
            Set<String> pots = config.getConfigurationSection("timed-potions").getKeys(false);
            for (String pot : pots) {

                // Timed potions are keyed by an arbitrary id, and the effect comes from the type
                // entry. Entries without a valid type are skipped.
                if(!config.contains("timed-potions."+pot+".type")) continue;
                String typeName = config.getString("timed-potions."+pot+".type");
                PotionEffectType type = PotionEffectType.getByName(typeName);

                if(type == null) continue;


                // Defaults: amplifier 0, duration 600 (20*30), cost 0, no permission and no
                // display name.
                int amplifier = 0, duration = 20*30;
                double cost = 0;

                String permission = null;
                short dmg = 0;

                String name = null;
                List<String> lore = new ArrayList<>();

                if(config.contains("timed-potions."+pot+".amplifier")){
                    amplifier = config.getInt("timed-potions."+pot+".amplifier");
                }

                if(config.contains("timed-potions."+pot+".duration")){
                    duration = config.getInt("timed-potions."+pot+".duration");
                }

                if(config.contains("timed-potions."+pot+".cost")){
                    cost = config.getDouble("timed-potions."+pot+".cost");
                }

                if(config.contains("timed-potions."+pot+".permission")){
                    permission = config.getString("timed-potions."+pot+".permission");
                }

                if(config.contains("timed-potions."+pot+".display-name")){
                    name = config.getString("timed-potions."+pot+".display-name");
                }

                if(config.contains("timed-potions."+pot+".lore")){
                    // Color codes in each lore line are translated before it is stored.
                    config.getStringList("timed-potions."+pot+".lore").forEach(x -> lore.add(ChatUtil.color(x)));
                }

                // Permission and cost are joined into one RequiredUpgrade, and the potion is
                // registered before display-type is read.
                RequiredUpgrade req = new RequiredUpgrade(permission, cost);
                TimedPotion potion = pl.getPotionManager().registerTimedPotion(pot, name, type, amplifier, duration, dmg, lore, req);

                if(config.contains("timed-potions."+pot+".display-type")){
                    String typeDisplayName = config.getString("timed-potions."+pot+".display-type");
                    PotionEffectType typeDisplay = PotionEffectType.getByName(typeDisplayName);

                    // An unknown display-type leaves the display type unset; continue only ends
                    // this entry, which is already registered.
                    if(typeDisplay == null) continue;
                    potion.setDisplayType(typeDisplay);
                }

            }
        }

    }

}
