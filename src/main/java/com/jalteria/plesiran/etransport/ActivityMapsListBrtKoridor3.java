package com.jalteria.plesiran.etransport;

/** The BRT corridor map under the name the route list opens for its corridor 3: one implementation. */
public class ActivityMapsListBrtKoridor3 extends ActivityMapsListBrt {
}
