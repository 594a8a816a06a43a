/*
 * Extends the base binding for FragmentScore with its viewDetails view. The base class binds its
 * own views first. unbind clears viewDetails before handing off to the base unbind, and throws if
 * called a second time.
 */
package com.lanlazo.honey.chain.fragment.main.asset;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.asset.util.ViewCurScoreDetails;

public class FragmentScore_ViewBinding
        extends BaseMainFragment_ViewBinding
{
    /**
     * Held apart from the base class's target so this class can detect a second unbind itself.
     */
    private FragmentScore target2;

    @UiThread
    public FragmentScore_ViewBinding(FragmentScore target, View target2) {
        super(target, target2);
        this.target2 = target;

        target.viewDetails = Utils.findRequiredViewAsType(target2, R.id.viewDetails, "field 'viewDetails'", ViewCurScoreDetails.class);
    }

    @Override
    public void unbind() {
        FragmentScore target = this.target2;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.viewDetails = null;

        super.unbind();
    }
}
