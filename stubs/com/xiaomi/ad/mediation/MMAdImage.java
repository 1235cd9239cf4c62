// Stand-in for the ad mediation SDK's image of an ad (com.xiaomi.ad.mediation): its url and size.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    public final String url;
    public final int width;
    public final int height;

    public MMAdImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }
}
