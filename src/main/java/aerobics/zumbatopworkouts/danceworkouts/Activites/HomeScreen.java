/*
 * Hosts the main screen: a two-page pager (featured list first, liked list second) inside a side
 * drawer, with a toolbar button that toggles the drawer and a heart icon that flips between the
 * pages. onCreate finds the views first, then attaches listeners, and sets the pager adapter last,
 * so every handler below relies on fields set in variableInitialize. A page switch from the drawer
 * menu, the heart icon or a swipe updates the same pieces: the toolbar title, the heart tint and a
 * flag on the AppVariableClass instance. The drawer listener keeps isDrawerOpen current, and both
 * back handling and the heart button read it.
 */
package aerobics.zumbatopworkouts.danceworkouts.Activites;

import aerobics.zumbatopworkouts.danceworkouts.Application.AppClass;
import aerobics.zumbatopworkouts.danceworkouts.Application.AppVariableClass;
import aerobics.zumbatopworkouts.danceworkouts.Fragment.Featured;
import aerobics.zumbatopworkouts.danceworkouts.Fragment.Like;
import aerobics.zumbatopworkouts.danceworkouts.ViewPager.MyPageAdapter;
import aerobics.zumbatopworkouts.danceworkouts.ViewPager.NonSwipeableViewPager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.rudy.danceworkouts.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class HomeScreen extends AppCompatActivity {

    /**
     * Shared across activities: the player screen adds one to it each time it is created and
     * checks it before showing an interstitial when it closes.
     */
    public static int viewsCountForInterstitial = 0;
    AppClass appClass = new AppClass();

    DrawerLayout drawerLayout;
    MyPageAdapter pageAdapter;
    ImageView iv_toolbar_btn;
    private Context context;
    private NonSwipeableViewPager viewpager;
    NavigationView navigationView;
    /**
     * Set only when the drawer finishes opening or closing, so during a slide it still holds the
     * state the slide started from.
     */
    private boolean isDrawerOpen = false;
    private MaterialMenuDrawable materialMenu;
    TextView tv_privacy_policy, tv_rate_us, zumba, aerobics, pilates;
    TextView tv_title;
    private ImageView iv_like;
    RelativeLayout rl_parent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        variableInitialize();
        showBannerAd();
        ivToolbarBtnPress();
        privacyPolicy();
        setNavigationView();
        firstTimeAddFragment();
        viewPagerAdapter();
        onClickLikeButton();
        // Reuses the interstitial held statically by MainActivity; nothing is shown if it has not
        // finished loading.
        if (MainActivity.mInterstitialAd.isLoaded()) {
            MainActivity.mInterstitialAd.show();
        }
    }

    private void variableInitialize() {
        context = this;
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        viewpager = findViewById(R.id.viewpager);
        iv_like = findViewById(R.id.iv_like);
        iv_toolbar_btn = findViewById(R.id.iv_toolbar_btn);
        materialMenu = new MaterialMenuDrawable(this, Color.WHITE, MaterialMenuDrawable.Stroke.REGULAR);
        tv_privacy_policy = navigationView.findViewById(R.id.tv_privacy_policy);
        tv_rate_us = navigationView.findViewById(R.id.tv_rate_us);
        zumba = navigationView.findViewById(R.id.zumba);
        pilates = navigationView.findViewById(R.id.pilates);
        aerobics = navigationView.findViewById(R.id.aerobics);
        rl_parent = findViewById(R.id.rl_parent);
        tv_title = findViewById(R.id.tv_title);

        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    // Maps the offset onto a 0..2 range so the icon keeps moving one way. Opening
                    // from closed gives 0 to 1 (burger to arrow). Closing from open uses 2 -
                    // offset, so an offset falling from 1 to 0 becomes 1 rising to 2 instead of
                    // reversing. For example, a drawer that started open and is half closed
                    // (offset 0.5) yields 1.5.
                    materialMenu.setTransformationOffset(MaterialMenuDrawable.AnimationState.BURGER_ARROW, isDrawerOpen ? 2 - slideOffset : slideOffset);
                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    isDrawerOpen = true;
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    isDrawerOpen = false;
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    // Once the drawer settles, snaps the icon to its final state so no partly
                    // applied offset is left behind.
                    if (newState == DrawerLayout.STATE_IDLE) {
                        if (isDrawerOpen) {
                            materialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);
                        } else {
                            materialMenu.setIconState(MaterialMenuDrawable.IconState.BURGER);
                        }
                    }
                }
            });
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Runs for swipes and for setCurrentItem calls that change the page, and it is the
                // only place that swaps the heart image. Positions other than the two pages are
                // ignored.
                switch (position) {
                    case 0:
                        AppVariableClass.getInstance().setCheckFirstTimeAlwaysFalse(true);
                        tv_title.setText(getString(R.string.app_name));
                        iv_like.setColorFilter(ContextCompat.getColor(context, R.color.likeHeartDefaultColor), PorterDuff.Mode.SRC_IN);
                        iv_like.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                        break;
                    case 1:
                        AppVariableClass.getInstance().setCheckFirstTimeAlwaysFalse(true);
                        tv_title.setText(R.string.title_liked_tab);
                        iv_like.setColorFilter(ContextCompat.getColor(context, R.color.like_color), PorterDuff.Mode.SRC_IN);
                        iv_like.setImageResource(R.drawable.ic_favorite_black_24dp);
                        break;
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the drawer first. Otherwise it sends the whole task to the background instead of
        // finishing, so this activity stays alive.
        if (isDrawerOpen) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            moveTaskToBack(true);
        }
    }

    private void showBannerAd() {
        AdView adView = findViewById(R.id.adView_show_ad);
        appClass.bannerAds(adView);
    }

    private void setMenuLayout() {
        // Toggles on the drawer's visible state rather than isDrawerOpen, so a drawer that is
        // still sliding counts as open and gets closed.
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            materialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            materialMenu.setIconState(MaterialMenuDrawable.IconState.BURGER);
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    private void ivToolbarBtnPress() {
        iv_toolbar_btn.setImageDrawable(materialMenu);
        iv_toolbar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuLayout();
            }
        });
    }

    private void privacyPolicy() {
        tv_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                appClass.intentActivity(context, PrivacyPolicy.class);
            }
        });
        tv_rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMenuLayout();
                // Opens the store listing for this app's own package through a market scheme. If
                // no installed app handles the intent, startActivity throws
                // ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            }
        });
    }

    private void firstTimeAddFragment() {
        viewpager.setCurrentItem(0, false);
    }

    private void setNavigationView() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each handled item returns true so the navigation view treats it as selected, and
                // unknown ids fall through to false. The two page cases set the title and tint
                // directly. This also covers choosing the page that is already showing, when
                // onPageSelected does not fire.
                switch (item.getItemId()) {
                    case R.id.navigation_menu_Featured:
                        viewpager.setCurrentItem(0, false);
                        AppVariableClass.getInstance().setCheckFirstTimeAlwaysFalse(true);
                        tv_title.setText(getString(R.string.app_name));
                        iv_like.setColorFilter(ContextCompat.getColor(context, R.color.likeHeartDefaultColor), PorterDuff.Mode.SRC_IN);
                        setMenuLayout();
                        return true;
                    case R.id.navigation_menu_like:
                        viewpager.setCurrentItem(1, false);
                        tv_title.setText(R.string.title_liked_tab);
                        AppVariableClass.getInstance().setCheckFirstTimeAlwaysFalse(true);
                        iv_like.setColorFilter(ContextCompat.getColor(context, R.color.like_color), PorterDuff.Mode.SRC_IN);
                        setMenuLayout();

                        return true;
                    case R.id.zumba:
                        // The three store items open other listings through ACTION_VIEW and then
                        // toggle the drawer closed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=aerobics.zumbatopworkouts")));
                        setMenuLayout();
                        return true;
                    case R.id.aerobics:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=weightlossexercises.weightlossfitness")));
                        setMenuLayout();

                        return true;
                    case R.id.pilates:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=pilatesforbeginners.pilatesworkoutsfree")));
                        setMenuLayout();

                        return true;
                }
                return false;
            }
        });
    }

    private void viewPagerAdapter() {
        viewpager.setPagingEnabled(true);
        // Page order follows getFragments: index 0 is Featured and index 1 is Like, the indexes
        // every switch in this class relies on.
        pageAdapter = new MyPageAdapter(getSupportFragmentManager(), getFragments());
        viewpager.setAdapter(pageAdapter);
        // A limit of 8 is above the two pages, so neither fragment's view is torn down when moving
        // between them.
        viewpager.setOffscreenPageLimit(8);
        viewpager.offsetLeftAndRight(0);
        viewpager.setPageMargin(150);
    }

    private List<Fragment> getFragments() {
        List<Fragment> fList = new ArrayList<>();
        fList.add(Featured.getInstance());
        fList.add(Like.getInstance());
        return fList;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation passes through its interceptors;
        // this runs before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void onClickLikeButton() {
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle: from Like it returns to Featured, and from Featured it opens
                // Like. Any other position leaves the pager unchanged.
                if (viewpager.getCurrentItem() == 1) {
                    viewpager.setCurrentItem(0, false);
                    AppVariableClass.getInstance().setCheckFirstTimeAlwaysFalse(true);
                    iv_like.setColorFilter(ContextCompat.getColor(context, R.color.likeHeartDefaultColor), PorterDuff.Mode.SRC_IN);
                    tv_title.setText(getString(R.string.app_name));
                } else if (viewpager.getCurrentItem() == 0) {
                    AppVariableClass.getInstance().setCheckFirstTimeAlwaysFalse(true);
                    viewpager.setCurrentItem(1, false);
                    iv_like.setColorFilter(ContextCompat.getColor(context, R.color.like_color), PorterDuff.Mode.SRC_IN);
                    tv_title.setText(R.string.title_liked_tab);
                }
                // Also closes the drawer if it had finished opening. A drawer still sliding is
                // left alone because isDrawerOpen has not been set yet.
                if (isDrawerOpen) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls setUserVisibleHint(true) on the objects returned by both fragments' getInstance
        // accessors each time this screen comes back to the foreground.
        Featured.getInstance().setUserVisibleHint(true);
        Like.getInstance().setUserVisibleHint(true);
    }
}
