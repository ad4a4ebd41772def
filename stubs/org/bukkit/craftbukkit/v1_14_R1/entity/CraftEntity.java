// Stand-in for CraftBukkit's v1_14_R1 CraftEntity: a plain handle.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import net.minecraft.server.v1_14_R1.Entity;

public class CraftEntity {

    public Entity getHandle() {
        return new Entity();
    }
}
