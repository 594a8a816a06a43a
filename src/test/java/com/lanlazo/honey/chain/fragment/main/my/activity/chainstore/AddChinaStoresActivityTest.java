package com.lanlazo.honey.chain.fragment.main.my.activity.chainstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddChinaStoresActivityTest {

    @Test
    public void submitNeedsTheSixFieldsThenTheLicencePhoto() {
        TestBackend.get();
        MyScreens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddChinaStoresActivity.class).putExtra("type", 2);
        AddChinaStoresActivity activity = Robolectric.buildActivity(AddChinaStoresActivity.class, intent).setup().get();

        int[] required = {R.id.etNo, R.id.etMerchantName, R.id.etShopName, R.id.etName, R.id.etAddress, R.id.etPhone};
        for (int id : required) {
            assertFalse(activity.findViewById(R.id.viewBtn).isEnabled());
            ((EditText) activity.findViewById(id)).setText("x1");
        }
        assertTrue(activity.findViewById(R.id.viewBtn).isEnabled());

        activity.findViewById(R.id.viewBtn).performClick();
        assertEquals("未添加营业执照图片", MyScreens.toast());
    }
}
