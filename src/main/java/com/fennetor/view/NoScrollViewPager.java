/*
 * ViewPager with a flag that turns off swiping by the user, while page changes made in code
 * through setCurrentItem still work.
 */
package com.fennetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * <p>
 *     自定义ViewPager
 *     设置是否可以左右滑动
 * </p>
 */
public class NoScrollViewPager extends ViewPager {

    private boolean  scrollble = true;  //默认可以滑动true

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here stops the pager from taking the gesture away from its child views.
        if (!scrollble){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Because the event is not consumed, a drag never moves the page while the flag is off.
        if (!scrollble){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }
}
