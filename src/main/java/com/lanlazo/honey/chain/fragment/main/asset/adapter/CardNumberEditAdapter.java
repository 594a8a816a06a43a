/*
 * Lets the user choose card items (BodyOptionalCardNumber) and set a use count for each, storing
 * both choices on the beans themselves. A row with zero remaining uses is struck through and its
 * checkbox disabled, and other rows tie the checkbox to the item's flag. The count changes through
 * plus and minus buttons bounded by 1 and the remaining uses, or through one shared InputDialog
 * whose watcher and confirm listener pull typed values back to the remaining uses. maxUsable and
 * countWatcher belong to whichever row last opened the dialog and are replaced on each opening.
 */
package com.lanlazo.honey.chain.fragment.main.asset.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.wynsbin.vciv.SoftInputUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.popup.InputDialog;
import com.lanlazo.honey.chain.util.DelayedTaskRunner;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.requestBody.BodyOptionalCardNumber;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

public class CardNumberEditAdapter extends BaseRecyclerAdapter<BodyOptionalCardNumber> {

    /**
     * Remaining uses of the item whose dialog is open. Both the confirm listener and the text
     * watcher compare against it.
     */
    private double maxUsable;
    /**
     * Created on first use and reused for every row.
     */
    private InputDialog inputDialog;
    /**
     * Kept so the next opening can remove it before adding a new one; otherwise each opening would
     * stack another watcher on the same input.
     */
    private TextWatcher countWatcher;

    public CardNumberEditAdapter(Context context, int layoutResId, List<BodyOptionalCardNumber> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final BodyOptionalCardNumber item, final int position) {
        // Numbering starts at 1, so position 0 reads "1." followed by the project name.
        holder.setText(com.xuexiang.xui.R.id.tvTitle, (position+1) + "." + item.getProjectName());
        // The int cast drops the fraction, so 3.5 remaining shows as 3.
        holder.setText(R.id.tvYu,  "余"+(int) item.getProjectNumberUsable()+"次");
        double usable = item.getProjectNumberUsable();
        TextView tvTitle = holder.getTextView(com.xuexiang.xui.R.id.tvTitle);
        if (usable == 0){
            tvTitle.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.setTextColorRes(com.xuexiang.xui.R.id.tvTitle,R.color.textDefault999);
            holder.getView(R.id.cb).setEnabled(false);
        }else {
            tvTitle.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            holder.setTextColorRes(com.xuexiang.xui.R.id.tvTitle,R.color.textDefault666);
            holder.getView(R.id.cb).setEnabled(true);
        }
        // Clearing the listener before setChecked stops the listener left by this row's previous
        // item from firing and writing this item's checked state into that other bean.
        if (holder.getCompoundButton(R.id.cb).isEnabled()){
            holder.getCompoundButton(R.id.cb).setOnCheckedChangeListener(null);
            holder.getCompoundButton(R.id.cb).setChecked(item.isFlag());
            holder.getCompoundButton(R.id.cb).setOnCheckedChangeListener((buttonView, isChecked) -> {
                holder.setSelected(R.id.viewCheck, isChecked);
                item.setFlag(isChecked);
                holder.setTextColorRes(com.xuexiang.xui.R.id.tvTitle, isChecked ? R.color.black : R.color.textDefault666);
            });
            // The selection marker follows the checkbox state just applied.
            holder.setSelected(R.id.viewCheck, holder.getCompoundButton(R.id.cb).isChecked());
        }
        // The view shows the item's use count, so a recycled row never carries another item's
        // count. An item not yet shown starts at 1.
        if (item.getUseCount() == null) item.setUseCount("1");
        holder.setText(R.id.tvUseCount, item.getUseCount());
        // Stores the remaining uses as a two-decimal string, the form CardNumberUsageAdapter
        // parses with Double.parseDouble.
        item.setUsable(NumberFormatUtil.formatRoundedTwoDecimals(item.getProjectNumberUsable()));
        holder.getView(R.id.tvUseCount).setOnClickListener((v)-> showEditCountDialog(holder.getTextView(R.id.tvUseCount),item));
        holder.getView(R.id.viewJia).setOnClickListener((v)-> {
            // The count is read back from the view, then written to both view and bean. With 2
            // remaining and 2 shown, 2 < 2 fails and the limit toast appears.
            int useCount = Integer.parseInt(holder.getTextView(R.id.tvUseCount).getText().toString());
            if (useCount < item.getProjectNumberUsable()) {
                useCount = useCount+1;
                holder.setText(R.id.tvUseCount, String.valueOf(useCount));
                item.setUseCount(holder.getTextView(R.id.tvUseCount).getText().toString());
            }else {
                ToastUtil.showCenterToast("已达上限");
            }
        });
        holder.getView(R.id.viewJian).setOnClickListener((v)-> {
            int useCount = Integer.parseInt(holder.getTextView(R.id.tvUseCount).getText().toString());
            // The lower bound is 1. Pressing minus at 1 changes nothing and shows no toast.
            if (useCount > 1) {
                useCount = useCount-1;
                holder.setText(R.id.tvUseCount, String.valueOf(useCount));
                item.setUseCount(holder.getTextView(R.id.tvUseCount).getText().toString());
            }
        });
        holder.getView(R.id.flagLayout).setOnClickListener((v)-> {
            if (holder.getCompoundButton(R.id.cb).isEnabled()){
                // Toggling through the holder fires the checkbox listener, which updates the
                // bean's flag and the title color. Disabled rows ignore the tap.
                holder.setChecked(R.id.cb, !item.isFlag());
            }
        });
        // With one item in the list it is always selected and its checkbox hidden, so it cannot be
        // deselected.
        if (mDatas.size() == 1){
            item.setFlag(true);
            holder.getCompoundButton(R.id.cb).setVisibility(View.GONE);
            holder.setSelected(R.id.viewCheck, true);
        }
    }

    /**
     * Points the shared dialog at this row: records the limit, shows it in the title, preloads the
     * current count, and replaces the confirm listener and text watcher before showing.
     */
    private void showEditCountDialog(TextView textView, BodyOptionalCardNumber item){
        if (inputDialog == null){
            inputDialog = new InputDialog(context, R.layout.pop_input_count);
        }
        maxUsable = item.getProjectNumberUsable();
        inputDialog.setTitle("修改核销次数 剩余"+ NumberFormatUtil.formatRoundedTwoDecimals(maxUsable)+"次");
        inputDialog.setInputText(textView.getText().toString());
        inputDialog.setListener(content -> {
            // A confirmed value above the remaining count is replaced by the whole part of the
            // remaining count.
            if (Integer.parseInt(content) > maxUsable) {
                ToastUtil.showCenterToast("超出剩余次数，已自动校正");
                content = String.valueOf((int) maxUsable);
            }
            textView.setText(content);
            item.setUseCount(textView.getText().toString());
        });
        // The previous watcher is removed first so only the watcher for the current limit stays
        // attached.
        inputDialog.getInputView().removeTextChangedListener(countWatcher);
        countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input is skipped so parseInt never sees "". With a limit of 4.5, typing 7
                // becomes "4". Setting the text runs this method again, but 4 ≤ 4.5, so it stops
                // there.
                if (!TextUtils.isEmpty(inputDialog.getInputView().getText().toString())) {
                    if (Integer.parseInt(inputDialog.getInputView().getText().toString()) > maxUsable) {
                        ToastUtil.showCenterToast("超出剩余次数，已自动校正");
                        inputDialog.setInputText(String.valueOf((int) maxUsable));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        inputDialog.getInputView().addTextChangedListener(countWatcher);
        // Focus and the soft keyboard are requested 300 ms later, after the show call below has
        // run.
        DelayedTaskRunner.getInstance().postDelayed(300, ()->{
            inputDialog.getInputView().requestFocus();
            SoftInputUtils.showSoftInput(context, inputDialog.getInputView());
        });
        // A dialog that is already showing is not shown again.
        if (!inputDialog.isShowing()) {
            inputDialog.show();
        }
    }
}
