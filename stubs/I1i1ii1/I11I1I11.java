/*
 * Thin stand-in over okhttp3 for the obfuscated copy of OkHttp that the app bundles:
 * a media type (okhttp3.MediaType).
 */
package I1i1ii1;

import okhttp3.MediaType;

public class I11I1I11 {
    public final MediaType mediaType;

    public I11I1I11(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    // parse: null when the text is no media type
    public static I11I1I11 iIi1iiiI(String text) {
        MediaType mediaType = MediaType.parse(text);
        return mediaType == null ? null : new I11I1I11(mediaType);
    }

    static MediaType of(I11I1I11 contentType) {
        return contentType == null ? null : contentType.mediaType;
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
