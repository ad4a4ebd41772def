// Stand-in for the value of a Minecraft server NBT tag, shared by every version's stand-in NBTBase.
package standin;

public abstract class NbtValue {
    final Object value;

    protected NbtValue(Object value) {
        this.value = value;
    }
}
