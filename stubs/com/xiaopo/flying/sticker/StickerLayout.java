// Small working replacement for the sticker library com.xiaopo.flying.sticker, which is not
// served: the sticker canvas with the ways Editor adds text and images to it.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

public class StickerLayout extends StickerView {

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTextSticker(String text) {
        addSticker(new TextSticker(text));
    }

    public void addImageSticker(int drawableRes) {
        addSticker(new DrawableSticker(ContextCompat.getDrawable(getContext(), drawableRes)));
    }

    public void addImageSticker(Bitmap bitmap) {
        addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
    }
}
