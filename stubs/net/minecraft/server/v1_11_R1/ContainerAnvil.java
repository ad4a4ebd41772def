// Stand-in for the Minecraft server's v1_11_R1 ContainerAnvil.
package net.minecraft.server.v1_11_R1;

import standin.NmsContainer;

public class ContainerAnvil extends NmsContainer {

    public ContainerAnvil(Object inventory, Object world, BlockPosition position, EntityPlayer player) {
    }
}
