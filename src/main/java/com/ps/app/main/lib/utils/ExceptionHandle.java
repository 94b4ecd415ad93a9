/*
 * Maps any Throwable from a network call to a ResponeThrowable that carries an error code and a
 * localized message with that code in it. HTTP errors are offset by Error.BASE_ERROR,
 * ServerException keeps its own code, and parse, host, SSL, timeout and connect failures each map
 * to a fixed Error constant; anything else becomes Error.UNKNOWN.
 */
package com.ps.app.main.lib.utils;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.ps.app.main.lib.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    public static ResponeThrowable handleException(Context context, Throwable e) {
        ResponeThrowable ex;
        int code;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The HTTP status is added to the base, so a 404 response gives Error.BASE_ERROR +
            // 404.
            code = Error.BASE_ERROR + httpException.code();
            ex = new ResponeThrowable(e, code);
        } else if (e instanceof ExceptionHandle.ServerException) {
            ExceptionHandle.ServerException resultException = (ServerException) e;
            ex = new ResponeThrowable(resultException, resultException.code);
            code = resultException.code;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and android.net parse failures all share one code.
            ex = new ResponeThrowable(e, Error.PARSE_ERROR);
            code = Error.PARSE_ERROR;
        } else if (e instanceof UnknownHostException) {
            ex = new ResponeThrowable(e, Error.NETWORK_ERROR);
            code = Error.NETWORK_ERROR;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, Error.SSL_ERROR);
            code = Error.SSL_ERROR;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, Error.SOCKET_ERROR);
            code = Error.SOCKET_ERROR;
        } else if (e instanceof ConnectException) {
            // A refused connection reports the same code as an unknown host.
            ex = new ResponeThrowable(e, Error.NETWORK_ERROR);
            code = Error.NETWORK_ERROR;
        } else {
            ex = new ResponeThrowable(e, Error.UNKNOWN);
            code = Error.UNKNOWN;
        }
        // The code is placed into the localized string resource, so the user sees the code rather
        // than the original exception text.
        ex.message = String.format(context.getString(R.string.app_a_00_50), String.valueOf(code));
        return ex;
    }

    /**
     * 约定异常
     */
    public class ServerException extends RuntimeException {
        /**
         * Code supplied by whoever throws this; handleException passes it on unchanged.
         */
        public int code;
        public String message;
    }

    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        /**
         * Only the cause and the code are set; message stays null until handleException fills it
         * in.
         */
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
