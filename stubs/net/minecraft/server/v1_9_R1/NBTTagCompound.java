// Stand-in for the Minecraft server's v1_9_R1 NBTTagCompound.
package net.minecraft.server.v1_9_R1;

import standin.NbtCompound;

public class NBTTagCompound extends NbtCompound {
}
