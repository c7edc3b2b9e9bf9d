/*
 * Binds a grid of videos: each row shows a title parsed as HTML, a YouTube thumbnail built from
 * the video ID, a like toggle and a share button. The thumbnail or title opens LoadVideoInPlayer
 * with the row position and like state, and while the static MainActivity flag is true each such
 * tap adds to a stored watched count. Likes are mirrored in the AppVariableClass singleton's liked
 * lists and saved to shared preferences after each change. Both counters feed checkRateUs, which
 * shows the rate dialog once.
 */
package aerobics.zumbatopworkouts.danceworkouts.Adapters;

import aerobics.zumbatopworkouts.danceworkouts.Activites.LoadVideoInPlayer;
import aerobics.zumbatopworkouts.danceworkouts.Activites.MainActivity;
import aerobics.zumbatopworkouts.danceworkouts.Application.AppClass;
import aerobics.zumbatopworkouts.danceworkouts.Application.AppVariableClass;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rudy.danceworkouts.R;
import com.squareup.picasso.Picasso;
import com.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;

public class RecyclerViewHomeAdapter extends RecyclerView.Adapter<RecyclerViewHomeAdapter.Holder> {
    private ArrayList<String> videoImageUrl;
    private ArrayList<String> videoText;
    private Context context;
    private AppClass appClass = new AppClass();
    /**
     * Loaded from preferences in the constructor and reloaded before each increment, so
     * checkRateUs compares against the latest stored value.
     */
    private int likedVideosCount;
    private int watchedVideosCount;

    public RecyclerViewHomeAdapter(ArrayList<String> videoImageUrl, ArrayList<String> videoText, Context context) {
        this.videoImageUrl = videoImageUrl;
        this.videoText = videoText;
        this.context = context;
        likedVideosCount = appClass.SharedPreferencesGetIntObject("LikedVideoCount", context);
        watchedVideosCount = appClass.SharedPreferencesGetIntObject("WatchedVideoCount", context);
    }

    @NonNull
    @Override
    public RecyclerViewHomeAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_gridview_home_list_of_videos, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        try {
            // Titles may hold HTML entities or tags, so they are parsed rather than shown raw.
            holder.tv_video_text.setText(Html.fromHtml(videoText.get(position)));
        } catch (Exception ex) {
            ex.printStackTrace();
            // If the title lookup throws, the rest of the bind and every click handler below use
            // the first item instead.
            position = 0;
        }

        if (videoImageUrl.size() != 0) {
            // The thumbnail address is built from the video ID kept in videoImageUrl, so that list
            // holds IDs rather than full links.
            Picasso.get().load("https://img.youtube.com/vi/" + videoImageUrl.get(position) + "/mqdefault.jpg").
                    into(holder.imV_video_img);
        }
        // Like state comes from the shared liked list rather than the holder, so recycled rows
        // show the right heart.
        if (AppVariableClass.getInstance().likedVideosURl.contains(videoImageUrl.get(position)))
            holder.iv_heart_like.setChecked(true);
        else
            holder.iv_heart_like.setChecked(false);

        final int finalPosition = position;
        holder.imV_video_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLiked = holder.iv_heart_like.isChecked();
                activityChange(finalPosition, isLiked);
                // Example: stored count 2, tap makes it 3 and saves it, then checkRateUs sees 3
                // and shows the dialog. After that the flag is false, so later taps stop counting.
                if (MainActivity.shouldShowRateDialog) {
                    watchedVideosCount = appClass.SharedPreferencesGetIntObject("WatchedVideoCount", context);
                    ++watchedVideosCount;
                    appClass.SharedPreferencesSaveIntObject(watchedVideosCount, "WatchedVideoCount", context);
                    checkRateUs();
                }
            }
        });

        holder.tv_video_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLiked = holder.iv_heart_like.isChecked();
                activityChange(finalPosition, isLiked);
                if (MainActivity.shouldShowRateDialog) {
                    watchedVideosCount = appClass.SharedPreferencesGetIntObject("WatchedVideoCount", context);
                    ++watchedVideosCount;
                    appClass.SharedPreferencesSaveIntObject(watchedVideosCount, "WatchedVideoCount", context);
                    checkRateUs();
                }
            }
        });

        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appClass.sharedLink(context, finalPosition);

            }
        });
        holder.iv_heart_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click is read before the state is flipped by hand, so the branch runs on the
                // state shown before the tap.
                if (!holder.iv_heart_like.isChecked()) {
                    holder.iv_heart_like.setChecked(true);
                    // The contains check keeps duplicate entries out, and the liked count only
                    // grows when a new video is added.
                    if (!AppVariableClass.getInstance().likedVideosURl.contains(videoImageUrl.get(finalPosition))) {
                        AppVariableClass.getInstance().likedVideosURl.add(videoImageUrl.get(finalPosition));
                        AppVariableClass.getInstance().likedVideosTitle.add(videoText.get(finalPosition));
                        appClass.SharedPreferencesSaveArrayList(AppVariableClass.getInstance().likedVideosURl
                                , "SaveForNextTImeURI", context);
                        appClass.SharedPreferencesSaveArrayList(AppVariableClass.getInstance().likedVideosTitle
                                , "SaveForNextTImeTitle", context);
                        if (MainActivity.shouldShowRateDialog) {
                            likedVideosCount = appClass.SharedPreferencesGetIntObject("LikedVideoCount", context);
                            ++likedVideosCount;
                            appClass.SharedPreferencesSaveIntObject(likedVideosCount, "LikedVideoCount", context);

                        }
                    }
                    // Runs even when nothing new was liked, so an earlier watched count of 3 can
                    // still show the dialog here.
                    checkRateUs();
                } else {
                    holder.iv_heart_like.setChecked(false);
                    // Both stored lists are cleared and then written again from memory, so the
                    // saved copy always matches the singleton lists.
                    appClass.SharedPreferencesClearArrayList("SaveForNextTImeURI", context);
                    appClass.SharedPreferencesClearArrayList("SaveForNextTImeTitle", context);// to remove data from shared preferences
                    // ArrayList.remove(Object) drops the first equal entry, so URL and title are
                    // matched by value rather than by index.
                    AppVariableClass.getInstance().likedVideosURl.remove(videoImageUrl.get(finalPosition));
                    AppVariableClass.getInstance().likedVideosTitle.remove(videoText.get(finalPosition));
                    appClass.SharedPreferencesSaveArrayList(AppVariableClass.getInstance().likedVideosURl
                            , "SaveForNextTImeURI", context);
                    appClass.SharedPreferencesSaveArrayList(AppVariableClass.getInstance().likedVideosTitle,
                            "SaveForNextTImeTitle", context);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the title list, and each position also indexes the ID list.
        return videoText.size();
    }

    private void activityChange(int position, boolean isLiked) {
        Intent intent = new Intent(context, LoadVideoInPlayer.class);
        // Passes the row position, the current like state and a source tag naming the home list.
        intent.putExtra("VideoPlayed", position);
        intent.putExtra("checkLikedOrNot", isLiked);
        intent.putExtra("ActivityName", "HomeVideo");
        context.startActivity(intent);
    }

    /**
     * The dialog fires when the in-memory like or watch count is exactly 3. A count above 3 never
     * triggers it. After it fires, the static flag stays false, so it shows at most once per process.
     */
    private void checkRateUs() {
        // The stored count is reset to 0 but the field keeps 3 until it is next reloaded from
        // preferences.
        if (likedVideosCount == 3) // shown once 3 videos have been liked.
            if (MainActivity.shouldShowRateDialog) {
                appClass.CustomDialogBox(context);
                MainActivity.shouldShowRateDialog = false;
                appClass.SharedPreferencesSaveIntObject(0, "LikedVideoCount", context);
            }
        if (watchedVideosCount == 3) // shown once 3 videos have been watched.
            if (MainActivity.shouldShowRateDialog) {
                appClass.CustomDialogBox(context);
                MainActivity.shouldShowRateDialog = false;
                appClass.SharedPreferencesSaveIntObject(0, "WatchedVideoCount", context);
            }
    }

    /**
     * Looks up each row's views once when it is inflated, so binding does not search the layout
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView imV_video_img;
        TextView tv_video_text;
        SparkButton iv_heart_like;
        ImageView iv_share;

        Holder(View view) {
            super(view);
            imV_video_img = view.findViewById(R.id.img_view_video_images);
            tv_video_text = view.findViewById(R.id.tv_video_text);
            iv_heart_like = view.findViewById(R.id.iv_add_to_like);
            iv_share = view.findViewById(R.id.iv_share);
        }
    }
}
