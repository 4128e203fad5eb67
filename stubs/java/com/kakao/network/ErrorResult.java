// Stand-in for the Kakao SDK v1 com.kakao.network.ErrorResult (the error a request callback receives).
package com.kakao.network;

public class ErrorResult {
    public static final int CLIENT_ERROR_CODE = -777;
    public static final int INVALID_TOKEN_CODE = -401;

    private final int errorCode;
    private final String errorMessage;
    private final Exception exception;

    public ErrorResult(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, null);
    }

    public ErrorResult(int errorCode, String errorMessage, Exception exception) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.exception = exception;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "ErrorResult{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
