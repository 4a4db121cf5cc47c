/*
 * Holds one map entry's id, title and image file name as text, set once by the constructor and
 * read through getters.
 */
package com.jalteria.plesiran.etransport.object;

/** A transport map: its title and image file. */
public class CPeta {
    private String id;
    private String title;
    private String image;

    public CPeta(String id, String title, String image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
