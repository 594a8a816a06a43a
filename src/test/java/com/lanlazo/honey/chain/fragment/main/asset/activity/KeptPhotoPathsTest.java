package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UnionAssetsWaitCirculateBean;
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

import java.util.ArrayList;
import java.util.Collections;

/** A photo already on the server, kept while editing, goes back as the path the server gave ("p/a1.png"). */
@RunWith(RobolectricTestRunner.class)
public class KeptPhotoPathsTest {

    /**
     * Common prefix of the app endpoints that these tests answer.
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

    /**
     * Waits until some recorded request's path ends with pathEnd, then returns the body of the
     * first such request, so the suffix has to single out the save call among everything the
     * screen sent.
     */
    private String body(String pathEnd) {
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith(pathEnd)));
        return backend.requests().stream().filter(r -> r.path.endsWith(pathEnd)).findFirst().get().body;
    }

    @Test
    public void anEditedIntroductionKeepsItsPhoto() {
        // The kept photo arrives as a full URL while the save is expected to send only the path
        // "p/a1.png".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsIntroduceActivity.class)
                .putExtra("assetId", "a1")
                .putExtra("introduce_type", HoneyConstant.IntroduceType.score)
                .putExtra("introduce_value", "Sweet")
                .putStringArrayListExtra("imgList", new ArrayList<>(Collections.singletonList("https://www.merchant-app.example/p/a1.png")));
        AssetsIntroduceActivity screen = MerchantSession.start(AssetsIntroduceActivity.class, intent);
        ((EditText) screen.findViewById(R.id.editAssetIntroduce)).setText("Sweet honey");
        Windows.click(screen.findViewById(R.id.btnSave));
        String body = body("asset/integral/introduced");
        // The encoded field may sit in the middle of the form body, followed by "&", or at its
        // end.
        assertTrue(body, body.contains("assetImg=p%2Fa1.png&") || body.endsWith("assetImg=p%2Fa1.png"));
    }

    @Test
    public void aScoreKeepsTheCoverPickedFromTheServer() {
        // The banner list returns a single relative cover path, so the cover row ends up with
        // exactly one child to pick.
        backend.answer("GET " + API + "banner/integralBanners", JsonParser.parseString("['p/a1.png']"));
        backend.answer("POST " + API + "asset/integral/releaseIntegral", JsonParser.parseString("{id:'p1',shopId:'s1',shopStatus:'1'}"));
        PublishScoreActivity screen = MerchantSession.start(PublishScoreActivity.class, null);
        LinearLayout covers = screen.findViewById(R.id.viewHttpPhoto);
        TestBackend.idleUntil(() -> covers.getChildCount() == 1);
        ((EditText) screen.findViewById(R.id.editName)).setText("Honey points");
        // Choosing the only server cover is what puts "p/a1.png" into the publish request.
        Windows.click(covers.getChildAt(0));
        ((EditText) screen.findViewById(R.id.editWorth)).setText("2");
        Windows.tap(screen.findViewById(R.id.radioLongTerm));
        Windows.tap(screen.findViewById(R.id.radioShopStatusYes));
        Windows.click(screen.findViewById(R.id.txtPublish));
        String body = body("releaseIntegral");
        // The publish body is JSON, so the path is looked for as a quoted string.
        assertTrue(body, body.contains("\"p/a1.png\""));
    }

    @Test
    public void aModifiedUnionAssetKeepsItsPhoto() {
        // Dictionary answers fill the give-out group and the other type choices; each type has two
        // entries, which the wait below relies on.
        backend.answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString("["
                + "{dictType:'union_asset_ticket_send_type',dictList:[{id:'1',value:'免费'},{id:'2',value:'付费'}]},"
                + "{dictType:'union_asset_ticket_use_type',dictList:[{id:'1',value:'通用'},{id:'2',value:'单张'}]},"
                + "{dictType:'union_asset_ticket_clearing_type',dictList:[{id:'1',value:'无需结算'},{id:'2',value:'按占比'}]},"
                + "{dictType:'union_asset_ticket_clearing_time_type',dictList:[{id:'1',value:'无需结算'},{id:'2',value:'每月'}]}]"));
        // The loaded asset carries imgList ["p/a1.png"] and two union merchants, the sponsor and a
        // partner.
        backend.answer("GET " + API + "unionAsset/editTicketInfo", JsonParser.parseString("{id:'u1',name:'Joint tea',worth:'10',issueTotal:'100',"
                + "validityEndTime:'2027-12-01',payMoney:'0',userLimitCount:'2',useCount:'1',guaranteeType:'0',introduce:'Shared',"
                + "imgList:['p/a1.png'],unionMerchantList:[{id:'m0',merchantName:'Sponsor',shopName:'Main shop'},"
                + "{id:'m1',merchantName:'Partner',shopName:'Side shop'}]}"));
        backend.answer("PUT " + API + "unionAsset", JsonParser.parseString("'u1'"));
        // Gson reads the single-quoted JSON leniently; passing the bean as "data" opens the screen
        // on asset u1, whose details then come from editTicketInfo.
        UnionAssetsWaitCirculateBean asset = new Gson().fromJson("{id:'u1',sendType:'1',useType:'1',clearingRuleType:'1',"
                + "clearingRuleTypeDict:'无需结算',clearingTimeType:'1',clearingTimeTypeDict:'无需结算'}", UnionAssetsWaitCirculateBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishOrModifyUnionAssetsActivity.class).putExtra("data", asset);
        PublishOrModifyUnionAssetsActivity screen = MerchantSession.start(PublishOrModifyUnionAssetsActivity.class, intent);
        // Both conditions must hold before going on: the name shows that the details loaded, and
        // two radio buttons show that the dictionary loaded.
        TestBackend.idleUntil(() -> "Joint tea".equals(((EditText) screen.findViewById(R.id.editName)).getText().toString())
                && ((android.view.ViewGroup) screen.findViewById(R.id.radioGroupGiveOut)).getChildCount() == 2);
        ((RadioButton) ((android.view.ViewGroup) screen.findViewById(R.id.radioGroupGiveOut)).getChildAt(0)).setChecked(true);
        // The first tap moves from step 1 to step 2 and the second submits the PUT.
        Windows.tap(screen.findViewById(R.id.btnNext));
        Windows.tap(screen.findViewById(R.id.btnNext));
        String body = body("unionAsset");
        assertTrue(body, body.contains("\"p/a1.png\""));
    }

    @Test
    public void anEditedGroupBuyKeepsItsGoodsAndDetailPhotos() {
        // The PUT is answered with null; the test only reads the body it records.
        backend.answer("PUT /beeToken/merchant/app/merchant/groupon/v1", null);
        // productDetail is itself a JSON string embedded in the bean's JSON, which is why its
        // quotes are escaped twice.
        com.lanlazo.honey.chain.bean.DyTgBean deal = new Gson().fromJson("{id:'g1',name:'双人套餐',activityStartTime:'2025-01-01 00:00',"
                + "activityEndTime:'2025-02-01 00:00',useStartTime:'2025-01-01 00:00',useEndTime:'2025-03-01 00:00',grouponPrice:'99',"
                + "originalPrice:'120',limitType:'1',enableStatus:'1',useType:'1',productDetail:'[{\\\"productName\\\":\\\"套餐A\\\",\\\"productNum\\\":\\\"1\\\"}]',"
                + "projectList:['g/a1.jpg'],detailList:['d/a1.jpg']}", com.lanlazo.honey.chain.bean.DyTgBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.lanlazo.honey.chain.fragment.main.my.activity.v8.TikTokTGAddActivity.class)
                .putExtra("bean", deal);
        android.app.Activity screen = MerchantSession.start(com.lanlazo.honey.chain.fragment.main.my.activity.v8.TikTokTGAddActivity.class, intent);
        // The name field holding the bean's name shows that the screen has loaded the deal before
        // it is submitted.
        TestBackend.idleUntil(() -> "双人套餐".equals(((EditText) screen.findViewById(R.id.etTGName)).getText().toString()));
        Windows.click(screen.findViewById(R.id.btnSubmit));
        String body = body("groupon/v1");
        assertTrue(body, body.contains("\"g/a1.jpg\"") && body.contains("\"d/a1.jpg\""));
    }
}
