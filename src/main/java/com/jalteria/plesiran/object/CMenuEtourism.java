/*
 * Holds one menu entry as five private strings (id, menuname, category, icons and types), exposed
 * through plain getters and setters.
 */
package com.jalteria.plesiran.object;

public class CMenuEtourism {
    private String id;
    private String menuname;
    private String category;
    private String icons;
    private String types;

    /**
     * Parameters follow the field order. Each is a String stored without checks, so a swapped or
     * null argument only shows up when the value is used.
     */
    public CMenuEtourism(String id, String menuname, String category, String icons, String types) {
        this.id = id;
        this.menuname = menuname;
        this.category = category;
        this.icons = icons;
        this.types = types;
    }

    public String getCategory() {
        return category;
    }

    public String getIcons() {
        return icons;
    }

    public String getId() {
        return id;
    }

    public String getMenuname() {
        return menuname;
    }

    public String getTypes() {
        return types;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenuname(String menuname) {
        this.menuname = menuname;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
