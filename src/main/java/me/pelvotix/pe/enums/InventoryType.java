/*
 * Enumerates GUI kinds; SHOW_POTIONS is the single constant declared.
 */
package me.pelvotix.pe.enums;

public enum InventoryType {

    SHOW_POTIONS

}
