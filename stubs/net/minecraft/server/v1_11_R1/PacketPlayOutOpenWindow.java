// Stand-in for the Minecraft server's v1_11_R1 PacketPlayOutOpenWindow.
package net.minecraft.server.v1_11_R1;

public class PacketPlayOutOpenWindow {

    public PacketPlayOutOpenWindow(int id, String type, ChatMessage title, int slots) {
    }
}
