// Stand-in for the Minecraft server's v1_8_R1 BlockPosition.
package net.minecraft.server.v1_8_R1;

public class BlockPosition {

    public BlockPosition(int x, int y, int z) {
    }
}
