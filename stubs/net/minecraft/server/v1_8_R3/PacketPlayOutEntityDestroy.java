// Stand-in for the Minecraft server's v1_8_R3 PacketPlayOutEntityDestroy.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityDestroy {

    public PacketPlayOutEntityDestroy(int... ids) {
    }
}
