// Stand-in for the Minecraft server's v1_16_R3 ContainerAnvil.
package net.minecraft.server.v1_16_R3;

import standin.NmsContainer;

public class ContainerAnvil extends NmsContainer {
}
