// Stand-in for Banner 1.x's ImageLoader (com.youth.banner.loader): makes the ImageView for each
// banner page and shows one image path in it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
