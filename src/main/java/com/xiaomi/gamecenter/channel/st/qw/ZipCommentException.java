package com.xiaomi.gamecenter.channel.st.qw;

/**
 * Thrown when a zip file's comment can't be written, e.g. because data follows the end-of-central-directory record.
 */
public class ZipCommentException extends Exception {

    public ZipCommentException(final String message) {
        super(message);
    }
}
