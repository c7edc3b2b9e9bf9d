package aerobics.zumbatopworkouts.danceworkouts.Application;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rudy.danceworkouts.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Helpers shared by the screens: values kept in shared preferences, ads, navigation, sharing and
 * the rate-us dialog.
 */
public class AppClass {

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Reads true until false has been stored under the key.
     */
    public boolean SharedPreferencesGetObject(String key, Context context) {
        return preferences(context).getBoolean(key, true);
    }

    public void SharedPreferencesSaveObject(boolean value, String key, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Reads false until a value has been stored under the key.
     */
    public boolean SharedPreferencesGetBoolean(String key, Context context) {
        return preferences(context).getBoolean(key, false);
    }

    public int SharedPreferencesGetIntObject(String key, Context context) {
        return preferences(context).getInt(key, 0);
    }

    public void SharedPreferencesSaveIntObject(int value, String key, Context context) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns null when no list was stored under the key.
     */
    public ArrayList<String> SharedPreferencesGetArrayList(String key, Context context) {
        String json = preferences(context).getString(key, null);
        return json == null ? null : new Gson().<ArrayList<String>>fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public void SharedPreferencesSaveArrayList(ArrayList<String> list, String key, Context context) {
        preferences(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    public void SharedPreferencesClearArrayList(String key, Context context) {
        preferences(context).edit().remove(key).apply();
    }

    public void hideStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void bannerAds(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void intentActivity(Context context, Class className) {
        context.startActivity(new Intent(context, className));
    }

    /**
     * Shares the YouTube link of the video at this index of the main list.
     */
    public void sharedLink(Context context, int position) {
        sharedLink(context, AppVariableClass.getInstance().videoURl.get(position));
    }

    /**
     * Shares the YouTube link of this video id.
     */
    public void sharedLink(Context context, String videoId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + videoId);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    /**
     * The rate-us dialog. Rating stores "Rate_us_complete" as false and opens the app's market page.
     */
    public void CustomDialogBox(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rate_us);
        dialog.setCancelable(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.btn_rate_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesSaveObject(false, "Rate_us_complete", context);
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                dialog.cancel();
            }
        });
        SharedPreferencesSaveObject(true, "isDialogShownInitially", context);
        dialog.show();
    }
}
