package com.jalvelin.eelectreport.network;

import io.reactivex.functions.Consumer;

/**
 * Hands every response to success(), whatever its code; subclasses check the code themselves.
 */
public class RetrofitConsumer<T> implements Consumer<T> {

    @Override
    public void accept(T t) throws Exception {
        success(t);
    }

    public void success(T t) {
    }
}
