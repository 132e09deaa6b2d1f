/*
 * Process-wide Retrofit setup that other code reaches through getInstance. init must run before
 * anything calls getInstance, including the first use of Api, whose static field calls it, or a
 * null is returned. The base URL comes from a system property with a default. Responses are parsed
 * with Gson and wrapped as RxJava observables, and requests go through one OkHttp client with a
 * header interceptor, basic logging and fixed timeouts.
 */
package com.dorsarix.dtzs.api;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    private Retrofit retrofit;

    private OkHttpClient okHttpClient;

    private final RequestInterceptor headerInterceptor = new RequestInterceptor();

    private ApiClient(Context context) {
        this.retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("dtzs.api.url", "https://answers.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(buildOkHttpClient())
                .build();
    }

    /**
     * Declared volatile so the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    private static volatile ApiClient instance;

    public static void init(Context context) {
        // Only the first call creates the client; later calls are no-ops, whatever context they
        // pass.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(context);
                }
            }
        }
    }

    /**
     * Returns null until init has run.
     */
    public static ApiClient getInstance() {
        return instance;
    }

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    private OkHttpClient buildOkHttpClient() {
        // The client is built once and then reused; timeouts are 15 s to connect and 20 s to read.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);

            okHttpClient = builder.build();
        }

        return okHttpClient;
    }

}
