/*
 * Drives MyOrderMainActivity under Robolectric, with user 2001 logged in through FansTest.logIn.
 * Each test finds the order-list fragments nested inside the activity's fragment managers and
 * waits on their adapters' item counts. The tests cover the day search emptying my orders, team
 * orders paging to 12 rows, per-status counts, the type filter reloading the all tab, and the menu
 * reached by routing an "/order" link. MyOrderMainActivity keeps the type filter in the static
 * fields ORDER_TYPES and ORDER_TYPE_INTO. They are cleared before each activity is built, so every
 * test starts with no type chosen.
 */
package com.by.yuquan.app.myselft;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.myselft.myorder.MyOrderMainActivity;
import com.by.yuquan.app.myselft.myorder.MyOrderMainFragment;
import com.by.yuquan.app.myselft.myorder.MyTeamOrderFragment;
import com.by.yuquan.app.myselft.myorder.OrderListFragment;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.internal.LinkedTreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: my orders and team orders by status tab, type filter, day search and paging. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Activity built in setUp with the extra "notmenu" set to true; its first fragment is read as
     * the container of the my-orders and team-orders pages.
     */
    private FragmentActivity screen;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FansTest.logIn(app, 2001);
        TestServer.allowTap();
        MyOrderMainActivity.ORDER_TYPES.clear();
        MyOrderMainActivity.ORDER_TYPE_INTO = "";
        // setup() runs the activity through create, start and resume, so the views and fragments
        // exist before any test looks them up.
        screen = Robolectric.buildActivity(MyOrderMainActivity.class, new Intent().putExtra("notmenu", true)).setup().get();
    }

    /**
     * Counts the items the adapter holds, not the views laid out, so rows scrolled off screen
     * still count.
     */
    private static int count(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.order_listview)).getAdapter().getItemCount();
    }

    private MyTeamOrderFragment teamOrders() {
        ((ViewPager) screen.findViewById(R.id.myorder_top_viewpager)).setCurrentItem(1);
        // Idling the main looper lets the pager switch and its fragment transactions run before
        // the child fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments nest two levels deep: the activity's first fragment holds the pages as its
        // child fragments, so the team fragment is looked for there.
        for (Fragment f : screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof MyTeamOrderFragment) {
                return (MyTeamOrderFragment) f;
            }
        }
        // Thrown as an AssertionError so that a missing tab fails the test at this point instead
        // of causing a later null dereference.
        throw new AssertionError("no team orders tab");
    }

    /** The status tab at index of the team orders (0 all, 1 settled, 2 paid, 3 invalid). */
    private View teamTab(MyTeamOrderFragment team, int index) {
        team.myteamorder_viewpager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager may keep neighbouring pages alive with views, so the user-visible hint is what
        // picks out the page just selected.
        for (Fragment f : team.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.getView() != null && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        throw new AssertionError("no visible tab");
    }

    @Test
    public void myOrdersTabListsOwnOrdersAndDaySearchFilters() throws Exception {
        // The first child of the container is the my-orders list; its root view is kept and
        // re-read by count on every poll.
        View mine = screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0).getView();
        TestServer.waitFor(() -> count(mine) == 2);
        screen.findViewById(R.id.timeSearch_layout).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.selectDate_layout).getVisibility());
        CalendarView calendar = screen.findViewById(R.id.selectDate);
        // The SimpleDateFormat uses Locale.US, so the fixed pattern parses the same under any
        // default locale; the chosen day has no orders for this user.
        calendar.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-03-06").getTime());
        // Idling lets the calendar's date-change callback run before the search is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.sousou_layout).performClick();
        // The search ends with order_nodata_txt shown, and only then is the adapter checked for
        // zero rows.
        TestServer.waitFor(() -> mine.findViewById(R.id.order_nodata_txt).getVisibility() == View.VISIBLE);
        assertEquals(0, count(mine));
    }

    @Test
    public void teamOrdersPageToTheEndAndSplitByStatus() {
        MyTeamOrderFragment team = teamOrders();
        View all = teamTab(team, 0);
        // The first page shows 10 rows; scrolling to index 9, the last row, loads the next page,
        // which brings the total to 12 and shows order_nomore_txt.
        TestServer.waitFor(() -> count(all) == 10);
        RecyclerView list = all.findViewById(R.id.order_listview);
        list.scrollToPosition(9);
        TestServer.waitFor(() -> count(all) == 12);
        assertEquals(View.VISIBLE, all.findViewById(R.id.order_nomore_txt).getVisibility());
        // Each status page loads its own list: index 1 expects 7 rows and index 3 expects 2.
        View settled = teamTab(team, 1);
        TestServer.waitFor(() -> count(settled) == 7);
        View invalid = teamTab(team, 3);
        TestServer.waitFor(() -> count(invalid) == 2);
    }

    @Test
    public void typeFilterReloadsEveryTab() throws Exception {
        MyTeamOrderFragment team = teamOrders();
        View all = teamTab(team, 0);
        TestServer.waitFor(() -> count(all) == 10);
        TestServer.allowTap();
        team.shaixuan_layout.performClick();
        // The filter popup's view is held only in the private field shopTypeView, so it is read by
        // reflection.
        java.lang.reflect.Field popup = MyTeamOrderFragment.class.getDeclaredField("shopTypeView");
        popup.setAccessible(true);
        RecyclerView types = ((View) popup.get(team)).findViewById(R.id.oredtype_listview);
        // Measure and layout are run by hand so that view holders exist;
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view.
        types.measure(0, 0);
        types.layout(0, 0, 300, 600);
        // Picking the row at position 1 sets the static ORDER_TYPE_INTO to "2", and the all tab
        // then reloads down to 3 rows.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2", MyOrderMainActivity.ORDER_TYPE_INTO);
        TestServer.waitFor(() -> count(all) == 3);
    }

    @Test
    public void orderLinkShowsTheConfiguredMenuWhoseRowsOpenTheOrdersAndTheMallPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous listener hand its result out, because a captured
        // local must be effectively final.
        final HashMap[] config = new HashMap[1];
        ConfigService.getInstance(app).getConfig("user-config", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                config[0] = (HashMap) ((HashMap) msg.get("data")).get("user-config");
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
        TestServer.waitFor(() -> config[0] != null);
        // Stored as AppApplication.USER_CONFIG before the link is routed, so the order menu has
        // the server's user config to read.
        AppApplication.USER_CONFIG = config[0];
        LinkedTreeMap<String, String> link = new LinkedTreeMap<>();
        link.put("url", "/order");
        ActivityManager.getInstance().startActivity(app, link);
        // Robolectric records started activities without launching them, so the intent the router
        // fired is taken and built by hand.
        FragmentActivity menu = Robolectric.buildActivity(MyOrderMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("淘客订单", ((TextView) menu.findViewById(R.id.taokeName)).getText().toString());
        assertEquals("商城订单", ((TextView) menu.findViewById(R.id.shangchengName)).getText().toString());
        assertEquals(View.GONE, menu.findViewById(R.id.oto_layout).getVisibility());

        menu.findViewById(R.id.taoke_layout).performClick();
        FragmentActivity orders = Robolectric.buildActivity(MyOrderMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(orders.getSupportFragmentManager().getFragments().get(0) instanceof MyOrderMainFragment);
        TestServer.allowTap();
        // The mall row opens a web page whose "url" extra is BASEURL followed by
        // "/dist/#/mall/order".
        menu.findViewById(R.id.shangcheng_layout).performClick();
        assertEquals(Url.getInstance().BASEURL + "/dist/#/mall/order", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }
}
