/*
 * Bottom-anchored single-wheel picker popup that lists dictionary beans and reports the chosen
 * bean to the subclass through onItemPicked. setItems creates the adapter that setSelectedById and
 * submit read, so it has to be called first. selectedIndex remembers the last preset or reported
 * position. Each show after the first moves the wheel back to it, and submit reports only when the
 * wheel has moved away from it. The mask is tracked by the popBg tag in the container passed to
 * show, and dismiss removes it from there.
 */
package com.lanlazo.honey.chain.util.widget.wheel.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.widget.wheel.WheelView;
import com.lanlazo.honey.chain.util.widget.wheel.adapter.DictInfoAdapter;
import com.lanlazo.honey.chain.view.StatusBarUtil;

import java.util.List;

public abstract class DictPickerPopup extends PopupWindow implements View.OnClickListener{
    private WheelView wheelView;
    private DictInfoAdapter adapter;
    /**
     * -1 means nothing is selected yet. It is set by setSelectedById and by a submit that changed
     * the position.
     */
    private int selectedIndex = -1;
    private int layoutId;
    private boolean showTitle;
    private boolean initialized = false;//初始化状态
    protected Context context;
    private ViewGroup container;
    private TextView titleText;

    /**
     * Protected entry point, using the default list layout and no title line.
     */
    protected DictPickerPopup(Context context){
        this(context, R.layout.picker_data_ui, false);
    }

    private DictPickerPopup(Context context, int layoutId, boolean showTitle){
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        this.showTitle = showTitle;
        init(context);
    }

    /**
     * Writes the current item's value into the title only when showTitle is set.
     */
    private void updateTitle(){
        if (showTitle) {
            titleText.setText(wheelView.getAdapter().getItem(wheelView.getCurrentItem()).toString());
        }
    }

    @SuppressLint("InflateParams")
    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is two thirds of the screen height, computed as (y*2)/3, so a 1920-pixel screen
        // gives 1280.
        this.setHeight( me.nereo.multi_image_selector.utils.ScreenUtils.getScreenSize(MyApp.getAppContext()).y * 2/3);
        this.setClippingEnabled(false);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.animUp);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setupViews(view);
    }

    private void addMaskView(View v){
        View vBg = new View(context);
        vBg.setTag(R.id.popBg);
        vBg.setBackgroundColor(0xb3000000);
        AnimUtil.createFadeIn(vBg,500,0);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        container.addView(vBg,lp);
    }

    private void setupViews(View v) {
        v.post(()->{
            View viewNavigation = v.findViewById(R.id.viewNavigation);
            if (viewNavigation != null){
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewNavigation.getLayoutParams();
                params.height = StatusBarUtil.getNavigationBarHeight(ActivityStack.getInstance().getTop());
                viewNavigation.setLayoutParams(params);
            }
        });
        titleText = v.findViewById(R.id.textTitle);
        // The wheel is found by its view tag in the layout, not by its id.
        wheelView = v.findViewWithTag("whee_item1");
        wheelView.setTextSize(20);
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setLoop(false);
        wheelView.setDividerColor(0xffdfe0e2);
        wheelView.setDividerType(WheelView.DividerType.FILL);
        wheelView.setLineSpacingMultiplier(2.8f);
        wheelView.setTextColorOut(context.getResources().getColor(R.color.textDefault_2));
        wheelView.setTextColorCenter(context.getResources().getColor(R.color.textDefault_10));
        wheelView.setCenterLabel(false);
        // Selection changes are ignored here. The wheel's position is read only on submit.
        wheelView.setOnItemSelectedListener(index -> {});
        updateTitle();
        v.findViewById(com.xuexiang.xui.R.id.btnSubmit).setOnClickListener(view -> {
            // Reports only when the position differs from selectedIndex. For example, with preset
            // index 2, submitting at 2 closes without a callback, while submitting at 4 reports
            // bean 4 and stores 4.
            if (selectedIndex != wheelView.getCurrentItem()) {
                selectedIndex = wheelView.getCurrentItem();
                onItemPicked(adapter.getDictInfo(wheelView.getCurrentItem()));
            }
            dismiss();
        });
        v.findViewById(com.xuexiang.xui.R.id.btnCancel).setOnClickListener((View view)-> dismiss());
    }

    protected abstract void onItemPicked(DictInfoBean data);

    /**
     * Takes a string resource id. Zero or a negative value clears the title instead of being
     * passed to setText.
     */
    public void setTitle(int title){
        if (title > 0){
            titleText.setText(title);
        }else {
            titleText.setText("");
        }
    }

    /**
     * A null or empty id resets selectedIndex to -1 and passes -1 to the wheel. Otherwise the
     * first bean with an equal id wins. If none matches, selectedIndex and the wheel stay as they
     * were. adapter is null until setItems runs.
     */
    public void setSelectedById(String id){
        if (TextUtils.isEmpty(id)){
            selectedIndex = -1;
            wheelView.setCurrentItem(selectedIndex);
            return;
        }

        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (id.equals(adapter.getDictInfo(i).getId())){
                selectedIndex = i;
                wheelView.setCurrentItem(selectedIndex);
                break;
            }
        }
    }
    
    /**
     * Replaces the adapter on each call without resetting selectedIndex, so a later show moves the
     * wheel to the old index in the new list.
     */
    public void setItems(List<DictInfoBean> items){
    	wheelView.setAdapter(adapter = new DictInfoAdapter(items));
    }
    
    /**
     * Hides the keyboard, restores the wheel to selectedIndex after the first show, adds at most
     * one mask, and anchors the popup at the container's bottom.
     */
    public void show(ViewGroup container){
        KeyboardUtils.hideKeyboard(context,container);
        if (initialized && wheelView != null) {
            wheelView.setCurrentItem(selectedIndex);
        }
        this.container = container;
        if (this.container.findViewWithTag(R.id.popBg) == null) {
            // The first show defers both the initialized flag and the mask to the content view's
            // queue. Later shows add the mask at once.
            if (!initialized) {
                getContentView().post(() -> {
                    initialized = true;
                    addMaskView(container);
                });
            } else {
                addMaskView(container);
            }
        }

        super.showAtLocation(container, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss(){
        super.dismiss();
        if (container != null){
            if (container.findViewWithTag(R.id.popBg) != null){
                container.removeView(container.findViewWithTag(R.id.popBg));
            }
        }
    }

    @Override
    public void onClick(View v){
        dismiss();
    }

}
