/*
 * Converts phone numbers between text and encoded form. decodeTel turns a URL-safe Base64 string
 * into a JSON object and returns its "origin" field. telCodec offers DES encrypt and decrypt built
 * from a Base64 string key. main generates a key and runs one encrypt/decrypt round trip.
 */
package com.didi.sdk.numsecurity.utils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

public class EncryptionUtils {

	public static DesEncryption telCodec = new DesEncryption("tUblTz65NLU=");

    /**
     * 号码为密文，解密方法：b64url=>b64=>MT
     */
    public static String decodeTel(String encrypttxt){
        // Maps the URL-safe characters back to standard Base64: '-' to '+', '_' to '/' and '*' to
        // '='.
        encrypttxt = encrypttxt.replace('-','+').replace('_','/').replace('*','=');
        byte[] bytes = Base64.decodeBase64(encrypttxt);
        String clear = new String(bytes);
        String number = null;
        try {
            // Any JSON parse error or missing "origin" field is caught, and null is returned.
            number = new JSONObject(clear).getString("origin");
        } catch (Exception e) {
        }
        return number;
    }

	/**
	 * Holds one encrypt Cipher and one decrypt Cipher built from the same key. The bare "DES"
	 * transformation leaves mode and padding to the provider default.
	 */
	static class DesEncryption {

		private Cipher ecipher;
		private Cipher dcipher;

		public DesEncryption(String secretkey) {
			try {
				SecretKey key = str2key(secretkey);
				ecipher = Cipher.getInstance("DES");
				dcipher = Cipher.getInstance("DES");

				ecipher.init(Cipher.ENCRYPT_MODE, key);
				dcipher.init(Cipher.DECRYPT_MODE, key);
			} catch (Exception e) {
			}
		}

		/**
		 * 字符加密，先utf8，再base64
		 */
		public String encrypt(String str) throws Exception{
			// Returns the Base64 of the cipher bytes. decrypt reverses this by Base64-decoding,
			// decrypting and reading the result as UTF-8.
			byte[] utf8 = str.getBytes("UTF8");
			byte[] enc = ecipher.doFinal(utf8);
			return Base64.encodeBase64String(enc);
		}

		/**
		 * 解密方法，base64解码，utf8
		 */
		public String decrypt(String str) throws Exception {
			byte[] enc = Base64.decodeBase64(str);
			byte[] utf8 = dcipher.doFinal(enc);
			String clear = new String(utf8,"UTF8");
			return clear;
		}
	}

	/**
	 * Returns a freshly generated DES key as Base64, or null when the platform has no DES
	 * KeyGenerator.
	 */
	static String keyGen() {
		try {
			KeyGenerator keyGen = KeyGenerator.getInstance("DES");
			SecretKey key = keyGen.generateKey();
			return key2str(key);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	static String key2str(SecretKey key) {
		return Base64.encodeBase64String(key.getEncoded());
	}

	/**
	 * Reverses key2str: it decodes the Base64 string and wraps all of its bytes as a DES key.
	 */
	static SecretKey str2key(String keyStr) throws IOException {
		byte[] keyBytes = Base64.decodeBase64(keyStr);
		SecretKey key = new SecretKeySpec(keyBytes, 0, keyBytes.length, "DES");
		return key;
	}
	
	public static void main(String[] argv) throws Exception {
		System.out.println("keyGen:"+keyGen());
		String origin = "13000000000";
		System.out.println("origin:"+origin);
		String cipher = telCodec.encrypt(origin);
		System.out.println("encode:"+cipher);
		String decode = telCodec.decrypt(cipher);
		System.out.println("decode:"+decode);
	}
}
