// Stand-in for the Minecraft server's v1_8_R3 BlockPosition.
package net.minecraft.server.v1_8_R3;

public class BlockPosition {

    public BlockPosition(int x, int y, int z) {
    }
}
