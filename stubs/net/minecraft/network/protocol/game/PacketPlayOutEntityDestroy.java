// Stand-in for the Minecraft server's v1_17_R1 PacketPlayOutEntityDestroy.
package net.minecraft.network.protocol.game;

public class PacketPlayOutEntityDestroy {

    public PacketPlayOutEntityDestroy(int... ids) {
    }
}
