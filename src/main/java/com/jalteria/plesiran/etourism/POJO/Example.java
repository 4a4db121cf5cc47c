package com.jalteria.plesiran.etourism.POJO;

import java.util.List;

/** A Directions answer: its routes. */
public class Example {
    /**
     * Gson fills this by reflection. It stays null when the answer has no "routes" key.
     */
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }
}
