package com.xiaomi.gamecenter.channel.comment;

import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.gamecenter.channel.st.qw.ByteBufferUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelCommentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void channelTrailerOnGeneratedZip() throws Exception {
        File zip = tmp.newFile("game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/a.txt"));
            out.write("hello".getBytes());
        }
        byte[] original = Files.readAllBytes(zip.toPath());
        assertFalse("a zip without the meta entries has none", ChannelComment.containsMetaEntry(zip));
        try (RandomAccessFile raf = new RandomAccessFile(zip, "r")) {
            Pair<ByteBuffer, Long> eocd = ByteBufferUtils.readEocd(raf);
            assertEquals(22, eocd.first().remaining());
            assertEquals(original.length - 22L, (long) eocd.second());
            assertFalse(ZipUtils.hasTrailingData(raf, eocd.second()));
        }

        // No tag: reading and removing are refused by the code's own check, and there is no digest.
        assertEquals(Exception.class, assertThrows(Exception.class, () -> ChannelComment.readComment(zip)).getClass());
        assertEquals(Exception.class, assertThrows(Exception.class, () -> ChannelComment.removeComment(zip)).getClass());
        assertNull(ChannelComment.digestFile(zip.getPath(), "SHA-256"));

        // Writing needs the channel key, a hidden string ("" here): encrypt refuses it and the file is untouched.
        assertThrows(Exception.class, () -> ChannelComment.writeComment(zip, "channel-7"));
        assertArrayEquals(original, Files.readAllBytes(zip.toPath()));

        // A trailer as writeComment lays it: comment length, payload, payload length, tag.
        appendTrailer(zip, 0);
        // The digest leaves the trailer out: it is the untagged file's.
        assertEquals(IoUtils.toHexString(MessageDigest.getInstance("SHA-256").digest(original)),
                ChannelComment.digestFile(zip.getPath(), "SHA-256"));
        // Reading finds the payload and then needs the hidden key to decrypt it.
        assertTrue(assertThrows(Exception.class, () -> ChannelComment.readComment(zip)).getCause() != null);
        assertTrue(ChannelComment.removeComment(zip));
        assertArrayEquals(original, Files.readAllBytes(zip.toPath()));

        // A corrupt trailer: the tag with a zero length.
        try (RandomAccessFile raf = new RandomAccessFile(zip, "rw")) {
            raf.seek(raf.length());
            raf.write(new byte[2]);
            raf.write(MagicBytes.bytes);
            assertTrue(ZipUtils.hasTrailingData(raf, original.length - 22L));
        }
        assertNull(ChannelComment.digestFile(zip.getPath(), "SHA-256"));
        assertThrows(Exception.class, () -> ChannelComment.readComment(zip));
    }

    @Test
    public void removingTheTrailerLeavesTheArchivesOwnComment() throws Exception {
        File zip = tmp.newFile("commented.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.setComment("built by the game");
            out.putNextEntry(new ZipEntry("assets/a.txt"));
            out.write("hello".getBytes());
        }
        byte[] original = Files.readAllBytes(zip.toPath());
        appendTrailer(zip, "built by the game".length());
        assertTrue(ChannelComment.removeComment(zip));
        assertArrayEquals(original, Files.readAllBytes(zip.toPath()));
    }

    /** Appends a trailer after a zip comment of {@code commentLength} and counts it in the comment length. */
    private static void appendTrailer(File zip, int commentLength) throws Exception {
        byte[] payload = new byte[16];
        Arrays.fill(payload, (byte) 7);
        ByteBuffer trailer = ByteBuffer.allocate(payload.length + 2 + MagicBytes.bytes.length).order(ByteOrder.LITTLE_ENDIAN);
        trailer.put(payload).putShort((short) payload.length).put(MagicBytes.bytes);
        try (RandomAccessFile raf = new RandomAccessFile(zip, "rw")) {
            long end = raf.length();
            raf.seek(end - commentLength - 2);
            raf.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) (commentLength + trailer.capacity())).array());
            raf.seek(end);
            raf.write(trailer.array());
        }
    }
}
