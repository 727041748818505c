package com.syneno.utils;

public class FileUtils {
    /**
     * True for a gif file, which the gallery marks with its sign icon.
     */
    public static boolean hasSignIcon(String path) {
        return path != null && path.toLowerCase().endsWith(".gif");
    }
}
