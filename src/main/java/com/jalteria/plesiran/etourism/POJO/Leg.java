/*
 * One leg of a Directions route: its distance and duration objects.
 */
package com.jalteria.plesiran.etourism.POJO;

public class Leg {
    private Distance distance;
    private Duration duration;

    public Distance getDistance() {
        return distance;
    }

    public Duration getDuration() {
        return duration;
    }
}
