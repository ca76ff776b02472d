// Small working replacement for the sticker library com.xiaopo.flying.sticker, which is not
// served: a canvas that draws its stickers in order over its background, selects the topmost
// sticker under a tap and drags it, and reports both to its listener.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    public final List<Sticker> stickers = new ArrayList<>();
    private OnStickerOperationListener onStickerOperationListener;
    private Sticker handlingSticker;
    private boolean locked, dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Puts the sticker in the middle of the view and makes it the handled one. */
    void addSticker(Sticker sticker) {
        sticker.x = (getWidth() - sticker.getWidth()) / 2f;
        sticker.y = (getHeight() - sticker.getHeight()) / 2f;
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
        onStickerOperationListener.onStickerAdded(sticker);
    }

    public void replace(Sticker sticker) {
        if (handlingSticker != null) {
            stickers.set(stickers.indexOf(handlingSticker), sticker);
            handlingSticker = sticker;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.translate(sticker.x, sticker.y);
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * This stub handles only a one-finger tap and drag. The library's StickerView also zooms,
     * rotates, flips and deletes through gestures and corner icons, so this stub never calls the
     * zoom, flip, delete or double-tap callbacks.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = null;
                for (int i = stickers.size() - 1; i >= 0 && handlingSticker == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        handlingSticker = stickers.get(i);
                    }
                }
                if (handlingSticker == null) {
                    return false;
                }
                dragged = false;
                onStickerOperationListener.onStickerClicked(handlingSticker);
                break;
            case MotionEvent.ACTION_MOVE:
                handlingSticker.x += event.getX() - lastX;
                handlingSticker.y += event.getY() - lastY;
                dragged = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    onStickerOperationListener.onStickerDragFinished(handlingSticker);
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
