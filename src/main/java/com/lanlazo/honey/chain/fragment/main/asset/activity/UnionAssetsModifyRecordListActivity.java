/*
 * Shows the change records of one union asset in a RecyclerView. The asset id arrives as the
 * "details_id" string extra. initView sets up the adapter and then reads the id, and loadRecords
 * fetches the whole list in one request and gives it to the adapter. Without the extra, the
 * activity closes before any request is made.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UnionAssetsModifyRecordBean;
import com.lanlazo.honey.chain.fragment.main.asset.adapter.ModifyRecordAdapter;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

import java.util.List;

public class UnionAssetsModifyRecordListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView and filled only from the request callbacks.
     */
    ModifyRecordAdapter adapter;

    MyDataRequests httpClient = new MyDataRequests();
    /**
     * Set from the intent before loadRecords and sent as the request argument.
     */
    private String detailsId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_union_asset_modify_record_ui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter gets the same layout manager the RecyclerView uses, and load-more is off
        // because one request returns the full list.
        adapter = new ModifyRecordAdapter(this, layoutManager);
        adapter.setLoadMoreEnabled(false);
        // The adapter supplies its own scroll listener, attached before the adapter is set.
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter exists, because the request callbacks call adapter.setData.
        handleIntent();
    }

    private void handleIntent() {
        Bundle iBundle = null;
        if (getIntent() != null) {
            iBundle = getIntent().getExtras();
        }
        // A missing intent, missing extras or missing "details_id" key closes the activity without
        // a request.
        if (iBundle == null || !iBundle.containsKey("details_id")) {
            finish();
            return;
        }
        detailsId = iBundle.getString("details_id");
        loadRecords();
    }

    private void loadRecords() {
        getLoadingDialog().show();
        // Both callbacks switch to the main thread with runOnUiThread before touching the dialog
        // or the adapter.
        httpClient.getUnionAssetsModifyRecordList(new OnHttpResponseListener<List<UnionAssetsModifyRecordBean>>() {
            @Override
            public void onFailure(ResponseDataBean<List<UnionAssetsModifyRecordBean>> response) {
                runOnUiThread(()->{
                    getLoadingDialog().dismiss(new int[0]);
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast());
                    // On failure the adapter is given null after the error is reported, so the
                    // list has no data to show.
                    adapter.setData(null);
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<List<UnionAssetsModifyRecordBean>> response) {
                runOnUiThread(()->{
                    getLoadingDialog().dismiss(new int[0]);
                    // The response data goes to the adapter as-is, with no filtering or sorting
                    // here.
                    adapter.setData(response.getData());
                });
            }
        }, detailsId);
    }
}
