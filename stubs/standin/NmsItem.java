// Stand-in for a Minecraft server item stack, shared by every version's stand-in: a copy of a Bukkit item whose tag is kept in its meta.
package standin;

import org.bukkit.inventory.ItemStack;

public class NmsItem<C extends NbtCompound> {
    private ItemStack item;
    private C tag;

    public boolean hasTag() {
        return tag != null;
    }

    public C getTag() {
        return tag;
    }

    public void setTag(C tag) {
        this.tag = tag;
    }

    /**
     * What CraftItemStack.asNMSCopy does: target and its empty compound are of the adapter's version.
     */
    public static <T extends NmsItem<C>, C extends NbtCompound> T copy(ItemStack original, T target, C compound) {
        ((NmsItem<C>) target).item = original.clone();
        StandInItemMeta meta = (StandInItemMeta) original.getItemMeta();
        if (!meta.getTags().isEmpty()) {
            compound.values.putAll(meta.getTags());
            target.setTag(compound);
        }
        return target;
    }

    /**
     * What CraftItemStack.asBukkitCopy does.
     */
    public ItemStack toBukkit() {
        ItemStack copy = item.clone();
        StandInItemMeta meta = (StandInItemMeta) copy.getItemMeta();
        meta.getTags().clear();
        if (tag != null) {
            meta.getTags().putAll(tag.values);
        }
        copy.setItemMeta(meta);
        return copy;
    }
}
