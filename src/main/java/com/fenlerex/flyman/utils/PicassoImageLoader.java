/*
 * Picasso-backed ImageLoader for the image picker; both display methods treat path as a local
 * file, resize to the given width and height with centerInside, and bypass Picasso's memory cache
 * for reading and writing.
 */
package com.fenlerex.flyman.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.fenlerex.flyman.R;

import java.io.File;

public class PicassoImageLoader implements ImageLoader {

    /**
     * Shows ic_default_image while loading and again if the file cannot be decoded.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        //Picasso 加载图片简单用法
        Picasso.with(activity)
                .load(Uri.fromFile(new File(path)))
                .placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image)
                .resize(width, height)
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

    /**
     * Same load as displayImage but without the placeholder and error drawables, so the view stays
     * as it is until the image arrives.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Picasso.with(activity)
                .load(Uri.fromFile(new File(path)))
                .resize(width, height)
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

    /**
     * Does nothing; the two loads above neither read from nor store into Picasso's memory cache.
     */
    @Override
    public void clearMemoryCache() {

    }
}
