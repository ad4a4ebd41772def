/*
 * Server-independent sound keys; each Version implementation turns them into a Bukkit Sound
 * constant name.
 */
package me.pelvotix.version;

public enum VSound {
    ITEM_BREAK,
    ITEM_PICKUP,
}
