/*
 * Decrypts Base64 text with AES in ECB mode and encrypts text with AES in CBC mode, both with the
 * same key decoded from an embedded Base64 string. The two methods differ in mode and output
 * format: decrypt takes Base64 input, while encrypt returns lowercase hex. Output from encrypt
 * therefore cannot be passed to decrypt.
 */
package com.igaworks.core;

import com.igaworks.util.IgawBase64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESGetPuid {

	public static String decrypt(String text) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		String key = IgawBase64.decodeString("aWdhd29ya3MxazBpMWQ0YTZlMmk1ZzBhand5b2Jya3M=");
        // The key bytes use the platform default charset, and their count must be 16, 24 or 32.
        // Any other length makes init throw InvalidKeyException.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        // Input that is not valid ciphertext for this key fails here with BadPaddingException or
        // IllegalBlockSizeException.
        byte[] decrypted = cipher.doFinal(IgawBase64.decode(text));
        return new String(decrypted);
	}
	
	public static String encrypt(String text) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		String key = IgawBase64.decodeString("aWdhd29ya3MxazBpMWQ0YTZlMmk1ZzBhand5b2Jya3M=");
		// The IV is the first 16 characters of the key string, so encrypting the same text always
		// yields the same hex output.
		IvParameterSpec ivParamSpec = new IvParameterSpec(key.substring(0, 16).getBytes());
		
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
	
		
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");

		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParamSpec);
		
		byte[] encrypted = cipher.doFinal(text.getBytes());
		if (encrypted == null || encrypted.length == 0)
		{
			return null;
		}

		StringBuffer buffer = new StringBuffer(2 * encrypted.length);

		int index = 0;
		for (index = 0; index < encrypted.length; index++) {

			// Masking with 0xff turns a signed byte into 0 to 255, and the leading "0" pads single
			// digits. For example, byte -1 gives "0ff", which becomes "ff", and byte 5 gives "05".
			String str = "0" + Integer.toHexString(0xff & encrypted[index]);
			buffer.append(str.substring(str.length() - 2));
		}

		return buffer.toString();
	}	
}
