// Stands in for the backend SDK's HttpStatusCode: the status codes its callers compare with.
package com.ralrano.java;

public enum HttpStatusCode {
    Conflict(409);

    private final int code;

    HttpStatusCode(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
