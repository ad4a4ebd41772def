// Stand-in for the Minecraft server's v1_16_R3 EntityPlayer.
package net.minecraft.server.v1_16_R3;

public class EntityPlayer extends Entity {
}
