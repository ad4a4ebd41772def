// Stand-in for the Minecraft server's v1_17_R1 EntityPlayer; b is its connection.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;
import standin.NmsConnection;

public class EntityPlayer extends Entity {
    public NmsConnection b = new NmsConnection();
}
