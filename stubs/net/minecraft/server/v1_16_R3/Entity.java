// Stand-in for the Minecraft server's v1_16_R3 Entity.
package net.minecraft.server.v1_16_R3;

import standin.NmsEntity;

public class Entity extends NmsEntity<NBTTagCompound> {
}
