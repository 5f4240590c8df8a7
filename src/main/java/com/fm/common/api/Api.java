/*
 * Builds Retrofit service proxies that read and write JSON through fastjson and return RxJava 2
 * types. The base URL comes from the tvfm.api.url system property, with a local address as the
 * default. One Retrofit is cached per distinct URL, so every host number currently resolves to the
 * same instance.
 */
package com.fm.common.api;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 服务工厂；三个 host 共用系统属性 tvfm.api.url 给出的地址
 */
public class Api {
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static String getBaseUrl(int host) {
        return System.getProperty("tvfm.api.url", "http://localhost:8930/");
    }

    /**
     * Synchronized because the cache is a plain HashMap. Each call still returns a new proxy from
     * create.
     */
    public static synchronized <T> T getService(int host, Class<T> clazz) {
        String url = getBaseUrl(host);
        Retrofit retrofit = retrofits.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(url, retrofit);
        }
        return retrofit.create(clazz);
    }
}
