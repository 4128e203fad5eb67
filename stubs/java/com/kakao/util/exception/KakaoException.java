// Stand-in for the Kakao SDK v1 com.kakao.util.exception.KakaoException.
package com.kakao.util.exception;

public class KakaoException extends RuntimeException {
    public enum ErrorType {
        ILLEGAL_ARGUMENT, MISS_CONFIGURATION, CANCELED_OPERATION, AUTHORIZATION_FAILED, UNSPECIFIED_ERROR
    }

    private final ErrorType errorType;

    public KakaoException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public KakaoException(String message) {
        this(ErrorType.UNSPECIFIED_ERROR, message);
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public boolean isCancledOperation() {
        return errorType == ErrorType.CANCELED_OPERATION;
    }
}
