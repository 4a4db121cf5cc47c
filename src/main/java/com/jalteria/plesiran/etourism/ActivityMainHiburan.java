package com.jalteria.plesiran.etourism;

/** The entertainment places: all of them, then shopping, hotels, karaoke and cinemas. */
public class ActivityMainHiburan extends ActivityMainWisata {
    @Override
    protected void addTabs() {
        addTab(new FragmentListHiburan(), "Semua");
        addTab(new FragmentListBelanja(), "Belanja");
        addTab(new FragmentListHotel(), "Hotel");
        addTab(new FragmentListKaraoke(), "Karaoke");
        addTab(new FragmentListBioskop(), "Bioskop");
    }
}
