/*
 * Full-screen focusable popup that shows pop_business_license over a transparent background with
 * the animAlpha style; its tvBtn button closes it.
 */
package com.lanlazo.honey.chain.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.lanlazo.honey.chain.R

class BusinessLicensePopup(context: Context) : PopupWindow() {

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.pop_business_license, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Lets the full-screen window extend beyond the screen's bounds instead of being clipped
        // to them.
        isClippingEnabled = false
        isFocusable = true
        animationStyle = R.style.animAlpha
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bindDismissClick(view)
    }


    /**
     * The given view must contain tvBtn; otherwise findViewById returns null and this throws.
     */
    fun bindDismissClick(view: View) {
        view.findViewById<View>(R.id.tvBtn).setOnClickListener { dismiss() }
    }
}
