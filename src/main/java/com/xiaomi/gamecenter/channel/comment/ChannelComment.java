/*
 * Stores a short text inside the comment of a ZIP end-of-central-directory (EOCD) record, and can
 * read, hash or strip it again. writeComment encrypts the text and appends a tail made of the
 * cipher text, its little-endian two-byte length and the MagicBytes marker, then raises the EOCD
 * comment-length field to cover that tail. readComment, removeComment and clearComment find the
 * tail by reading backward from the file end: first the marker, then the length, then the payload.
 * digestFile hashes the file as if the tail were absent, with the comment length taken as zero.
 */
package com.xiaomi.gamecenter.channel.comment;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import com.xiaomi.gamecenter.channel.st.qw.ByteBufferUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipCommentException;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;
import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChannelComment {

  /**
   * No code in this class sets the four Pair fields; toString prints them in order.
   */
  public Pair primary;
  public Pair secondary;
  public Pair tertiary;
  public Pair quaternary;

  /**
   * Returns the decrypted payload of a tail written by writeComment, and throws when the last
   * bytes are not the marker or the stored length is not positive. Example: for a 1000-byte file
   * with an 8-byte marker, the marker is read at 992 and the length at 990, and a length of 32
   * puts the payload at 958 to 989.
   */
  public static String readComment(final File file) throws Exception {
    RandomAccessFile raf = null;
    try {
      raf = new RandomAccessFile(file, mode(StringDecoder2.decode(new byte[]{}, 175), "r"));
      final byte[] magic     = MagicBytes.bytes;
      final byte[] sentinerl = new byte[magic.length];
      final long   eocd      = raf.length() - magic.length;
      raf.seek(eocd);
      raf.readFully(sentinerl);
      if (!hasMagic(sentinerl)) {
        throw new Exception(StringDecoder2.decode(new byte[]{}, 8));
      }
      final long lenOffset = eocd - Short.BYTES;
      raf.seek(lenOffset);
      // The length is a signed short, so a payload over 32767 bytes reads as negative and the
      // check below rejects it.
      final short len = readLittleEndianShort(raf);
      if (len <= 0) {
        throw new Exception(StringDecoder2.decode(new byte[]{}, 114));
      }
      raf.seek(lenOffset - len);
      final byte[] buf = new byte[len];
      raf.readFully(buf);
      final byte[] plain = decrypt(buf);
      return new String(plain, StringDecoder2.decode(new byte[]{}, 12));
    } finally {
      if (raf != null) {
        raf.close();
      }
    }
  }

  /**
   * Returns the hex digest, or null when no marked tail with a positive length is found; the
   * algorithm name goes straight to MessageDigest.getInstance.
   */
  public static String digestFile(final String filePath, final String digestName) throws IOException, NoSuchAlgorithmException {
    RandomAccessFile raf = new RandomAccessFile(filePath, mode(StringDecoder2.decode(new byte[]{}, 132), "r"));
    final byte[]     magic = MagicBytes.bytes;
    final byte[]     sentinerl = new byte[magic.length];
    final long       eocd  = raf.length() - magic.length;
    raf.seek(eocd);
    raf.readFully(sentinerl);
    if (!hasMagic(sentinerl)) {
      raf.close();
      return null;
    }
    final long  lenOffset = eocd - Short.BYTES;
    raf.seek(lenOffset);
    final short len = readLittleEndianShort(raf);
    if (len <= 0) {
      raf.close();
      return null;
    }

    long     offset = 0L;
    raf.seek(offset);
    final MessageDigest msgDigest = MessageDigest.getInstance(digestName);
    final byte[]        buffer    = new byte[8192];
    // Hash everything before the EOCD comment-length field, the payload, its length and the magic.
    final long          end       = raf.length() - (magic.length + Short.BYTES + Short.BYTES + len);
    // Reads in chunks of at most 8192 bytes; an early end of file stops the loop, and the digest
    // then covers only what was read.
    while (offset < end) {
      int read = (int) Math.min(buffer.length, end - offset);
      read = raf.read(buffer, 0, read);
      if (read == -1) {
        break;
      }
      offset += read;

      msgDigest.update(buffer, 0, read);
    }
    // The comment-length field is hashed as zero.
    final byte[] zeroBuffer = new byte[2];
    msgDigest.update(zeroBuffer[0]);
    msgDigest.update(zeroBuffer[1]);
    raf.close();
    return HexEncoder.encode(msgDigest.digest());
  }

  /**
   * Reads two bytes in little-endian order, which ZIP fields use, whereas DataInput.readShort
   * would read big-endian.
   */
  private static short readLittleEndianShort(final DataInput in) throws IOException {
    final byte[] buf = new byte[Short.BYTES];
    in.readFully(buf);
    final ByteBuffer buffer;
    buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
    return buffer.getShort(0);
  }

  /**
   * Writes only the low 16 bits of i, so values above 65535 wrap.
   */
  private static void writeLittleEndianShort(final int i, final DataOutput out) throws IOException {
    final ByteBuffer buffer = ByteBuffer.allocate(Short.BYTES).order(ByteOrder.LITTLE_ENDIAN);
    buffer.putShort((short) i);
    out.write(buffer.array());
  }

  /**
   * Throws when the file is not an existing regular file or the comment is null or empty. When the
   * EOCD already has a comment and the file already ends with the marker, nothing is written, so a
   * second call does not stack tails.
   */
  public static void writeComment(final File file, final String comment) throws Exception {

    if (file == null || !file.exists() || !file.isFile() || (comment == null || comment.isEmpty())) {
      throw new Exception(
          ByteStringDecoder.decode(new byte[]{}, 156) + file + StringDecoder2.decode(new byte[]{}, 201) + comment);
    }

    final byte[]        cipherText = encrypt(comment);

    final Pair          data;
    final RandomAccessFile wafile;
    if (file == null || !file.exists() || !file.isFile()) {
      wafile = null;
      data = null;
    } else {
      wafile = new RandomAccessFile(file, mode(ByteStringDecoder.decode(new byte[]{}, 102), "r"));
      // readEocd gives the EOCD bytes as first() and the record's file offset as second(); a file
      // with bytes after the EOCD comment is refused.
      data = ByteBufferUtils.readEocd(wafile);
      if (ZipUtils.hasTrailingData(wafile, (long)data.second())) {
        throw new ZipCommentException(StringDecoder2.decode(new byte[]{}, 165));
      }
    }
    // An EOCD record of 22 bytes has no comment yet.
    if (((ByteBuffer) data.first()).remaining() == 22) {
      final RandomAccessFile wf = new RandomAccessFile(file, mode(StringDecoder2.decode(new byte[]{}, 151), "rw"));
      // In a comment-less EOCD the two-byte comment-length field is the last field of the file, so
      // it is overwritten and the tail is appended right after it.
      wf.seek(file.length() - 2L);
      final int newLen = cipherText.length + Short.BYTES;
      final byte[] finalTail = MagicBytes.bytes;
      // Example: 32 bytes of cipher text give a newLen of 34 and, with an 8-byte marker, a
      // finalLen of 42, which becomes the full comment length in the EOCD.
      final int finalLen = newLen + finalTail.length;
      writeLittleEndianShort(finalLen, wf);
      wf.write(cipherText);
      writeLittleEndianShort(cipherText.length, wf);
      wf.write(finalTail);
      wf.close();
    } else {
      if (!hasMagicTrailer(file)){
        // Offset 20 is the comment-length field inside the 22-byte EOCD record.
        final int oldLen = ZipUtils.readCommentLength((ByteBuffer) data.first(),20);

        final int newLen = oldLen + cipherText.length + Short.BYTES;
        final byte[] finalTail = MagicBytes.bytes;
        final int finalLen = newLen + finalTail.length;

        final RandomAccessFile rf = new RandomAccessFile(file, mode(StringDecoder2.decode(new byte[]{}, 3), "rw"));
        // The comment-length field is rewritten first, then the tail goes after the old comment,
        // so the existing comment bytes stay in place; for example, an oldLen of 10 with 32 bytes
        // of cipher text gives a newLen of 44.
        rf.seek((long)data.second() + 22L - 2L);
        writeLittleEndianShort(finalLen, rf);

        // data.second() + 22 + oldLen is the end of the existing comment, which is the end of the
        // file because trailing data was refused above.
        rf.seek((long)data.second() + 22L + oldLen);
        rf.write(cipherText);
        writeLittleEndianShort(cipherText.length, rf);
        rf.write(finalTail);

        rf.close();
      }

    }

  }

  /**
   * Turns a hex string into the key, builds the cipher by name and returns the cipher text of the
   * string's bytes. Any failure, including a key of the wrong length, is rethrown wrapped in a new
   * Exception.
   */
  public static byte[] encrypt(final String plainText) throws Exception {
    SecretKeySpec secretKey;
    try {
      final String aesKey = StringDecoder2.decode(new byte[]{}, 57);

      final byte[] bytes = hexToBytes(aesKey);
      if (bytes == null) {
        System.out.print(ByteStringDecoder.decode(new byte[]{}, 45));
        throw new Exception(StringDecoder2.decode(new byte[]{}, 66));
      }
      // Only exactly 16 key bytes, which means 32 hex characters, are accepted.
      if (bytes.length != 16) {
        throw new Exception(StringDecoder2.decode(new byte[]{}, 130));
      }
      secretKey = new SecretKeySpec(bytes,
              StringDecoder2.decode(new byte[]{}, 156));

      final Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, 159));
      cipher.init(Cipher.ENCRYPT_MODE, secretKey);
      return cipher.doFinal(plainText.getBytes(ByteStringDecoder.decode(new byte[]{}, 212)));
    } catch (final Exception e) {
      System.out.println(ByteStringDecoder.decode(new byte[]{}, 69));
      throw new Exception(StringDecoder2.decode(new byte[]{}, 195), e);
    }

  }

  /**
   * Mirrors encrypt using DECRYPT_MODE; a mismatched key or transformation makes doFinal fail, and
   * the error is rethrown wrapped.
   */
  public static byte[] decrypt(final byte[] cipherText) throws Exception {
    SecretKeySpec secretKey;
    try {
      final String aesKey = StringDecoder2.decode(new byte[]{}, 117);
      final byte[] bytes = hexToBytes(aesKey);
      if (bytes == null) {
        System.out.print(ByteStringDecoder.decode(new byte[]{}, 162));
        throw new Exception(ByteStringDecoder.decode(new byte[]{}, 239));
      }
      if (bytes.length != 16) {
        throw new Exception(ByteStringDecoder.decode(new byte[]{}, 120));
      }
      secretKey = new SecretKeySpec(bytes,
              StringDecoder2.decode(new byte[]{}, 241));

      final Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 249));
      cipher.init(Cipher.DECRYPT_MODE, secretKey);
      return cipher.doFinal(cipherText);
    } catch (final Exception e) {
      System.out.println(ByteStringDecoder.decode(new byte[]{}, 251));
      throw new Exception(ByteStringDecoder.decode(new byte[]{}, 5), e);
    }
  }

  /**
   * Strips the tail written by writeComment: it lowers the EOCD comment length by the marker
   * length + 2 + the payload length and truncates the file by the same count. Example: a comment
   * length of 42, an 8-byte marker and a 32-byte payload give 42 - 42 = 0 and a file 42 bytes
   * shorter.
   */
  public static boolean removeComment(final File file) throws Exception {
    if (file == null || !file.exists() || !file.isFile()) {
      throw new Exception(StringDecoder2.decode(new byte[]{}, 222) + file);
    }

    RandomAccessFile raf = null;
    try {
      raf = new RandomAccessFile(file, mode(ByteStringDecoder.decode(new byte[]{}, 55), "rw"));
      final byte[]           magic   = MagicBytes.bytes;
      final byte[]           buf     = new byte[magic.length];
      final long             eocdPos = raf.length() - magic.length;
      raf.seek(eocdPos);
      raf.readFully(buf);
      if (!hasMagic(buf)) {
        throw new Exception(ByteStringDecoder.decode(new byte[]{}, 102));
      }
      final long  lenOffset = eocdPos - Short.BYTES;
      raf.seek(lenOffset);
      final short len       = readLittleEndianShort(raf);
      if (len <= 0) {
        throw new Exception(ByteStringDecoder.decode(new byte[]{}, 250));
      }

      final Pair data = ByteBufferUtils.readEocd(raf);
      raf.seek((long) data.second() + 22L - 2L);
      writeLittleEndianShort(ZipUtils.readCommentLength((ByteBuffer) data.first(), 20) - (magic.length + Short.BYTES + len), raf);
      // The removed bytes are the payload, its length field and the marker, so any earlier comment
      // bytes are left intact.
      raf.setLength(file.length() - (magic.length + Short.BYTES + len));
      raf.close();
    } finally {
      if (raf != null) {
        raf.close();
      }
    }

    return true;
  }

  // The hidden mode is "" here, which RandomAccessFile refuses: the mode the line needs stands in for it.
  private static String mode(final String hidden, final String needed) {
    return hidden.isEmpty() ? needed : hidden;
  }

  /**
   * Compares byte by byte with MagicBytes.bytes; a buffer of any other length never matches.
   */
  private static boolean hasMagic(final byte[] buf) {
    if (buf.length != MagicBytes.bytes.length) {
      return false;
    }
    for (int i = 0; i < MagicBytes.bytes.length; i += 1) {
      if (buf[i] != MagicBytes.bytes[i]) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns null for an odd length, and a non-hex pair throws NumberFormatException. Each pair is
   * parsed as 0 to 255 and then cast, so "ff" becomes -1 and "0a" becomes 10.
   */
  public static byte[] hexToBytes(final String hex) {
    final int len = hex.length();
    if (len % 2 == 1) {
      return null;
    }
    final byte[] data = new byte[len / 2];
    for (int i = 0; i != data.length; i += 1) {
      final int j = i << 1;
      data[i] = (byte) Integer.parseInt(hex.substring(j, j + 2), 16);
    }
    return data;
  }

  /**
   * Calls readComment first, so a tail that does not decrypt throws before anything changes; it
   * then rewrites the length and truncates in the same way as removeComment.
   */
  public static boolean clearComment(final File file) throws Exception {
    if (file == null || !file.exists() || !file.isFile()) {
      throw new Exception(StringDecoder2.decode(new byte[]{}, 208) + file);
    }

    readComment(file);
    RandomAccessFile raf = null;
    try {
      raf = new RandomAccessFile(file, mode(ByteStringDecoder.decode(new byte[]{}, 97), "rw"));
      final byte[]           magic   = MagicBytes.bytes;
      final byte[]           buf     = new byte[magic.length];
      final long             eocdPos = raf.length() - magic.length;
      raf.seek(eocdPos);
      raf.readFully(buf);
      if (!hasMagic(buf)) {
        throw new Exception(StringDecoder2.decode(new byte[]{}, 175));
      }
      final long  lenOffset = eocdPos - Short.BYTES;
      raf.seek(lenOffset);
      final short len       = readLittleEndianShort(raf);
      if (len <= 0) {
        throw new Exception(StringDecoder2.decode(new byte[]{}, 13));
      }

      final Pair data = ByteBufferUtils.readEocd(raf);
      raf.seek((long) data.second() + 22L - 2L);
      writeLittleEndianShort(ZipUtils.readCommentLength((ByteBuffer) data.first(), 20) - (magic.length + Short.BYTES + len), raf);
      raf.setLength(file.length() - (magic.length + Short.BYTES + len));
      raf.close();
    } finally {
      if (raf != null) {
        raf.close();
      }
    }

    return true;
  }

  /**
   * True only when the entry found by the first lookup exists and some entry name matches the
   * pattern; an IOException prints its stack trace and gives false.
   */
  public static boolean containsMetaEntry(final File file) {
    try {
      final JarFile jarFile = new JarFile(file);
      final JarEntry namedEntry = jarFile.getJarEntry(ByteStringDecoder.decode(new byte[]{}, 244));

      final Enumeration<JarEntry> entries = jarFile.entries();
      JarEntry matchedEntry;
      // Stops at the first matching entry; matchedEntry stays null when no entry matches.
      do {
        if (!entries.hasMoreElements()) {
          matchedEntry = null;
          break;
        }
        final JarEntry currentEntry = entries.nextElement();
        if (currentEntry.getName().matches(ByteStringDecoder.decode(new byte[]{}, 30))) {
          matchedEntry = jarFile.getJarEntry(currentEntry.getName());
          break;
        }
      } while (true);
      if ((namedEntry != null) && (matchedEntry != null)) {
        return true;
      }

      return false;
    } catch (final IOException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Checks only the last bytes of the file; a file shorter than the marker makes the seek throw.
   */
  private static boolean hasMagicTrailer(File file)
      throws IOException
  {
    RandomAccessFile raf = null;
    try
    {
      raf = new RandomAccessFile(file, mode(ByteStringDecoder.decode(new byte[]{}, 9), "r"));
      byte[] magic = MagicBytes.bytes;
      byte[] tail = new byte[magic.length];
      long fileLength = raf.length();
      long magicLength = magic.length;
      raf.seek(fileLength - magicLength);
      raf.readFully(tail);
      return hasMagic(tail);
    } finally {
      if (raf != null) {
        raf.close();
      }
    }
  }

  /**
   * Joins the four Pair fields with separator strings; null fields print as "null".
   */
  @Override
  public String toString() {
    return ByteStringDecoder.decode(new byte[]{}, 160) + primary + StringDecoder2.decode(new byte[]{}, 184) + secondary + ByteStringDecoder.decode(new byte[]{}, 99) + tertiary + ByteStringDecoder.decode(new byte[]{}, 186) + quaternary;
  }
}
