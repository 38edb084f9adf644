/*
 * Lazily builds one Retrofit client for the Douban service and gives every caller that same
 * instance. The first call fixes the base URL, an OkHttp client that logs each request at BASIC
 * level, Gson parsing, and delivery of enqueued callbacks on the main thread.
 */
package com.zalrivik.v3.net;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Douban FM service once. Its base URL comes from the system property
 * zalrivik.douban.url.
 */
public class DoubanLoginUtil {
    private static DoubanService doubanService;

    /**
     * Synchronized, so two threads that both find the field null cannot each build a client. A
     * later change to the system property has no effect once the service exists.
     */
    public static synchronized DoubanService getDoubanService() {
        if (doubanService == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            doubanService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("zalrivik.douban.url", "https://api.douban.com/"))
                    .client(new OkHttpClient.Builder().addInterceptor(logging).build())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(DoubanService.class);
        }
        return doubanService;
    }
}
