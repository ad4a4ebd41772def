/*
 * Holds one configuration value with a fixed default, returning the default until a value is set,
 * and converts it to typed forms on demand. Each typed getter checks the runtime type first and
 * throws FormatCastNotValidException when it does not fit.
 */
package me.pelvotix.pe.config;

import me.pelvotix.pe.util.ValueUtil;

import org.bukkit.Location;

public class Data {

    private final Object defaultValue;
    /**
     * Null means unset, so setting null restores the default.
     */
    private Object value;


    public Data(Object defaultValue){
        this.defaultValue = defaultValue;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public Object getValue() {
        return (value != null) ? value : getDefaultValue();
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Parses via toString, so only whole numbers work: 5 gives 5, while 2.5 or a value beyond long
     * range throws NumberFormatException.
     */
    public long getLongValue(){
        if(getValue() instanceof Number){
            return Long.parseLong(getValue().toString());
        }
        throw new FormatCastNotValidException("Can not convert "+getValue().getClass().getName()+" to Long");
    }

    /**
     * As with longs, parsing goes through toString: a Double such as 2.5, or a Long above int
     * range, throws NumberFormatException rather than the custom exception.
     */
    public int getIntValue(){
        if(getValue() instanceof Number){
            return Integer.parseInt(getValue().toString());
        }
        throw new FormatCastNotValidException("Can not convert "+getValue().getClass().getName()+" to Integer");
    }

    public boolean getBooleanValue(){
        // Only a real Boolean passes; the text "true" is a String and throws.
        if(getValue() instanceof Boolean){
            return Boolean.parseBoolean(getValue().toString());
        }

        throw new FormatCastNotValidException("Can not convert "+getValue().getClass().getName()+" to Boolean");
    }

    public String getStringValue(){
        // Numbers and booleans are not turned into text; they throw.
        if(getValue() instanceof String){
            return getValue().toString();
        }

        throw new FormatCastNotValidException("Can not convert "+getValue().getClass().getName()+" to String");
    }

    /**
     * A String is parsed into a Location and stored back as the value, so later calls return that
     * Location without parsing again.
     */
    public Location getLocationValue(){
        if(getValue() instanceof String){
            setValue(ValueUtil.stringToLocation(getStringValue()));
        }

        if(getValue() instanceof Location){
            return (Location) getValue();
        }

        throw new FormatCastNotValidException("Can not convert "+getValue().getClass().getName()+" to Location");
    }


    public boolean isString(){
        return getValue() instanceof String;
    }


}
