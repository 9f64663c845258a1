/*
 * Encrypts and decrypts UTF-8 text with DES in CBC mode and PKCS5 padding, keyed by Encrypt.sliver
 * and carried as Base64.
 */
package com.zensario.encrypt;

import android.util.Base64;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoTools {
	private static final byte[] DESIV = { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06,
			0x07, 0x08 }; // 设置向量
	private static AlgorithmParameterSpec iv = null; // 加密算法的参数接口，IvParameterSpec是它的一个实现
	/**
	 * iv and key are rebuilt on every call from the current Encrypt.sliver, so a new key applies
	 * to the next call.
	 */
	private static Key key = null;

	public static String encodeByDes(String input) throws Exception {
		// Encrypt.sliver must be set first and give at least 8 bytes; DESKeySpec uses the first 8
		// and throws on fewer.
		DESKeySpec keySpec = new DESKeySpec(Encrypt.sliver.getBytes("UTF-8"));// 设置密钥参数
		iv = new IvParameterSpec(DESIV);// 设置向量
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");// 获得密钥工厂
		key = keyFactory.generateSecret(keySpec);// 得到密钥对象
		Cipher enCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");// 得到加密对象Cipher
		enCipher.init(Cipher.ENCRYPT_MODE, key, iv);// 设置工作模式为加密模式，给出密钥和向量

		// 获取数据并加密

		byte[] pasByte = enCipher.doFinal(input.getBytes("utf-8"));
		// NO_WRAP keeps the Base64 output on one line.
		return Base64.encodeToString(pasByte, Base64.NO_WRAP);
	}

	public static String decodeByDes(String input) throws Exception {
		DESKeySpec keySpec = new DESKeySpec(Encrypt.sliver.getBytes("UTF-8"));// 设置密钥参数
		iv = new IvParameterSpec(DESIV);// 设置向量
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");// 获得密钥工厂
		key = keyFactory.generateSecret(keySpec);// 得到密钥对象
		Cipher deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		deCipher.init(Cipher.DECRYPT_MODE, key, iv);

		// base64 解码后解密
		byte[] decode = deCipher.doFinal(Base64.decode(input, Base64.DEFAULT));
		return new String(decode, "UTF-8");
	}

}
