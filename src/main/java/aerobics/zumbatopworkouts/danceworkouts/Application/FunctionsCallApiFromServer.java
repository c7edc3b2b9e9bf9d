/*
 * Handles two start-up jobs. loadAds initializes the ads SDK and stores a newly loading
 * interstitial in the static MainActivity.mInterstitialAd. getYouTubeVideos sends one search
 * request to the YouTube Data API. On success it appends each result's id and title to the shared
 * lists and then asks FirebaseFunction to write them to the database. Any failure only sets
 * checkVideoCallFail, which the launch screen checks later.
 */
package aerobics.zumbatopworkouts.danceworkouts.Application;

import aerobics.zumbatopworkouts.danceworkouts.Activites.MainActivity;
import aerobics.zumbatopworkouts.danceworkouts.Firebase.FirebaseFunction;
import aerobics.zumbatopworkouts.danceworkouts.Retrofit.AppUrl.ApiPath;
import aerobics.zumbatopworkouts.danceworkouts.Retrofit.ModelCLass.YouTubeVideos.Default;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.rudy.danceworkouts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Loads the interstitial ad and fetches the video list from the YouTube Data API.
 */
public class FunctionsCallApiFromServer {

    /** Address of the YouTube Data API; the start and the tests point it at the local search server. */
    public static String youTubeApiUrl = "https://www.googleapis.com/";
    private static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * The search text sent with every request.
     */
    private static final String SEARCH_QUERY = "zumba dance workout";

    public void loadAds(Context context, ProgressBar progressBar) {
        MobileAds.initialize(context);
        // Replaces any interstitial stored by an earlier call.
        MainActivity.mInterstitialAd = new InterstitialAd(context);
        MainActivity.mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Searches YouTube, fills videoURl and videoTitle with the results and seeds the database node
     * with them. A failed call sets checkVideoCallFail.
     */
    public void getYouTubeVideos(final FirebaseFunction firebaseFunction) {
        // Responses are posted to the main thread, so the shared lists are changed only there, and
        // the tests run them by idling the main looper.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        // The base URL is read on each call, so setting youTubeApiUrl beforehand sends the request
        // elsewhere; Retrofit rejects a base URL that does not end in "/".
        ApiPath apiPath = new Retrofit.Builder().baseUrl(youTubeApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build().create(ApiPath.class);
        // The call is enqueued, and the method returns before any response arrives.
        apiPath.getYouTubeVideos("50", SEARCH_QUERY, "video", YOUTUBE_API_KEY, null).enqueue(new Callback<Default>() {
            @Override
            public void onResponse(Call<Default> call, Response<Default> response) {
                // A non-2xx status or a missing body counts as a failure, and nothing is appended.
                if (!response.isSuccessful() || response.body() == null) {
                    AppVariableClass.getInstance().setCheckVideoCallFail(true);
                    return;
                }
                // Appends to whatever the lists already hold; each id and title is added in the
                // same pass, which keeps their indexes aligned.
                for (Default.Item item : response.body().items) {
                    AppVariableClass.getInstance().videoURl.add(item.id.videoId);
                    AppVariableClass.getInstance().videoTitle.add(item.snippet.title);
                }
                // Runs after the lists are filled, even when the search returned no items.
                firebaseFunction.fireBaseWriteDataBaseAndSaveVideoID();
            }

            @Override
            public void onFailure(Call<Default> call, Throwable t) {
                // Reached on network errors, such as when no server listens at the URL.
                AppVariableClass.getInstance().setCheckVideoCallFail(true);
            }
        });
    }
}
