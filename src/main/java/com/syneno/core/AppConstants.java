package com.syneno.core;

/**
 * Values shared by the app's start-up code.
 */
public class AppConstants {

    /**
     * Tags the ad config carries to tell this app's two ad placements apart.
     */
    public static final String AD_PRIMARY_TAG = "syneno_primary";
    public static final String AD_SECONDARY_TAG = "syneno_secondary";
}
