// Stand-in for the Minecraft server's v1_17_R1 NBTBase: a tag value.
package net.minecraft.nbt;

import standin.NbtValue;

public abstract class NBTBase extends NbtValue {

    protected NBTBase(Object value) {
        super(value);
    }
}
