/*
 * Encoded points of a Directions route's overview line.
 */
package com.jalteria.plesiran.etourism.POJO;

public class OverviewPolyline {
    private String points;

    public String getPoints() {
        return points;
    }
}
