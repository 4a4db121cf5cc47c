package com.jalteria.plesiran.etransport;

/** The BRT corridor map under the name the route list opens for its corridor 2: one implementation. */
public class ActivityMapsListBrtKoridor2 extends ActivityMapsListBrt {
}
