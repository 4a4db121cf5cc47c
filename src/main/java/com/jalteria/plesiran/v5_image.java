/*
 * A mutable holder for one image's file name, type, id and description, each a string written and
 * read through plain accessors. It has only the implicit no-argument constructor, so every field
 * starts null until set.
 */
package com.jalteria.plesiran;

public class v5_image {
    private String filename;
    private String type;
    private String idimage;
    private String description;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdimage() {
        return idimage;
    }

    public void setIdimage(String idimage) {
        this.idimage = idimage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
