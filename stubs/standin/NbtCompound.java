// Stand-in for a Minecraft server NBT compound, shared by every version's stand-in NBTTagCompound; it holds plain values.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public class NbtCompound {
    final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String key, NbtValue value) {
        values.put(key, value.value);
    }

    public void setInt(String key, int value) {
        values.put(key, value);
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    /**
     * Like the server's: "" unless the key holds text.
     */
    public String getString(String key) {
        return values.get(key) instanceof String ? (String) values.get(key) : "";
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
