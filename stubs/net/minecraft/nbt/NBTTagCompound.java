// Stand-in for the Minecraft server's v1_17_R1 NBTTagCompound.
package net.minecraft.nbt;

import standin.NbtCompound;

public class NBTTagCompound extends NbtCompound {
}
