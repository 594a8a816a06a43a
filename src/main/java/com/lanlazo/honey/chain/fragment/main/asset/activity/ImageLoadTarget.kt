/*
 * Load callback that ends a CornersImageView's star animation when an image load finishes, on
 * success or failure; the delivered resource is ignored.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity

import android.graphics.drawable.Drawable
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget
import com.lanlazo.honey.chain.util.widget.CornersImageView

class ImageLoadTarget(
    private val view: CornersImageView
) : GenericSimpleTarget<Any?>() {

    override fun onResourceReady(
        resource: Any?, transition: Any?
    ) {
        view.stopStarAnim()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.stopStarAnim()
    }
}
