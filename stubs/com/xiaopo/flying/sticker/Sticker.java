// Small working replacement for the sticker library com.xiaopo.flying.sticker, which is not
// served: a sticker placed by its top-left corner, that draws itself and hit-tests a point.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

public abstract class Sticker {

    public float x, y;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker with its top-left corner at the canvas origin. */
    abstract void draw(Canvas canvas);

    boolean contains(float pointX, float pointY) {
        return pointX >= x && pointY >= y && pointX < x + getWidth() && pointY < y + getHeight();
    }
}
