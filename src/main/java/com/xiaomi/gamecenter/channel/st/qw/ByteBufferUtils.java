/*
 * Locates a zip file's end-of-central-directory record by reading at most the last 22 + 65535
 * bytes and scanning them backward for the record's signature. The first hit whose declared
 * comment fits inside the bytes read is returned as a little-endian slice, together with the
 * record's absolute file offset. ZipUtils supplies the record size and the comment-length offset.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.comment.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds a zip file's end-of-central-directory (EOCD) record.
 */
public final class ByteBufferUtils {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int MAX_COMMENT_LENGTH = 0xffff;

    private ByteBufferUtils() {
    }

    /**
     * Returns the EOCD record with its comment (little endian) and the record's offset in the file.
     * The last signature whose comment fits inside the file is taken.
     */
    public static Pair<ByteBuffer, Long> readEocd(final RandomAccessFile file) throws IOException {
        final long length = file.length();
        if (length < ZipUtils.EOCD_MIN_SIZE) {
            throw new IOException("not a zip file: " + length + " bytes");
        }
        // A 100-byte file is read whole; a large file gives 22 + 65535 = 65557 bytes, the most a
        // record with the longest comment can span, so the int cast never overflows.
        final int tailSize = (int) Math.min(length, ZipUtils.EOCD_MIN_SIZE + MAX_COMMENT_LENGTH);
        final long tailStart = length - tailSize;
        final byte[] tail = new byte[tailSize];
        file.seek(tailStart);
        file.readFully(tail);
        final ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        // Starting at tailSize - 22 keeps every getInt and the 22-byte record inside the buffer,
        // and walking down tries the signature nearest the file's end first.
        for (int pos = tailSize - ZipUtils.EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (buffer.getInt(pos) != EOCD_SIGNATURE) {
                continue;
            }
            // Masking turns the signed short into 0..65535.
            final int commentLength = buffer.getShort(pos + ZipUtils.EOCD_COMMENT_LENGTH_OFFSET) & 0xffff;
            if (pos + ZipUtils.EOCD_MIN_SIZE + commentLength > tailSize) {
                continue;
            }
            // slice() puts the signature at index 0 but comes back big endian, so the order has to
            // be set again.
            final ByteBuffer eocd = ByteBuffer.wrap(tail, pos, ZipUtils.EOCD_MIN_SIZE + commentLength).slice()
                    .order(ByteOrder.LITTLE_ENDIAN);
            // For a 70000-byte file, tailStart is 70000 - 65557 = 4443; a hit at pos 65535 gives
            // offset 69978, and 22 bytes with no comment end exactly at 70000.
            return new Pair<ByteBuffer, Long>(eocd, tailStart + pos);
        }
        throw new IOException("no end-of-central-directory record");
    }
}
