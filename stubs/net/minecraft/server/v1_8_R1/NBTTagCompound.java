// Stand-in for the Minecraft server's v1_8_R1 NBTTagCompound.
package net.minecraft.server.v1_8_R1;

import standin.NbtCompound;

public class NBTTagCompound extends NbtCompound {
}
