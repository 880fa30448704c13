/*
 * Fragment for the schedule tab: it fetches today's matches when its view is created and lists
 * them with MatchAdapter. A usable reply fills the shared matches list and attaches a new adapter.
 * An empty reply, or one whose first entry has no dateTime, shows an update message instead. The
 * spinner is hidden after every reply, and also after a failure while the fragment is still
 * attached.
 */
package today.soccer.livescorefootball;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import today.soccer.live.sports.score.football.R;
import today.soccer.livescorefootball.model.MatchSchedule;

public class TodayScheduleFragment extends Fragment {

    List<MatchSchedule> matches = new ArrayList<>();
    RecyclerView recyclerView;
    MatchAdapter adapter;
    LinearLayoutManager layoutManager;
    SpinKitView progressView;
    TextView updateMessage;

    private void loadSchedule() {
        // The activity's package name is sent as appId; getActivity is non-null here because this
        // runs from onCreateView.
        ApiClient.getService().getSchedule(getActivity().getPackageName()).enqueue(new Callback<List<MatchSchedule>>() {
            @Override
            public void onResponse(Call<List<MatchSchedule>> call, Response<List<MatchSchedule>> response) {
                List<MatchSchedule> data = response.body();
                if (data == null) {
                    // A null body, as with an error status, is wrapped in an HttpException and
                    // sent down the failure path.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only the first entry is checked: a list whose first dateTime is null counts as
                // no schedule, even when later entries have one.
                if (!data.isEmpty() && data.get(0).getDateTime() != null) {
                    // Cleared first so the list holds only this reply.
                    matches.clear();
                    matches.addAll(data);
                    adapter = new MatchAdapter(getContext(), matches);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // The message is shown, and the list keeps whatever it held before.
                    updateMessage.setVisibility(View.VISIBLE);
                }
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<MatchSchedule>> call, Throwable throwable) {
                // Once the fragment is detached there is no context for a toast, so nothing is
                // done.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_schedule, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        progressView = (SpinKitView) view.findViewById(R.id.spin_kit);
        updateMessage = (TextView) view.findViewById(R.id.updateMessage);
        // Runs after the views are found, because the callback writes to them.
        loadSchedule();
        return view;
    }
}
