// Stand-in for the Minecraft server's v1_14_R1 ContainerAnvil.
package net.minecraft.server.v1_14_R1;

import standin.NmsContainer;

public class ContainerAnvil extends NmsContainer {

    public ContainerAnvil(int id, Object inventory) {
    }
}
