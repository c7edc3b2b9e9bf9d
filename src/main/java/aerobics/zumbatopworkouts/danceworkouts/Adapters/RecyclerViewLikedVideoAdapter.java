/*
 * Shows each liked video as a card that reuses the home list's holder and layout. Each card's
 * thumbnail comes from the YouTube image host, keyed by the id at index i of videoImageUrl, and
 * its title is the string at index i of videoText. The two lists are parallel, so each removal
 * takes the same index from both before it saves them under the keys the app reads at launch.
 * Tapping the image or the title starts LoadVideoInPlayer, share sends the video's watch link, and
 * the heart un-likes the video.
 */
package aerobics.zumbatopworkouts.danceworkouts.Adapters;

import aerobics.zumbatopworkouts.danceworkouts.Activites.LoadVideoInPlayer;
import aerobics.zumbatopworkouts.danceworkouts.Application.AppClass;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rudy.danceworkouts.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * List of the liked videos. Un-liking removes the video from both liked lists and saves them; the
 * listener hears when none is left.
 */
public class RecyclerViewLikedVideoAdapter extends RecyclerView.Adapter<RecyclerViewHomeAdapter.Holder> {

    public interface RecyclerViewAdapterListener {
        void onItemsCountZero();
    }

    /**
     * Holds YouTube video ids rather than full URLs, since the thumbnail and share links are built
     * from them; it must stay the same length and order as videoText.
     */
    private ArrayList<String> videoImageUrl;
    private ArrayList<String> videoText;
    private Context context;
    private RecyclerViewAdapterListener listener;
    /**
     * Used here only to save the shortened lists and to share a link.
     */
    private AppClass appClass = new AppClass();

    public RecyclerViewLikedVideoAdapter(ArrayList<String> videoImageUrl, ArrayList<String> videoText, Context context, RecyclerViewAdapterListener listener) {
        this.videoImageUrl = videoImageUrl;
        this.videoText = videoText;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerViewHomeAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The fields bound below (title, image, heart, share) come from
        // RecyclerViewHomeAdapter.Holder, so this layout must supply the views that holder
        // expects.
        return new RecyclerViewHomeAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gridview_home_list_of_videos, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHomeAdapter.Holder holder, int position) {
        // Html.fromHtml turns markup or entities in a stored title, such as &amp;, into plain
        // characters.
        holder.tv_video_text.setText(Html.fromHtml(videoText.get(position)));
        Picasso.get().load("https://img.youtube.com/vi/" + videoImageUrl.get(position) + "/mqdefault.jpg").into(holder.imV_video_img);
        // Set on every bind because holders are recycled and every row in this list is liked.
        holder.iv_heart_like.setChecked(true);
        View.OnClickListener play = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LoadVideoInPlayer.class);
                // Read at click time, not taken from the bound position, so the index matches the
                // current list even after earlier rows were removed.
                intent.putExtra("VideoPlayed", holder.getAdapterPosition());
                intent.putExtra("checkLikedOrNot", true);
                intent.putExtra("ActivityName", "LikedVideo");
                context.startActivity(intent);
            }
        };
        holder.imV_video_img.setOnClickListener(play);
        holder.tv_video_text.setOnClickListener(play);
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appClass.sharedLink(context, videoImageUrl.get(holder.getAdapterPosition()));
            }
        });
        holder.iv_heart_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with lists [a, b, c], un-liking b gives index 1, and both lists become
                // [a, c] and stay aligned.
                int index = holder.getAdapterPosition();
                videoImageUrl.remove(index);
                videoText.remove(index);
                // Saving right after the removal lets the next launch restore the shortened lists.
                appClass.SharedPreferencesSaveArrayList(videoImageUrl, "SaveForNextTImeURI", context);
                appClass.SharedPreferencesSaveArrayList(videoText, "SaveForNextTImeTitle", context);
                // Called after the lists shrink, so getItemCount already reports the new size when
                // the RecyclerView asks for it.
                notifyItemRemoved(index);
                // The listener fires only once the last video is removed, not on each removal.
                if (videoImageUrl.isEmpty()) {
                    listener.onItemsCountZero();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts videoText alone, which relies on videoImageUrl having the same length.
        return videoText.size();
    }
}
