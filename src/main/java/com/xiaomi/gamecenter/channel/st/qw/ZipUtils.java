package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Reads the end-of-central-directory (EOCD) record of a zip file.
 */
public final class ZipUtils {

    /** The size of an EOCD record without its comment. */
    public static final int EOCD_MIN_SIZE = 22;

    /** The offset of the comment length inside an EOCD record. */
    public static final int EOCD_COMMENT_LENGTH_OFFSET = 20;

    private ZipUtils() {
    }

    /** The unsigned little-endian 16-bit comment length at {@code offset} of the EOCD record in {@code eocd}. */
    public static int readCommentLength(final ByteBuffer eocd, final int offset) {
        final int pos = eocd.position() + offset;
        return (eocd.get(pos) & 0xff) | ((eocd.get(pos + 1) & 0xff) << 8);
    }

    /** Whether bytes follow the comment of the EOCD record that starts at {@code eocdOffset}. */
    public static boolean hasTrailingData(final RandomAccessFile file, final long eocdOffset) throws IOException {
        file.seek(eocdOffset + EOCD_COMMENT_LENGTH_OFFSET);
        final int commentLength = file.read() | (file.read() << 8);
        return eocdOffset + EOCD_MIN_SIZE + commentLength < file.length();
    }
}
