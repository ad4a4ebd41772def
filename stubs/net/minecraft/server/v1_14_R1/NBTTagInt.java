// Stand-in for the Minecraft server's v1_14_R1 NBTTagInt.
package net.minecraft.server.v1_14_R1;

public class NBTTagInt extends NBTBase {

    public NBTTagInt(int data) {
        super(data);
    }
}
