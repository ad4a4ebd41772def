// Stand-in for the Minecraft server's v1_8_R3 NBTTagString.
package net.minecraft.server.v1_8_R3;

public class NBTTagString extends NBTBase {

    public NBTTagString(String data) {
        super(data);
    }
}
