// Stand-in for CraftBukkit's v1_8_R3 CraftItemStack: copies items to and from the server's form, tags included.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import standin.NmsItem;

public final class CraftItemStack {

    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
        return NmsItem.copy(original, new net.minecraft.server.v1_8_R3.ItemStack(), new NBTTagCompound());
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack original) {
        return original.toBukkit();
    }
}
