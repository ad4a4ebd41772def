// Stand-in for Bukkit's org.bukkit.Sound: the sounds the version adapters play, under the 1.9+ names and the 1.8 ones, since the stand-in plays any version.
package org.bukkit;

public enum Sound {
    ENTITY_ITEM_BREAK,
    ENTITY_ITEM_PICKUP,
    ITEM_BREAK,
    ITEM_PICKUP
}
