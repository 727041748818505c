// Stands in for the Sketch image library (me.xiaopan.sketch, not served; its member names are
// obfuscated and kept): one instance holding its configuration.
package me.xiaopan.sketch;

import android.content.Context;

public class Sketch {

    private static Sketch instance;

    private final Configuration configuration = new Configuration();

    public static synchronized Sketch with(Context context) {
        if (instance == null) {
            instance = new Sketch();
        }
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
