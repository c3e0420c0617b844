package com.telnono.jub_mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Name of the app's custom permission for receiving map data.
         */
        public static final String MAPS_RECEIVE="com.telnono.jub_mobile.permission.MAPS_RECEIVE";
    }
}
