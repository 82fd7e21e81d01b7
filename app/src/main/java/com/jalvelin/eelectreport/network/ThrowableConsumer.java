package com.jalvelin.eelectreport.network;

import com.orhanobut.logger.Logger;

import java.net.SocketTimeoutException;

import io.reactivex.functions.Consumer;

/**
 * Splits request errors: a socket timeout goes to onTimeOut(), anything else (offline included)
 * to onError().
 */
public abstract class ThrowableConsumer<T extends Throwable> implements Consumer<T> {

    @Override
    public void accept(T t) {
        Logger.t("network").e(String.valueOf(t));
        if (t instanceof SocketTimeoutException) {
            onTimeOut();
        } else {
            onError(t);
        }
    }

    public abstract void onTimeOut();

    public abstract void onError(Throwable throwable);
}
