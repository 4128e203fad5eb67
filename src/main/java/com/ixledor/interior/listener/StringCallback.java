package com.ixledor.interior.listener;

/**
 * It has a single abstract method, so callers can pass a lambda.
 */
public interface StringCallback {
    /*
    @param  value : 콜백으로 전달되는 값
     */
    void onConfirm(String value);
}
