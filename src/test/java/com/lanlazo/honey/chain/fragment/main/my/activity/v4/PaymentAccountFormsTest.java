package com.lanlazo.honey.chain.fragment.main.my.activity.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3;
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentAccountOpenSubmitV2;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The required fields of the payment-account forms depend on the account type. */
@RunWith(RobolectricTestRunner.class)
public class PaymentAccountFormsTest {

    private static void fill(Activity a, int... ids) {
        for (int id : ids) {
            ((TextView) a.findViewById(id)).setText("v" + id);
        }
    }

    @Test
    public void rejectedDraftOfANonLegalPersonCardNeedsThePayeeThenIsResubmitted() {
        BackendStandIn backend = TestBackend.get().answer("POST /beeToken/merchant/app/v1/merchant/fund/account/manage/reApply", null);
        MyScreens.login();
        // FragmentMy, review status 4: the rejected data goes under accountDataV2Key, then the form opens.
        UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, "{\"settleBankType\":\"3\",\"reviewStatus\":4}");
        PaymentAccountOpenOneV44 activity = Robolectric.buildActivity(PaymentAccountOpenOneV44.class).setup().get();
        assertEquals("对非法人私卡", ((TextView) activity.findViewById(R.id.tvShopType)).getText().toString());

        fill(activity, R.id.etName, R.id.etIdCard, R.id.etIdCardTime, R.id.etOpenName, R.id.etBankCard, R.id.etBank);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("银行预留手机号不能为空", MyScreens.toast());

        fill(activity, R.id.etBankPhone);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("收款人名字不能为空", MyScreens.toast());

        fill(activity, R.id.etNameNew, R.id.etIdCardNew, R.id.etIdCardTimeNew);
        activity.findViewById(R.id.btnSubmit).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals(PaymentAccountOpenSubmitV2.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String body = backend.requests().get(backend.requests().size() - 1).body;
        assertTrue(body, body.contains("\"settleBankType\":\"3\"") && body.contains("v" + R.id.etNameNew));
    }

    @Test
    public void chainStoreFormForACompanyAccountNeedsTheBankName() {
        TestBackend.get();
        MyScreens.login();
        // AddChinaStoresActivity opens the V4 form with flag 2 and its bean.
        PaymentAccountDataBeanV3 bean = new PaymentAccountDataBeanV3();
        bean.setSettleBankType("1");
        Bundle extras = new Bundle();
        extras.putInt("flag", 2);
        extras.putSerializable("bean", bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAccountOpenOneV4.class).putExtras(extras);
        PaymentAccountOpenOneV4 activity = Robolectric.buildActivity(PaymentAccountOpenOneV4.class, intent).setup().get();
        assertEquals("对公", ((TextView) activity.findViewById(R.id.tvShopType)).getText().toString());

        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("法人名字不能为空", MyScreens.toast());

        fill(activity, R.id.etName, R.id.etIdCard, R.id.etIdCardTime, R.id.etOpenName, R.id.etBank, R.id.etBankCard);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("银行名称不能为空", MyScreens.toast());
    }
}
