package com.jalteria.plesiran.etourism;

/** The culinary places: all of them, then traditional food, restaurants and cafes. */
public class ActivityMainKuliner extends ActivityMainWisata {
    @Override
    protected void addTabs() {
        addTab(new FragmentListKuliner(), "Semua");
        addTab(new FragmentListTradisional(), "Tradisional");
        addTab(new FragmentListRestaurant(), "Restaurant");
        addTab(new FragmentListKafe(), "Kafe");
    }
}
