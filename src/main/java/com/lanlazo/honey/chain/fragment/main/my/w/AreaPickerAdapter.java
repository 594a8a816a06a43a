/*
 * Turns a list of areas into tappable titles and drives a three-step province, city and district
 * pick. A tap first notifies the optional listener. A level "3" area then becomes the host
 * activity's result, and that activity closes. Level "1" and "2" areas instead open the next-level
 * picker for a result, passing the tapped code and the next level. The activity given to the
 * constructor is both the one whose result is set and the one that starts the next picker.
 */
package com.lanlazo.honey.chain.fragment.main.my.w;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.recycler.CommonViewHolder;
import com.lanlazo.honey.chain.bean.AreaBean;
import com.lanlazo.honey.chain.fragment.main.my.activity.ProvinceCityActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ProvinceCityAreaActivity;

import java.util.List;

public class AreaPickerAdapter extends BaseRecyclerAdapter<AreaBean> {
    /**
     * Host screen that receives the final result or launches the next level; it must be the
     * activity that shows this list.
     */
    private Activity activity;
    private AreaSelectListener listener;

    public AreaPickerAdapter(Activity activity, List<AreaBean> areaBeans, int layoutId) {
        super(activity, areaBeans, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder commonViewHolder, AreaBean area, int pos) {
        commonViewHolder.setText2(R.id.tvTitle, area.getName());
        commonViewHolder.findView(R.id.tvTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before any navigation, so it sees the tap even when the
                // activity is about to finish.
                if (listener != null) {
                    listener.onAreaSelected(area);
                }
                Intent intent = new Intent();
                // Levels are compared as strings, and only "3" ends the chain with a result.
                if (area.getLevel().equals("3")) {
                    //此时是第三级列表，把结果返回给activity
                    intent.putExtra("areaCode", area.getCode());
                    intent.putExtra("areaName", area.getName());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // Example: tapping a province at level "1" opens the city picker with level
                    // "2" and that province's code; a level "2" city opens the district picker
                    // with level "3".
                    if (area.getLevel().equals("1")) {
                        //进入下一级，跳转市
                        intent.setClass(activity, ProvinceCityActivity.class);
                        intent.putExtra("level", "2");
                    }
                    if (area.getLevel().equals("2")) {
                        //进入下一级，跳转区、县
                        intent.setClass(activity, ProvinceCityAreaActivity.class);
                        intent.putExtra("level", "3");
                    }
                    intent.putExtra("code", area.getCode());
                    // The next picker's answer comes back to the host with request code 1.
                    activity.startActivityForResult(intent, 1);
                }
            }
        });
    }

    public interface AreaSelectListener {
        void onAreaSelected(AreaBean area);
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }
}
