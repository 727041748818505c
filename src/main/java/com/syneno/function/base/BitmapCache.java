package com.syneno.function.base;

public class BitmapCache {
    /**
     * The largest side, in px, of a bitmap that the editor makes.
     */
    public static final int MAX_SIZE = 1280;
}
