// Stands in for the Sketch image library's configuration (me.xiaopan.sketch, not served; E is the
// library's obfuscated name for setting the memory cache).
package me.xiaopan.sketch;

import me.xiaopan.sketch.cache.X;

public class Configuration {

    private X memoryCache;

    public Configuration E(X memoryCache) {
        this.memoryCache = memoryCache;
        return this;
    }
}
