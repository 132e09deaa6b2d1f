package com.dorsarix.dtzs.api;

import b.ac;
import b.u;

import java.io.IOException;

public class RequestInterceptor implements u {

    public long requestCount = 0;

    // Rebuilds the outgoing request unchanged and passes it on
    @Override
    public ac a(u.a_2 chain) throws IOException {
        return chain.a(chain.a().e().a());
    }
}
