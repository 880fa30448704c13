package today.soccer.livescorefootball;

import f.w.b_2;
import f.w.d_2;
import f.w.l;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.util.List;

import today.soccer.livescorefootball.model.ChannelResponse;
import today.soccer.livescorefootball.model.MatchSchedule;

public class ApiClient {

    public static ApiService service;

    public static ApiService getService() {
        if (service == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("http://api.example/v1/");
            builder.addConverterFactory(f.v.a.a_2.a());
            service = builder.build().create(ApiService.class);
            return service;
        } else {
            return service;
        }

    }

    public interface ApiService {

        @d_2
        @l("getTodaySchedule.php")
        Call<List<MatchSchedule>> getSchedule(@b_2("appId") String app_id);

        @d_2
        @l("getTodayScheduleLinks.php")
        Call<List<ChannelResponse>> getScheduleLinks(@b_2("appId") String app_id, @b_2("schedule_id") String schedule_id);

        @d_2
        @l("checkApp.php")
        Call<AppInfo> checkApp(@b_2("appId") String package_name);
    }
}
