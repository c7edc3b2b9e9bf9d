/*
 * Serves as the app's launch screen and gates entry to the video list. onCreate first fills the
 * context, helper and view fields, then bumps launch and rate-us counters in shared preferences
 * and starts the Firebase reads and ad loading with the progress bar and start button. It then
 * restores saved liked lists into the AppVariableClass singleton and sets up notifications.
 * Tapping the start button either opens the privacy dialog or moves on to HomeScreen, but only
 * once the singleton's video URL and title lists are filled. The static rate-dialog flag is shared
 * with RecyclerViewHomeAdapter.
 */
package aerobics.zumbatopworkouts.danceworkouts.Activites;

import aerobics.zumbatopworkouts.danceworkouts.Application.AppClass;
import aerobics.zumbatopworkouts.danceworkouts.Application.AppVariableClass;
import aerobics.zumbatopworkouts.danceworkouts.Application.FunctionsCallApiFromServer;
import aerobics.zumbatopworkouts.danceworkouts.Firebase.FirebaseFunction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rudy.danceworkouts.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {


    RelativeLayout rl_lets_go;
    private FrameLayout ll_parent;
    RecyclerView.Adapter mAdapter;
    /**
     * Static, so other classes can reach the interstitial without a reference to this activity.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Starts true in each new process and is read and cleared by RecyclerViewHomeAdapter once its
     * rate dialog has been shown.
     */
    public static boolean shouldShowRateDialog = true;
    Context context;
    int appLaunches;
    ProgressBar progressBar;
    private AppClass appClass;
    Activity activity;
    FunctionsCallApiFromServer fromServer = new FunctionsCallApiFromServer();
    FirebaseFunction firebaseFunction = new FirebaseFunction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run first: every later call here uses appClass, context, progressBar or rl_lets_go,
        // and all of them are null until this method sets them.
        globalVariableInitialization();
        rateUsCounter();
        firebaseFunction.firebaseReadDatabaseCheckIsEmptyOrNot();
        firebaseFunction.fireBaseReadDatabaseAndGetVideoID(progressBar,rl_lets_go);
        fromServer.loadAds(context, progressBar);
        appClass.hideStatusBar(activity);
        // Restores the liked lists before the user can reach HomeScreen, so saved likes show on
        // the first bind.
        getSharedPref();
        letsGoPressed();
        notification();
    }

    /**
     * Adds one to the stored "rateUsIncrement" on each launch, but only while "Rate_us_complete"
     * reads true, so a stored 4 becomes 5.
     */
    private void rateUsCounter() {
        if (appClass.SharedPreferencesGetObject("Rate_us_complete", context)) {
            int increment = appClass.SharedPreferencesGetIntObject("rateUsIncrement", context);
            appClass.SharedPreferencesSaveIntObject(++increment, "rateUsIncrement", context);
        }

    }


    private void globalVariableInitialization() {
        activity = this;
        context = this;
        appClass = new AppClass();
        rl_lets_go = findViewById(R.id.rl_lets_go);
        progressBar = findViewById(R.id.progressBar);
        ll_parent = findViewById(R.id.ll_parent);
        // Resets singleton flags on every launch, so state from an earlier visit to this screen
        // does not carry over.
        AppVariableClass.getInstance().setCheckFirstTimeAlwaysFalse(false);
        AppVariableClass.getInstance().setReCallToYoutubeVideo(true);
        // Launches are only counted once "isDialogShownInitially" is set, so launches before that
        // flag is set are not included in "AppLaunches".
        if (appClass.SharedPreferencesGetBoolean("isDialogShownInitially", context)) {
            appLaunches = appClass.SharedPreferencesGetIntObject("AppLaunches", context);
            ++appLaunches;
            appClass.SharedPreferencesSaveIntObject(appLaunches, "AppLaunches", context);
        }
    }



    private void letsGoPressed() {
        rl_lets_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The policy dialog shows while the stored flag reads true; agreeing saves false,
                // so later taps skip straight to the list check.
                if (appClass.SharedPreferencesGetObject("privacy_policy_agree", context))
                    CustomDialogBox(context);
                else {
                    // Both lists are filled by the Firebase read started in onCreate; while either
                    // is empty the app has nothing to show yet.
                    if (AppVariableClass.getInstance().videoURl.size() != 0
                            && AppVariableClass.getInstance().videoTitle.size() != 0) {
                        intentToNextActivity(HomeScreen.class, context);
                    } else {
                        // The snackbar is skipped when the singleton reports the video call
                        // failed.
                        if (!AppVariableClass.getInstance().isCheckVideoCallFail()) {
                            Snackbar.make(ll_parent, R.string.Internet_error, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing this activity, so the launch
        // screen is kept for the next return.
        moveTaskToBack(true);

    }

    /**
     * The context parameter shadows the field, so the click handlers below use the one passed in.
     */
    private void CustomDialogBox(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_layout_privacy_policy);
        dialog.setCancelable(true);
        // A transparent window background lets the layout's own shape show; requireNonNull throws
        // if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_view_privacy_policy = dialog.findViewById(R.id.tv_view_privacy_policy);
        Button btn_agree = dialog.findViewById(R.id.btn_agree);
        onClickEvent(tv_view_privacy_policy, PrivacyPolicy.class, "tv_privacy_policy", dialog, context);
        onClickEvent(btn_agree, HomeScreen.class, "btn_agree", dialog, context);
        dialog.show();
    }

    private void intentToNextActivity(Class className, Context context) {
        Intent intent = new Intent(context, className);
        context.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void onClickEvent(View view, final Class className, final
                                                String whichBtnPress, final Dialog dialog, final Context context) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons cancel the dialog after their action, so it never stays open over
                // the next screen.
                if (whichBtnPress.equals("btn_agree")) {
                    appClass.SharedPreferencesSaveObject(false, "privacy_policy_agree", context);
                    if (AppVariableClass.getInstance().videoURl.size() != 0
                            && AppVariableClass.getInstance().videoTitle.size() != 0) {
                        intentToNextActivity(className, context);
                    } else {
                        // Agreement is saved even when the lists are empty, so the next tap skips
                        // the dialog and goes straight to the list check.
                        Snackbar.make(ll_parent, R.string.Internet_error, Snackbar.LENGTH_LONG).show();
                    }
                } else if (whichBtnPress.equals("tv_privacy_policy")) {
                    intentToNextActivity(className, context);
                }

                dialog.cancel();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes view inflation through ViewPump so any interceptors registered with it apply to
        // this screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void getSharedPref() {
        // Both stored lists must exist; if either is null the singleton keeps the lists it already
        // holds, so URLs and titles are never restored out of step.
        if (appClass.SharedPreferencesGetArrayList("SaveForNextTImeURI", context) != null
                && appClass.SharedPreferencesGetArrayList("SaveForNextTImeTitle", context) != null) {
            AppVariableClass.getInstance().likedVideosURl = appClass.SharedPreferencesGetArrayList("SaveForNextTImeURI", context);
            AppVariableClass.getInstance().likedVideosTitle = appClass.SharedPreferencesGetArrayList("SaveForNextTImeTitle", context);
        }
    }

    private void notification() {
        // Notification channel is required for Oreo and up.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same ID leaves its user settings as
            // they are, so calling this on every launch is harmless.
            NotificationChannel notificationChannel = new NotificationChannel("Notification", "MyNotification", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Subscribes this install to the "general" topic so messages sent to that topic reach it;
        // the result is checked but nothing is done either way.
        FirebaseMessaging.getInstance().subscribeToTopic("general")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {

                        }
                    }
                });
    }
}
