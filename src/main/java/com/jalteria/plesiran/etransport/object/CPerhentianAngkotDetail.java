package com.jalteria.plesiran.etransport.object;

/** A stop of an angkot route: a CPerhentianKrlDetail of its place, name and spot only. */
public class CPerhentianAngkotDetail extends CPerhentianKrlDetail {

    public CPerhentianAngkotDetail(int no_urut, String nama_perhentian, String lat, String lng, float distance) {
        // Only order, name, place and distance are set. selisih is the text "null", the rest are
        // null references.
        super(null, no_urut, null, null, nama_perhentian, lat, lng, null, null, "null", distance);
    }
}
