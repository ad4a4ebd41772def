// Stand-in for the Minecraft server's v1_11_R1 EntityPlayer.
package net.minecraft.server.v1_11_R1;

public class EntityPlayer extends Entity {
}
