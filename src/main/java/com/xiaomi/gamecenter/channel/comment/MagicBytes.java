package com.xiaomi.gamecenter.channel.comment;

import java.nio.charset.StandardCharsets;

/**
 * The tag that ends a zip file whose end-of-central-directory comment holds a channel:
 * the encrypted channel, its length (two bytes, little endian), then these bytes.
 */
public final class MagicBytes {

    public static final byte[] bytes = "CHNLTAG1".getBytes(StandardCharsets.US_ASCII);

    private MagicBytes() {
    }
}
