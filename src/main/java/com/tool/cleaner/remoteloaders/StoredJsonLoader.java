package com.tool.cleaner.remoteloaders;

import android.text.TextUtils;

import com.tool.cleaner.util.GsonUtil;
import com.tool.cleaner.util.HttpUtil;
import com.tool.cleaner.util.SPUtils;

import java.util.concurrent.Future;
import java.util.function.Supplier;

/**
 * A JSON value fetched from a remote address. The last good answer is kept in SPUtils, so
 * getConfig() answers at once: the loaded value, else the stored one, else the default.
 */
abstract class StoredJsonLoader<T> {
    private final Class<T> mType;
    private final String mStoreKey;
    private final Supplier<String> mUrl;
    private final Supplier<T> mDefault;
    private volatile T mConfig;

    StoredJsonLoader(Class<T> type, String storeKey, Supplier<String> url, Supplier<T> defaultValue) {
        mType = type;
        mStoreKey = storeKey;
        mUrl = url;
        mDefault = defaultValue;
    }

    /**
     * Fetches off the main thread; a failed fetch leaves what getConfig answers as it was.
     */
    public Future<?> load() {
        return HttpUtil.fetch(mUrl.get(), body -> {
            T config = GsonUtil.jsonStrToBean(mType, body);
            if (config != null) {
                SPUtils.putString(mStoreKey, body);
                mConfig = config;
            }
        });
    }

    public T getConfig() {
        if (mConfig == null) {
            String stored = SPUtils.getString(mStoreKey, "");
            if (TextUtils.isEmpty(stored)) {
                return mDefault.get();
            }
            mConfig = GsonUtil.jsonStrToBean(mType, stored);
        }
        return mConfig;
    }
}
