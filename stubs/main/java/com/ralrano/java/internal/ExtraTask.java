// Stands in for the backend SDK's ExtraTask: work run on a successful response's body.
package com.ralrano.java.internal;

public interface ExtraTask<T> {
    void perform(T t);
}
