/*
 * Holds an image and a text view for one list row. It keeps the last text resource id so that
 * bindDict can fall back to it when no dictionary entry is given. bindDict and bindText fill a
 * format string resource with a value, e.g. "Level: %s" with "3" gives "Level: 3".
 */
package com.lanlazo.honey.chain.common.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;

public class TextHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView textView;
    /**
     * Last text resource applied; 0 or less means no text.
     */
    public int resId;
    public View rootView;

    public TextHolder(@NonNull View itemView) {
        this(itemView, -1, -1);
    }

    public TextHolder(@NonNull View itemView, int imgRes, int txtRes) {
        super(itemView);
        resId = txtRes;
        imageView = itemView.findViewById(R.id.imgEmpty);
        textView = itemView.findViewById(R.id.txtEmptyMessage);
        if (imgRes > 0) {
            imageView.setImageResource(imgRes);
        }
        if (txtRes > 0) {
            textView.setText(txtRes);
        }
        rootView = itemView;
    }

    public void setTextRes(int txtRes) {
        resId = txtRes;
        // A resource id of 0 or less clears the text instead of looking up a resource.
        if (resId > 0) {
            textView.setText(resId);
        } else {
            textView.setText(null);
        }
    }

    public void bindDict(DictInfoBean info, int txtRes) {
        if (info == null) {
            // With no entry, the remembered resource is shown again rather than txtRes.
            setTextRes(resId);
        } else {
            String message = MyApp.getAppContext().getString(txtRes, info.getValue());
            textView.setText(message);
        }
    }

    public void bindText(String value, int txtRes) {
        String message = MyApp.getAppContext().getString(txtRes, value);
        textView.setText(message);
    }
}
