/*
 * Stand-in for com.balysv:material-menu (not served here): a drawable of three bars that turn
 * into a back arrow as the offset goes from 0 to 1, and back into bars as it goes on to 2.
 */
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum Stroke {
        REGULAR
    }

    public enum IconState {
        BURGER, ARROW
    }

    public enum AnimationState {
        BURGER_ARROW
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private float offset;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        paint.setColor(color);
        paint.setStrokeWidth(size / 12f);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setIconState(IconState state) {
        offset = state == IconState.ARROW ? 1 : 0;
        invalidateSelf();
    }

    public void setTransformationOffset(AnimationState animationState, float value) {
        offset = value;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // How far the bars have turned into the arrow: 0 is bars, 1 the arrow.
        float t = offset <= 1 ? offset : 2 - offset;
        float left = getBounds().left + size / 6f, right = getBounds().left + size * 5 / 6f;
        float top = getBounds().top + size / 4f, middle = top + size / 4f, bottom = middle + size / 4f;
        canvas.drawLine(left, middle, right, middle, paint);
        // The outer bars swing about their left ends into the two strokes of the arrow head.
        float tipX = right + (left + size / 3f - right) * t;
        canvas.drawLine(left, top + (middle - top) * t, tipX, top, paint);
        canvas.drawLine(left, bottom + (middle - bottom) * t, tipX, bottom, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
