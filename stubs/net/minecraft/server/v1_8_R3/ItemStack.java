// Stand-in for the Minecraft server's v1_8_R3 ItemStack.
package net.minecraft.server.v1_8_R3;

import standin.NmsItem;

public class ItemStack extends NmsItem<NBTTagCompound> {
}
