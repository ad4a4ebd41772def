/*
 * Names the chat, lore and effect-label texts the plugin sends; each constant's text is looked up
 * at runtime in the loaded message config under the constant's own name. getColoredMessage applies
 * ChatUtil.color to that lookup, and ShowPotionsInventory relies on effect constants sharing
 * PotionEffectType names to find display labels.
 */
package me.pelvotix.pe.enums;

import me.pelvotix.pe.util.ChatUtil;

public enum CMessage {

    PLAYER_COMMAND_ONLY(""),

    LEFT_CLICK_BUY(""),
    LEFT_CLICK_UPGRADE(""),

    FREE(""),
    NOT_ENOUGH_PERMS_TO_BUY(""),
    NOT_ENOUGH_MONEY_TO_BUY(""),

    NOT_ENOUGH_PERMS_TO_BUY_CHAT(""),
    NOT_ENOUGH_MONEY_TO_BUY_CHAT(""),

    CANT_UPGRADE(""),

    POTION_LEVEL_UP(""),
    POTION_BOUGHT(""),

    PLUGIN_RELOADED(""),
    ENABLED(""),
    DISABLED(""),

    POTION_LORE_MAX_LEVEL(""),
    POTION_LORE_NOT_OWNED(""),
    POTION_LORE_OWNED(""),
    TRIO_OF_ZEROS_1("K"),
    TRIO_OF_ZEROS_2("M"),
    TRIO_OF_ZEROS_3("B"),
    TRIO_OF_ZEROS_4("T"),

    BLINDNESS(""),
    CONFUSION(""),
    DAMAGE_RESISTANCE(""),
    FAST_DIGGING(""),
    FIRE_RESISTANCE(""),
    HARM(""),
    HEAL(""),
    HEALTH_BOOST(""),
    HUNGER(""),
    INVISIBILITY(""),
    JUMP(""),
    LEVITATION(""),
    LUCK(""),
    NIGHT_VISION(""),
    POISON(""),
    REGENERATION(""),
    SATURATION(""),
    SLOW(""),
    SLOW_DIGGING(""),
    UNLUCK(""),
    WATER_BREATHING(""),
    WEAKNESS(""),
    WITHER(""),
    SPEED(""),
    ABSORPTION(""),
    INCREASE_DAMAGE(""),

    CMD_NO_PERMS(""),
    MISSING_ARGUMENT_PLAYER(""),
    PLAYER_NOT_FOUND(""),

    PLAYER_RESET_SUCCESFUL(""),

    NOTIFY_UPDATE_FOUND(""),

    ;

    private String message;

    CMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        // Keyed by name(), so renaming a constant detaches it from its config entry; a missing key
        // yields an empty string rather than null.
        return ChatUtil.getConfig().getValues().getOrDefault(name(), "");
    }

    public String getColoredMessage(){
        return ChatUtil.color(getMessage());
    }
}
