/*
 * Checks the profit, cash-out and cash-out history screens, each opened under Robolectric for a
 * user logged in through FansTest.logIn. Figures are read from TextViews. Whether a cash-out was
 * recorded is judged by the size of the "withdrawals" array in the TestServer store's "fans"
 * object before and after a submit. The cash-out screen runs inside FragmentHostActivity, with
 * ExtractCash_tx_Fragment named in its "fragment" extra. The history tests vary three things: the
 * level text stored in USERINFO, the TOKEN, and the user, so that they reach the commission entry,
 * the load-failed row and the empty view.
 */
package com.by.yuquan.app.myselft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractcashDetailed_tx_Activity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.FanyongActivity;
import com.by.yuquan.app.myselft.profit.v3.ProfitMainActivity;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profit figures, cash-out (refused above the balance, else recorded) and the cash-out history. */
@RunWith(RobolectricTestRunner.class)
public class ProfitCashTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void setUp() throws Exception {
        TestServer.allowTap();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profitShowsFiguresFromTheTeamsOrders() {
        FansTest.logIn(app, 2001);
        Activity a = Robolectric.buildActivity(ProfitMainActivity.class).setup().get();
        // Only credit3 is waited on; the other figures are asserted straight after it has filled
        // in.
        TestServer.waitFor(() -> "41.60".equals(text(a, R.id.credit3)));
        assertEquals("51.60", text(a, R.id.sum_price));
        assertEquals("10.00", text(a, R.id.withdraw));
        assertEquals("24.60", text(a, R.id.tb_sum_price));
        assertEquals("20.00", text(a, R.id.jd_sum_price));
        a.findViewById(R.id.tixianBtn).performClick();
        // The cash-out button does not open the fragment directly; it starts a host activity that
        // names ExtractCash_tx_Fragment in the "fragment" extra.
        assertEquals(ExtractCash_tx_Fragment.class.getName(), shadowOf(a).getNextStartedActivity().getStringExtra("fragment"));
    }

    @Test
    public void cashOutAboveTheBalanceIsRefusedElseRecorded() {
        FansTest.logIn(app, 2000);
        Intent host = new Intent(app, FragmentHostActivity.class).putExtra("fragment", ExtractCash_tx_Fragment.class.getName());
        Activity a = Robolectric.buildActivity(FragmentHostActivity.class, host).setup().get();
        // User 2000 starts with 45.00 available, shown in ketixian.
        TestServer.waitFor(() -> "45.00".equals(text(a, R.id.ketixian)));
        // Baseline count of stored withdrawals, taken before any submit, against which both
        // attempts are compared.
        int rows = TestServer.get().store().object("fans").getAsJsonArray("withdrawals").size();

        a.findViewById(R.id.check_wx).performClick(); // 老王 has only a WeChat payee
        ((EditText) a.findViewById(R.id.cash_number)).setText("60");
        // 60 is more than the 45.00 available, so the submit ends in a refusal toast and the
        // stored count is unchanged.
        a.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("超过可提现余额"));
        assertEquals(rows, TestServer.get().store().object("fans").getAsJsonArray("withdrawals").size());

        // The withdraw-all row copies the whole available balance, 45.00, into the amount field.
        a.findViewById(R.id.tiquAll_layout).performClick();
        assertEquals("45.00", ((EditText) a.findViewById(R.id.cash_number)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.cash_number)).setText("20");
        // Submitting 20 leaves 45.00 − 20 = 25.00 available and adds exactly one stored
        // withdrawal.
        a.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> "25.00".equals(text(a, R.id.ketixian)));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(rows + 1, TestServer.get().store().object("fans").getAsJsonArray("withdrawals").size());
    }

    @Test
    public void historyListsCashOutsAndOperatorsGetTheCommissionEntry() {
        FansTest.logIn(app, 2001);
        // USERINFO is stored as JSON. The level "运营商" makes the right_text commission entry
        // visible, while "超级会员" below leaves it GONE.
        SharedPreferencesUtils.put(app, "USERINFO", "{\"lv\":\"运营商\"}");
        Activity a = Robolectric.buildActivity(ExtractcashDetailed_tx_Activity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.listView);
        // Waits both for two adapter items and for at least one laid-out child, so getChildAt(0)
        // below is not null.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // The first row shows a withdrawal of 10.00 formatted with two decimals.
        assertEquals("提现 ¥10.00", ((TextView) row.findViewById(R.id.tixian_money)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.right_text).getVisibility());
        a.findViewById(R.id.right_text_layout).performClick();
        assertEquals(FanyongActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        SharedPreferencesUtils.put(app, "USERINFO", "{\"lv\":\"超级会员\"}");
        Activity plain = Robolectric.buildActivity(ExtractcashDetailed_tx_Activity.class).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.right_text).getVisibility());
    }

    @Test
    public void failedHistoryRequestShowsLoadFailed() {
        FansTest.logIn(app, 2001);
        // Overwriting TOKEN with "expired" makes the history request fail, and the list then shows
        // a row with the text "加载失败".
        SharedPreferencesUtils.put(app, "TOKEN", "expired");
        Activity a = Robolectric.buildActivity(ExtractcashDetailed_tx_Activity.class).setup().get();
        java.util.ArrayList<View> failed = new java.util.ArrayList<>();
        TestServer.waitFor(() -> {
            // findViewsWithText adds matching views to the list, so the poll ends as soon as any
            // match has been found.
            a.findViewById(R.id.listView).findViewsWithText(failed, "加载失败", View.FIND_VIEWS_WITH_TEXT);
            return !failed.isEmpty();
        });
    }

    @Test
    public void emptyHistoryShowsTheNoDataView() {
        // User 2002 has no cash-outs: nomessage_layout is shown and the list itself is GONE.
        FansTest.logIn(app, 2002);
        Activity a = Robolectric.buildActivity(ExtractcashDetailed_tx_Activity.class).setup().get();
        TestServer.waitFor(() -> a.findViewById(R.id.nomessage_layout).getVisibility() == View.VISIBLE);
        assertTrue(a.findViewById(R.id.listView).getVisibility() == View.GONE);
    }
}
