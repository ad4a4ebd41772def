// Stand-in for the Minecraft server's v1_14_R1 Entity.
package net.minecraft.server.v1_14_R1;

import standin.NmsEntity;

public class Entity extends NmsEntity<NBTTagCompound> {
}
