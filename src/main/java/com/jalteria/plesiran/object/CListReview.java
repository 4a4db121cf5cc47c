/*
 * Holds one review row as six private strings, each with a getter and a setter. It neither parses
 * nor checks any of them.
 */
package com.jalteria.plesiran.object;

public class CListReview {
    private String id;
    private String tour_id;
    private String nama;
    /**
     * rating is kept as a String, so any numeric use, such as averaging, must parse it and handle
     * empty or malformed text.
     */
    private String rating;
    private String review;
    private String time_review;

    /**
     * Arguments follow the field order: id, tour_id, nama, rating, review, time_review. All are
     * Strings, so a swap compiles.
     */
    public CListReview(String id, String tour_id, String nama, String rating,
                       String review, String time_review) {
        this.id = id;
        this.tour_id = tour_id;
        this.nama = nama;
        this.rating = rating;
        this.review = review;
        this.time_review = time_review;
    }

    public String getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public String getTime_review() {
        return time_review;
    }

    public String getTour_id() {
        return tour_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setTime_review(String time_review) {
        this.time_review = time_review;
    }

    public void setTour_id(String tour_id) {
        this.tour_id = tour_id;
    }
}
