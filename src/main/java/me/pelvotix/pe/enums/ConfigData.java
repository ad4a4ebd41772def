/*
 * Defines config options with default values, each held in a Data; boolean defaults autobox into
 * the Object constructor, while COMMANDS passes a ready Data wrapping an empty list.
 */
package me.pelvotix.pe.enums;

import java.util.ArrayList;

import me.pelvotix.pe.config.Data;

public enum ConfigData {

    FORMAT_HIGH_NUMBERS(true),
    CHECK_UPDATE_ON_LOGIN(true),
    REPLACE_WITH_HIGHER_AMPLIFIER(false),

    COMMANDS(new Data(new ArrayList<>())),



    ;

    private Data data;

    ConfigData(Data data){
        this.data = data;
    }

    ConfigData(Object data){
        this.data = new Data(data);
    }

    public Data getData() {
        return data;
    }
}
