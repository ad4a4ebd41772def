// Stand-in for CraftBukkit's potion meta: the base potion and custom effects of a potion item.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class StandInPotionMeta extends StandInItemMeta implements PotionMeta {
    private PotionData base = new PotionData(PotionType.UNCRAFTABLE, false, false);
    private List<PotionEffect> customEffects = new ArrayList<>();

    @Override
    public void setBasePotionData(PotionData data) {
        base = data;
    }

    @Override
    public PotionData getBasePotionData() {
        return base;
    }

    @Override
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        PotionEffect old = find(effect.getType());
        if (old != null) {
            if (!overwrite) {
                return false;
            }
            // When overwrite is true, the old effect is removed and the new one is added at the
            // end, even if the two are equal. CraftBukkit's meta instead puts the new effect in
            // the old one's place.
            customEffects.remove(old);
        }
        customEffects.add(effect);
        return true;
    }

    /**
     * Moves the custom effect of that type to the top; false when there is none.
     */
    @Override
    public boolean setMainEffect(PotionEffectType type) {
        PotionEffect effect = find(type);
        if (effect == null) {
            return false;
        }
        customEffects.remove(effect);
        customEffects.add(0, effect);
        return true;
    }

    private PotionEffect find(PotionEffectType type) {
        return customEffects.stream().filter(effect -> effect.getType() == type).findFirst().orElse(null);
    }

    @Override
    public StandInPotionMeta clone() {
        StandInPotionMeta meta = (StandInPotionMeta) super.clone();
        meta.customEffects = new ArrayList<>(customEffects);
        return meta;
    }
}
