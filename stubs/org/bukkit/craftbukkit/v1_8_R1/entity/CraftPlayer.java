// Stand-in for CraftBukkit's v1_8_R1 CraftPlayer: a plain handle.
package org.bukkit.craftbukkit.v1_8_R1.entity;

import net.minecraft.server.v1_8_R1.EntityPlayer;

public class CraftPlayer extends CraftEntity {

    @Override
    public EntityPlayer getHandle() {
        return new EntityPlayer();
    }
}
