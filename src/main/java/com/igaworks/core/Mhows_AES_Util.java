/*
 * Encrypts and decrypts text with AES in ECB mode, using a key decoded from an embedded Base64
 * string. Ciphertext is Base64 on both sides, so decrypt reverses encrypt when both run with the
 * same default charset.
 */
package com.igaworks.core;

import com.igaworks.util.IgawBase64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Mhows_AES_Util {
	/**
	 * This public static key is overwritten on every call and shared by all callers.
	 */
	public static String key = "";


	public static String decrypt(String text) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		key = IgawBase64.decodeString("azF0Mm0zaDRvNXc3czhrdDltOGg3bzZ3NXM0bWhvd3M=");
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		byte[] decrypted = cipher.doFinal(IgawBase64.decode(text));

		return new String(decrypted);
	}

	public static String encrypt(String text) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		key = IgawBase64.decodeString("azF0Mm0zaDRvNXc3czhrdDltOGg3bzZ3NXM0bWhvd3M=");
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		// Plaintext bytes use the default charset, and decrypt rebuilds the string with that same
		// default charset.
		byte[] encrypted = cipher.doFinal(text.getBytes());

		return new String(IgawBase64.encode(encrypted));
	}	
}
