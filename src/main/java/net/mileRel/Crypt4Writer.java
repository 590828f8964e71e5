/*
 * Encrypts and decrypts strings and byte arrays with AES under one fixed key, and masks integers
 * with a fixed XOR, all through static state. Each public method calls init lazily on first use.
 * Text is converted with the platform's default charset, so encrypt(String) and decrypt(byte[])
 * are a matching pair, while the byte pair leaves data as bytes. The caught cipher exceptions end
 * in a null result instead of being thrown.
 */
package net.mileRel;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Crypt4Writer {
	private static Cipher cipher;
	private static SecretKeySpec keySpec;
	private static byte[] keyBytes;
	private static int xorKey;
	/**
	 * Stays false if init cannot get the cipher, so the next call tries init again.
	 */
	private static boolean initialized = false;

	public static void init() {
		try {
			Crypt4Writer.keyBytes = "CHANGE_ME_16BYTE".getBytes();
			Crypt4Writer.keySpec = new SecretKeySpec(Crypt4Writer.keyBytes,
					"AES");

			cipher = Cipher.getInstance("AES");
			xorKey = 25932849;
			initialized = true;
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {

		}

	}

	public static int decrypt(int t) {
		if (false == initialized) {
			init();
		}
		// XOR undoes itself: passing the result back in gives t again.
		return t ^ xorKey;
	}

	public static byte[] encrypt(String s) {
		if (false == initialized) {
			init();
		}
		byte[] enc = null;
		try {
			// The shared cipher is re-initialized on every call because the previous call may have
			// left it in decrypt mode.
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			enc = cipher.doFinal(s.getBytes());
		} catch (InvalidKeyException | IllegalBlockSizeException
				| BadPaddingException ex) {

		}
		return enc;

	}

	public static String decrypt(byte[] bytes) {
		if (false == initialized) {
			init();
		}
		String res = null;
		try {
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			byte[] enc = cipher.doFinal(bytes);
			res = new String(enc);
		} catch (InvalidKeyException | IllegalBlockSizeException
				| BadPaddingException ex) {

		}
		return res;

	}

	public static byte[] encrypt(byte[] b) {
		if (false == initialized) {
			init();
		}
		byte[] enc = null;
		try {
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			enc = cipher.doFinal(b);
		} catch (InvalidKeyException | IllegalBlockSizeException
				| BadPaddingException ex) {

		}
		return enc;
	}

	public static byte[] decrypt2Bytes(byte[] bytes) {
		if (false == initialized) {
			init();
		}
		byte[] enc;
		try {
			cipher.init(Cipher.DECRYPT_MODE, keySpec);

			enc = cipher.doFinal(bytes);
			return enc;

		} catch (InvalidKeyException | IllegalBlockSizeException
				| BadPaddingException ex) {

		}
		return null;
	}
}
