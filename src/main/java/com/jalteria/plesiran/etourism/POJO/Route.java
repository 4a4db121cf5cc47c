/*
 * A Directions route: its legs and its encoded overview line; the annotation maps the snake_case
 * JSON key onto overviewPolyline.
 */
package com.jalteria.plesiran.etourism.POJO;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Route {
    private List<Leg> legs;
    @SerializedName("overview_polyline")
    private OverviewPolyline overviewPolyline;

    public List<Leg> getLegs() {
        return legs;
    }

    public OverviewPolyline getOverviewPolyline() {
        return overviewPolyline;
    }
}
