// Stand-in for CraftBukkit's v1_11_R1 CraftItemStack: copies items to and from the server's form, tags included.
package org.bukkit.craftbukkit.v1_11_R1.inventory;

import org.bukkit.inventory.ItemStack;

import net.minecraft.server.v1_11_R1.NBTTagCompound;
import standin.NmsItem;

public final class CraftItemStack {

    public static net.minecraft.server.v1_11_R1.ItemStack asNMSCopy(ItemStack original) {
        return NmsItem.copy(original, new net.minecraft.server.v1_11_R1.ItemStack(), new NBTTagCompound());
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_11_R1.ItemStack original) {
        return original.toBukkit();
    }
}
