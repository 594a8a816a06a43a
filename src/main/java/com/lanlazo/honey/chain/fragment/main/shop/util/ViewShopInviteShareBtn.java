/*
 * A share button that rests with a negative right margin of half its collapsed width and slides
 * out into a wider labelled pill. After the first layout, setupShareButton stores the collapsed
 * width (the background height) as the minimum width and the expanded width in the view tag, then
 * sets the collapsed state. expandShare and collapseShare each chain two animations, margin then
 * width or width then margin, through the single animator field. A tap on the collapsed button
 * expands it and a tap on the expanded one opens the share popup. ShareScrollListener expands on
 * drag and collapses on idle, and share events from EventBus collapse the button and are logged.
 */
package com.lanlazo.honey.chain.fragment.main.shop.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.event.EventWxLoginInfo;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.popup.SharePopup;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

import share.ShareContent;
import share.ShareListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ViewShopInviteShareBtn extends RelativeLayout {

    @BindView(R.id.viewShopShare)
    ViewGroup viewShopShare;
    @BindView(R.id.imgShopBg)
    ImageView imgShopBg;
    @BindView(R.id.viewShopContent)
    ViewGroup viewShopContent;
    @BindView(R.id.img)
    ImageView imgIcon;
    @BindView(R.id.textValue)
    TextView textValue;
    /**
     * Only one animation is tracked at a time. Expand and collapse cancel and drop the current
     * one, and each first phase's end callback replaces this field with its second phase.
     */
    ValueAnimator animator;
    /**
     * Changes only when a second phase ends, so during an animation the click handler still sees
     * the earlier state.
     */
    boolean expanded = false;
    /**
     * Becomes true when the share listener's showLoading fires and never resets; from then on
     * unregisterEventBus does nothing.
     */
    boolean shareReady;
    private ShareScrollListener scrollListener = new ShareScrollListener();
    private ShareListener shareListener;
    SharePopup sharePopup;

    public ViewShopInviteShareBtn(@NonNull Context context) {
        this(context, null);
    }

    public ViewShopInviteShareBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewShopInviteShareBtn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.shop_invite_share_btn_ui, this);
        ButterKnife.bind(this);
        setupShareButton();
    }

    /**
     * Sets the width, and padding is half the width left beside the icon. At or below half the
     * minimum width, that padding is applied and the text hidden; above that plus the text's start
     * padding, the text is shown; in between nothing changes. With minimum width 40, icon 24 and
     * start padding 4: width 40 gives padding 8 (≤20, hidden), width 70 gives 23 (unchanged) and
     * width 90 gives 33 (>24, shown).
     */
    private void setShareWidth(int width) {
        final ViewGroup.MarginLayoutParams shareParams = (MarginLayoutParams) viewShopShare.getLayoutParams();
        shareParams.width = width;
        viewShopShare.setLayoutParams(shareParams);
        final int padding = (shareParams.width - imgIcon.getWidth()) / 2;
        final int minPadding = viewShopShare.getMinimumWidth() / 2;
        if (padding <= minPadding) {
            viewShopContent.setPadding(padding, 0, padding, 0);
            if (textValue.getVisibility() != View.GONE) {
                textValue.setVisibility(View.GONE);
            }
        } else if (padding > minPadding + textValue.getPaddingStart() && textValue.getVisibility() != View.VISIBLE) {
            textValue.setVisibility(VISIBLE);
        }
    }

    private void setupShareButton() {
        // Posted so that sizes are read after layout, when getHeight and getWidth are no longer
        // zero.
        viewShopShare.post(() -> {
            viewShopShare.setMinimumWidth(imgShopBg.getHeight());
            // The plain tag holds the expanded width (content width plus background height) and
            // the paddingRight tag holds the expanded right margin (dp_2); expandShare reads both
            // back.
            viewShopShare.setTag(viewShopContent.getWidth() + imgShopBg.getHeight());
            final ViewGroup.MarginLayoutParams shareParams = (MarginLayoutParams) viewShopShare.getLayoutParams();
            shareParams.rightMargin = -viewShopShare.getMinimumWidth() / 2;
            viewShopShare.setLayoutParams(shareParams);
            viewShopShare.setTag(R.id.paddingRight, ResourceUtil.getDimensionPixelSize(R.dimen.dp_2));
            setShareWidth(viewShopShare.getMinimumWidth());
            // The click listener is attached only after setup, so taps before the first layout do
            // nothing.
            viewShopShare.setOnClickListener(v -> {
                if (!expanded) {
                    expandShare(v);
                } else {
                    showSharePopup();
                }
            });
        });
    }

    /**
     * The listener and popup are built once and reused. shareReady turns true once showLoading
     * fires.
     */
    private synchronized void showSharePopup() {
        if (null == sharePopup) {
            if (null == shareListener) {
                final ShareContent shareContent = ShareContent.create(
                        getContext().getString(R.string.share_shop_main_title),
                        getContext().getString(R.string.share_shop_main_content),
                        "",
                        R.mipmap.ic_launcher,
                        getContext().getString(R.string.share_download_url)
                );
                shareListener = new ShareListener(shareContent) {
                    @Override
                    public void hideLoading() {
                        Logger.logInfo("shareStarted");
                    }

                    @Override
                    public void showLoading(int status) {
                        Logger.logInfo("sharePrepare");
                        shareReady = true;
                    }
                };
            }
            // The bottom margin is the status bar height of the activity on top of ActivityStack,
            // looked up each time it is asked for.
            sharePopup = new SharePopup(getContext(), shareListener) {
                @Override
                public int getBottomMargin() {
                    return StatusBarUtil.getStatusBarHeight(ActivityStack.getInstance().getTop());
                }
            };
        }
        if (!sharePopup.isShowing()) {
            // Shown in this view's parent, which the cast requires to be a ViewGroup.
            sharePopup.show2(((ViewGroup) getParent()));
        }

    }

    /**
     * Reverses expandShare: the width shrinks from its current value to the minimum over 300 ms,
     * then the right margin returns to minus half the minimum over 200 ms. v stays disabled, and
     * expanded stays true, until the second phase ends.
     */
    public void collapseShare(View v) {
        if (null != v) {
            v.setEnabled(false);
        }
        if (null != animator) {
            // Listeners are removed before cancelling, because cancel fires onAnimationEnd, which
            // would otherwise start the old chain's next phase or change expanded.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        final ViewGroup.MarginLayoutParams shareParams = (MarginLayoutParams) viewShopShare.getLayoutParams();
        animator = ValueAnimator.ofInt(viewShopShare.getWidth(), viewShopShare.getMinimumWidth()).setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            final int width = (int) animation.getAnimatedValue();
            setShareWidth(width);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = ValueAnimator.ofInt(shareParams.rightMargin, -viewShopShare.getMinimumWidth() / 2).setDuration(200);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(animation1 -> {
                    shareParams.rightMargin = (int) animation1.getAnimatedValue();
                    viewShopShare.setLayoutParams(shareParams);
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (v != null) {
                            v.setEnabled(true);
                        }
                        expanded = false;
                    }
                });
                animator.start();
            }
        });
        animator.start();
    }

    public void unregisterEventBus() {
        // Once sharing has started the view stays registered, so share result events still arrive
        // and collapse the button.
        if (shareReady) {
            return;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The right margin moves to the stored dp_2 value over 200 ms, then the width grows from the
     * minimum to the tagged expanded width over 300 ms. The text is hidden first and comes back
     * through setShareWidth once the width passes its threshold. Both tags must already be set by
     * setupShareButton, or the Integer casts unbox null and throw.
     */
    public void expandShare(View v) {
        if (null != v) {
            v.setEnabled(false);
        }
        if (null != animator) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        textValue.setVisibility(GONE);
        final ViewGroup.MarginLayoutParams shareParams = (MarginLayoutParams) viewShopShare.getLayoutParams();
        AnimUtil.enableAnimations();
        animator = ValueAnimator.ofInt(shareParams.rightMargin, (Integer) viewShopShare.getTag(R.id.paddingRight)).setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            shareParams.rightMargin = (int) animation.getAnimatedValue();
            viewShopShare.setLayoutParams(shareParams);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = ValueAnimator.ofInt(viewShopShare.getMinimumWidth(), (Integer) viewShopShare.getTag()).setDuration(300);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(animation1 -> {
                    int width = (int) animation1.getAnimatedValue();
                    setShareWidth(width);
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (null != v) {
                            v.setEnabled(true);
                        }
                        expanded = true;
                    }
                });
                animator.start();
            }
        });
        animator.start();
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public ShareScrollListener getOnScrollListener(){
        return scrollListener;
    }

    /**
     * Dragging expands, idle collapses, and settling is ignored. lastState starts at -100, which
     * no scroll state uses, so the first change always acts, and repeated reports of the same
     * state are dropped.
     */
    public class ShareScrollListener extends RecyclerView.OnScrollListener{

        int lastState = -100;

        /**
         * Only the enclosing view creates it; callers get it through getOnScrollListener.
         */
        private ShareScrollListener() {}

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState != lastState) {
                lastState = newState;
                switch (lastState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        collapseShare(viewShopShare);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        expandShare(viewShopShare);
                        break;
                }
            }
        }
    }


    /**
     * Collapses on every event, then logs a message only for the complete, error and cancel names;
     * any other name returns without logging.
     */
    @Subscribe
    public void onEvent(EventWxLoginInfo event) {
        collapseShare(viewShopShare);
        String msg = "";
        switch (event.getEvent()) {
            case "onComplete_other":
                msg = "shareComplete";
                break;
            case "onError":
                msg = "shareError";
                break;
            case "onCancel":
                msg = "shareCancel";
                break;
            default:
                return;
        }
        Logger.logInfo(msg);
    }
}
