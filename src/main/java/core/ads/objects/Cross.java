package core.ads.objects;

import com.google.gson.annotations.SerializedName;

/**
 * One cross-promotion: the full-screen image and the address that a tap opens.
 */
public class Cross {
    @SerializedName("full_ad")
    String fullAd;
    String url;

    public String getFullAd() {
        return fullAd;
    }

    public String getUrl() {
        return url;
    }
}
