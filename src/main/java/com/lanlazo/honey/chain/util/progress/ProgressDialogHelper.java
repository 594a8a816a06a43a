/*
 * Manages one reusable loading dialog for the activity a subclass returns from getActivity. show
 * creates the dialog on first use, sets its text and cancel flags, and returns a request id from
 * requestCounter. A show while the dialog is up keeps the current id and drops pending delayed
 * dismisses. dismiss closes at once or posts a close that fires only if currentId still matches,
 * so a newer request is not cut short.
 */
package com.lanlazo.honey.chain.util.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ProgressDialogHelper {
    private static final String TAG = "b";
    /**
     * Bound to the Looper of the constructing thread; delayed dismisses run there.
     */
    private Handler handler;
    private LoadingDialog progressDialog;

    /**
     * Id of the request the dialog belongs to; it is -1 after a show that found no live activity.
     */
    private int currentId = 0;
    private final AtomicInteger requestCounter = new AtomicInteger(0);

    public ProgressDialogHelper() {
        this.handler = new Handler();
    }
    private String getLoadingText() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String loadingText;
        // zh with TW or HK gets traditional characters, other zh gets simplified, and any other
        // language gets the English text.
        if ("zh".equals(language)) {
            if ("TW".equals(country) || "HK".equals(country)) {
                loadingText = "加載中...";
            } else {
                loadingText = "加载中...";
            }
        } else {
            loadingText = "Loading";
        }
        return loadingText;
    }

    public final int show(Context context, boolean cancelable, boolean cancelOnTouchOutside, CharSequence msg) {
        int handle = -1;
        // A show during a visible dialog joins the current request, and its msg and flags are
        // ignored.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.setOnDismissListener(null);
            // A delayed dismiss still pending belongs to the earlier request, so it is dropped.
            this.handler.removeCallbacksAndMessages(null);
            return this.currentId;
        } else {
            Activity activity = this.getActivity();
            // With no live activity nothing is shown and -1 becomes the current id.
            if (activity != null && !activity.isFinishing()) {
                if (TextUtils.isEmpty(msg)) {
                    msg = getLoadingText();
                }

                if (this.progressDialog == null) {
                    // Built once and reused, so the context from the first successful show stays
                    // with the dialog.
                    this.progressDialog = createDialog(context,null, msg, true, true, 0);
                }
                this.progressDialog.setMessage(msg);
                this.progressDialog.setCancelable(cancelable);
                this.progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
                this.progressDialog.setOnDismissListener(null);
                if (!this.isShowing()) {
                    this.progressDialog.show();
                }

                // Ids count up from 0 over shows that open the dialog: the first returns 0, then 1
                // after a dismiss and a new show.
                handle = this.requestCounter.getAndIncrement();
            }
            this.currentId = handle;
            return this.currentId;
        }
    }

    public final int show(boolean cancelable, CharSequence msg) {
        // One flag sets both cancel on back and cancel on outside touch.
        return this.show(cancelable, cancelable, msg);
    }

    public final int show(boolean cancelable, boolean cancelOnTouchOutside, CharSequence msg) {
        Activity activity = this.getActivity();
        return activity != null ? this.show(activity, cancelable, cancelOnTouchOutside, msg) : -1;
    }

    public abstract Activity getActivity();
    public LoadingDialog createDialog(Context context,CharSequence title,CharSequence msg,boolean cancelable,boolean indeterminate,int progressStyle) {
        LoadingDialog dialog = new LoadingDialog(context,msg);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setIndeterminate(indeterminate);
        dialog.setProgressStyle(progressStyle);

        return dialog;
    }

    /**
     * Does nothing unless the dialog is showing and an activity exists. A delay of zero or less
     * closes it immediately. A positive delay closes the dialog only if no newer show happened.
     */
    public final void dismiss(int delayMillis) {
        final Activity activity = this.getActivity();
        if (this.progressDialog != null && this.progressDialog.isShowing() && activity != null) {
            try {
                if (delayMillis <= 0) {
                    this.progressDialog.dismiss();
                } else {
                    // Captured now so the runnable can spot a newer request: with id 3 captured,
                    // if the dialog closes and is shown again, currentId becomes 4 and the queued
                    // close is skipped.
                    final int requestId = this.currentId;
                    final LoadingDialog dialog = this.progressDialog;
                    this.handler.postDelayed(new Runnable() {
                        public void run() {
                            if (requestId != ProgressDialogHelper.this.currentId || !dialog.isShowing()) {
                                return;
                            }
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                Log.w(TAG, " dismissProgressDialog() failed : " + e);
                            }
                        }
                    }, (long) delayMillis);
                }
            } catch (Exception e) {
                Log.w(TAG, " dismissProgressDialog() failed : " + e);
            }
        }
    }
    public boolean isShowing(){
        return progressDialog != null && progressDialog.isShowing();
    }

    public final int showDefault() {
        return this.show(false, (CharSequence) null);
    }
    /**
     * Draws its own layout in place of ProgressDialog's and keeps msg for that layout's first fill
     * in onCreate.
     */
    public class LoadingDialog extends ProgressDialog {
        TextView tvMsg;
        CharSequence msg;
        public LoadingDialog(Context context, CharSequence Msg) {
            super(context, R.style.MyDialogStyle_DimEnabled_true); //灰色背景，拦截操作
            this.msg=Msg;
        }

        //初始化控件
        private void initView() {
            setContentView(R.layout.dialog_api_progress);
            tvMsg=(TextView)findViewById(R.id.textLoad);
            tvMsg.setText(msg);
            // Wrap-content sizing shrinks the window to the layout; this runs in onCreate, once
            // per dialog.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
             getWindow().setAttributes(params);

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initView();
        }

        @Override
        public void setMessage(CharSequence message) {
            // Before onCreate the text view does not exist and the text is dropped; the
            // constructor's msg covers the first show.
            if(tvMsg!=null)
                tvMsg.setText(message);
        }

        @Override
        public void show() {
            super.show();
        }
    }
}
