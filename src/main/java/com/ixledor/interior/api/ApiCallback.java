package com.ixledor.interior.api;

import org.json.JSONObject;

/**
 * Answer of one HouseApi request: onSuccess with the parsed JSON body, or onFailure with an error
 * code (an HTTP status, or HouseApi.ERROR_NETWORK_DISCONNECT / ERROR_JSON) and a message.
 *
 * The callers name the failure method onFailure, onFailed or onError. ApiClient calls onFailure;
 * by default it hands on to onFailed and that to onError, so whichever one a caller overrides is
 * the one that runs.
 */
public interface ApiCallback {

    void onSuccess(JSONObject response);

    default void onFailure(int errorCode, String message) {
        onFailed(errorCode, message);
    }

    default void onFailed(int errorCode, String message) {
        onError(errorCode, message);
    }

    default void onError(int errorCode, String message) {
    }

    /**
     * The same callback under the name some screens use.
     */
    interface Listener extends ApiCallback {
    }

    /**
     * The same callback under the name some list fragments use.
     */
    interface ResultListener extends ApiCallback {
    }

    /**
     * The same callback under the name some list fragments use.
     */
    interface ResponseListener extends ApiCallback {
    }
}
