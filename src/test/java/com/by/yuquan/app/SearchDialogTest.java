/*
 * Covers the clipboard search dialog that the main screen shows when it starts or returns to the
 * foreground, and the search screen it can open. searchOnStart copies text, starts a
 * MainTabAcitivity, waits for its intelligentSearchDialog to show and checks that the clipboard
 * was emptied. Other tests build IntelligentSearchDialog1 directly from a content map to drive
 * each button. Started screens are taken from the application's shadow and checked by class name
 * and extras.
 */
package com.by.yuquan.app;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.base.dialog.IntelligentSearchDialog1;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clipboard smart search: on coming to the front the main screen asks the server about the copied text. */
@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {
    private Application app;
    private ClipboardManager clipboard;
    private final List<ActivityController<MainTabAcitivity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only the configuration side effect is needed; the returned server is not kept.
        TestServer.pointApp(app);
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clearing these statics keeps the upgrade pop-up and the H5 home start from getting in
        // the way of the search dialog.
        AppApplication.USER_EQUITY_TYPE = null;
        AppApplication.H5_SHOUYE = null;
    }

    @After
    public void tearDown() {
        for (ActivityController<MainTabAcitivity> c : started) {
            c.pause().stop().destroy();
        }
    }

    private MainTabAcitivity start() {
        ActivityController<MainTabAcitivity> c = Robolectric.buildActivity(MainTabAcitivity.class, new Intent()).setup();
        started.add(c);
        return c.get();
    }

    private IntelligentSearchDialog1 searchOnStart(String copied) {
        clipboard.setPrimaryClip(ClipData.newPlainText("", copied));
        MainTabAcitivity main = start();
        TestServer.waitFor(() -> main.intelligentSearchDialog != null && main.intelligentSearchDialog.isShowing());
        // After reading the clip, the screen replaces it with empty text, so the same copy is not
        // asked about twice.
        assertEquals("", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).coerceToText(app)));
        return main.intelligentSearchDialog;
    }

    private static String text(IntelligentSearchDialog1 d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static Intent click(IntelligentSearchDialog1 d, int id) {
        d.findViewById(id).performClick();
        // Robolectric shares one recorded start queue across the app's contexts, so starts made
        // from the dialog appear here. The result is null when nothing started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static HashMap<String, Object> goods(int type) {
        HashMap<String, Object> g = new HashMap<>();
        // origin_id is "9" plus the type, for example "921" for type 21, and the title "商品21"
        // becomes the keyword for a similar search.
        g.put("origin_id", "9" + type);
        g.put("type", type);
        g.put("title", "商品" + type);
        g.put("coupon_money", "5");
        return g;
    }

    private IntelligentSearchDialog1 dialog(MainTabAcitivity main, HashMap<String, Object> goods, String convert) {
        HashMap<String, Object> content = new HashMap<>();
        content.put("str", "复制的文字");
        content.put("isqingchu", "0");
        // Without goods the dialog shows only the copied text; convert_str drives the convert row.
        if (goods != null) {
            content.put("obj", goods);
            content.put("convert_str", convert);
        }
        IntelligentSearchDialog1 d = new IntelligentSearchDialog1(main, R.style.dialog, content);
        d.show();
        return d;
    }

    @Test
    public void copiedGoodsShowTheGoodsCardWhichOpensItsDetail() {
        IntelligentSearchDialog1 d = searchOnStart("【保温杯 316不锈钢 500ml】复制这条信息打开手机淘宝");
        assertEquals("保温杯 316不锈钢 500ml", text(d, R.id.good_title));
        // Coupon, estimated earning and price come from the server's reply for this copied title;
        // the plain-text line is hidden while the goods card shows.
        assertEquals("券￥20", text(d, R.id.goods_coupon_money));
        assertEquals("预估赚￥3.95", text(d, R.id.yuguzhuang));
        assertEquals("79.00", text(d, R.id.home_tuijian_jiage));
        assertEquals(View.GONE, d.findViewById(R.id.tv_content).getVisibility());

        Intent detail = click(d, R.id.look_goods_bt_layout);
        assertEquals("com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity", detail.getComponent().getClassName());
        assertEquals("600000001", ((HashMap) detail.getSerializableExtra("good")).get("origin_id"));
        // Opening the detail also closes the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void otherCopiedTextOffersToSearchIt() {
        IntelligentSearchDialog1 d = searchOnStart("夏季连衣裙 碎花");
        assertEquals("夏季连衣裙 碎花", text(d, R.id.tv_content));
        assertEquals(View.GONE, d.findViewById(R.id.search_goods_layout).getVisibility());
        // For text that matches no goods, the card is hidden and the second button offers not
        // searching.
        assertEquals("不搜索", text(d, R.id.search_goods_txt));

        Intent search = click(d, R.id.look_goods_bt_layout);
        assertEquals(HomeMainSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("夏季连衣裙 碎花", search.getStringExtra("keywork"));
        // The search screen receives the text as "keywork" with type 0.
        assertEquals(0, search.getIntExtra("type", -1));
    }

    @Test
    public void aLaterCopiedGoodsShowsTheClosedDialogAgainWithIt() {
        IntelligentSearchDialog1 d = searchOnStart("【保温杯 316不锈钢 500ml】");
        d.findViewById(R.id.iv_closeWin).performClick();
        clipboard.setPrimaryClip(ClipData.newPlainText("", "【蓝牙耳机 降噪版】"));
        // Restarting the screen reuses the closed dialog object and shows it again with the newly
        // copied goods.
        started.get(0).pause().stop().restart().resume();
        TestServer.waitFor(d::isShowing);
        assertEquals("蓝牙耳机 降噪版", text(d, R.id.good_title));
    }

    @Test
    public void searchScreenListsThePlatformsGoodsOnOpeningAndOnTheSearchKey() {
        HomeMainSearchActivity search = Robolectric.buildActivity(HomeMainSearchActivity.class,
                new Intent().putExtra("keywork", "耳机").putExtra("type", 1)).setup().get();
        RecyclerView list = search.findViewById(R.id.search_list);
        // Opening with keyword and type 1 lists one item; measuring and laying out the list makes
        // it create the child views that are read below.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("蓝牙耳机 降噪版", ((TextView) list.getChildAt(0).findViewById(R.id.collection_item_title)).getText().toString());
        assertEquals("¥169.00", ((TextView) list.getChildAt(0).findViewById(R.id.collection_item_price)).getText().toString());
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity", detail.getComponent().getClassName());
        assertEquals("700000001", ((HashMap) detail.getSerializableExtra("good")).get("origin_id"));

        EditText box = search.findViewById(R.id.search_keyword);
        box.setText("保温杯");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new keyword with no matches empties the list, and a blank keyword only shows a toast.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        box.setText(" ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsCardRoutesByPlatformAndTheOtherButtonsSearchSimilarRefuseOrClose() {
        MainTabAcitivity main = start();
        // Rows pair a type code with the screen it opens. Only type 41 opens a web page, with
        // WEIPEIHUI_DETAIL_URL as its url, and it also saves the goods into the preference checked
        // below.
        String[][] routes = {{"12", "shopinfo.ShopTaobaoInfoactivity"}, {"21", "shopinfo.ShopJingDongInfoactivity"},
                {"31", "shopinfo.ShopPddInfoactivity"}, {"41", "webview.AutoWebViewActivity1"}};
        for (String[] r : routes) {
            Intent opened = click(dialog(main, goods(Integer.parseInt(r[0])), null), R.id.look_goods_bt_layout);
            assertEquals("41".equals(r[0]) ? Url.getInstance().WEIPEIHUI_DETAIL_URL : null, opened.getStringExtra("url"));
            assertEquals("com.by.yuquan.app." + r[1], opened.getComponent().getClassName());
        }
        assertTrue(String.valueOf(SharedPreferencesUtils.get(app, "weipinhui_goods_detail", "")).contains("商品41"));

        // The similar button searches the goods title, with type 1 for goods type 21.
        Intent similar = click(dialog(main, goods(21), null), R.id.search_goods_bt_layout);
        assertEquals("商品21", similar.getStringExtra("keywork"));
        assertEquals(1, similar.getIntExtra("type", -1));

        IntelligentSearchDialog1 text = dialog(main, null, null);
        // With no goods, the second button starts nothing and only closes the dialog.
        assertNull(click(text, R.id.search_goods_bt_layout));
        assertFalse(text.isShowing());
        IntelligentSearchDialog1 closed = dialog(main, goods(11), null);
        closed.findViewById(R.id.iv_closeWin).performClick();
        assertFalse(closed.isShowing());
    }

    @Test
    public void convertRowAsksForTaobaoAuthUntilAuthorisedThenOpensTheConvertPage() {
        MainTabAcitivity main = start();
        // An empty convert_str hides the convert row.
        assertEquals(View.GONE, dialog(main, goods(11), "").findViewById(R.id.zhuanlian_layout).getVisibility());
        IntelligentSearchDialog1 d = dialog(main, goods(11), "一键转链，分享赚￥1.00");
        assertEquals("一键转链，分享赚￥1.00", text(d, R.id.zhuanlian_txt));

        d.findViewById(R.id.zhuanlian_layout).performClick();
        TaoBaoQuanDaoDialog auth = (TaoBaoQuanDaoDialog) ShadowDialog.getLatestDialog();
        assertEquals("淘宝渠道认证", ((TextView) auth.findViewById(R.id.dialog_title)).getText().toString());
        // Here the authorisation fails; the failure toast shows and the goods dialog stays open.
        auth.findViewById(R.id.dialog_submit).performClick();
        assertEquals("淘宝授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        // With TBAUTH saved as 0, the convert row skips the authorisation dialog, opens the
        // ZHUAN_LIAN_HTML page and closes the dialog.
        SharedPreferencesUtils.put(app, "TBAUTH", 0);
        Intent convert = click(d, R.id.zhuanlian_layout);
        assertEquals("com.by.yuquan.app.webview.AutoTitleWebViewActivity_forApi", convert.getComponent().getClassName());
        assertEquals(Url.getInstance().ZHUAN_LIAN_HTML, convert.getStringExtra("url"));
        assertFalse(d.isShowing());
    }
}
