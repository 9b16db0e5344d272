// Stand-in for the RongCloud IM SDK (io.rong, IMKit 2.x API), not served by Maven: a portrait image loaded from a URL, showing the
// default picture until (or instead of) it.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String imageUri, int defaultResId) {
        if (imageUri == null || imageUri.isEmpty()) {
            setImageResource(defaultResId);
            return;
        }
        Glide.with(this).load(imageUri).placeholder(defaultResId).error(defaultResId).into(this);
    }
}
