// Stand-in for the Minecraft server's v1_17_R1 ItemStack.
package net.minecraft.world.item;

import net.minecraft.nbt.NBTTagCompound;
import standin.NmsItem;

public class ItemStack extends NmsItem<NBTTagCompound> {
}
