// Stand-in for Bukkit's org.bukkit.event.inventory.ClickType (1.17 API): the clicks the stand-in server makes.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT,
    SHIFT_LEFT,
    RIGHT,
    DOUBLE_CLICK
}
