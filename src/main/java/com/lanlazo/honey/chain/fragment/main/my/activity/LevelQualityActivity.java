/*
 * Shows the merchant's quality level screen: a shop header, a five-step level track, the point
 * terms of the current level and, below the top level, the terms of the next level with an upgrade
 * entry. initView queues requestLevel on the track's message queue, and each later onResume
 * repeats the request. A successful response is stored in merchantLevel and drawn by showLevelInfo
 * on the UI thread, while a failed one reports the error and closes the screen. The upgrade button
 * passes the stored level data to buildLevelIntent, which picks the next screen.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.MerchantLevelBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

public class LevelQualityActivity extends BaseActivity {

    @BindView(R.id.imgShop)
    ImageView imgShop;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.viewLevel)
    View viewLevel;
    @BindView(R.id.imgLevel)
    ImageView imgLevel;
    @BindView(R.id.viewLevels)
    RelativeLayout viewLevels;
    @BindView(R.id.viewCurLevel)
    RelativeLayout viewCurLevel;
    @BindView(R.id.textNext)
    TextView textNext;
    @BindView(R.id.viewNextLevel)
    RelativeLayout viewNextLevel;
    @BindView(R.id.viewUpgrade)
    View viewUpgrade;

    MerchantHttpApi httpRequester = new MerchantHttpApi();

    /**
     * Null until the first successful response; showLevelInfo and upgrade both read it.
     */
    MerchantLevelBean merchantLevel;

    //横向排列积分信息图标
    int[] scoreIcons = {R.mipmap.icon_score_count, R.mipmap.icon_score_worth, R.mipmap.icon_score_type};
    //具体项目名称
    String[] itemTitles = MyApp.getAppContext().getResources().getStringArray(R.array.qualityLevelItemString);
    //积分倍率
    String[] itemCounts = MyApp.getAppContext().getResources().getStringArray(R.array.qualityLevelItemCount);
    //积分价值
    String[] itemWorths = MyApp.getAppContext().getResources().getStringArray(R.array.qualityLevelItemWorth);
    //积分价值分布类别
    String[] itemTypes = MyApp.getAppContext().getResources().getStringArray(R.array.qualityLevelItemType);

    /**
     * Rebuilds parentLayout as a row of three items: multiplier, worth and distribution type. Each
     * value is looked up in its string array at index levelValue, so levelValue must be a valid
     * index into all three arrays. The items are placed left, centered and end-aligned. With
     * plusOperation true, the multiplier mark appears on the first two items only.
     */
    @SuppressLint("InflateParams")
    private void fillInfoRow(RelativeLayout parentLayout, int levelValue, boolean plusOperation) {
        // Clearing first lets the row be refilled on every refresh without stacking duplicate
        // items.
        parentLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View curLevelUI = LayoutInflater.from(this).inflate(R.layout.quality_level_item_ui, null);
            curLevelUI.findViewById(R.id.textMultiple).setVisibility((i != 2 && plusOperation) ? View.VISIBLE : View.GONE);
            ((ImageView) curLevelUI.findViewById(R.id.imgIcon)).setImageResource(scoreIcons[i]);
            ((TextView) curLevelUI.findViewById(R.id.textTitle)).setText(itemTitles[i]);
            ((TextView) curLevelUI.findViewById(R.id.textCount)).setText((i == 0) ? itemCounts[levelValue] : (i == 1) ? itemWorths[levelValue] : itemTypes[levelValue]);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (i == 1){
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            }else if(i == 2){
                params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            }
            parentLayout.addView(curLevelUI, params);
        }
    }

    /**
     * Lays out the level track inside viewLevels: a thin rail, then five circles holding icons 0
     * to 4, with levels above curLevel tinted gray. All sizes come from the measured size of
     * viewLevels, so this must run after layout. Example at density 2 with viewLevels 500x50px:
     * levelEleValue 4, itemHeight 50-8=42, paddingSide 40, intervalSide (500-40-210)/5=50, and
     * circle 2 gets leftMargin 40+(50+50)*2=240.
     */
    private void drawLevelProgress(int curLevel) {
        viewLevels.removeAllViews();
        int paddingSide= DisplayUtil.dpToPx(20);
        float levelEleValue= DisplayUtil.dpToPx(2);
        int itemHeight= (int) (viewLevels.getHeight()-levelEleValue*2);
        int intervalSide= ((viewLevels.getWidth()-paddingSide-itemHeight*5)/(5));

        //Draw base rail
        View railView=new View(this);
        railView.setBackgroundColor(0xfffff2d3);
        RelativeLayout.LayoutParams railParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dpToPx(2));
        railParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        // Moves the rail's start half a track height past the padding, so it begins near the first
        // circle's center rather than at the padded edge.
        railParams.leftMargin=paddingSide+viewLevels.getHeight()/2;
        viewLevels.addView(railView,railParams);

        for (int i = 0; i < 5; i++) {
            RelativeLayout levelParent=new RelativeLayout(this);
            levelParent.setElevation(levelEleValue);
            levelParent.setBackgroundResource(R.drawable.bg_circle_white);

            ImageView levelImg=new ImageView(this);
            // Icon resources are resolved by name, icon_level_0 through icon_level_4;
            // getIdentifier returns 0 for a name that does not exist.
            int resId=getResources().getIdentifier("icon_level_"+i,"mipmap",getPackageName());
            levelImg.setImageResource(resId);
            if(curLevel<i){//Gray out levels above the current one
                levelImg.setColorFilter(getResources().getColor(R.color.level_imgColorGray));
            }
            RelativeLayout.LayoutParams imgParams=new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(15),DisplayUtil.dpToPx(10));
            imgParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            levelParent.addView(levelImg,imgParams);

            ViewGroup.MarginLayoutParams parentParams=new ViewGroup.MarginLayoutParams(itemHeight,itemHeight);
            parentParams.leftMargin=paddingSide+(viewLevels.getHeight()+intervalSide)*i;
            viewLevels.addView(levelParent,parentParams);
        }
    }

    private boolean hasResumed=false;

    /**
     * The first resume only sets the flag, because initView has already queued a request. Every
     * later resume refetches, so the level shown stays current after returning to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!hasResumed) {
            hasResumed = true;
            return;
        }
        requestLevel();
    }

    /**
     * Shows the loading dialog and fetches the level info; both callbacks switch to the UI thread
     * before they touch any view.
     */
    private void requestLevel() {
        getLoadingDialog().show();
        httpRequester.loadMerchantLevelInfo(new OnHttpResponseListener<MerchantLevelBean>() {
            @Override
            public void onFailure(ResponseDataBean<MerchantLevelBean> responseData) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseData, LevelQualityActivity.this.toast);
                    // Without level data the screen has nothing to show, so it closes once the
                    // error has been reported.
                    finish();
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<MerchantLevelBean> responseData) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    merchantLevel = responseData.getData();
                    showLevelInfo();
                });
            }
        });
    }

    /**
     * Posting to viewLevels defers the first request until after layout, which drawLevelProgress
     * needs for its width and height.
     */
    private void requestLevelWhenReady() {
        viewLevels.post(this::requestLevel);
    }

    /**
     * When shopIcon is empty the header falls back to a default icon; otherwise it loads that
     * icon, and the track and rows are then built. A curLevel below 4 has a next level: curLevel 2
     * formats the explanation with 3 and fills the next row from index 3. At level 4 the next row
     * is emptied and the upgrade area is hidden.
     */
    private void showLevelInfo() {
        if (TextUtils.isEmpty(merchantLevel.getShopIcon())) {
            imgShop.setImageResource(R.drawable.icon_user_default);
        } else {
            // A non-empty shopIcon is treated as a path and appended to a fixed host.
            MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(), "https://www.merchant-host.example/" + merchantLevel.getShopIcon(), imgShop, null);
        }
        textName.setText(merchantLevel.getMerchantName());
        viewLevel.setVisibility(View.VISIBLE);
        final int curLevel=merchantLevel.getLevelValue();
        imgLevel.setImageResource(getResources().getIdentifier("icon_level_" + merchantLevel.getLevelValue(), "mipmap", getPackageName()));
        drawLevelProgress(curLevel);
        fillInfoRow(viewCurLevel, curLevel, false);
        //判断是否可以升级
        if(curLevel<4){
            textNext.setText(getString(R.string.quality_level_upgrade_explain,curLevel+1));
            fillInfoRow(viewNextLevel, curLevel+1, true);
            viewUpgrade.setVisibility(View.VISIBLE);
        }else{
            textNext.setText(R.string.quality_level_newest_explain);
            viewNextLevel.removeAllViews();
            viewUpgrade.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_level_ui;
    }

    @Override
    protected void initView() {
        requestLevelWhenReady();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Depends on merchantLevel having been set by a successful request; when buildLevelIntent
     * returns null, no screen is opened.
     */
    @OnClick(R.id.btnUpgrade)
    public void upgrade(View view) {
        Intent intent = merchantLevel.buildLevelIntent(LevelQualityActivity.this);
        if (intent != null) {
            startActivity(intent);
        }
    }
}
