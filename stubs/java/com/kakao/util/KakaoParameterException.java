// Stand-in for the Kakao SDK v1 com.kakao.util.KakaoParameterException.
package com.kakao.util;

public class KakaoParameterException extends Exception {
    public KakaoParameterException(String message) {
        super(message);
    }
}
