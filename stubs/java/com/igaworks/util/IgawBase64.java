// Stand-in for the IGAWorks SDK's com.igaworks.util.IgawBase64 (standard Base64, as its in-tree callers use it).
package com.igaworks.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class IgawBase64 {
    private IgawBase64() {
    }

    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    public static String decodeString(String text) {
        return new String(decode(text), StandardCharsets.UTF_8);
    }

    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
