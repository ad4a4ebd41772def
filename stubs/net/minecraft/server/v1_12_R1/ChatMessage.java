// Stand-in for the Minecraft server's v1_12_R1 ChatMessage.
package net.minecraft.server.v1_12_R1;

public class ChatMessage {

    public ChatMessage(String key, Object... args) {
    }
}
