// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation), which is not served: an image of an ad's material.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    public String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
