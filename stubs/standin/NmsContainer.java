// Stand-in for a Minecraft server container (the adapters' anvil), shared by every version's stand-in: plain fields, no window.
package standin;

import org.bukkit.inventory.InventoryView;

public class NmsContainer {
    public int windowId;
    public boolean checkReachable = true;

    public void addSlotListener(Object listener) {
    }

    public InventoryView getBukkitView() {
        return null;
    }
}
