package com.fennetor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A stamp showing a coupon's status: the text inside a rounded outline, both in the line colour.
 */
public class StatusView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String message = "";

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMessage(String message) {
        this.message = message;
        invalidate();
    }

    public String getMessage() {
        return message;
    }

    /** @param colorResId a colour resource id, e.g. R.color.viewstatus_gray */
    public void setLine_color(int colorResId) {
        int color = ContextCompat.getColor(getContext(), colorResId);
        linePaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    public int getLineColor() {
        return linePaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = linePaint.getStrokeWidth();
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRoundRect(rect, inset * 3, inset * 3, linePaint);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(message, getWidth() / 2f, y, textPaint);
    }
}
