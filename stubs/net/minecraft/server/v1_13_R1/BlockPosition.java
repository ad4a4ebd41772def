// Stand-in for the Minecraft server's v1_13_R1 BlockPosition.
package net.minecraft.server.v1_13_R1;

public class BlockPosition {

    public BlockPosition(int x, int y, int z) {
    }
}
