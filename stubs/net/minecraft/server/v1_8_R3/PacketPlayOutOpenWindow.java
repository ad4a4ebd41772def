// Stand-in for the Minecraft server's v1_8_R3 PacketPlayOutOpenWindow.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutOpenWindow {

    public PacketPlayOutOpenWindow(int id, String type, ChatMessage title, int slots) {
    }
}
