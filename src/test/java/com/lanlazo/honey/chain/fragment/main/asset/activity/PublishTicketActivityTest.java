package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Publish ticket as FragmentAsset opens it (no extras): the worth and issue-count ranges. */
@RunWith(RobolectricTestRunner.class)
public class PublishTicketActivityTest {

    @Test
    public void worthAndIssueCountRanges() {
        TestBackend.get();
        AssetTestSupport.login();
        PublishTicketActivity screen = Robolectric.buildActivity(PublishTicketActivity.class).setup().get();
        EditText worth = screen.findViewById(R.id.editWorth);
        TextView worthHint = screen.findViewById(R.id.tvHintWorth);
        for (String bad : new String[]{"0", "10000"}) {
            worth.setText(bad);
            assertEquals(View.VISIBLE, worthHint.getVisibility());
            assertEquals("请填写1～9999之间的数字", worthHint.getText().toString());
        }
        worth.setText("9999");
        assertEquals(View.GONE, worthHint.getVisibility());

        EditText count = screen.findViewById(R.id.editIssueCount);
        TextView countHint = screen.findViewById(R.id.tvHintIssueCount);
        count.setText("100001");
        assertEquals(View.VISIBLE, countHint.getVisibility());
        assertEquals("请填写1～100000之间的数字", countHint.getText().toString());
        count.setText("0");
        assertEquals(View.VISIBLE, countHint.getVisibility());
        count.setText("100000");
        assertEquals(View.GONE, countHint.getVisibility());
    }
}
