/*
 * Bottom popup that shows one order's package details: initView looks up the text fields and two
 * lists and wires Back, Cancel and Ok clicks, and bindData then fills them from a
 * DYOrderDetailsBean. bindData can only be called after construction, because the views it writes
 * to are found in initView. Back and Cancel dismiss the popup, which also removes the dim layer
 * that show2 added.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.DYOrderDetailsBean;
import com.lanlazo.honey.chain.bean.ProductDetailBean;
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.adapter.ImageListAdapter;
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.adapter.ProductDetailAdapter;
import com.lanlazo.honey.chain.util.json.GsonHelper;

import java.util.List;

public class DyOrderDetailsPopup extends BasePopup implements View.OnClickListener {
    private RecyclerView productRecycler,imageRecycler;
    private TextView closeText,grouponNameText;
    private TextView useTimeText,useTypeText,useRuleText;
    private TextView validTimeText;
    private View cancelView,confirmView;

    public DyOrderDetailsPopup(Context context) {
        super(context, R.layout.pop_dy_order_details);
    }

    @Override
    public void initView(View view) {
        closeText = view.findViewById(R.id.tvBack);
        grouponNameText = view.findViewById(R.id.tvTCName);
        useTimeText = view.findViewById(R.id.tvYxStartTime);
        cancelView = view.findViewById(R.id.tvCancel);
        confirmView = view.findViewById(R.id.tvOk);
        productRecycler = view.findViewById(R.id.recyclerViewTC);
        imageRecycler = view.findViewById(R.id.recyclerViewImage);
        validTimeText = view.findViewById(R.id.tvYeTime);
        useTypeText = view.findViewById(R.id.tvUseType);
        useRuleText = view.findViewById(R.id.tvRuleeMiao);
        confirmView.setOnClickListener(this);
        closeText.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void bindData(DYOrderDetailsBean data){
        grouponNameText.setText(data.getGrouponName());
        // productDetail holds a JSON array string; the anonymous TypeToken keeps the generic
        // List<ProductDetailBean> type that erasure would lose, so Gson builds ProductDetailBean
        // elements.
        List<ProductDetailBean> list = GsonHelper.getInstance().fromJson(data.getProductDetail(),new TypeToken<List<ProductDetailBean>>(){}.getType());
        ProductDetailAdapter adapter = new ProductDetailAdapter(context,R.layout.item_jykz_tcxq,list);
        productRecycler.setAdapter(adapter);
        useTimeText.setText(data.getUseStartTime()+"-"+data.getUseEndTime());
        // Week text, two spaces, then the start-end range.
        validTimeText.setText(data.getWeekTime()+"  "+data.getStartTime()+"-"+data.getEndTime());
        // getUseType must not be null, since equals is called on it; only "1" sets a label, and
        // any other value leaves the text as the layout or an earlier bind left it.
        if (data.getUseType().equals("1"))
            useTypeText.setText("到店核销");
        useRuleText.setText(data.getUseRule());
        ImageListAdapter imageAdapter = new ImageListAdapter(context,R.layout.item_jykz_image,data.getDetailList());
        imageRecycler.setAdapter(imageAdapter);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                dismiss();
                break;
            case R.id.tvOk:
                // Ok is listened to but this case does nothing, so the popup stays open.
                break;
            case R.id.tvCancel: {
                dismiss();
                break;
            }
        }
    }
}
