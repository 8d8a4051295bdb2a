/*
 * Holds one process-wide mutable flag that start-up code reads and tests reset directly.
 */
package com.pelvania.videos.common.constant;

public class ConstantValue {

    /**
     * Ads are off until start-up reads "showAds=true" from the trending data (or fails to read it).
     */
    public static boolean SHOW_ADS = false;
}
