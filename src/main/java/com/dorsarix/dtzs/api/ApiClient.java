package com.dorsarix.dtzs.api;

import android.content.Context;

import b.x;

import d.a.a.i;
import d.n;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    private n retrofit;

    private x okHttpClient;

    private final RequestInterceptor headerInterceptor = new RequestInterceptor();

    private ApiClient(Context context) {
        this.retrofit = new n.a_2()
                .a("http://answers.example/")
                .a(d.b.a.a_2.a())
                .a(i.a())
                .a(buildOkHttpClient())
                .a();
    }

    private static volatile ApiClient instance;

    public static void init(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(context);
                }
            }
        }
    }

    public static ApiClient getInstance() {
        return instance;
    }

    public <T> T create(final Class<T> service) {
        return retrofit.a(service);
    }

    private x buildOkHttpClient() {
        if (okHttpClient == null) {
            x.a_2 builder = new x.a_2()
                    .a(headerInterceptor)
                    .a(new b.b.a_2().a(b.b.a_2.a_3.BASIC))
                    .a(15, TimeUnit.SECONDS)
                    .b(20, TimeUnit.SECONDS);

            okHttpClient = builder.a();
        }

        return okHttpClient;
    }

}
