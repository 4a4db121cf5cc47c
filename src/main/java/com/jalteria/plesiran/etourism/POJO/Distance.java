/*
 * Text form of a Directions leg's distance; the field has no setter.
 */
package com.jalteria.plesiran.etourism.POJO;

public class Distance {
    private String text;

    public String getText() {
        return text;
    }
}
