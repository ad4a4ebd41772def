// Stand-in for the Minecraft server's v1_14_R1 NBTBase: a tag value.
package net.minecraft.server.v1_14_R1;

import standin.NbtValue;

public abstract class NBTBase extends NbtValue {

    protected NBTBase(Object value) {
        super(value);
    }
}
