package kr.co.rennovel.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 학교 키(문자열)로 하는 AES 암복호화.
 * AES/CBC/PKCS5Padding, 키 = SHA-256(키 문자열)의 앞 16바이트, 결과 = Base64(IV 16바이트 + 암호문).
 */
public final class SecretAES {

	private SecretAES() {
	}

	private static SecretKeySpec keyOf(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	/** text 를 key 로 암호화 */
	public static String encrypt(String key, String text) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
		byte[] enc = cipher.doFinal(text.getBytes("UTF-8"));
		byte[] out = new byte[iv.length + enc.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(enc, 0, out, iv.length, enc.length);
		return Base64.getEncoder().encodeToString(out);
	}

	/** encrypt 로 만든 text 를 key 로 복호화 (형식이 틀리거나 키가 다르면 예외) */
	public static String decrypt(String key, String text) throws Exception {
		byte[] in = Base64.getDecoder().decode(text.trim());
		if (in.length < 32 || in.length % 16 != 0) {
			throw new IllegalArgumentException("not a SecretAES text");
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(in, 0, 16));
		return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
	}

	/** 내려받은 파일 src 를 평문 dst 로: key 로 암호화된 것이면 복호화, 아니면 그대로 복사 */
	public static void decryptFile(File src, File dst, String key) throws IOException, InvalidKeyException {
		if (key == null || key.length() == 0) {
			throw new InvalidKeyException("no key");
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		InputStream in = new FileInputStream(src);
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				bo.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		byte[] data = bo.toByteArray();
		try {
			data = decrypt(key, new String(data, "UTF-8")).getBytes("UTF-8");
		} catch (Exception e) {
			// 평문 파일
		}
		OutputStream out = new FileOutputStream(dst);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
