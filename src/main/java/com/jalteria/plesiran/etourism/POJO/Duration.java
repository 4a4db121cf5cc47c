/*
 * Text form of a Directions leg's duration; the field has no setter.
 */
package com.jalteria.plesiran.etourism.POJO;

public class Duration {
    private String text;

    public String getText() {
        return text;
    }
}
