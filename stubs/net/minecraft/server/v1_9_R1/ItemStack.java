// Stand-in for the Minecraft server's v1_9_R1 ItemStack.
package net.minecraft.server.v1_9_R1;

import standin.NmsItem;

public class ItemStack extends NmsItem<NBTTagCompound> {
}
