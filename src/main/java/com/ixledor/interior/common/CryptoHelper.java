/*
 * Provides SHA-256 hashing and two ways to encrypt strings: RSA with a built-in public key, and
 * AES-128-CBC with a key and IV cut from the hash of a random per-instance session key. The
 * constructor runs initKeys, so each new instance gets a fresh session key and its own keyIv and
 * publicKey. encryptAes and encryptRsa read that state and return Base64 text, or null when
 * encryption throws. encryptForContext is the static entry point: it RSA-encrypts the value
 * UserSession.getMemberSeq returns and strips the line breaks from the Base64 result.
 */
package com.ixledor.interior.common;

import android.content.Context;
import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    /**
     * A 16-character string from generateAesKeyString. It is only the hash input for keyIv, not an
     * AES key itself.
     */
    private String sessionKey;

    /**
     * The key and IV that encryptAes uses. They are set once at construction and are not refreshed
     * by setSessionKey.
     */
    private KeyIvPair keyIv;

    private PublicKey publicKey;

    /**
     * Holds the two 16-byte arrays by reference. Both derive methods fill them from a single
     * 32-byte digest.
     */
    class KeyIvPair {
        byte[] key;
        byte[] iv;

        KeyIvPair(byte[] key, byte[] iv) {
            this.key = key;
            this.iv = iv;
        }
    }

    /**
     * Returns the 64-character lowercase hex form of the 32-byte digest, or null only if SHA-256
     * is unavailable. getBytes() uses the platform default charset, so non-ASCII input hashes as
     * that charset encodes it.
     */
    public static String sha256Hex(final String input) {
        String hash = null;
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(input.getBytes());  // 해시시킬 String 데이터 입력
            final byte[] bytes = digest.digest();  // 해시된 데이터를 bytes에 저장

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits so that substring(1) keeps two with a
                // leading zero. For example, byte 0x05 gives 261, then "105", then "05". Byte 0xFF
                // gives 511, then "1ff", then "ff".
                hexString.append(Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1));
            }
            hash = hexString.toString();

        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hash;
    }

    /**
     * Builds a throwaway instance only to get publicKey. The random AES material it also creates
     * is discarded.
     */
    public static String encryptForContext(Context context) {
        String key = UserSession.getMemberSeq(context);
        CryptoHelper ch = new CryptoHelper();
        key = ch.encryptRsa(key);
        // Base64.DEFAULT inserts a newline every 76 characters and one at the end. Removing them
        // yields a single-line value.
        key = key.replaceAll("\n", "");
        return key;

    }

    private byte[] sha256Bytes(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input.getBytes());
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Splits the SHA-256 of the session key in half: bytes 0–15 become the AES key and bytes 16–31
     * the IV. So the same session key always gives the same pair.
     */
    private KeyIvPair deriveSessionKeyIv() {
        KeyIvPair result = null;
        byte[] key = new byte[16];
        byte[] iv  = new byte[16];
        byte[] hashed = sha256Bytes(getSessionKey());
        for(int i=0; i<16; i++) {
            key[i] = hashed[i];
        }
        for(int i=16; i<32; i++) {
            iv[i-16] = hashed[i];
        }

        result = new KeyIvPair(key, iv);

        return result;
    }

    private PublicKey loadRsaPublicKey() {
        PublicKey result = null;

        // 공개 키 생성
        String base64Modulus = "mNp8EG9i8unYILyHeBfdLuYcT9TtVQkm41yik/ClMcPkJiy2brzFK6tSIkDHC18eMp7dqU91tBE3KPEzzH0gO/PYB/AEJggOqmeu+zxjFXUqGYJCho4zj9cVCHlN3njOuterWrS+RJhKYHtcoEwl4kaDuQhnfgWcnfIij1I2BZU=";
        String base64Exponent = "AQAB";
        // The signum of 1 reads the decoded bytes as an unsigned magnitude, so a modulus whose
        // first byte has its high bit set is not taken as negative.
        BigInteger modulus = new BigInteger(1, Base64.decode(base64Modulus, Base64.DEFAULT));
        BigInteger publicExponent = new BigInteger(1, Base64.decode(base64Exponent, Base64.DEFAULT));
        KeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);
        // Setting house.api.pubkey (Base64 of an X.509 public key) replaces the given key, so a
        // run can point the app at a server that holds the matching private key.
        String publicKeySetting = System.getProperty("house.api.pubkey");
        if (publicKeySetting != null && publicKeySetting.length() > 0) {
            rsaPublicKeySpec = new X509EncodedKeySpec(Base64.decode(publicKeySetting, Base64.DEFAULT));
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // On either caught exception result stays null. encryptRsa then fails at Cipher.init
            // and returns null.
            result = keyFactory.generatePublic(rsaPublicKeySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 128 random bits make 16 bytes, which Base64-encode to 24 characters: 22 data characters,
     * "==" padding and a newline.
     */
    private String generateAesKeyString() {
        String result = null;
        KeyGenerator keyGen = null;
        try {
            keyGen = KeyGenerator.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        keyGen.init(128);
        SecretKey secretKey = keyGen.generateKey();
        byte[] raw = secretKey.getEncoded();
        result = Base64.encodeToString(raw, Base64.DEFAULT);
        // Keeping the first 16 characters drops the padding and newline, leaving only Base64 data
        // characters.
        result = result.substring(0, 16);

        return result;
    }

    private KeyIvPair deriveFixedKeyIv() {
        KeyIvPair result = null;
        byte[] key = new byte[16];
        byte[] iv  = new byte[16];
        byte[] hashed = sha256Bytes("PLACEHOLDER_AES_PASSPHRASE");
        for(int i=0; i<16; i++) {
            key[i] = hashed[i];
        }
        for(int i=16; i<32; i++) {
            iv[i-16] = hashed[i];
        }

        result = new KeyIvPair(key, iv);

        return result;
    }

    /**
     * The order matters: the session key must be set before deriveSessionKeyIv, because that
     * method hashes getSessionKey() and a null key would throw inside sha256Bytes.
     */
    private void initKeys() {

        setSessionKey(generateAesKeyString());
        publicKey = loadRsaPublicKey();
        keyIv = deriveSessionKeyIv();
        // result is not used; the session-derived key and IV stay in effect
        deriveFixedKeyIv();
    }

    /**
     * Encrypts the UTF-8 bytes with PKCS5 padding and returns Base64.DEFAULT text, which contains
     * line breaks. Any exception yields null. Every call on one instance reuses the same key and
     * IV.
     */
    public String encryptAes(String plainText) {
        String result = null;
        try {
            Cipher c =      Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Wraps the 16-byte key from keyIv, which selects AES-128.
            SecretKeySpec k = new SecretKeySpec(keyIv.key, "AES");
            c.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(keyIv.iv));
            Base64.encodeToString(k.getEncoded(), Base64.DEFAULT);
            byte[] ba = c.doFinal(plainText.getBytes("UTF-8"));
            result = Base64.encodeToString(ba, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * PKCS#1 v1.5 padding allows at most the modulus length minus 11 bytes of plaintext. Longer
     * input makes doFinal throw, and the method returns null. getBytes() uses the platform default
     * charset.
     */
    public String encryptRsa(String plainText) {
        String result = null;

        // RSA로 암호화
        byte[] encodedBytes = null;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, publicKey);
            encodedBytes = c.doFinal(plainText.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (encodedBytes != null) {
            result = Base64.encodeToString(encodedBytes, Base64.DEFAULT);
        }

        return result;
    }

    /**
     * Each construction generates a new random session key, so two instances encrypt the same text
     * with different AES keys.
     */
    public CryptoHelper() {
        initKeys();
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Only stores the string. keyIv keeps the pair derived at construction, so encryptAes output
     * does not change after this call.
     */
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
