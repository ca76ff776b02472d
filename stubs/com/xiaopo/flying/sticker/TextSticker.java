// Small working replacement for the sticker library com.xiaopo.flying.sticker, which is not
// served: a line of text in its own typeface and colour.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class TextSticker extends Sticker {

    public final String text;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSticker(String text) {
        this.text = text;
        paint.setTextSize(64);
        paint.setColor(Color.BLACK);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    @Override
    public int getWidth() {
        return (int) paint.measureText(text);
    }

    @Override
    public int getHeight() {
        return paint.getFontMetricsInt(null);
    }

    @Override
    void draw(Canvas canvas) {
        canvas.drawText(text, 0, -paint.ascent(), paint);
    }
}
