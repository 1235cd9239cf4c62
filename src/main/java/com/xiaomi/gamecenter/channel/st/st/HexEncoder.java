package com.xiaomi.gamecenter.channel.st.st;

import com.xiaomi.ad.common.io.IoUtils;

/**
 * Hex text of a digest: the tree's hex encoder, {@link IoUtils#toHexString(byte[])}.
 */
public final class HexEncoder {

    private HexEncoder() {
    }

    public static String encode(final byte[] bytes) {
        return IoUtils.toHexString(bytes);
    }
}
