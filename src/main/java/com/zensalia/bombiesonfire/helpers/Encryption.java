/*
 * Wraps Java crypto and Android Base64 helpers. encrypt RSA-encrypts data with the server public
 * key, decoded from an embedded Base64 X.509 string, and returns Base64 text. genKey lazily makes
 * a local 1024-bit RSA key pair whose public half getPubKeyB64 exports, and sha1 gives lowercase
 * hex digests. Failures are caught and give empty results instead of exceptions.
 */
package com.zensalia.bombiesonfire.helpers;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Encryption {
	
	private static String tag = "Encryption";
	private static String[] alg = new String[] { "RSA", "RSA/ECB/PKCS1PADDING" };
	private static String hash = "SHA1";
	
	private static Key privKey;
	private static PublicKey pubKey;
	private static PublicKey servPub;
	private static String serverPubKeyB64 = "SERVER_PUBLIC_KEY_PLACEHOLDER";
	
	public static String encrypt(String data) {
		// getBytes uses the platform default charset; if encryption fails, the empty array from
		// the byte overload is what gets encoded.
		return b64(encrypt(data.getBytes()));
	}
	
	public static byte[] encrypt(byte[] data) {		
		genKey();
		try {
			Cipher c1 = Cipher.getInstance(alg[1]);
			c1.init(Cipher.ENCRYPT_MODE, getServPub());
			return c1.doFinal(data);
		} catch (Exception ex) {}		
		return new byte[0];			
	}
	
	public static void genKey() {		
		// Both keys are made again if either one is missing; if generation throws, they stay null
		// and getPubKeyB64 returns an empty string.
		if (privKey == null || pubKey == null) {
			try {
				KeyPairGenerator kpg = KeyPairGenerator.getInstance(alg[0]);	
				kpg.initialize(1024);
				KeyPair kp = kpg.generateKeyPair();
				privKey = kp.getPrivate();
				pubKey = kp.getPublic();			
			} catch (Exception ex) {}
		}		
	}
	
	public static PublicKey getServPub() {
		if (servPub == null) {		
			try {
				byte[] encodedPublicKey = b64decode(serverPubKeyB64);
				KeyFactory keyFactory = KeyFactory.getInstance(alg[0]);
				X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(encodedPublicKey);
				return keyFactory.generatePublic(publicKeySpec);
			} catch (Exception ex) {}
		}
		return servPub;
	}
	
	public static PublicKey getPubKey() {
		genKey();
		return pubKey;
	}
	
	public static String getPubKeyB64() {
		PublicKey key = getPubKey();
		return key != null ? b64(getPubKey().getEncoded()) : "";
	}
	
	public static String b64(byte[] b) {
		return Base64.encodeToString(b, Base64.DEFAULT);
	}
	
	public static byte[] b64decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
	
	public static String sha1(String data) {
		return sha1(data.getBytes());
	}
	
	public static String sha1(byte[] data) {
		return formatString(sha1bytes(data));
	}
	
	public static byte[] sha1bytes(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance(hash);
			return md.digest(data);
		} catch (Exception e) {}
		return new byte[0];
	}
	
	/**
	 * %02X pads each byte to two hex digits and treats negative bytes as unsigned, so the bytes
	 * 0x0A and -1 give "0aff"; a 20-byte SHA-1 digest gives 40 characters.
	 */
	public static String formatString(byte[] data) {
	    StringBuilder sb = new StringBuilder();
	    for (byte b: data) 
	       sb.append(String.format("%02X", b));
	    return sb.toString().toLowerCase();
	}
}
