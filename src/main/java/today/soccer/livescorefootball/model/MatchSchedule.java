/*
 * Holds one scheduled match that Gson reads from JSON, mapping snake_case keys such as schedule_id
 * onto the private fields, which only the getters expose.
 */
package today.soccer.livescorefootball.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchSchedule{
    @Expose
    @SerializedName("schedule_id")
    private String scheduleId ;

    @Expose
    @SerializedName("league")
    private String league ;

    @Expose
    @SerializedName("match")
    private String match ;

    @Expose
    @SerializedName("date_time")
    private String dateTime;

    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    public String getDateTime() {
        return dateTime;
    }

    public String getLeague() {
        return league;
    }

    public String getMatch() {
        return match;
    }

    public String getScheduleId() {
        return scheduleId;
    }
}
