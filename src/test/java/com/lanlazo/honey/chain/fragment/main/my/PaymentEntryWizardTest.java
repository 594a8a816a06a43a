package com.lanlazo.honey.chain.fragment.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccountOpenOne;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccountOpenTwo;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Entry wizard step one: every required field is named in a toast; a full form goes on to step two. */
@RunWith(RobolectricTestRunner.class)
public class PaymentEntryWizardTest {

    @Test
    public void stepOneNeedsEveryFieldThenOpensStepTwo() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(
                "[{dictType:'merchant_entry_hlb_merchant_type',dictList:[{id:'1',value:'企业'}]},"
                        + "{dictType:'merchant_fund_entry_idtype',dictList:[{id:'1',value:'身份证'}]}]"));
        Activity a = Robolectric.buildActivity(PaymentAccountOpenOne.class).setup().get();
        TestBackend.idleUntil(() -> "企业".equals(((TextView) a.findViewById(R.id.tvShopType)).getText().toString()));
        ((EditText) a.findViewById(R.id.etCompanyName)).setText("Honey Tea Co");
        ((EditText) a.findViewById(R.id.etCompanyShowName)).setText("Honey Tea");
        ((EditText) a.findViewById(R.id.etName)).setText("王五");
        a.findViewById(R.id.btnNext).performClick();
        assertEquals("法人身份证号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.etIdCard)).setText("330100199001011234");
        ((TextView) a.findViewById(R.id.tvIdCardStartTime)).setText("2020-01-01");
        ((TextView) a.findViewById(R.id.tvBusinessStartTime)).setText("2020-01-01");
        a.findViewById(R.id.btnNext).performClick();
        assertEquals("经营期限不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.tvBusinessEndTime)).setText("长期");
        a.findViewById(R.id.btnNext).performClick();
        assertEquals(PaymentAccountOpenTwo.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
