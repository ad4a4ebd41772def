/*
 * Unchecked error for a configuration value read as the wrong type.
 */
package me.pelvotix.pe.config;

public class FormatCastNotValidException extends RuntimeException{

    public FormatCastNotValidException(String message) {
        super(message);
    }

}
