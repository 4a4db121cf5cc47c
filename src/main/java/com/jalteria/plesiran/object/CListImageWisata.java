/*
 * Holds a tour_id and an image string, both private and changeable through setters. One instance
 * carries one image, so several images need several instances.
 */
package com.jalteria.plesiran.object;

public class CListImageWisata {

    private String tour_id;
    private String image;

    public CListImageWisata(String tour_id, String image) {
        this.tour_id = tour_id;
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public String getTour_id() {
        return tour_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTour_id(String tour_id) {
        this.tour_id = tour_id;
    }
}
