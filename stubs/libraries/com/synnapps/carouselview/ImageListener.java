/*
 * Stand-in for the carousel library's ImageListener (not served by Maven Central): the app fills
 * each page's ImageView through it.
 */
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
