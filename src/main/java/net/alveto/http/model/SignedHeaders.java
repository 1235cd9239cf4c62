/*
 * Holds the string values for a signed request's headers: token, app ID, nonce, timestamp, extra,
 * signature and session ID. Every field is public, starts as null, and is read and written through
 * plain accessors with no checks. Nothing here computes or verifies the signature from the other
 * values. toString renders all seven values in one line of text.
 */
package net.alveto.http.model;

import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;

/**
 * 签名HTTP Headers
 *
 */
public class SignedHeaders {

    /**
     * Token
     */
    public String token;

    /**
     * App ID
     */
    public String appId;

    /**
     * 随机数
     */
    public String nonce;

    /**
     * 时间戳
     */
    public String timestamp;

    /**
     * 扩展字段
     */
    public String extra;

    /**
     * 签名字段
     */
    public String signature;

    /**
     * Session ID
     */
    public String sessionId;

    /**
     * 获取扩展字段
     */
    public String getExtra() {
        return extra;
    }

    /** 
     * 设置Token
     */
    public void setToken(String token) {
        // Setters accept null and empty strings alike.
        this.token = token;
    }

    /**
     * 获取Session ID
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 获取App ID
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 设置Timestamp
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 设置Session ID
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 获取TimeStamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * 获取Token
     */
    public String getToken() {
        return token;
    }

    /**
     * 设置nonce
     */
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * 设置App ID
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 获取Nonce
     */
    public String getNonce() {
        return nonce;
    }

    /**
     * 设置Extra
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 设置签名
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * 获取签名字段
     */
    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        // The text starts with a prefix followed directly by the token, and each later field gets
        // its own label; every value is closed by a single quote. The order is token, appId,
        // nonce, timestamp, signature, sessionId, extra, which differs from the order of the
        // declarations.
        final StringBuilder sb = new StringBuilder(ByteStringDecoderAlt.decode(new byte[]{}, 128));
        sb.append(token).append('\'');
        sb.append(ByteStringDecoder.decode(new byte[]{}, 183)).append(appId).append('\'');
        sb.append(ByteStringDecoderAlt.decode(new byte[]{}, 191)).append(nonce).append('\'');
        sb.append(ByteStringDecoderAlt.decode(new byte[]{}, 99)).append(timestamp).append('\'');
        sb.append(ByteStringDecoder.decode(new byte[]{}, 160)).append(signature).append('\'');
        sb.append(ByteStringDecoderAlt.decode(new byte[]{}, 213)).append(sessionId).append('\'');
        sb.append(ByteStringDecoder.decode(new byte[]{}, 52)).append(extra).append('\'');
        // A single closing brace ends the text; null fields appear as the word null.
        sb.append('}');
        return sb.toString();
    }
}
