package com.tool.cleaner.remoteloaders;

import com.tool.cleaner.UrlConfig;
import com.tool.cleaner.bean.netbean.Config;

/**
 * The feature flags from UrlConfig.APPConfig; every feature is on until they are loaded.
 */
public class ConfigLoader extends StoredJsonLoader<Config> {
    private static ConfigLoader sInstance;

    public static synchronized ConfigLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigLoader();
        }
        return sInstance;
    }

    private ConfigLoader() {
        super(Config.class, "APP_CONFIG", () -> UrlConfig.APPConfig, Config::getRedConfig);
    }
}
