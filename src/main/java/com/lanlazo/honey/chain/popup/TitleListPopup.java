/*
 * Bottom popup with a title bar and a vertical list; callers set the title with setTitle and fill
 * the list through getAdapter after construction. The title view doubles as a close control:
 * tapping it or Cancel dismisses, while Ok only has an empty case.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.adapter.DyOrderHxAdapter;

public class TitleListPopup extends BasePopup implements View.OnClickListener {

    private TextView titleText;
    private View cancelView;
    private View confirmView;
    private DyOrderHxAdapter adapter;

    public TitleListPopup(Context context) {
        super(context, R.layout.pop_hx_dy);
    }

    @Override
    public void initView(View view) {
        // The view found by tvBack serves as both title text and back button, so setTitle changes
        // the back control's text.
        titleText = view.findViewById(R.id.tvBack);
        cancelView =  view.findViewById(R.id.tvCancel);
        confirmView =  view.findViewById(R.id.tvOk);
        confirmView.setOnClickListener(this);
        titleText.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        RecyclerView  recyclerView =view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new DyOrderHxAdapter(context, layoutManager,false,false);
        // The same LinearLayoutManager given to the adapter is set on the RecyclerView, so both
        // refer to one layout manager.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setTitle(String title){
        titleText.setText(title);
    }

    public DyOrderHxAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                dismiss();
                break;
            case R.id.tvOk:
                break;
            case R.id.tvCancel: {
                dismiss();
                break;
            }
        }
    }
}
