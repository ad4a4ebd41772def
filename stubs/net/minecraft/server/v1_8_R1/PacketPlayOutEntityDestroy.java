// Stand-in for the Minecraft server's v1_8_R1 PacketPlayOutEntityDestroy.
package net.minecraft.server.v1_8_R1;

public class PacketPlayOutEntityDestroy {

    public PacketPlayOutEntityDestroy(int... ids) {
    }
}
