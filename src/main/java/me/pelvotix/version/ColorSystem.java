/*
 * Abstract text-colouring hook; each implementation returns the coloured form of the string it is
 * given.
 */
package me.pelvotix.version;

public abstract class ColorSystem {

    public abstract String color(String val);

}
