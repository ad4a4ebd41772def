// Stand-in for the Minecraft server's v1_8_R3 ChatMessage.
package net.minecraft.server.v1_8_R3;

public class ChatMessage {

    public ChatMessage(String key, Object... args) {
    }
}
