// Stand-in for a Minecraft server player connection, shared by every version's stand-in: packets go nowhere.
package standin;

public class NmsConnection {

    public void sendPacket(Object packet) {
    }
}
