/*
 * Checks HomeScreen's navigation: the pager holds the Featured and Like singletons, and the heart
 * toggles between them and changes the toolbar title. The toolbar button opens the drawer, the
 * back button first closes the drawer and only then moves the task back, and the drawer entries
 * switch pages or start other activities.
 */
package aerobics.zumbatopworkouts.danceworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aerobics.zumbatopworkouts.danceworkouts.Activites.HomeScreen;
import aerobics.zumbatopworkouts.danceworkouts.Activites.PrivacyPolicy;
import aerobics.zumbatopworkouts.danceworkouts.Fragment.Featured;
import aerobics.zumbatopworkouts.danceworkouts.Fragment.Like;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.google.android.material.navigation.NavigationView;
import com.rudy.danceworkouts.R;

import org.junit.Test;

public class HomeScreenTest extends AppTest {

    /** Lets the drawer's animation run to its end. */
    private static void settle(DrawerLayout drawer) throws InterruptedException {
        // Each of the 100 passes sets the clock 16 ms past uptime, about 1.6 s in all. It then
        // lets the drawer step its scroll and runs what that step posted.
        for (int i = 0; i < 100; i++) {
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 16);
            drawer.computeScroll();
            Host.runUntil(() -> false, 0);
        }
    }

    @Test
    public void heartTogglesThePagesAndTheToolbarButtonTheDrawer() throws Exception {
        HomeScreen home = home("v1 One");
        ViewPager pager = home.findViewById(R.id.viewpager);
        TextView title = home.findViewById(R.id.tv_title);
        // instantiateItem returns the shared instances, so the pages are those singletons and not
        // new fragments.
        assertEquals(Featured.getInstance(), pager.getAdapter().instantiateItem(pager, 0));
        assertEquals(Like.getInstance(), pager.getAdapter().instantiateItem(pager, 1));
        home.findViewById(R.id.iv_like).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(context.getString(R.string.title_liked_tab), title.getText().toString());
        // The same button toggles back: page 0 and the app name again.
        home.findViewById(R.id.iv_like).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(context.getString(R.string.app_name), title.getText().toString());

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        ImageView button = home.findViewById(R.id.iv_toolbar_btn);
        assertTrue(button.getDrawable() instanceof MaterialMenuDrawable);
        button.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the open drawer and leaves the task in place.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(shadowOf(home).isTaskMovedToBack());
        // With the drawer closed, back moves the task to the background instead of finishing it.
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    public void drawerEntriesSwitchPagesAndOpenTheirPages() throws Exception {
        HomeScreen home = home("v1 One");
        ViewPager pager = home.findViewById(R.id.viewpager);
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the same handler as tapping that drawer entry.
        navigation.getMenu().performIdentifierAction(R.id.navigation_menu_like, 0);
        assertEquals(1, pager.getCurrentItem());
        navigation.getMenu().performIdentifierAction(R.id.navigation_menu_Featured, 0);
        assertEquals(0, pager.getCurrentItem());
        // This entry opens an outside store page by URL.
        navigation.getMenu().performIdentifierAction(R.id.pilates, 0);
        assertEquals("https://play.google.com/store/apps/details?id=pilatesforbeginners.pilatesworkoutsfree",
                shadowOf(home).getNextStartedActivity().getDataString());
        // Rate us opens the app's own market page directly.
        home.findViewById(R.id.tv_rate_us).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), market.getDataString());
        home.findViewById(R.id.tv_privacy_policy).performClick();
        // next also asserts that the started activity is PrivacyPolicy.
        next(home, PrivacyPolicy.class);
    }
}
