/*
 * A callback pair that receives either a call's parsed body or its failure.
 */
package com.ixledor.interior.api2;

public interface ResponseListener<T> {
    void onResponse(T result);

    void onFailure(Throwable t);
}
