// Stand-in for the Minecraft server's v1_13_R1 ChatMessage.
package net.minecraft.server.v1_13_R1;

public class ChatMessage {

    public ChatMessage(String key, Object... args) {
    }
}
