/*
 * Fragment that fetches the links for one schedule entry and lists them with LinkAdapter.
 * onCreateView reads the scheduleId argument, wires the views and starts the request. The reply
 * arrives on the main thread; it fills the shared links list, attaches a fresh adapter and hides
 * the spinner, while a failure shows a toast instead.
 */
package today.soccer.livescorefootball;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import today.soccer.livescorefootball.model.ChannelResponse;

public class LinkListFragment extends Fragment {

    List<ChannelResponse> links = new ArrayList<>();
    /**
     * This is only a default; onCreateView overwrites it from the fragment arguments before
     * loading.
     */
    String scheduleId = "16";
    SpinKitView progressView;
    RecyclerView recyclerView;
    LinkAdapter adapter;
    LinearLayoutManager layoutManager;

    private void loadLinks() {
        ApiClient.getService().getScheduleLinks(getContext().getPackageName(), scheduleId).enqueue(new Callback<List<ChannelResponse>>() {
            @Override
            public void onResponse(Call<List<ChannelResponse>> call, Response<List<ChannelResponse>> response) {
                List<ChannelResponse> data = response.body();
                if (data == null) {
                    // A missing body, as with an HTTP error status, is wrapped in an HttpException
                    // and handled by the same failure path.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The list is cleared before adding, so a repeated load replaces the entries
                // instead of appending to them.
                links.clear();
                links.addAll(data);
                adapter = new LinkAdapter(getContext(), links);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<ChannelResponse>> call, Throwable throwable) {
                // The toast is skipped once the fragment is detached, because getContext would
                // then be null.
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
        View view = inflater.inflate(R.layout.fragment_live_channels, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.linkRecyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        progressView = (SpinKitView) view.findViewById(R.id.spin_kit);
        // getArguments must be non-null here; MatchAdapter supplies a bundle with scheduleId when
        // it opens this screen.
        scheduleId = getArguments().getString("scheduleId");
        // Called last, so recyclerView, layoutManager and progressView are set before any callback
        // uses them.
        loadLinks();
        return view;
    }
}
