/*
 * Computes a keyed MAC and returns it as text. Both signing methods turn the key string into
 * bytes, wrap them in a SecretKeySpec, get and initialise a Mac, then pass the raw MAC bytes to
 * toHexBuilder, which formats them one byte at a time.
 */
package app.monitor;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;

/**
 * MAC签名工具类
 *
 */
public class HmacUtil {

	/**
	 * 将每个字节按格式追加到结果中，输入为 null 时返回 null
	 *
	 * @param bytes 字节数组
	 */
	public static StringBuilder toHexBuilder(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			// Each byte is boxed and formatted on its own, so the output holds one formatted piece
			// per input byte, in input order; an empty array gives an empty builder.
			builder.append(String.format(ByteStringDecoderAlt.decode(new byte[]{}, 121), Byte.valueOf(b)));
		}
		return builder;
	}

	/**
	 * 使用 MAC 签名方法签名字符数组
	 *
	 * @param data 被签名的字符数组
	 * @param key  密钥
	 */
	public static String hmacSign(byte[] data, String key) throws Exception {
		byte[] bytes = key.getBytes(ByteStringDecoderAlt.decode(new byte[]{}, 42));
		SecretKeySpec secretKey = new SecretKeySpec(bytes, ByteStringDecoderAlt.decode(new byte[]{}, 227));
		Mac mac = Mac.getInstance(ByteStringDecoder.decode(new byte[]{}, 116));
		// init must come before doFinal, which throws IllegalStateException on a Mac that has not
		// been initialised.
		mac.init(secretKey);
		return toHexBuilder(mac.doFinal(data)).toString();
	}

	/**
	 * 使用 MAC 签名方法对对Text 进行摘要
	 *
	 * @param text 被签名的文本字符串
	 * @param key  密钥
	 */
	public static String hmacSignString(String text, String key) throws Exception {
		byte[] bytes = key.getBytes(ByteStringDecoderAlt.decode(new byte[]{}, 167));
		SecretKeySpec secretKey = new SecretKeySpec(bytes, ByteStringDecoder.decode(new byte[]{}, 247));
		Mac mac = Mac.getInstance(ByteStringDecoderAlt.decode(new byte[]{}, 105));
		mac.init(secretKey);
		return toHexBuilder(mac.doFinal(text.getBytes(ByteStringDecoder.decode(new byte[]{}, 79)))).toString();
	}
}
