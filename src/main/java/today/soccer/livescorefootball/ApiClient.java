/*
 * Builds one Retrofit client lazily and exposes the three form-encoded POST endpoints the screens
 * call: today's schedule, the links for one schedule entry, and an app status check. Every caller
 * goes through getService, which creates the proxy on first use and returns the cached one after
 * that.
 */
package today.soccer.livescorefootball;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;

import today.soccer.livescorefootball.model.ChannelResponse;
import today.soccer.livescorefootball.model.MatchSchedule;

public class ApiClient {

    public static ApiService service;

    public static ApiService getService() {
        if (service == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL comes from the api.url system property when it is set, otherwise from
            // the built-in default. Retrofit needs it to end in a slash so the relative endpoint
            // paths below resolve under it.
            builder.baseUrl(System.getProperty("api.url", "http://api.example/v1/"));
            // Callbacks are posted to a main-looper Handler, so every enqueue callback runs on the
            // UI thread and callers can update views directly.
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            builder.addConverterFactory(GsonConverterFactory.create());
            service = builder.build().create(ApiService.class);
            return service;
        } else {
            return service;
        }

    }

    public interface ApiService {

        @FormUrlEncoded
        @POST("getTodaySchedule.php")
        Call<List<MatchSchedule>> getSchedule(@Field("appId") String app_id);

        @FormUrlEncoded
        @POST("getTodayScheduleLinks.php")
        Call<List<ChannelResponse>> getScheduleLinks(@Field("appId") String app_id, @Field("schedule_id") String schedule_id);

        @FormUrlEncoded
        @POST("checkApp.php")
        Call<AppInfo> checkApp(@Field("appId") String package_name);
    }
}
