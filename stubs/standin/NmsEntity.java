// Stand-in for a Minecraft server entity and player, shared by every version's stand-in; the adapters' entity and anvil calls compile against it and do nothing.
package standin;

public class NmsEntity<C extends NbtCompound> {
    public NmsConnection playerConnection = new NmsConnection();
    public Object inventory;
    public Object world;
    public NmsContainer activeContainer;

    public void c(C compound) {
    }

    public void f(C compound) {
    }

    public void save(C compound) {
    }

    public int getId() {
        return 0;
    }

    public int nextContainerCounter() {
        return 1;
    }
}
