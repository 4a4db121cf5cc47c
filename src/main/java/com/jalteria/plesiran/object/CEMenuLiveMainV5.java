/*
 * Holds one menu entry as seven strings with getters and setters, and implements Parcelable so
 * Android can pass it between components. writeToParcel flattens the fields into a Parcel in a
 * fixed order, and CREATOR rebuilds an instance through the protected Parcel constructor, which
 * reads them back in that same order. The write and read sequences must always be changed
 * together.
 */
package com.jalteria.plesiran.object;

import android.os.Parcel;
import android.os.Parcelable;

public class CEMenuLiveMainV5 implements Parcelable{
    String id;
    String logo;
    String deskripsi;
    String url;
    String parent;
    String goyang;

    String menu;
    /**
     * Takes id before menu, unlike the parcel order. Every parameter is a String, so swapped
     * arguments still compile.
     */
    public CEMenuLiveMainV5(String id, String menu, String logo, String deskripsi, String url, String parent, String goyang) {
        this.menu = menu;
        this.id = id;
        this.logo = logo;
        this.deskripsi = deskripsi;
        this.url = url;
        this.parent = parent;
        this.goyang = goyang;
    }

    public String getGoyang() {
        return goyang;
    }

    public String getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }

    public String getUrl() {
        return url;
    }

    public String getdeskripsi() {
        return deskripsi;
    }

    public String getlogo() {
        return logo;
    }

    public String getmenu() {
        return menu;
    }

    public void setGoyang(String goyang) {
        this.goyang = goyang;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setdeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public void setlogo(String logo) {
        this.logo = logo;
    }

    public void setmenu(String menu) {
        this.menu = menu;
    }


    @Override
    public int describeContents() {
        // Zero means none of the contents is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is menu, logo, deskripsi, url, parent, id, goyang. Reading back in any other order
        // would put values into the wrong fields without raising an error.
        dest.writeString(this.menu);
        dest.writeString(this.logo);
        dest.writeString(this.deskripsi);
        dest.writeString(this.url);
        dest.writeString(this.parent);
        dest.writeString(this.id);
        dest.writeString(this.goyang);
    }

    protected CEMenuLiveMainV5(Parcel in) {
        // Null fields written by writeString come back as null from readString.
        this.menu = in.readString();
        this.logo = in.readString();
        this.deskripsi = in.readString();
        this.url = in.readString();
        this.parent = in.readString();
        this.id = in.readString();
        this.goyang = in.readString();
    }

    /**
     * Android looks up this public static field by its exact name when unparceling. newArray
     * returns an array of nulls for the caller to fill.
     */
    public static final Creator<CEMenuLiveMainV5> CREATOR = new Creator<CEMenuLiveMainV5>() {
        @Override
        public CEMenuLiveMainV5 createFromParcel(Parcel source) {
            return new CEMenuLiveMainV5(source);
        }

        @Override
        public CEMenuLiveMainV5[] newArray(int size) {
            return new CEMenuLiveMainV5[size];
        }
    };
}
