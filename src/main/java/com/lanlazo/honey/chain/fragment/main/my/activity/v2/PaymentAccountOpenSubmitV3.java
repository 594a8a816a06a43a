/*
 * Shows a fixed layout whose back icon and back text both close the activity; BaseActivity is
 * expected to call getLayoutId and initView, and initView reaches its views through
 * findCachedView.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;

import java.util.HashMap;

public final class PaymentAccountOpenSubmitV3 extends BaseActivity {
  /**
   * Maps a view id to the View found for it; it is created on first use in findCachedView.
   */
  private HashMap viewCache;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_payment_account_open_submit_v3;
  }

  /**
   * A null lookup result is stored too, but get still returns null for it, so that id is searched
   * again on every call.
   */
  public View findCachedView(int viewId) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(viewId);
    if (view == null) {
      view = findViewById(viewId);
      viewCache.put(viewId, view);
    }
    return view;
  }

  @Override
  protected void initView() {
    ((ImageView) findCachedView(R.id.viewBack)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        PaymentAccountOpenSubmitV3.this.finish();
      }
    });
    ((TextView) findCachedView(R.id.tvBack)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        PaymentAccountOpenSubmitV3.this.finish();
      }
    });
  }

}
