package com.dorsarix.dtzs.api;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class RequestInterceptor implements Interceptor {

    public long requestCount = 0;

    // Rebuilds the outgoing request unchanged and passes it on
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().build());
    }
}
