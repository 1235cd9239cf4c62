package app.logging;

import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Configuration wrapper for HTTP request parameters including timeouts and headers.
 */
public class RequestConfig {
    public int connectTimeout = 60;

    // Request headers collection
    public Map<String, String> headers;

    public int writeTimeout = 60;


    public int readTimeout = 60;


    public RequestConfig() {
        this.headers = new LinkedHashMap<>();
    }

    /**
     * Updates the connection timeout.
     */
    public RequestConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * Updates the write timeout.
     */
    public RequestConfig setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    /**
     * Updates the read timeout.
     */
    public RequestConfig setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /**
     * Replaces headers map when non-null input provided.
     */
    public void setHeaders(Map<String, String> headers) {
        if (null != headers) {
            this.headers = headers;
        }
    }

    /**
     * Adds/overrides a header value.
     */
    public void putHeader(String key, String value) {
        this.headers.put(key, value);
    }

    /**
     * Fetches header value by key.
     */
    public String getHeader(String key) {
        return this.headers.get(key);
    }

    /**
     * Exposes current headers map.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return ByteStringDecoderAlt.decode(new byte[]{}, 211) + connectTimeout +
                ByteStringDecoderAlt.decode(new byte[]{}, 79) + headers +
                ByteStringDecoder.decode(new byte[]{}, 122) + writeTimeout +
                ByteStringDecoderAlt.decode(new byte[]{}, 82) + readTimeout +
                "}";
    }
}
