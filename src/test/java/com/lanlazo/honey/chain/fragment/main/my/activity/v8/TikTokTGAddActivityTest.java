/*
 * Fills the group-buy add form and checks its whole-number price rule and its product rows. The
 * first test sets the image through the goods adapter, fills every field and the first product
 * row, then submits three times. A decimal group-buy price and then a decimal original price are
 * each refused by toast, and whole numbers lead to the POST and to TikTokTGAddSuccessActivity. The
 * second test adds a product row, checks its layout and removes it again.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TikTokTGAddActivityTest {

    /**
     * Sets text on any TextView by id, which covers the EditText fields and the time labels alike.
     */
    private static void set(TikTokTGAddActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void pricesMustBeWholeNumbersThenTheGroupBuyIsAdded() {
        BackendStandIn backend = TestBackend.get().answer("POST /beeToken/merchant/app/merchant/groupon/v1", null);
        MyScreens.login();
        TikTokTGAddActivity activity = Robolectric.buildActivity(TikTokTGAddActivity.class).setup().get();
        // The goods adapter only exists some time after setup, so the form is touched only once it
        // is there.
        TestBackend.idleUntil(() -> activity.getGoodsAdapter() != null);

        activity.getGoodsAdapter().setData(Collections.singletonList("https://www.images.example/g/a1.jpg"));
        set(activity, R.id.etTGName, "双人套餐");
        set(activity, R.id.tvHDStartTime, "2025-01-01 00:00");
        set(activity, R.id.tvHDEndTime, "2025-02-01 00:00");
        set(activity, R.id.tvUseStartTime, "2025-01-01 00:00");
        set(activity, R.id.tvUseEndTime, "2025-03-01 00:00");
        set(activity, R.id.etInventoryNum, "100");
        // viewDetails holds one product row per child; the first row exists from the start and is
        // filled here.
        LinearLayout row = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.viewDetails)).getChildAt(0);
        ((TextView) row.findViewById(R.id.etProductName)).setText("套餐A");
        ((TextView) row.findViewById(R.id.etProductNum)).setText("1");

        set(activity, R.id.etActivityMoney, "99.5");
        set(activity, R.id.etMoney, "120");
        activity.findViewById(R.id.btnSubmit).performClick();
        // 99.5 is refused even though 120 is whole, and the toast names the group-buy price.
        TestBackend.idleUntil(() -> "团购价格后面不能有小数点".equals(Windows.toast()));

        set(activity, R.id.etActivityMoney, "99");
        set(activity, R.id.etMoney, "120.5");
        activity.findViewById(R.id.btnSubmit).performClick();
        // With the group-buy price fixed to 99, 120.5 is refused with the original-price toast.
        TestBackend.idleUntil(() -> "原价后面不能有小数点".equals(Windows.toast()));

        set(activity, R.id.etMoney, "120");
        activity.findViewById(R.id.btnSubmit).performClick();
        // peek leaves the intent queued, so getNextStartedActivity can still take it below.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TikTokTGAddSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The POST body must carry the typed name and the image path set on the adapter.
        String body = backend.requests().stream().filter(r -> r.method.equals("POST")).findFirst().get().body;
        assertTrue(body, body.contains("双人套餐") && body.contains("g/a1.jpg"));
    }

    @Test
    public void anAddedProductRowStandsBelowTheFirstAndItsCloseRemovesIt() {
        TestBackend.get();
        MyScreens.login();
        TikTokTGAddActivity activity = Robolectric.buildActivity(TikTokTGAddActivity.class).setup().get();
        TestBackend.idleUntil(() -> activity.getGoodsAdapter() != null);
        LinearLayout rows = activity.findViewById(R.id.viewDetails);
        View add = activity.findViewById(R.id.ivAddDetails);
        // Each tap on ivAddDetails appends one row, so the count goes from 1 to 2.
        Windows.tap(add);

        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0);
        View added = rows.getChildAt(1);
        // The new row must be laid out below the first one and be as wide as its container.
        assertTrue(added.getTop() >= first.getBottom() && added.getWidth() == rows.getWidth());
        ImageView close = added.findViewById(R.id.ivClose);
        // A close icon with no drawable would show nothing, so its image is checked before it is
        // tapped.
        assertNotNull(close.getDrawable());
        Windows.tap(close);
        assertEquals(1, rows.getChildCount());
    }
}
