// Stand-in for the Minecraft server's v1_11_R1 NBTTagString.
package net.minecraft.server.v1_11_R1;

public class NBTTagString extends NBTBase {

    public NBTTagString(String data) {
        super(data);
    }
}
