/*
 * Butter Knife binding that finds three required views by id and assigns them to the activity's
 * fields. `unbind` clears them again.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class SearchAddressActivity_ViewBinding implements Unbinder {
  private SearchAddressActivity target;

  @UiThread
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails with the quoted field name if the id is absent or the view
    // has the wrong type.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.textCurLoc = Utils.findRequiredViewAsType(source, R.id.textCurLoc, "field 'textCurLoc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressActivity target = this.target;
    // A second `unbind` throws, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.textCurLoc = null;
    target.recyclerView = null;
  }
}
