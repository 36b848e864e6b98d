/*
 * Opens the share activities under Robolectric with goods maps fetched from the test server, and
 * checks the copied text, which options are shown, and the toasts shown when a share app is not
 * installed. setUp points the app at the server through TestServer.pointApp and saves a login
 * token for user 1001, which the invite code YQ1001 in the download link reflects. Goods come from
 * ShopDetailTest.goods, screens from its open, and taps go through its click, which idles the main
 * looper after each tap.
 */
package com.by.yuquan.app.shopinfo;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.by.yuquan.app.shopinfo.ShopDetailTest.click;
import static com.by.yuquan.app.shopinfo.ShopDetailTest.goods;
import static com.by.yuquan.app.shopinfo.ShopDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The share screens for a goods map the server gave, with the share text the server computes. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.pointApp(app);
        // The token comes from the server's own store for user 1001, so the screens' requests are
        // answered for that user.
        SharedPreferencesUtils.put(app, "TOKEN", TestServer.get().store().login(TestServer.get().store().userById(1001)));
    }

    private String clip() {
        // Reads the first item of the primary clip; getPrimaryClip is used without a null check,
        // so something must already have been copied.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void shareOptionsDecideTheCopiedTextAndTheTokenIsCopiedAlone() {
        ShareActivity_2 screen = open(ShareActivity_2.class, goods(app, "600000001"));
        // lingquan_txt becoming visible marks the end of the screen's asynchronous load, after
        // which the picture count and link are read.
        TestServer.waitFor(() -> screen.lingquan_txt.getVisibility() == View.VISIBLE);
        assertEquals("已选择1张图片", screen.selectImg_txt.getText().toString());
        assertTrue(screen.downloadpath_txt.getText().toString().contains("invite_code=YQ1001"));

        // With the default options the copied text has the download-address line and lacks the
        // line with the extra saving.
        click(screen.findViewById(R.id.copy_wenan_button));
        String text = clip();
        assertTrue(text.startsWith("保温杯 316不锈钢 500ml\n【原价】¥99.00\n【券后价】¥79.00"));
        assertTrue(text.contains("【下载地址】") && text.contains("【推荐理由】真空双层"));
        assertFalse(text.contains("【下单再省】"));

        // Toggling both boxes reverses that: the address line is dropped and the saving line with
        // ¥3.95 appears.
        click(screen.findViewById(R.id.show_path_box));
        click(screen.findViewById(R.id.show_shouyi_box));
        click(screen.findViewById(R.id.copy_wenan_button));
        assertFalse(clip().contains("【下载地址】"));
        assertTrue(clip().contains("【下单再省】¥3.95"));

        // The token button copies only the token, eleven hex digits between ￥ signs, and the
        // earlier full text holds that same token right after its copy prompt.
        click(screen.cope_tkl);
        assertTrue(clip().matches("￥[0-9a-f]{11}￥"));
        assertTrue(text.contains("复制这条信息" + clip()));
    }

    @Test
    public void goodsOtherThanTaobaoHaveNoTokenOption() {
        // The material-detail call for type 21 and id 700000001 returns a list, and its first
        // entry is the goods used here.
        HashMap good = (HashMap) ((java.util.ArrayList) ShopDetailTest.fetch(
                l -> com.by.yuquan.app.service.GoodService.getInstance(app).getmaterial_detail("21", "700000001", l))).get(0);
        ShareActivityV3_2 screen = open(ShareActivityV3_2.class, good);
        // Once downloadpath_txt is filled, the token controls must be hidden while the coupon
        // amount is shown.
        TestServer.waitFor(() -> screen.downloadpath_txt.length() > 0);
        assertEquals(View.GONE, screen.tkl_checkbox_layout.getVisibility());
        assertEquals(View.GONE, screen.cope_tkl.getVisibility());
        assertEquals(View.VISIBLE, screen.top_coupon_money_layout.getVisibility());
        assertEquals("30元券", screen.coupon_money_txt.getText().toString());
    }

    @Test
    public void shareTargetsAnswerWithoutTheirAppsAndSavingNeedsAPicture() {
        ShareActivityV3_2 screen = open(ShareActivityV3_2.class, goods(app, "600000001"));
        // Robolectric has no share apps installed, so each target shows a toast instead of
        // starting an activity.
        click(screen.findViewById(R.id.weinxin_layout));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.auto_send_pyq_layout));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.qqkongjian_layout));
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        // Select-all picks both pictures; clearing it leaves nothing to save, so the save tap only
        // shows a toast.
        screen.quanxuan_box.setChecked(true);
        assertEquals("已选择2张图片", screen.selectImg_txt.getText().toString());
        screen.quanxuan_box.setChecked(false);
        click(screen.findViewById(R.id.bc_layout));
        assertEquals("请先选择要保存的图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainShareScreenCopiesTitlePricesLinkAndToken() {
        ShareActivity screen = open(ShareActivity.class, goods(app, "600000001"));
        assertEquals("79.00", screen.home_tuijian_jiage.getText().toString());
        // The copy button is tapped again on each poll until the clip holds the token prompt,
        // since the token arrives asynchronously.
        TestServer.waitFor(() -> {
            click(screen.fuzhi);
            return clip().contains("复制这条信息￥");
        });
        // The download link points at the local server address.
        assertTrue(clip().contains("【下载地址】http://127.0.0.1:"));
    }
}
