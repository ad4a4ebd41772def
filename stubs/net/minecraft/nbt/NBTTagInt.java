// Stand-in for the Minecraft server's v1_17_R1 NBTTagInt.
package net.minecraft.nbt;

public class NBTTagInt extends NBTBase {

    private NBTTagInt(int data) {
        super(data);
    }

    public static NBTTagInt a(int data) {
        return new NBTTagInt(data);
    }
}
