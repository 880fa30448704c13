/*
 * Lists today's matches in a RecyclerView, one card per MatchSchedule, showing league, match and a
 * GMT start time. Tapping a card opens LinkListFragment for that entry's scheduleId in the
 * activity container and pushes the change on the back stack. The match list is shared by
 * reference with TodayScheduleFragment.
 */
package today.soccer.livescorefootball;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import today.soccer.live.sports.score.football.R;
import today.soccer.livescorefootball.model.MatchSchedule;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MatchViewHolder> {

    private Context context;
    private List<MatchSchedule> matches;

    public MatchAdapter(Context context, List<MatchSchedule> matches) {
        this.context = context;
        this.matches = matches;
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.single_schedule_item, parent, false);
        return new MatchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MatchViewHolder holder, final int position) {

        final MatchSchedule match = matches.get(position);
        if (match != null) {
            holder.leagueName.setText(match.getLeague());
            holder.matchName.setText(match.getMatch());
            // dateTime is a string of Unix seconds; multiplying by 1000 gives the milliseconds
            // Date expects, so "3600" becomes 3,600,000 ms. A non-numeric value makes Long.valueOf
            // throw NumberFormatException.
            Date date = new Date(Long.valueOf(match.getDateTime()) * 1000);
            // The pattern gives the month abbreviation, the day, two spaces, a bar and the 24-hour
            // time; the month name follows the device's default locale.
            DateFormat dateFormat = new SimpleDateFormat("MMM d  | HH:mm");
            // Fixed to GMT so the shown time matches the appended " GMT" label whatever the device
            // time zone is.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            holder.matchTime.setText(dateFormat.format(date) + " GMT");
        } else {
            Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // LinkListFragment reads this scheduleId in onCreateView to choose which links to
                // fetch.
                args.putString("scheduleId", match.getScheduleId());
                Fragment fragment = new LinkListFragment();
                fragment.setArguments(args);
                // The cast requires the list to sit inside an AppCompatActivity whose layout has
                // R.id.container.
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) v.getContext()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                // Adding to the back stack lets back return from the links to the schedule.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is reused only for the same row.
        return position;
    }


    public class MatchViewHolder extends RecyclerView.ViewHolder {

        TextView leagueName;

        TextView matchName;

        TextView matchTime;

        CardView card;

        public MatchViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.cardView);
            leagueName = (TextView) itemView.findViewById(R.id.leagueName);
            matchName = (TextView) itemView.findViewById(R.id.matchName);
            matchTime = (TextView) itemView.findViewById(R.id.matchTime);
        }
    }
}
