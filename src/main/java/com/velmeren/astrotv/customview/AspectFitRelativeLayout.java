/*
 * Lays out like a RelativeLayout but, given a positive width-to-height aspect, bends its measured
 * size to that ratio; 0 keeps plain measuring. onMeasure measures once normally, then loops,
 * fitting whichever side the parent leaves free to the other until both are marked exact, and
 * measures again with the final sizes.
 */
package com.velmeren.astrotv.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velmeren.astrotv.R;

public class AspectFitRelativeLayout extends RelativeLayout {

    /**
     * Width divided by height, as onMeasure uses it; 0 turns fitting off.
     */
    private float desiredAspect = 0.0f;

    public AspectFitRelativeLayout(Context context) {
        super(context);
    }

    public AspectFitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        processAttrs(attrs);
    }

    public AspectFitRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        processAttrs(attrs);
    }

    private void processAttrs(AttributeSet attrs) {
        if (attrs == null)
            return;

        Context context = getContext();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AspectFitRelativeLayout,
                0, 0);
        // The default 0 disables fitting.
        setDesiredAspect(a.getFloat(R.styleable.AspectFitRelativeLayout_desiredAspect, 0.f));
        // Returns the TypedArray for reuse; it must not be read afterwards.
        a.recycle();
    }

    public float getDesiredAspect() {
        return desiredAspect;
    }

    /**
     * No new layout is requested here, so a change shows only on the next measure pass.
     */
    public void setDesiredAspect(float desiredAspect) {
        if (desiredAspect < 0)
            throw new IllegalArgumentException("desiredAspect");

        this.desiredAspect = desiredAspect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (desiredAspect <= 0)
            return;
        int measuredWidth = this.getMeasuredWidth();
        int measuredHeight = this.getMeasuredHeight();
        int newWidth = 0;
        int newHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = widthMode != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(widthMeasureSpec) : -1;
        int heightSize = heightMode != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(heightMeasureSpec) : -1;

        newWidth = measuredWidth;
        newHeight = measuredHeight;

        // If the first pass measured 0x0, start from the parent's sizes where it gives any.
        if (measuredWidth == 0 && measuredHeight == 0) {
            if (widthSize != -1)
                newWidth = widthSize;

            if (heightSize != -1)
                newHeight = heightSize;
        }

        while (widthMode != MeasureSpec.EXACTLY
                || heightMode != MeasureSpec.EXACTLY) {

            // widthFromHeight is newHeight * aspect, the width matching the current
            // height. The other is the height matching the current width. Example: aspect 2,
            // 300x100 gives 200 and 150.
            int widthFromHeight = Math.round(newHeight * desiredAspect);
            // The early return above keeps desiredAspect positive here.
            int heightFromWidth = Math.round(newWidth / desiredAspect);
            // leaving this block fixes the height
            adjustHeight:
            {
                if (widthFromHeight == newWidth) {
                    widthMode = MeasureSpec.EXACTLY;

                }
                else if (widthFromHeight < newWidth) {
                    if (heightMode == MeasureSpec.UNSPECIFIED) {
                        // increase height
                        newHeight = heightFromWidth;
                        break adjustHeight;
                    }
                    // Example: aspect 2, width exactly 300, height at most 400 and a first measure
                    // of 300x100 give heightFromWidth 150, so the height becomes min(150, 400) =
                    // 150 and the result is 300x150.
                    if (heightMode == MeasureSpec.AT_MOST) {
                        newHeight = Math.min(heightFromWidth, heightSize);
                        break adjustHeight;
                    }
                    // An exact height can't move, so the width is narrowed to match it instead.
                    if (widthMode != MeasureSpec.EXACTLY) {
                        // only adjust width
                        newWidth = widthFromHeight;
                        widthMode = MeasureSpec.EXACTLY;
                        continue;
                    }
                }

                // Reached when the box is taller than the ratio allows or the width was just
                // settled. Example: aspect 2, a first measure of 100x100, height exactly 100 and
                // width at most 400 give widthFromHeight 200, so the width becomes min(200, 400) =
                // 200 and the result is 200x100.
                if (heightFromWidth != newHeight) {
                    if (heightFromWidth >= newHeight)
                        continue;

                    if (widthMode == MeasureSpec.UNSPECIFIED) {
                        // increase width
                        newWidth = widthFromHeight;
                        widthMode = MeasureSpec.EXACTLY;
                        continue;
                    }
                    if (widthMode == MeasureSpec.AT_MOST) {
                        newWidth = Math.min(widthFromHeight, widthSize);
                        widthMode = MeasureSpec.EXACTLY;
                        continue;
                    }
                    // By here widthMode is EXACTLY, so with an exact height too the continue ends
                    // the loop and both sizes are kept.
                    if (heightMode == MeasureSpec.EXACTLY)
                        continue;

                    // only adjust height
                    newHeight = heightFromWidth;
                }
            }
            heightMode = MeasureSpec.EXACTLY;

        }
        // Measures again with both sizes exact so the children are laid out in the fitted box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, widthMode),
                MeasureSpec.makeMeasureSpec(newHeight, heightMode));

    }
}
