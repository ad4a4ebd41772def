// Stand-in for CraftBukkit's v1_17_R1 CraftEntity: a plain handle.
package org.bukkit.craftbukkit.v1_17_R1.entity;

import net.minecraft.world.entity.Entity;

public class CraftEntity {

    public Entity getHandle() {
        return new Entity();
    }
}
