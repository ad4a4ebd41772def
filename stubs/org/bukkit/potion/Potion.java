// Stand-in for Bukkit's old org.bukkit.potion.Potion (still in the 1.17 API): a potion item read from and written to its base data.
package org.bukkit.potion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;

@Deprecated
public class Potion {
    private final PotionType type;
    private boolean extended;
    private boolean upgraded;

    public Potion(PotionType type) {
        this.type = type;
    }

    public ItemStack toItemStack(int amount) {
        ItemStack item = new ItemStack(Material.POTION, amount);
        PotionMeta meta = (PotionMeta) item.getItemMeta();
        meta.setBasePotionData(new PotionData(type, extended, upgraded));
        item.setItemMeta(meta);
        return item;
    }

    public static Potion fromItemStack(ItemStack item) {
        PotionData data = ((PotionMeta) item.getItemMeta()).getBasePotionData();
        Potion potion = new Potion(data.getType());
        potion.extended = data.isExtended();
        potion.upgraded = data.isUpgraded();
        return potion;
    }

    /**
     * Ticks at 20 a second: 3 minutes, 8 when extended, 1:30 at level II.
     */
    public Collection<PotionEffect> getEffects() {
        List<PotionEffect> effects = new ArrayList<>();
        if (type != null && type.getEffectType() != null) {
            effects.add(type.getEffectType().createEffect(extended ? 9600 : upgraded ? 1800 : 3600, upgraded ? 1 : 0));
        }
        return effects;
    }
}
