// Stand-in for CraftBukkit's v1_16_R3 CraftEntity: a plain handle.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import net.minecraft.server.v1_16_R3.Entity;

public class CraftEntity {

    public Entity getHandle() {
        return new Entity();
    }
}
