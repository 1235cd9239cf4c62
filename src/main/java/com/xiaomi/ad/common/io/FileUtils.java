/*
 * Writes text or raw bytes to a file and reads a whole file back as text, using platform-default
 * encoding. Streams are always closed through IoUtils.closeQuietly. Null input and I/O failures
 * produce false or null instead of exceptions. writeString adds a fixed suffix and then hands off
 * to writeBytes.
 */
package com.xiaomi.ad.common.io;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static boolean writeString(String content, File file) {
        if (content == null) {
            return false;
        }
        // The decoded suffix is appended to every write, so readString returns the content
        // followed by it.
        return writeBytes((content + AltStringDecoder.decode(new byte[]{38}, 44)).getBytes(), file);
    }

    public static String readString(File file) {
        if (file == null) {
            return null;
        }
        String result = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            // The buffer is sized from available(), which for a local file is its remaining
            // length, and it is filled by a single read call.
            byte[] buff = new byte[is.available()];
            is.read(buff);
            result = new String(buff);
        } catch (IOException e) {
            // On failure result stays null, so callers cannot tell a read error from a null file.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(is);
        }
        return result;
    }

    public static boolean writeBytes(byte[] source, File file) {
        if (source == null) {
            return false;
        }
        boolean result = false;
        FileOutputStream fos = null;
        try {
            // Opening the stream truncates any existing file before writing.
            fos = new FileOutputStream(file);
            fos.write(source);
            fos.flush();
            result = true;
        } catch (Exception e) {
            MLog.e(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 34), e);
            // Removes the partially written file so a failed write leaves no truncated content
            // behind.
            if (file.exists()) {
                file.delete();
            }
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return result;
    }

}
