/*
 * Gson model for the app status check reply; each field is filled from the JSON key in its
 * SerializedName and read through a getter by MainActivity.
 */
package today.soccer.livescorefootball;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @Expose
    @SerializedName("app_ver")
    private String version;

    @Expose
    @SerializedName("app_link")
    private String link;

    @Expose
    @SerializedName("app_note")
    private String note;

    /**
     * A boxed Boolean, so it is null when the JSON omits the key.
     */
    @Expose
    @SerializedName("error")
    private Boolean error;

    @Expose
    @SerializedName("app_status")
    private String status;

    public String getLink() {
        return link;
    }

    public String getNote() {
        return note;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The version arrives as a string; MainActivity parses it with Integer.valueOf.
     */
    public String getVersion() {
        return version;
    }

    public Boolean getError() {
        return error;
    }
}
