// Stand-in for the Minecraft server's v1_8_R3 ContainerAnvil.
package net.minecraft.server.v1_8_R3;

import standin.NmsContainer;

public class ContainerAnvil extends NmsContainer {

    public ContainerAnvil(Object inventory, Object world, BlockPosition position, EntityPlayer player) {
    }
}
