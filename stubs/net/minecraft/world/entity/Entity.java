// Stand-in for the Minecraft server's v1_17_R1 Entity.
package net.minecraft.world.entity;

import net.minecraft.nbt.NBTTagCompound;
import standin.NmsEntity;

public class Entity extends NmsEntity<NBTTagCompound> {
}
