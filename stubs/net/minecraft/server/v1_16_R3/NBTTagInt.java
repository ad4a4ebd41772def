// Stand-in for the Minecraft server's v1_16_R3 NBTTagInt.
package net.minecraft.server.v1_16_R3;

public class NBTTagInt extends NBTBase {

    private NBTTagInt(int data) {
        super(data);
    }

    public static NBTTagInt a(int data) {
        return new NBTTagInt(data);
    }
}
