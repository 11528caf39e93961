/*
 * Encrypts text to upper-case hex and back. encrypt runs the cipher and writes each byte as two
 * hex digits; decrypt reads the digit pairs back into bytes and runs the cipher in reverse. Each
 * call builds a fresh cipher through cipher(mode), so calls share no state.
 */
package com.bc.framework.encrypt;

import com.bc.framework.CommonUtil;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES with the key CommonUtil.DES_KEY for the settings and licence the program stores. The cipher
 * text is written as upper-case hex; decrypt throws on anything it did not write.
 */
public class DESEncrypt {

	public static String encrypt(String text) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(CommonUtil.CHARSET_FOR_ACTIVATION));
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			// b & 0xff turns a negative byte such as -1 into 255, so it prints as FF rather than
			// as a sign-extended value.
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}

	public static String decrypt(String text) throws Exception {
		// Each byte takes two hex characters, so an odd length can't be a cipher text.
		if (text.length() % 2 != 0) {
			throw new IllegalArgumentException("not encrypted: odd length");
		}
		byte[] data = new byte[text.length() / 2];
		for (int i = 0; i < data.length; i++) {
			int hi = Character.digit(text.charAt(2 * i), 16);
			int lo = Character.digit(text.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not encrypted: no hex");
			}
			// Example: "A3" gives hi 10 and lo 3, so the byte is 0xA3 (-93 as a Java byte).
			data[i] = (byte) (hi << 4 | lo);
		}
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), CommonUtil.CHARSET_FOR_ACTIVATION);
	}

	private static Cipher cipher(int mode) throws Exception {
		DESKeySpec spec = new DESKeySpec(CommonUtil.DES_KEY.getBytes(CommonUtil.CHARSET_FOR_ACTIVATION));
		// PKCS5 padding makes the encrypt output a multiple of 8 bytes, so its hex length is
		// always even, as decrypt requires.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
		return cipher;
	}
}
