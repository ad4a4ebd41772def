// Stand-in for CraftBukkit's item meta: name, lore, enchantments and the item's other NBT tags.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInItemMeta implements ItemMeta, Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Map<String, Object> tags = new LinkedHashMap<>();

    /**
     * Only POTION gets potion meta here, where CraftBukkit also gives it to SPLASH_POTION,
     * LINGERING_POTION and TIPPED_ARROW; their meta here cannot be cast to PotionMeta.
     */
    public static StandInItemMeta forMaterial(Material type) {
        return type == Material.POTION ? new StandInPotionMeta() : new StandInItemMeta();
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public Map<Enchantment, Integer> getEnchants() {
        return enchants;
    }

    /**
     * NBT tags set through the version adapters, such as HideFlags.
     */
    public Map<String, Object> getTags() {
        return tags;
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta meta = (StandInItemMeta) super.clone();
            meta.setLore(lore);
            meta.enchants = new LinkedHashMap<>(enchants);
            meta.tags = new LinkedHashMap<>(tags);
            return meta;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
