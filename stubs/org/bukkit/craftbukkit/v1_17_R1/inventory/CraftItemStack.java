// Stand-in for CraftBukkit's v1_17_R1 CraftItemStack: copies items to and from the server's form, tags included.
package org.bukkit.craftbukkit.v1_17_R1.inventory;

import org.bukkit.inventory.ItemStack;

import net.minecraft.nbt.NBTTagCompound;
import standin.NmsItem;

public final class CraftItemStack {

    public static net.minecraft.world.item.ItemStack asNMSCopy(ItemStack original) {
        return NmsItem.copy(original, new net.minecraft.world.item.ItemStack(), new NBTTagCompound());
    }

    public static ItemStack asBukkitCopy(net.minecraft.world.item.ItemStack original) {
        return original.toBukkit();
    }
}
