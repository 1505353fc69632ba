// Stand-in for com.aigestudio.wheelpicker.WheelPicker (AigeStudio WheelPicker 1.1.x): a wheel
// showing the selected item in the middle row with its neighbours above and below. As in the
// library, setData and setSelectedItemPosition don't call the listener; a user's pick does: a tap
// on the upper third moves to the previous item, any other tap (performClick) to the next one.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * Always three rows. The library's visible item count can be set through setVisibleItemCount
     * or wheel_visible_item_count and defaults to seven.
     */
    private static final int VISIBLE_ROWS = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List mData = new ArrayList();
    private int mSelectedItemPosition;
    private OnItemSelectedListener mOnItemSelectedListener;
    private boolean mPickPrevious;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * attrs reaches only View. The library reads its wheel_ attributes from it (data, text size,
     * colours), but here they are ignored and the text is always 18sp.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setData(List data) {
        if (data == null) {
            throw new NullPointerException("WheelPicker's data can not be null!");
        }
        mData = data;
        // As in the library, a selection past the new end moves to the last item.
        if (mSelectedItemPosition > data.size() - 1) {
            mSelectedItemPosition = Math.max(data.size() - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        position = Math.min(position, mData.size() - 1);
        position = Math.max(position, 0);
        mSelectedItemPosition = position;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPickPrevious = event.getY() < getHeight() / 3f;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        int position = mSelectedItemPosition + (mPickPrevious ? -1 : 1);
        mPickPrevious = false;
        if (position >= 0 && position < mData.size()) {
            mSelectedItemPosition = position;
            invalidate();
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
            }
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        int rowHeight = (int) (metrics.bottom - metrics.top) * 2;
        int width = 0;
        for (Object item : mData) {
            width = Math.max(width, (int) mPaint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(rowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = getHeight() / (float) VISIBLE_ROWS;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int row = 0; row < VISIBLE_ROWS; row++) {
            int position = mSelectedItemPosition + row - VISIBLE_ROWS / 2;
            if (position < 0 || position >= mData.size()) {
                continue;
            }
            mPaint.setColor(position == mSelectedItemPosition ? Color.BLACK : Color.GRAY);
            float baseline = rowHeight * row + rowHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(String.valueOf(mData.get(position)), centerX, baseline, mPaint);
        }
    }
}
