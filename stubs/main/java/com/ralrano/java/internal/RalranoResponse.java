// Stands in for the backend SDK's RalranoResponse: status code, body and message of a call.
package com.ralrano.java.internal;

public class RalranoResponse<T> {
    private final int code;
    private final T body;
    private final String message;

    RalranoResponse(int code, T body, String message) {
        this.code = code;
        this.body = body;
        this.message = message;
    }

    public static <T> RalranoResponse<T> success(int code, T body) {
        return new RalranoResponse<T>(code, body, "");
    }

    /** No HTTP answer, or one that could not be used; code is 0. */
    public static <T> RalranoResponse<T> unknown() {
        return new RalranoResponse<T>(0, null, "unknown");
    }

    public static <T> RalranoResponse<T> error(int code) {
        return new RalranoResponse<T>(code, null, "HTTP " + code);
    }

    public static <T> RalranoResponse<T> error(RalranoResponse<?> other) {
        return new RalranoResponse<T>(other.code, null, other.message);
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
