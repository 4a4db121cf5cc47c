/*
 * Holds one sub-menu entry as twelve strings with getters and setters, and is Parcelable so it can
 * travel inside a Bundle or Intent. writeToParcel writes the fields in one fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that order. Adding a
 * field means adding it to the constructor, to writeToParcel and to the Parcel constructor at
 * matching positions. No field is checked or converted, so any of them may be null.
 */
package com.jalteria.plesiran.object;

import android.os.Parcel;
import android.os.Parcelable;

public class CESubMenuLiveMainV6 implements Parcelable{
    String id;
    String logo;
    String deskripsi;
    String url;
    String parent;
    String type;
    String color;
    String transaksional;
    String statusevent;
    String tanggalawal;
    String tanggalakhir;

    String menu;
    /**
     * Takes id first and menu second, while the parcel stores menu first and id sixth. All twelve
     * parameters are Strings, so a misplaced argument compiles and only shows up as wrong data.
     */
    public CESubMenuLiveMainV6(String id, String menu, String logo, String deskripsi, String url,
                               String parent, String type, String color, String transaksional, String statusevent,
                               String tanggalawal, String tanggalakhir) {
        this.menu = menu;
        this.id = id;
        this.logo = logo;
        this.deskripsi = deskripsi;
        this.url = url;
        this.parent = parent;
        this.type = type;
        this.color = color;
        this.transaksional = transaksional;
        this.statusevent = statusevent;
        this.tanggalawal = tanggalawal;
        this.tanggalakhir = tanggalakhir;
    }


    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }

    public String getStatusevent() {
        return statusevent;
    }

    public String getTanggalakhir() {
        return tanggalakhir;
    }

    public String getTanggalawal() {
        return tanggalawal;
    }

    public String getTransaksional() {
        return transaksional;
    }

    public String getType() {
        return type;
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

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setStatusevent(String statusevent) {
        this.statusevent = statusevent;
    }

    public void setTanggalakhir(String tanggalakhir) {
        this.tanggalakhir = tanggalakhir;
    }

    public void setTanggalawal(String tanggalawal) {
        this.tanggalawal = tanggalawal;
    }

    public void setTransaksional(String transaksional) {
        this.transaksional = transaksional;
    }

    public void setType(String type) {
        this.type = type;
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
        // Returns zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering or dropping one of these writes without the same change in the Parcel
        // constructor shifts every later value into the wrong field. writeString accepts null, so
        // null fields survive the round trip.
        dest.writeString(this.menu);
        dest.writeString(this.logo);
        dest.writeString(this.deskripsi);
        dest.writeString(this.url);
        dest.writeString(this.parent);
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.color);
        dest.writeString(this.transaksional);
        dest.writeString(this.statusevent);
        dest.writeString(this.tanggalawal);
        dest.writeString(this.tanggalakhir);
    }

    /**
     * Fills fields in the order writeToParcel wrote them.
     */
    protected CESubMenuLiveMainV6(Parcel in) {
        // readString returns null wherever null was written, so the rebuilt object keeps the same
        // nulls as the original.
        this.menu = in.readString();
        this.logo = in.readString();
        this.deskripsi = in.readString();
        this.url = in.readString();
        this.parent = in.readString();
        this.id = in.readString();
        this.type = in.readString();
        this.color = in.readString();
        this.transaksional = in.readString();
        this.statusevent = in.readString();
        this.tanggalawal = in.readString();
        this.tanggalakhir = in.readString();
    }

    /**
     * Android finds this field by its exact public static name when reading the class from a
     * Parcel. createFromParcel delegates to the protected constructor, and newArray only allocates
     * a null-filled array.
     */
    public static final Creator<CESubMenuLiveMainV6> CREATOR = new Creator<CESubMenuLiveMainV6>() {
        @Override
        public CESubMenuLiveMainV6 createFromParcel(Parcel source) {
            return new CESubMenuLiveMainV6(source);
        }

        @Override
        public CESubMenuLiveMainV6[] newArray(int size) {
            return new CESubMenuLiveMainV6[size];
        }
    };
}
