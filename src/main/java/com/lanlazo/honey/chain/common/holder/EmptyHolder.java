/*
 * Holds the image, message and action views of an empty-state row. It can apply an image and a
 * text resource at construction, and a value of -1 or less leaves the layout's own content in
 * place.
 */
package com.lanlazo.honey.chain.common.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;

public class EmptyHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView textView, actionView;

    public EmptyHolder(@NonNull View itemView) {
        this(itemView, -1, -1);
    }

    public EmptyHolder(@NonNull View itemView, int imgRes, int txtRes) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imgEmpty);
        textView = itemView.findViewById(R.id.txtEmptyMessage);
        // Looked up by an XUI library id, so it is null when the row layout has no such view.
        actionView = itemView.findViewById(com.xuexiang.xui.R.id.btnSubmit);
        if (imgRes > 0) {
            imageView.setImageResource(imgRes);
        }
        if (txtRes > 0) {
            textView.setText(txtRes);
        }
    }

    public void setMessage(String message) {
        textView.setText(message);
    }
}
