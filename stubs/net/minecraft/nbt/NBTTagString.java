// Stand-in for the Minecraft server's v1_17_R1 NBTTagString.
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {

    private NBTTagString(String data) {
        super(data);
    }

    public static NBTTagString a(String data) {
        return new NBTTagString(data);
    }
}
