/*
 * Shows the stream links for one scheduled match in a RecyclerView, one card per ChannelResponse.
 * An entry with its error flag set hides the link card and shows a not-found message. Any other
 * entry shows channel name, match and bitrate, and opens its link through an ACTION_VIEW intent
 * when tapped. The list is held by reference, so the owner changes it in place and then calls
 * notifyDataSetChanged.
 */
package today.soccer.livescorefootball;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import today.soccer.live.sports.score.football.R;
import today.soccer.livescorefootball.model.ChannelResponse;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.LinkViewHolder> {

    private Context context;
    private List<ChannelResponse> links;

    public LinkAdapter(Context context, List<ChannelResponse> links) {
        this.context = context;
        this.links = links;
    }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.single_schedule_link_item, parent, false);
        return new LinkViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LinkViewHolder holder, final int position) {

        final ChannelResponse channel = links.get(position);
        // getError returns a Boolean that is unboxed here, so every entry must carry the error
        // flag.
        if (!channel.getError()) {

            holder.channelName.setText(channel.getChannelName());
            holder.matchName.setText(channel.getMatch());
            // The bitrate gets a Kbps suffix; for example 800 becomes "800 Kbps".
            holder.quality.setText(channel.getChannelBitrate() + " " + "Kbps");

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the RecyclerView to sit inside an AppCompatActivity. The
                    // VIEW intent lets the system pick whichever app handles the link's scheme.
                    AppCompatActivity activity = (AppCompatActivity) v.getContext();
                    activity.startActivity(
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(channel.getChannelLink()))
                    );
                }
            });
        } else {
            // Holders are never shared between positions (see getItemViewType), so hiding the card
            // here cannot carry over to a row that has a link.
            holder.linkCard.setVisibility(View.GONE);
            holder.notFound.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the position it was built for.
        return position;
    }


    public class LinkViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linkCard;

        TextView channelName;

        TextView matchName;

        TextView quality;

        CardView card;

        TextView notFound;

        /**
         * Looks up the child views once per holder; the ids must exist in
         * single_schedule_link_item, or the fields stay null.
         */
        public LinkViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.linkCardView);
            channelName = (TextView) itemView.findViewById(R.id.channelName);
            matchName = (TextView) itemView.findViewById(R.id.matchName);
            quality = (TextView) itemView.findViewById(R.id.channelQuality);
            linkCard = (LinearLayout) itemView.findViewById(R.id.linkCard);
            notFound = (TextView) itemView.findViewById(R.id.linkNotFound);
        }
    }
}
