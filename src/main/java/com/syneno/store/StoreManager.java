package com.syneno.store;

/**
 * The store of extra fonts and stickers. This app ships them in its assets, so there is no online
 * store to set up.
 */
public class StoreManager {

    public static void init() {
    }
}
