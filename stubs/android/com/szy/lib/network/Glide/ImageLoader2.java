// Stand-in for the szy network library's ImageLoader2: loads images and avatars with Glide 4.
// A null or empty url shows the placeholder (or nothing when none is given).
package com.szy.lib.network.Glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Both overloads pass placeholder 0 when none is given; avatars add circleCrop, and a nonzero
 * placeholder also serves as Glide's error image.
 */
public class ImageLoader2 {

    public static void showImage(Context context, String url, ImageView imageView) {
        showImage(context, url, imageView, 0);
    }

    public static void showImage(Context context, String url, ImageView imageView, int placeholder) {
        if (url == null || url.length() == 0) {
            imageView.setImageResource(placeholder);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder);
        request.into(imageView);
    }

    public static void showAvatar(Context context, String url, ImageView imageView) {
        showAvatar(context, url, imageView, 0);
    }

    public static void showAvatar(Context context, String url, ImageView imageView, int placeholder) {
        if (url == null || url.length() == 0) {
            imageView.setImageResource(placeholder);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url).circleCrop();
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder);
        request.into(imageView);
    }
}
