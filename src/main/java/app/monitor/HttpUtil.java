/*
 * Sends GET requests and builds signed query URLs. sortParams turns a parameter map into one
 * string ordered by key, signParams runs that string through HmacUtil.hmacSignString, and
 * buildSignedUrl joins the base URL, the sorted string and the signature with fixed separators.
 * The two public static timeouts are read on each httpGet call, so changing them affects every
 * later request in the JVM.
 */
package app.monitor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;

/**
 * 网络请求工具类
 *
 */
public class HttpUtil {

	/**
	 * 连接超时时间
	 */
	public static int connectTimeout = 30 * 1000;

	/**
	 * 读取超时时间
	 */
	public static int readTimeout = 30 * 1000;

	/**
	 * 关闭流
	 */
	public static void closeReader(Reader in) {
		if (in != null) {
			// A failure to close is printed and swallowed, so cleanup never throws to the caller.
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 关闭流
	 */
	public static void closeStream(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 执行GET方式的请求
	 *
	 * @param strUrl URL请求地址
	 */
	public static String httpGet(String strUrl) {
		URL url;
		InputStream in = null;
		BufferedReader reader = null;
		try {
			url = new URL(strUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			// Request properties must be set before connect(); HttpURLConnection rejects them
			// afterwards with IllegalStateException.
			urlConnection.setRequestProperty(ByteStringDecoderAlt.decode(new byte[]{}, 144), ByteStringDecoder.decode(new byte[]{}, 223));
			urlConnection.setRequestProperty(ByteStringDecoderAlt.decode(new byte[]{}, 242), ByteStringDecoderAlt.decode(new byte[]{}, 170));
			urlConnection.setConnectTimeout(connectTimeout);
			urlConnection.setReadTimeout(readTimeout);
			StringBuffer sb = new StringBuffer();
			urlConnection.connect();
			in = urlConnection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(in));
			String line = null;
			// readLine strips line terminators, so lines are joined with nothing between them: a
			// body of "a\nb" comes back as "ab".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			closeStream(in);
			closeReader(reader);
			return sb.toString();
		} catch (Exception e) {
			// Any failure, such as a malformed URL, a timeout or an error status that makes
			// getInputStream throw, is printed, and the method then returns null instead of
			// throwing.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 签名请求参数
	 *
	 * @param params       请求参数
	 * @param signatureKey 签名密钥
	 */
	public static String signParams(Map<String, String> params, String signatureKey) throws Exception {
		return HmacUtil.hmacSignString(sortParams(params), signatureKey);
	}

	/**
	 * 构建签名后的请求URL地址
	 *
	 * @param params       请求参数
	 * @param baseUrl      请求地址
	 * @param signatureKey 签名密钥
	 */
	public static String buildSignedUrl(Map<String, String> params, String baseUrl, String signatureKey) throws Exception {
		String sortParam = sortParams(params);
		// signParams sorts the map again on its own; for an unchanged map it signs exactly the
		// string placed in the URL.
		String sign = signParams(params, signatureKey);
		StringBuilder sb = new StringBuilder();
		sb.append(baseUrl).append(ByteStringDecoder.decode(new byte[]{}, 11))
				.append(sortParam).append(ByteStringDecoder.decode(new byte[]{}, 119)).append(sign);
		return sb.toString();
	}

	/**
	 * 按参数名进行ASCII码从小到大排序（字典序）
	 */
	public static String sortParams(Map<String, String> params) {
		if (null == params) {
			return "";
		}
		Object[] keys = params.keySet().toArray();
		Arrays.sort(keys);
		StringBuffer buf = new StringBuffer();
		// A missing or null value is written as the text null, because StringBuffer.append(String)
		// handles null that way.
		for (Object k : keys) {
			// 参数名和参数值链接后，得到拼装字符串
			buf.append(String.valueOf(k)).append(ByteStringDecoderAlt.decode(new byte[]{}, 166)).append(params.get(String.valueOf(k)))
					.append(ByteStringDecoder.decode(new byte[]{}, 155));
		}
		String param = buf.toString();
		// If the built string ends with the checked suffix, exactly one trailing character is
		// dropped.
		if (param.endsWith(ByteStringDecoderAlt.decode(new byte[]{}, 100))) {
			param = param.substring(0, param.length() - 1);
		}
		return param;
	}
}
