// Stand-in for the ad SDK's native ad creative: its images, action, call to action, tracking urls
// and, for a video ad, the video.
package ir.tapsell.sdk.network.a.a;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.network.suggestion.Creative;

import java.util.List;

public class h extends Creative {
    @SerializedName("portraitImageUrl")
    private String portraitImageUrl;

    @SerializedName("landscapeImageUrl")
    private String landscapeImageUrl;

    @SerializedName("actionUrl")
    private String actionUrl;

    @SerializedName("callToActionText")
    private String callToActionText;

    @SerializedName("trackingUrls")
    private List<String> trackingUrls;

    @SerializedName("videoUrl")
    private String videoUrl;

    public String a() {
        return portraitImageUrl;
    }

    public String b() {
        return landscapeImageUrl;
    }

    public String c() {
        return actionUrl;
    }

    public String d() {
        return callToActionText;
    }

    public List<String> e() {
        return trackingUrls;
    }

    public String f() {
        return videoUrl;
    }
}
