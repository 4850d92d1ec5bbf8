/*
 * Ad settings; by default debug is off and EmptyAd is the class.
 */
package com.draveto.module.smartad;

public class AdConfig {
    public boolean debug = false;
    public Class<? extends BaseAd> refClass = EmptyAd.class;
}
