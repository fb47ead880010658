/*
 * Pairs a theme image path with whether it is a bundled asset.
 */
package com.online;

public class ThemeItem {

    public ThemeItem(String path, boolean isAsset) {
        super();
        this.path = path;
        this.isAsset = isAsset;
    }

    String path;
    boolean isAsset;

}
