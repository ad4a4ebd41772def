// Stand-in for the Minecraft server's v1_16_R3 NBTTagString.
package net.minecraft.server.v1_16_R3;

public class NBTTagString extends NBTBase {

    private NBTTagString(String data) {
        super(data);
    }

    public static NBTTagString a(String data) {
        return new NBTTagString(data);
    }
}
