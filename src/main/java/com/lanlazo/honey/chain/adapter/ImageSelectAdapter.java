/*
 * Shows picked image paths or URLs as a grid of rounded thumbnails, with an add tile as the footer
 * while more may be chosen. setData, setLimit and deletions all go through refreshState, which
 * decides the footer, updates the count text and notifies. Oversized local files get a dark
 * overlay while binding, and getSelectedPaths rejects them before upload. A spacing of 0 turns off
 * the footer, the close buttons and the size checks. Clicks reach the empty hook methods, which
 * callers override.
 */
package com.lanlazo.honey.chain.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.ImageCloseView;
import com.lanlazo.honey.chain.util.widget.ViewPlus;
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends LoadMoreAdapter<String> {
    private int limit = 20;
    /**
     * Also sets the close button's side and the top margins of the tiles, so it shapes the whole
     * item layout.
     */
    private int spacing = DisplayUtil.dpToPx(24.0F);
    private float radius;
    private int itemSize;
    // 显示已选数量/上限的文本
    private TextView limitText;
    // 文件大小限制
    private long maxFileSize = -1L;
    private ItemTouchHelper itemTouchHelper;
    private PlusHolder plusHolder;
    private SingleImagePopup imagePreview;

    public ImageSelectAdapter(Context context,
                              RecyclerView.LayoutManager layoutManager,
                              int itemSize) {
        this(context, layoutManager, itemSize, null);
    }

    public ImageSelectAdapter(Context context,
                              RecyclerView.LayoutManager layoutManager,
                              int itemSize,
                              TextView textView) {
        // Footer starts on; refreshState later hides it once the limit is reached or spacing is 0.
        super(context, layoutManager, false);
        this.itemSize = itemSize;
        limitText = textView;
        // 是否允许 Footer
        footerEnabled = true;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * Call before items are created: spacing is read when holders are built, and 0 creates no
     * close button.
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
        if (this.spacing == 0) {
            footerEnabled = false;
        }
    }

    @Override
    public void setData(List<String> list) {
        // Refreshing after the base class stores the list keeps the footer and count text in step
        // with the new size.
        super.setData(list);
        refreshState();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 768: footer（添加按钮）的视图类型
        if (viewType == 768) {
            // Only one add-tile holder is ever built, and later requests for the footer type get
            // that same instance.
            if (plusHolder != null) {
                return plusHolder;
            } else {
                ViewPlus root = new ViewPlus(context);
                ViewGroup.MarginLayoutParams itemParams = new ViewGroup.MarginLayoutParams(itemSize, itemSize);
                // Drops the add tile by half the spacing less one dp, to line it up with the
                // thumbnails pushed down below.
                itemParams.topMargin = (int) (spacing * 0.5F - DisplayUtil.dpToPx(1.0F));
                root.setLayoutParams(itemParams);
                root.setBackgroundResource(R.drawable.bg_plus);
                plusHolder = new PlusHolder(root);
                return plusHolder;
            }
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout root = new RelativeLayout(context);
        CornersImageView imageView = new CornersImageView(context);
        imageView.setId(R.id.imgView);
        imageView.setRadius(radius);
        // 四个角都做圆角
        imageView.setCornersStatus(15);
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        if (spacing > 0) {
            // Pushes the image down so the close button can sit over its top-right corner, e.g.
            // spacing 28 gives a 10px top margin.
            itemParams.topMargin = 5 * spacing / 14;
        }
        imageView.setLayoutParams(itemParams);
        root.addView(imageView);
        RelativeLayout alertLayout = new RelativeLayout(context);
        alertLayout.setId(R.id.alertLayout);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(Color.parseColor("#34000000"));
        alertLayout.setBackground(gradientDrawable);
        alertLayout.setGravity(Gravity.CENTER);
        alertLayout.setVisibility(View.GONE);
        // Zero size plus the four align rules make the overlay exactly cover the thumbnail.
        RelativeLayout.LayoutParams alertLayoutParams = new RelativeLayout.LayoutParams(0, 0);
        alertLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.imgView);
        alertLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imgView);
        alertLayoutParams.addRule(RelativeLayout.ALIGN_START, R.id.imgView);
        alertLayoutParams.addRule(RelativeLayout.ALIGN_END, R.id.imgView);
        alertLayout.setLayoutParams(alertLayoutParams);
        ImageView iconImg = new ImageView(context);
        alertLayout.addView(iconImg);
        root.addView(alertLayout);
        ImageCloseView closeImg;
        if (spacing > 0) {
            closeImg = new ImageCloseView(context);
            closeImg.setId(R.id.closeImg);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(spacing, spacing);
            // With spacing 28 the 28x28 button starts 22px before the image's right edge, so it
            // hangs 6px past it and overlaps the image top by 18px.
            closeParams.leftMargin = itemSize - 11 * spacing / 14;
            closeImg.setLayoutParams(closeParams);
            root.addView(closeImg);
        }
        return new ImageHolder(root);
    }

    /**
     * Left empty because onBindViewHolder is overridden directly.
     */
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile, e.g. 3 images give 4 items, and no images with the
        // footer on give 1.
        int offset = footerEnabled ? 1 : 0;
        return getDataSize() == 0 ? offset : getDataSize() + offset;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Takes effect at once: the footer and count text are recomputed.
     */
    public void setLimit(int limit) {
        this.limit = limit;
        refreshState();
    }

    public int getLimit() {
        return limit;
    }

    /**
     * 刷新状态
     */
    private void refreshState() {
        // Footer rule: visible only when spacing is nonzero and fewer than limit items are held,
        // e.g. limit 20 with 20 images hides it.
        if (spacing == 0) {
            footerEnabled = false;
        } else {
            footerEnabled = (data == null) || (data.size() < limit);
        }
        if (limitText != null) {
            // The string resource is formatted with the current count, then the limit.
            limitText.setText(context.getString(R.string.text_limit, (data == null ? 0 : data.size()), limit));
        }
        // A full notify is needed because the footer slot may have appeared or vanished, shifting
        // the item count.
        notifyDataSetChanged();
        onStateChanged();
    }

    @Override
    public void clear() {
        // Footer is turned back on before the base clear so it shows for the empty list. Only
        // refreshState rewrites limitText, so it is left as it was.
        if (spacing > 0) {
            footerEnabled = true;
        }
        super.clear();
        onStateChanged();
    }

    /**
     * Returns the list to upload. Remote URLs pass through, and local files are checked against
     * maxFileSize when spacing is nonzero. Null means either there is no data list or a local file
     * is missing or too large. In that case a toast names the 1-based position, e.g. the third
     * entry reports 3.
     */
    public List<String> getSelectedPaths() {
        if (data == null) {
            return data;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).startsWith("http://") || data.get(i).startsWith("https://")) {
                list.add(data.get(i));
            } else {
                String url = data.get(i);
                File file = new File(url);
                if (spacing > 0 && (maxFileSize != -1 && (!file.exists() || file.length() > maxFileSize))) {
                    ToastUtil.showCenterToast("选中的图片，第" + (++i) + "张图片大于5M，不可上传");
                    return null;
                } else {
                    list.add(data.get(i));
                }
            }
        }
        return list;
    }

    /**
     * Empty hook run after every refresh or clear; override to react to count changes.
     */
    public void onStateChanged() {

    }

    /**
     * Empty hook run before the preview popup opens.
     */
    public void onImageClick(int position) {

    }

    /**
     * Empty hook run when the add tile is tapped.
     */
    public void onPlusClick() {

    }

    /**
     * Empty hook run after an item is removed and before the grid refreshes.
     */
    public void onItemDeleted() {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PlusHolder) {
            // 添加按钮无需绑定数据
        } else {
            final ImageHolder imageHolder = (ImageHolder) holder;
            String url;
            if (data.get(position).startsWith("http://") || data.get(position).startsWith("https://")) {
                url = data.get(position);
                imageHolder.alertLayout.setVisibility(View.GONE);
            } else {
                // The image loader needs a file scheme for local paths, while remote URLs are used
                // as given.
                url = "file://" + data.get(position);
                File file = new File(data.get(position));
                // Unlike getSelectedPaths, a missing file shows no overlay here; only an existing
                // file over the limit does.
                if (spacing > 0 && (maxFileSize != -1 && file.exists() && file.length() > maxFileSize)) {
                    imageHolder.alertLayout.setVisibility(View.VISIBLE);
                } else {
                    imageHolder.alertLayout.setVisibility(View.GONE);
                }
            }
            MediaLoaderHolder.getInstance().displayImage(context, url, imageHolder.imageView, null);
            if (imageHolder.closeView != null) {
                imageHolder.closeView.setOnClickListener(view -> {
                    // Removes by the position captured at bind time; refreshState then rebinds all
                    // rows so later positions are recaptured.
                    data.remove(position);
                    onItemDeleted();
                    refreshState();
                });
            }
            final String imageUrl = url;
            imageHolder.imageView.setOnClickListener(view -> {
                onImageClick(position);
                // One popup is created lazily and reused for every preview.
                if (imagePreview == null) {
                    imagePreview = new SingleImagePopup(context);
                }
                imagePreview.loadImage(imageUrl, R.mipmap.ic_default_img);
                imagePreview.showAtLocation(view, Gravity.CENTER, 0, 0);
            });
            imageHolder.imageView.setOnLongClickListener(view -> {
                if (itemTouchHelper != null) {
                    itemTouchHelper.startDrag(imageHolder);
                }
                // Returns false so the long press is not consumed after the drag starts.
                return false;
            });
        }
    }

    private class PlusHolder extends RecyclerView.ViewHolder {

        PlusHolder(ViewPlus itemView) {
            super(itemView);
            itemView.setOnClickListener(view -> onPlusClick());
        }
    }

    private class ImageHolder extends RecyclerView.ViewHolder {
        private CornersImageView imageView;
        private ImageCloseView closeView;
        private ViewGroup alertLayout;

        ImageHolder(ViewGroup root) {
            super(root);
            imageView = (CornersImageView) root.findViewById(R.id.imgView);
            // Null when spacing is 0, since no view with that id is added then.
            closeView = (ImageCloseView) root.findViewById(R.id.closeImg);
            alertLayout = (ViewGroup) root.findViewById(R.id.alertLayout);
        }

    }
}
