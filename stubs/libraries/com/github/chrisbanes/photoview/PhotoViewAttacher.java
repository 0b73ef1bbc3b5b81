/*
 * Stand-in for the photo-view library's PhotoViewAttacher (not served by Maven Central): pinch to
 * zoom an ImageView; update() fits the image back to the view.
 */
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (PhotoViewAttacher.this.imageView.getScaleType() != ImageView.ScaleType.MATRIX) update();
                // Scales with no minimum or maximum, and touch is passed only to the scale
                // detector, so there is no dragging or double-tap zoom. The library's attacher
                // keeps the scale within set limits and handles both.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                PhotoViewAttacher.this.imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void update() {
        Drawable drawable = imageView.getDrawable();
        // not laid out yet: the view keeps its own scale type until the first pinch
        if (drawable == null || imageView.getWidth() == 0) return;
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return scaleDetector.onTouchEvent(event);
    }
}
