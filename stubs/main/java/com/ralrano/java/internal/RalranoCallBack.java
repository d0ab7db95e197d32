// Stands in for the backend SDK's RalranoCallBack: receives the outcome of an asynchronous call
// (on Android, on the main thread).
package com.ralrano.java.internal;

public interface RalranoCallBack<T> {
    void onResponse(RalranoResponse<T> response);
}
