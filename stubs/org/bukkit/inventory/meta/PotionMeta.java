// Stand-in for Bukkit's org.bukkit.inventory.meta.PotionMeta (1.17 API, with the old setMainEffect): only the members this plug-in calls.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface PotionMeta extends ItemMeta {

    void setBasePotionData(PotionData data);

    PotionData getBasePotionData();

    boolean addCustomEffect(PotionEffect effect, boolean overwrite);

    @Deprecated
    boolean setMainEffect(PotionEffectType type);
}
