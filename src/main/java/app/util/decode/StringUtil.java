/*
 * Exposes a static decode that passes its argument straight to AssetPathResolver.decode.
 */
package app.util.decode;

import app.storage.util.AssetPathResolver;

/**
 * 字符串工具类：委托 AssetPathResolver 解码字符串
 */
public class StringUtil {

    public static String decode(String encryptedPath) {
        return AssetPathResolver.decode(encryptedPath);
    }
}
