package com.syneno.store.module;

/**
 * One font of the text bar: its package name, its display name and the asset file that holds it
 * (null for the default font).
 */
public class StoreOnlineBean {
    private final String pkgName;
    private final String name;
    private final String assetPath;

    public StoreOnlineBean(String pkgName, String name, String assetPath) {
        this.pkgName = pkgName;
        this.name = name;
        this.assetPath = assetPath;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getName() {
        return name;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
