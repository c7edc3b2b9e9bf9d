/*
 * Shows the privacy policy page, loaded from remote storage into a WebView, under a shared title
 * bar. The title is set to the policy string, the share and like controls are hidden, and the back
 * icon closes the screen.
 */
package aerobics.zumbatopworkouts.danceworkouts.Activites;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rudy.danceworkouts.R;
import com.varunest.sparkbutton.SparkButton;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PrivacyPolicy extends AppCompatActivity {


    TextView tv_title;
    ImageView iv_back_btn, iv_share;
    SparkButton iv_like;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        WebView myWebView = findViewById(R.id.webView);
        // With a WebViewClient set, links on the page open inside this WebView rather than in an
        // external browser.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.loadUrl("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/MobiliePrivacyPolicy.htm?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // Runs after setContentView and before the two setup calls, which use the views it looks
        // up.
        variableInitialize();
        setMenuBar();
        onBackBtnPress();
    }

    private void variableInitialize() {
        iv_back_btn = findViewById(R.id.iv_back_btn);
        iv_share = findViewById(R.id.iv_share);
        iv_like = findViewById(R.id.iv_like);
        tv_title = findViewById(R.id.tv_title);
    }

    private void onBackBtnPress() {
        iv_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setMenuBar() {
        tv_title.setText(R.string.title_privacy_policy);
        iv_share.setVisibility(View.GONE);
        // The title bar layout carries share and like controls meant for video screens; neither
        // applies to a policy page.
        iv_like.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes view inflation through ViewPump so any interceptors registered with it apply to
        // this screen too.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
