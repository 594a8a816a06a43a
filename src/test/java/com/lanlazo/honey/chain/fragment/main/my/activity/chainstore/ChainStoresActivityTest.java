package com.lanlazo.honey.chain.fragment.main.my.activity.chainstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChainStoresActivityTest {

    @Test
    public void listsStoresAndAddOpensTheFormAsType2() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/app/chain/shop/apply/v1/list",
                JsonParser.parseString("{records:[{shopName:'东门店',status:'1',statusDict:'审核中',applyTime:'2024-01-02'},"
                        + "{shopName:'西门店',status:'3',statusDict:'已驳回',applyTime:'2024-01-03'}]}"));
        MyScreens.login();
        ChainStoresActivity activity = Robolectric.buildActivity(ChainStoresActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        assertTrue(backend.requests().get(0).query.contains("pageNum=1"));

        activity.findViewById(R.id.viewAdd).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddChinaStoresActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
    }
}
