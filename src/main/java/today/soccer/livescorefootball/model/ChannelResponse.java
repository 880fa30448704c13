/*
 * Holds one channel entry that Gson reads from JSON, filling the private fields by reflection
 * under their @SerializedName keys; the getters are the only read access.
 */
package today.soccer.livescorefootball.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelResponse {

    @Expose
    @SerializedName("error")
    private Boolean error;

    @Expose
    @SerializedName("channel_name")
    private String channelName;

    @Expose
    @SerializedName("channel_link")
    private String channelLink ;

    @Expose
    @SerializedName("channel_bitrate")
    private String channelBitrate ;

    @Expose
    @SerializedName("match")
    private String match ;

    public String getChannelBitrate() {
        return channelBitrate;
    }

    public String getChannelLink() {
        return channelLink;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Boxed, so null when the JSON lacks an error key; unboxing it then would throw.
     */
    public Boolean getError() {
        return error;
    }

    public String getMatch() {
        return match;
    }

}
