package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.PublishBean;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.HoneyConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Publish a score (as the asset tab's "main_publish_score" opens it) and the two publish-success screens. */
@RunWith(RobolectricTestRunner.class)
public class PublishScoreAndSuccessTest {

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

    @Test
    public void publishScoreNeedsANameThenSendsTheFormAndOpensSuccess() {
        // One cover is served so the cover row has a single child; the publish answer's id "p1" is
        // what gets handed to the success screen.
        backend.answer("GET " + API + "banner/integralBanners", JsonParser.parseString("['img/cover.png']"));
        backend.answer("POST " + API + "asset/integral/releaseIntegral", JsonParser.parseString("{id:'p1',shopId:'s1',shopStatus:'1'}"));
        PublishScoreActivity screen = MerchantSession.start(PublishScoreActivity.class, null);
        LinearLayout covers = screen.findViewById(R.id.viewHttpPhoto);
        TestBackend.idleUntil(() -> covers.getChildCount() == 1);

        // Publishing with an empty name is refused with the "not null" toast formatted with the
        // score name label.
        Windows.click(screen.findViewById(R.id.txtPublish));
        assertEquals(screen.getString(R.string.edit_not_null, screen.getString(R.string.score_name)), Windows.toast());

        ((EditText) screen.findViewById(R.id.editName)).setText("Honey points");
        covers.getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.editWorth)).setText("2");
        ((RadioButton) screen.findViewById(R.id.radioLongTerm)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.radioShopStatusYes)).setChecked(true);
        // Once the name, cover, worth, validity and shop status are all set, the publish button is
        // enabled.
        assertTrue(screen.findViewById(R.id.txtPublish).isEnabled());
        Windows.click(screen.findViewById(R.id.txtPublish));

        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublishSuccessScoreOrTicketActivity.class.getName(), next.getComponent().getClassName());
        // The success screen receives the publish answer as a serialized PublishBean, so its id is
        // "p1".
        assertEquals("p1", ((PublishBean) next.getSerializableExtra("publish_data")).getId());
        String body = backend.requests().stream().filter(r -> r.path.endsWith("releaseIntegral")).findFirst().get().body;
        assertTrue(body, body.contains("Honey points") && body.contains("img/cover.png"));
    }

    @Test
    public void scoreSuccessScreenShowsWhatWasPublished() {
        // issueTotal is 0 in this answer, and the issue count row is expected to be hidden.
        backend.answer("GET " + API + "asset/appAssetReleaseInfo", JsonParser.parseString(
                "{name:'Honey points',worth:2,expenseRatioMoney:10,issueTotal:0,validityType:'1'}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishSuccessScoreOrTicketActivity.class)
                .putExtra("publish_data", new Gson().fromJson("{id:'p1',shopId:'s1',shopStatus:'1'}", PublishBean.class))
                .putExtra("publish_type", HoneyConstant.PublishType.score);
        PublishSuccessScoreOrTicketActivity screen = MerchantSession.start(PublishSuccessScoreOrTicketActivity.class, intent);
        View root = screen.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "Honey points"));
        // The details request is the first one recorded, and its query carries the published id.
        assertTrue(backend.requests().get(0).query.contains("p1"));
        assertEquals(View.GONE, screen.findViewById(R.id.viewIssueCount).getVisibility());
    }

    @Test
    public void successScreensWithoutTheirExtraCloseAndSendNothing() {
        // With no "publish_data" extra the screen finishes right after it starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishSuccessScoreOrTicketActivity.class);
        PublishSuccessScoreOrTicketActivity screen = MerchantSession.start(PublishSuccessScoreOrTicketActivity.class, intent);
        assertTrue(screen.isFinishing());
        Intent unionIntent = new Intent(RuntimeEnvironment.getApplication(), PublishSuccessUnionAssetsActivity.class);
        assertTrue(MerchantSession.start(PublishSuccessUnionAssetsActivity.class, unionIntent).isFinishing());
        // Neither screen sends a request when it finishes for want of its extra.
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void unionSuccessScreenShowsTheUnionAssetAndConfirmCloses() {
        // Details are loaded by the "details_id" extra; the name and the issue total 50 must both
        // show.
        backend.answer("GET " + API + "unionAsset/getUnionTicketInfo", JsonParser.parseString(
                "{name:'Joint tea',sendTypeDict:'Free',worth:3,issueTotal:50,validityEndTime:'2027-01-01'}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishSuccessUnionAssetsActivity.class)
                .putExtra("details_id", "u1");
        PublishSuccessUnionAssetsActivity screen = MerchantSession.start(PublishSuccessUnionAssetsActivity.class, intent);
        View root = screen.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "Joint tea"));
        assertTrue(AssetTestSupport.shows(root, "50"));
        // Confirming closes the success screen.
        Windows.click(screen.findViewById(R.id.btn_confirm));
        assertTrue(screen.isFinishing());
    }
}
