/*
 * Keeps its last good answer under the UNIONS_CONFIG store key; getInstance creates the one
 * instance lazily under the class lock.
 */
package com.tool.cleaner.remoteloaders;

import com.tool.cleaner.UrlConfig;
import com.tool.cleaner.ad.UnionConfig;

/**
 * The order in which the ad unions are tried, from UrlConfig.UnionsConfig.
 */
public class UnionsLoader extends StoredJsonLoader<UnionConfig> {
    private static UnionsLoader sInstance;

    public static synchronized UnionsLoader getInstance() {
        if (sInstance == null) {
            sInstance = new UnionsLoader();
        }
        return sInstance;
    }

    private UnionsLoader() {
        // With nothing loaded or stored, each getConfig call builds a new UnionConfig from its
        // no-argument constructor.
        super(UnionConfig.class, "UNIONS_CONFIG", () -> UrlConfig.UnionsConfig, UnionConfig::new);
    }
}
