/*
 * Drives the goods detail activities and fragments under Robolectric with goods maps fetched
 * through GoodService from the test server, and checks their text, visibility, tabs and the
 * screens their handlers start. setUp points the app at the server and removes any saved TOKEN, so
 * each test starts logged out. The static helpers are shared with ShareTest: fetch waits for one
 * callback and returns the reply's data or "fail", goods fetches by origin id, open starts an
 * activity with the map under "good", next reads the last started activity, and click taps then
 * idles the main looper.
 */
package com.by.yuquan.app.shopinfo;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.login.MyLoginSelectActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail screens, opened with the goods maps the app fetches as MainTabAcitivity does. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.pointApp(app);
        // Tests that need a login save a token themselves, as the collect test does for user 1002.
        SharedPreferencesUtils.remove(app, "TOKEN");
    }

    /** The reply's data, fetched the way the push routing and the clipboard search do. */
    static Object fetch(java.util.function.Consumer<OnLoadListener<HashMap>> call) {
        // The reference carries the result from the callback to the polling wait; null means no
        // answer yet.
        final AtomicReference<Object> data = new AtomicReference<>();
        call.accept(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                // Only the reply's data entry is kept; a success whose data is null leaves the
                // reference null, so the wait's condition stays false.
                data.set(hashMap.get("data"));
            }

            @Override
            public void fail(HashMap hashMap) {
                // Failure stores the string "fail", which callers compare against, as the PDD test
                // does for a Taobao id.
                data.set("fail");
            }
        });
        TestServer.waitFor(() -> data.get() != null);
        return data.get();
    }

    static HashMap goods(Context context, String originId) {
        // The cast holds because this call's data is one goods map, unlike getmaterial_detail,
        // whose data is a list.
        return (HashMap) fetch(l -> GoodService.getInstance(context).getGoodsInfoFromId(originId, l));
    }

    static <T extends Activity> T open(Class<T> type, HashMap good) {
        // setup() takes the activity through create, start and resume, so it has read its "good"
        // extra and bound its views before it is returned.
        return Robolectric.buildActivity(type, new Intent().putExtra("good", good)).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen an activity started last. */
    static Intent next(Activity from) {
        // Robolectric removes the intent it returns here, so each call yields the next one and
        // null once none is left; shopWithoutAddressOpensNoPage relies on that null.
        return shadowOf(from).getNextStartedActivity();
    }

    /** A tap, then the main looper runs (ButterKnife's click guard re-arms there). */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void taobaoDetailShowsTheGoodsWithItsCouponAndItsComments() {
        // Goods 600000001 has a coupon, so the first coupon layout shows with its amount while the
        // second is hidden.
        ShopTaobaoInfoactivity screen = open(ShopTaobaoInfoactivity.class, goods(app, "600000001"));
        assertEquals("保温杯 316不锈钢 500ml", screen.goodName.getText().toString());
        assertEquals("79.00", screen.shopinfo_jiage_x.getText().toString());
        assertEquals("券后价", screen.quanhou_tishi_txt.getText().toString());
        assertEquals(View.VISIBLE, screen.youhuaquan_layout.getVisibility());
        assertEquals(View.GONE, screen.youhuaquan_layout_1.getVisibility());
        assertEquals("20元优惠券", screen.shopinfo_yhq_num.getText().toString());
        assertEquals("分享赚¥3.95", screen.share_zhuan.getText().toString());
        assertEquals(2, screen.shopinfo_banner.getAdapter().getCount());
        assertEquals(1, screen.pl_webView_layout.getChildCount());
        assertEquals(3, screen.shopinfo_tablayout.getTabCount());

        // Comments load after the screen opens, so the test waits for the total count before
        // reading the comment views.
        TestServer.waitFor(() -> text(screen, R.id.totalCount).length() > 0);
        assertEquals("宝贝评论(2)", text(screen, R.id.totalCount));
        assertEquals("鱼泉家居旗舰店", text(screen, R.id.shopName));
        assertEquals("保温效果很好，杯盖很严。", text(screen, R.id.pinglun_content));
        assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.shopcomment_layout_nine_grid)).getChildCount());
    }

    @Test
    public void shopWithoutAddressOpensNoPage() {
        ShopTaobaoInfoactivity screen = open(ShopTaobaoInfoactivity.class, goods(app, "600000001"));
        TestServer.waitFor(() -> text(screen, R.id.totalCount).length() > 0);
        // The shop map comes from the Taobao detail call, with shopUrl removed so the fragment has
        // no shop address.
        HashMap shop = (HashMap) fetch(l -> GoodService.getInstance(app).getTbGoodsDetail("600000001", l));
        shop.remove("shopUrl");
        ShopCommentFragment comments = (ShopCommentFragment) screen.getSupportFragmentManager().findFragmentById(R.id.baobei_content);
        // initData is given the trimmed map directly, replacing what the fragment loaded on its
        // own.
        comments.initData(shop);
        TestServer.tap(comments.gotoShop);
        assertEquals("获取店铺地址失败", ShadowToast.getTextOfLatestToast());
        // No activity was started, so next returns null.
        assertNull(next(screen));
    }

    @Test
    public void goodsWithoutCouponShowsThePriceToPayAndBuysOnTheWebPage() {
        // Goods 600000002 has no coupon: the price label changes, the second coupon layout shows,
        // and several price, comment and extra rows are hidden.
        ShopTaobaoInfoactivity screen = open(ShopTaobaoInfoactivity.class, goods(app, "600000002"));
        assertEquals("到手价", screen.quanhou_tishi_txt.getText().toString());
        assertEquals(View.GONE, screen.youhuaquan_layout.getVisibility());
        assertEquals(View.VISIBLE, screen.youhuaquan_layout_1.getVisibility());
        assertEquals(View.GONE, screen.shopinfo_jiage_y.getVisibility());
        assertEquals(View.GONE, screen.momeny_jia.getVisibility());
        assertEquals(View.GONE, screen.pinlun_layout.getVisibility());
        assertEquals(View.GONE, screen.rl_shengji.getVisibility());

        // Without a coupon, the buy area opens the Taobao detail page for this id in
        // AutoTitleWebViewActivity1.
        click(screen.ongetyhqlayout);
        Intent web = next(screen);
        assertEquals(AutoTitleWebViewActivity1.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=600000002", web.getStringExtra("url"));
    }

    @Test
    public void collectAsksForALoginThenCollectsAndUncollectsForTheUser() {
        ShopTaobaoInfoactivity screen = open(ShopTaobaoInfoactivity.class, goods(app, "600000001"));
        // Logged out, a collect tap starts the login selection screen.
        click(screen.findViewById(R.id._colletion_layout));
        assertEquals(MyLoginSelectActivity.class.getName(), next(screen).getComponent().getClassName());

        // Saving TOKEN while the screen is open is enough; the next tap picks it up.
        SharedPreferencesUtils.put(app, "TOKEN", server.store().login(server.store().userById(1002)));
        click(screen.findViewById(R.id._colletion_layout));
        TestServer.waitFor(() -> "已收藏".equals(screen._colletion_txt.getText().toString()));
        assertTrue(screen._colletion_img.isSelected());
        // collected reads the server store directly to confirm one record exists for user 1002.
        assertEquals(1, collected("600000001"));

        // A fresh screen shows the collected state on load, and tapping collect there removes the
        // record.
        ShopTaobaoInfoactivity again = open(ShopTaobaoInfoactivity.class, goods(app, "600000001"));
        TestServer.waitFor(() -> "已收藏".equals(again._colletion_txt.getText().toString()));
        click(again.findViewById(R.id._colletion_layout));
        TestServer.waitFor(() -> "收藏".equals(again._colletion_txt.getText().toString()));
        assertEquals(0, collected("600000001"));
    }

    private int collected(String originId) {
        int n = 0;
        // Counts rows in the store's myself collections that belong to user 1002 and carry this
        // origin id; the has check skips rows without origin_id before getAsString is called.
        for (JsonElement row : server.store().object("myself").getAsJsonArray("collections")) {
            if (row.getAsJsonObject().get("uid").getAsInt() == 1002 && row.getAsJsonObject().has("origin_id")
                    && originId.equals(row.getAsJsonObject().get("origin_id").getAsString())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void detailHandlersOpenShareScreensCopyGoHomeAndGoBack() {
        HashMap good = goods(app, "600000001");
        ShopTaobaoInfoactivity screen = open(ShopTaobaoInfoactivity.class, good);
        click(screen.share_layout);
        Intent share = next(screen);
        assertEquals(ShareActivity_2.class.getName(), share.getComponent().getClassName());
        // The share screen receives the same goods map under "good".
        assertEquals("600000001", ((HashMap) share.getSerializableExtra("good")).get("origin_id"));
        click(screen.findViewById(R.id.auto_send_pyq_iv));
        assertEquals(ShareActivityV3_2.class.getName(), next(screen).getComponent().getClassName());

        click(screen.copy_bu);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the goods' recommendation text on the clipboard.
        assertEquals("真空双层，保温12小时，送杯套。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(screen.findViewById(R.id.gotoshopgoods_list));
        assertTrue(next(screen).getStringExtra("url").startsWith("https://shop.m.taobao.com/"));

        click(screen.findViewById(R.id.gotoTop_btn));
        // Scroll position 0 shows the go-to-top tap took effect.
        assertEquals(0, screen.shopinfo_scrollView.getScrollY());

        // Going home starts MainTabAcitivity and finishes this screen, so a second screen is
        // opened to check back.
        click(screen.findViewById(R.id.home_layout));
        assertEquals("com.by.yuquan.app.MainTabAcitivity", next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());

        ShopTaobaoInfoactivity other = open(ShopTaobaoInfoactivity.class, good);
        click(other.findViewById(R.id.back_layout));
        assertTrue(other.isFinishing());
    }

    @Test
    public void jingDongDetailFromTheMaterialListShowsItsShopAndDetailPage() {
        // The first entry of the material list is the map the JD screen is opened with.
        ArrayList list = (ArrayList) fetch(l -> GoodService.getInstance(app).getmaterial_detail("21", "700000001", l));
        ShopJingDongInfoactivity screen = open(ShopJingDongInfoactivity.class, (HashMap) list.get(0));
        assertEquals("蓝牙耳机 降噪版", screen.goodName.getText().toString());
        assertEquals("声学自营店", screen.shopName_txt.getText().toString());
        assertEquals(3, screen.shopinfo_tablayout.getTabCount());
        // The detail tab loads HTML through loadDataWithBaseURL; the Robolectric shadow keeps the
        // last data, so the picture name can be found in it.
        assertTrue(shadowOf(screen.shopdetailsfragment_webveiw).getLastLoadDataWithBaseURL().data.contains("700000001_2.jpg"));
        click(screen.tv_detail_more_layout);
        // The show-more row hides itself once tapped.
        assertEquals(View.GONE, screen.tv_detail_more_layout.getVisibility());

        click(screen.gotoShop);
        Intent web = next(screen);
        assertEquals(AutoTitleWebViewActivity1.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("https://shop.m.jd.com/"));
    }

    @Test
    public void pddDetailShowsTheShopScoresAndGetsTheCouponOnTheWebPage() {
        HashMap good = (HashMap) fetch(l -> GoodService.getInstance(app).getGoods_pdd_DetailFromId("800000001", l));
        ShopPddInfoactivity screen = open(ShopPddInfoactivity.class, good);
        assertEquals("纸品工厂店", screen.shopName.getText().toString());
        assertEquals("4.6", screen.score_1.getText().toString());
        assertEquals("4.8", screen.score_3.getText().toString());
        click(screen.ongetyhqlayout);
        assertEquals("https://mobile.yangkeduo.com/goods.html?goods_id=800000001&coupon=5", next(screen).getStringExtra("url"));
        // Asking for a Taobao id as a PDD goods yields the fail marker from fetch.
        assertEquals("fail", fetch(l -> GoodService.getInstance(app).getGoods_pdd_DetailFromId("600000001", l)));
    }

    @Test
    public void clipboardSearchFindsTheGoodsNamedInTheText() {
        // Text holding the title in brackets matches goods 600000001 and sets istanchuang to 1;
        // text with no known title yields an empty goods_detail map.
        HashMap data = (HashMap) fetch(l -> GoodService.getInstance(app).getTanChuang("好物推荐【保温杯 316不锈钢 500ml】快来", l));
        assertEquals("1", data.get("istanchuang"));
        assertEquals("600000001", ((HashMap) data.get("goods_detail")).get("origin_id"));
        HashMap none = (HashMap) fetch(l -> GoodService.getInstance(app).getTanChuang("今天天气不错", l));
        assertTrue(((HashMap) none.get("goods_detail")).isEmpty());
    }

    @Test
    public void infoAndBottomBarFragmentsShowTheGoodsTheyAreHanded() {
        HashMap good = goods(app, "600000001");
        // A plain FragmentActivity hosts both fragments, each given the goods in its arguments
        // under "good" before it is added.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodBaseInfoFragment info = new GoodBaseInfoFragment();
        GoodPageDownFragment down = new GoodPageDownFragment();
        for (Fragment f : new Fragment[]{info, down}) {
            Bundle args = new Bundle();
            args.putSerializable("good", good);
            f.setArguments(args);
            // commitNow attaches the fragment synchronously, so its views exist when the asserts
            // run.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        }
        assertEquals("保温杯 316不锈钢 500ml", info.goodName.getText().toString());
        assertEquals("预估收益¥3.95", info.yujishouyi.getText().toString());
        assertEquals(View.GONE, info.weiph_quan_layout.getVisibility());
        click(down.share_layout);
        assertEquals(ShareActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // With no token saved, collect in the bottom bar also starts the login screen.
        click(down._colletion_layout);
        assertEquals(MyLoginSelectActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void baseShellShowsTheBannerAndDetailPictures() {
        // For goods 700000001 the base shell is expected to show one banner picture, two detail
        // pictures and two tabs, and to stay open.
        ShopBaseActivity screen = open(ShopBaseActivity.class, goods(app, "700000001"));
        assertEquals(1, screen.shopinfo_banner.getAdapter().getCount());
        assertEquals(2, screen.pl_webView_layout.getChildCount());
        assertEquals(2, screen.shopinfo_tablayout.getTabCount());
        assertFalse(screen.isFinishing());
    }
}
