package me.pelvotix.pe.enums;

/**
 *
 * Do NOT use VSound, use sounds like normal
 * VSound is ONLY used for the sounds whose names differ between versions
 *
 */
public enum VSound {
    /**
     * Every constant needs a case in each version class's playSoundNBT switch, or that switch
     * throws.
     */
    ITEM_BREAK,
    ITEM_PICKUP
}
