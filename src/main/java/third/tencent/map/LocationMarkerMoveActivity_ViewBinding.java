/*
 * Connects LocationMarkerMoveActivity to its views. The constructor finds tvTitle and tvAddress in
 * the source view and stores them in the activity's fields. Clicks on tvTitle and ivNav are routed
 * to the activity's onClick through debouncing listeners. unbind undoes this once, and a second
 * call throws IllegalStateException.
 */
package third.tencent.map;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.xui.R;

public class LocationMarkerMoveActivity_ViewBinding implements Unbinder {
  private LocationMarkerMoveActivity target;

  private View tvTitleView;

  private View ivNavView;

  @UiThread
  public LocationMarkerMoveActivity_ViewBinding(final LocationMarkerMoveActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the message names the field and
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Kept so that unbind can remove the click listener later.
    tvTitleView = view;
    // DebouncingOnClickListener ignores clicks that come too fast, so a double tap calls onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, com.lanlazo.honey.chain.R.id.ivNav, "method 'onClick'");
    ivNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationMarkerMoveActivity target = this.target;
    // Clearing target first means any later unbind call reaches this check and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAddress = null;

    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivNavView.setOnClickListener(null);
    ivNavView = null;
  }
}
