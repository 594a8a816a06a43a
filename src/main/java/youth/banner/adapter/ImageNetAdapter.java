/*
 * Feeds a banner with one image view per BannerDataBean. onCreateHolder builds a CornersImageView
 * in code, with a default drawable, a color array, center-crop scaling and full-parent size.
 * onBindView tags the view with the item URL, calls startStarAnim and hands the load to the shared
 * MediaLoaderHolder. Whether the load fails or succeeds, the callback calls stopStarAnim, so the
 * animation runs only while the image is loading.
 */
package youth.banner.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BannerDataBean;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageNetAdapter extends BannerAdapter<BannerDataBean, ImageNetAdapter.ImageHolder> {

    public ImageNetAdapter(List<BannerDataBean> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerDataBean data, int position, int size) {
        // The tag is always imageUrl, even when the image is actually loaded from imageRes below.
        holder.imageView.setTag(data.imageUrl);
        holder.imageView.startStarAnim();
        // A non-null imageRes takes precedence over imageUrl as the load source.
        MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(), data.imageRes!=null?data.imageRes:data.imageUrl, holder.imageView, new GenericSimpleTarget() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                holder.imageView.stopStarAnim();
            }

            @Override
            public void onResourceReady(Object resource, Object transition) {
                holder.imageView.stopStarAnim();
            }
        });
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        CornersImageView imageView = new CornersImageView(parent.getContext());
        // This drawable stays visible until the loader delivers an image, and it remains if the
        // load fails.
        imageView.setImageResource(R.drawable.icon_img_default);
        imageView.setColorArray(R.array.imgGranColors);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        CornersImageView imageView;

        ImageHolder(@NonNull View view) {
            super(view);
            // The cast holds because onCreateHolder is the only place holders are created, and it
            // always passes a CornersImageView.
            this.imageView = (CornersImageView) view;
        }
    }
}
