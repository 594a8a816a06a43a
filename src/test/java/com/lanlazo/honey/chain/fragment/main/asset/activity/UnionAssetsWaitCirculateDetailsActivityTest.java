/*
 * Tests the details screen of a union asset that awaits circulation, opened with "details_id".
 * open registers a detail answer whose unionMerchantStatus is the given state, starts the screen
 * and waits for its merchant row. Each test then drives the actions that state offers. In the
 * confirm state, refuse and agree post a status and reload the detail. In the pay state, pay and
 * refuse post a payType. In the failed state, delete closes the screen. Modify starts the edit
 * wizard for a result, and the record link opens a list that loads the edit log.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UnionAssetsWaitCirculateBean;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The union asset awaiting circulation, opened as the union-asset list opens it ("details_id"): its actions by state. */
@RunWith(RobolectricTestRunner.class)
public class UnionAssetsWaitCirculateDetailsActivityTest {

    /**
     * Shared path prefix of the app endpoints answered and matched below.
     */
    private static final String API = "/beeToken/merchant/app/v1/";
    private BackendStandIn backend;

    @Before
    public void login() {
        backend = TestBackend.get();
        AssetTestSupport.login();
    }

    @After
    public void close() {
        MerchantSession.close();
    }

    /** Opens u1 in this merchant state ("1" to confirm, "2" to pay, "4" failed) and waits for it to show. */
    private UnionAssetsWaitCirculateDetailsActivity open(String state) {
        // The detail answer is rebuilt for each call, with only the merchant state spliced in.
        backend.answer("GET " + API + "unionAsset/detail/awaitCirculate", JsonParser.parseString("{id:'u1',name:'Joint tea',worth:3,"
                + "issueTotal:50,payMoney:1.5,guaranteeMoney:20,updateCount:2,unionMerchantStatus:'" + state + "',unionMerchantStatusDict:'Waiting',"
                + "waitButton:'go',validityStartTime:'2026-12-01',validityEndTime:'2027-01-01',"
                + "unionAssetMerchantList:[{merchantName:'North',status:'2',statusDict:'Agreed'}]}"));
        UnionAssetsWaitCirculateDetailsActivity screen = MerchantSession.start(UnionAssetsWaitCirculateDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnionAssetsWaitCirculateDetailsActivity.class).putExtra("details_id", "u1"));
        View root = screen.getWindow().getDecorView();
        // Waits for the merchant list row, which shows its 1-based position before the name, as
        // "1.North".
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "1.North"));
        assertTrue(AssetTestSupport.shows(root, "Joint tea"));
        return screen;
    }

    /**
     * Counts the recorded requests whose path ends with the given suffix. The tests poll it to
     * wait for reloads and posts.
     */
    private long sent(String path) {
        return backend.requests().stream().filter(r -> r.path.endsWith(path)).count();
    }

    @Test
    public void toConfirmRefuseAndAgreeSendTheirStatusAndReload() {
        UnionAssetsWaitCirculateDetailsActivity screen = open("1");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewAgree).getVisibility());
        Windows.click(screen.findViewById(R.id.btnAgreeRefuse));
        // The opening load makes one detail request, so refusing makes two and agreeing makes
        // three, one reload after each action.
        TestBackend.idleUntil(() -> sent("detail/awaitCirculate") == 2);
        Windows.click(screen.findViewById(R.id.btnAgree));
        TestBackend.idleUntil(() -> sent("detail/awaitCirculate") == 3);
        // Refuse sends status 5 and agree sends status 2, in that order, both for id u1.
        assertEquals("[id=u1&status=5, id=u1&status=2]", backend.requests().stream()
                .filter(r -> r.path.endsWith("unionAsset/unionMerchantStatus")).map(r -> r.query).toList().toString());
    }

    @Test
    public void toPayPayAndRefuseSendTheirPayType() {
        UnionAssetsWaitCirculateDetailsActivity screen = open("2");
        // In the pay state the agree view is GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.viewAgree).getVisibility());
        Windows.click(screen.findViewById(R.id.btnPay));
        Windows.click(screen.findViewById(R.id.btnPayRefuse));
        TestBackend.idleUntil(() -> sent("unionAsset/unionMerchantPay") == 2);
        // Pay sends payType 1 and refuse sends payType 2, each with an empty openId.
        assertEquals("[id=u1&payType=1&openId=, id=u1&payType=2&openId=]", backend.requests().stream()
                .filter(r -> r.path.endsWith("unionAsset/unionMerchantPay")).map(r -> r.query).toList().toString());
    }

    @Test
    public void failedAssetIsDeletedAndTheScreenCloses() {
        UnionAssetsWaitCirculateDetailsActivity screen = open("4");
        Windows.click(screen.findViewById(R.id.btnDelete));
        TestBackend.idleUntil(screen::isFinishing);
        // The delete goes out as an HTTP DELETE with the asset id at the end of the path. The
        // screen finishes only after it succeeds, and then shows the delete toast.
        assertTrue(backend.requests().stream().anyMatch(r -> r.method.equals("DELETE") && r.path.endsWith("unionAsset/u1")));
        assertEquals(screen.getString(R.string.delete_success), Windows.toast());
    }

    @Test
    public void modifyOpensTheWizardWithTheAssetAndRecordsListTheChanges() {
        UnionAssetsWaitCirculateDetailsActivity screen = open("1");
        Windows.click(screen.findViewById(R.id.viewModify));
        ShadowActivity.IntentForResult modify = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PublishOrModifyUnionAssetsActivity.class.getName(), modify.intent.getComponent().getClassName());
        // The wizard is started for a result with request code 20481 and receives the whole bean
        // under "data".
        assertEquals(20481, modify.requestCode);
        assertEquals("u1", ((UnionAssetsWaitCirculateBean) modify.intent.getSerializableExtra("data")).getId());

        // The edit-log answer is registered before the record list starts, so its first load gets
        // it.
        backend.answer("GET " + API + "unionAsset/editLog", JsonParser.parseString(
                "[{merchantName:'North',operType:'2',operTypeDict:'Modified',createTime:'2026-12-10 10:00'}]"));
        Windows.click(screen.findViewById(R.id.viewModifyRecord));
        Intent records = shadowOf(screen).getNextStartedActivity();
        assertEquals(UnionAssetsModifyRecordListActivity.class.getName(), records.getComponent().getClassName());
        // The list is started from the very intent the details screen sent, so the id it queries
        // comes from that intent.
        UnionAssetsModifyRecordListActivity list = MerchantSession.start(UnionAssetsModifyRecordListActivity.class, records);
        View root = list.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "Modified"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("unionAsset/editLog") && r.query.equals("id=u1")));
    }
}
