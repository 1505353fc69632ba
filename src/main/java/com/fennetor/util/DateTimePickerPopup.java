/*
 * Shows a full-screen popup anchored to the bottom of the screen, with two rows of wheel pickers
 * for a start and an end year, month, day, hour and minute, and reports the chosen range through
 * OnDateTimeSelectListener when confirm is tapped. show_date_time_diolog inflates the layout, dims
 * the host activity, looks up the views, attaches listeners, fills the wheel lists and then
 * selects the current values. The ten selection strings are the shared state: each wheel change
 * writes one of them, a year or month change rebuilds that side's day list, and every change
 * redraws the summary label. The strings and lists live on the instance, so showing the same
 * object again keeps the earlier selection.
 */
package com.fennetor.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fennetor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimePickerPopup {
    /**
     * The Activity is needed, not just a Context, because the dimming helpers change its window
     * and the keyboard helper reads its focused view.
     */
    private Activity mContext;
    private PopupWindow popupWindow;
    private TextView tv_region_name, tv_region_cancle, tv_region_confirm;
    private WheelPicker wheel_year_start, wheel_month_start, wheel_day_start, wheel_time_start, wheel_minute_start;
    private WheelPicker wheel_year_end, wheel_month_end, wheel_day_end, wheel_time_end, wheel_minute_end;

    /**
     * Placeholder values that setWheelDate replaces with the current date and time the first time
     * the popup is shown; they are always decimal strings without leading zeros, matching the
     * wheel entries.
     */
    private String year_start = "2018", month_start = "1", day_start = "1", time_start = "0", minute_start = "0";
    private String year_end = "2019", month_end = "1", day_end = "1", time_end = "0", minute_end = "0";

    /**
     * The year, month, hour and minute lists are each shared by the start and end wheels; the day
     * lists are separate because each side's month can have a different length.
     */
    private List<String> data_year = new ArrayList<>();
    private List<String> data_month = new ArrayList<>();
    private List<String> data_day_start = new ArrayList<>();
    private List<String> data_day_end = new ArrayList<>();
    private List<String> data_time = new ArrayList<>();
    private List<String> data_minute = new ArrayList<>();
    private OnDateTimeSelectListener onSelectDateTimeListener;

    public interface OnDateTimeSelectListener {
        void OnConfirmDataAndTime(String year_start, String month_start, String day_start, String time_start,
                                  String minute_start, String year_end, String month_end, String day_end,
                                  String time_end, String minute_end);
    }

    /**
     * Only stores the activity; no views exist until show_date_time_diolog runs.
     */
    public DateTimePickerPopup(Activity mContext) {
        this.mContext = mContext;
    }


    /**
     * 获取确认选中的数据
     */
    private void getConfirmData() {
        // Without a listener, confirm neither reports nor closes the popup; with one, the listener
        // receives the current strings and the popup is then dismissed.
        if (onSelectDateTimeListener != null) {
            onSelectDateTimeListener.OnConfirmDataAndTime(
                    year_start, month_start, day_start, time_start, minute_start,
                    year_end, month_end, day_end, time_end, minute_end);
            popupWindow.dismiss();
        }
    }

    /**
     * 获取对应年月的天数
     */
    private int getDaysByYearMonth(int year, int month) {
        // Pins the calendar to day 1 of the requested month. Calendar months are zero-based, hence
        // month - 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        // roll changes only the day field and wraps within the month, so rolling day 1 back by one
        // lands on the last day: for year 2024, month 2 this yields 29, for month 4 it yields 30.
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * Shared by both buttons and tells them apart by view id; cancel closes without reporting.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_popup_region_select_cancel:
                    popupWindow.dismiss();
                    break;
                case R.id.tv_popup_region_select_confirm:
                    getConfirmData();
                    break;
            }
        }
    };

    /**
     * 隐藏遮罩
     */
    public static void hide_shadow_view(Activity context) {
        // Undoes show_shadow_view by restoring full opacity and removing the dim flag; it runs
        // from the popup's dismiss listener.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1f;
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 显示遮罩
     */
    public static void show_shadow_view(Activity context) {
        // Sets the activity window to 0.4 alpha with dim-behind so the page behind the popup
        // appears faded.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.4f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 设置天数（开始时间）
     */
    private void setData_day_start() {
        data_day_start.clear();
        // Builds "1".."N" where N is the length of the start month, e.g. 28 entries for a non-leap
        // February; the year and month strings must parse as integers.
        int day = getDaysByYearMonth((Integer.valueOf(year_start)), Integer.valueOf(month_start));
        for (int i = 0; i < day; i++) {
            data_day_start.add((i + 1) + "");
        }
        wheel_day_start.setData(data_day_start);

    }

    /**
     * 设置天数（结束时间）
     */
    private void setData_day_end() {
        data_day_end.clear();
        // Same as the start side but driven by the end year and month.
        int day = getDaysByYearMonth((Integer.valueOf(year_end)), Integer.valueOf(month_end));
        for (int i = 0; i < day; i++) {
            data_day_end.add((i + 1) + "");
        }
        wheel_day_end.setData(data_day_end);

    }

    /**
     * 设置月份
     */
    private void setData_month() {
        data_month.clear();
        // Entries are "1".."12" with no padding, matching the strings written by setWheelDate.
        for (int i = 0; i < 12; i++) {
            data_month.add((i + 1) + "");
        }
        wheel_month_start.setData(data_month);
        wheel_month_end.setData(data_month);
    }

    /**
     * 设置小时和分钟
     */
    private void setData_time(WheelPicker whlv_hour, WheelPicker whlv_minute) {
        data_time.clear();
        // Hours are "0".."23" and minutes "0".."59", unpadded. Both calls in setWheelDate clear
        // and refill the same two lists with identical content.
        for (int i = 0; i < 24; i++) {
            data_time.add(i + "");
        }
        whlv_hour.setData(data_time);
        data_minute.clear();
        for (int i = 0; i < 60; i++) {
            data_minute.add(i + "");
        }
        whlv_minute.setData(data_minute);
    }

    /**
     * 设置年份（时间前移5年）
     */
    private void setData_year(int year) {
        data_year.clear();
        // Covers ten years, from five before to four after the given year: for 2024 that is "2019"
        // through "2028".
        for (int i = year - 5; i < year + 5; i++) {
            data_year.add(i + "");
        }
        wheel_year_start.setData(data_year);
        wheel_year_end.setData(data_year);
    }

    /**
     * 显示选中的时间段
     */
    private void setTv_region_name() {
        StringBuffer stringBuffer = new StringBuffer();
        // Seconds are fixed at ":00" for the start and ":59" for the end and fields are not
        // zero-padded, e.g. "2024年3月1日 0:0:00   —   2024年3月5日14:30:59".
        stringBuffer.append(year_start + "年")
                .append(month_start + "月")
                .append(day_start + "日 ")
                .append(time_start + ":")
                .append(minute_start + ":00")
                .append("   —   ")
                .append(year_end + "年")
                .append(month_end + "月")
                .append(day_end + "日")
                .append(time_end + ":")
                .append(minute_end + ":59");
        tv_region_name.setText(stringBuffer.toString());
    }

    /**
     * 隐藏键盘
     */
    public void Hide_Keyboard(Activity context) {
        // If no view has focus, getCurrentFocus returns null and the resulting exception is caught
        // and printed, so the popup still opens.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new PopupWindow and looks up fresh views; the listener passed here
     * replaces any earlier one.
     */
    public void show_date_time_diolog(View parentView, OnDateTimeSelectListener listener) {
        this.onSelectDateTimeListener = listener;
        Hide_Keyboard(mContext);
        //初始化
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.popup_date_time_select, null);
        // The final true makes the window focusable so it takes touches and the back key.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置背景
        ColorDrawable dw = new ColorDrawable();
        // A background drawable is set so that touches outside the content and the back key can
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(dw);
        //设置动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Shown before the views are looked up; lookups go through contentView, so they work
        // either way.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        /**当弹窗消失的时候将遮罩背景消失*/
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                // Every dismissal path, whether cancel, confirm, back or outside touch, restores
                // the activity window here.
                DateTimePickerPopup.hide_shadow_view(mContext);
            }
        });

        DateTimePickerPopup.show_shadow_view(mContext);

        // The ids looked up here must match those in the click and wheel switch statements, or
        // taps and scrolls are ignored.
        tv_region_confirm = contentView.findViewById(R.id.tv_popup_region_select_confirm);
        tv_region_confirm.setTextColor(mContext.getResources().getColor(R.color.homeColor));
        tv_region_name = contentView.findViewById(R.id.tv_popup_region_select_name);
        tv_region_cancle = contentView.findViewById(R.id.tv_popup_region_select_cancel);

        wheel_year_start = contentView.findViewById(R.id.whlv_popup_date_time_year_start);
        wheel_month_start = contentView.findViewById(R.id.whlv_popup_date_time_month_start);
        wheel_day_start = contentView.findViewById(R.id.whlv_popup_date_time_day_start);
        wheel_time_start = contentView.findViewById(R.id.whlv_popup_date_time_time_start);
        wheel_minute_start = contentView.findViewById(R.id.whlv_popup_date_time_minute_start);

        wheel_year_end = contentView.findViewById(R.id.whlv_popup_date_time_year_end);
        wheel_month_end = contentView.findViewById(R.id.whlv_popup_date_time_month_end);
        wheel_day_end = contentView.findViewById(R.id.whlv_popup_date_time_day_end);
        wheel_time_end = contentView.findViewById(R.id.whlv_popup_date_time_time_end);
        wheel_minute_end = contentView.findViewById(R.id.whlv_popup_date_time_minute_end);

        // Listeners are attached before data is set, so selections made by setWheelDataSelect and
        // the day resets may also reach onItemSelectedListener, depending on how WheelPicker
        // reports programmatic changes.
        setViewListener();

        // Lists must be filled before selection, because setWheelDataSelect finds each position
        // with indexOf on these lists.
        setWheelDate();
        setWheelDataSelect();
    }

    private void setViewListener() {
        tv_region_cancle.setOnClickListener(onClickListener);
        tv_region_confirm.setOnClickListener(onClickListener);
            wheel_year_start.setOnItemSelectedListener(onItemSelectedListener);
            wheel_month_start.setOnItemSelectedListener(onItemSelectedListener);
            wheel_day_start.setOnItemSelectedListener(onItemSelectedListener);
            wheel_time_start.setOnItemSelectedListener(onItemSelectedListener);
            wheel_minute_start.setOnItemSelectedListener(onItemSelectedListener);

            wheel_year_end.setOnItemSelectedListener(onItemSelectedListener);
            wheel_month_end.setOnItemSelectedListener(onItemSelectedListener);
            wheel_day_end.setOnItemSelectedListener(onItemSelectedListener);
            wheel_time_end.setOnItemSelectedListener(onItemSelectedListener);
            wheel_minute_end.setOnItemSelectedListener(onItemSelectedListener);
    }


    /**
     * 初始化Wheel数据
     */
    private void setWheelDate() {
        Calendar calendar = Calendar.getInstance();
        // An empty year list means this instance has never been shown; the start defaults to
        // midnight today and the end to the current hour and minute, e.g. at 14:30 the range is
        // today 0:00 to today 14:30.
        if (data_year.size() == 0) {
            year_start = "" + (calendar.get(Calendar.YEAR));
            year_end = "" + (calendar.get(Calendar.YEAR));

            month_start = "" + (calendar.get(Calendar.MONTH) + 1);
            month_end = "" + (calendar.get(Calendar.MONTH) + 1);

            day_start = "" + calendar.get(Calendar.DAY_OF_MONTH);
            day_end = "" + calendar.get(Calendar.DAY_OF_MONTH);

            time_start = "0";
            time_end = "" + calendar.get(Calendar.HOUR_OF_DAY);

            minute_start = "0";
            minute_end = "" + calendar.get(Calendar.MINUTE);
        }

        // The year range is rebuilt around the current year on every show, while the day lists
        // follow the stored year and month.
        setData_year(calendar.get(Calendar.YEAR));
        setData_month();
        setData_day_start();
        setData_day_end();
        setData_time(wheel_time_start, wheel_minute_start);
        setData_time(wheel_time_end, wheel_minute_end);
    }

    /**
     * 初始化Wheel的选择框
     */
    private void setWheelDataSelect() {
        // Each position is the index of the stored string in its list; "3" in the month list is at
        // index 2, for example.
        wheel_year_start.setSelectedItemPosition(data_year.indexOf(year_start));
        wheel_year_end.setSelectedItemPosition(data_year.indexOf(year_end));

        wheel_month_start.setSelectedItemPosition(data_month.indexOf(month_start));
        wheel_month_end.setSelectedItemPosition(data_month.indexOf(month_end));

        wheel_day_start.setSelectedItemPosition(data_day_start.indexOf(day_start));
        wheel_day_end.setSelectedItemPosition(data_day_end.indexOf(day_end));

        wheel_time_start.setSelectedItemPosition(data_time.indexOf(time_start));
        wheel_time_end.setSelectedItemPosition(data_time.indexOf(time_end));

        wheel_minute_start.setSelectedItemPosition(data_minute.indexOf(minute_start));
        wheel_minute_end.setSelectedItemPosition(data_minute.indexOf(minute_end));

        // Draws the label once so it shows the initial range before any wheel is touched.
        setTv_region_name();

    }

    /**
     * 选择器监听
     */
    private WheelPicker.OnItemSelectedListener onItemSelectedListener = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            // Dispatches on the wheel's view id and copies the selected item text into the
            // matching selection string.
            switch (picker.getId()) {
                case R.id.whlv_popup_date_time_year_start:
                    // A year or month change rebuilds that side's day list and resets its day to
                    // "1", since the old day may not exist in the new month, e.g. 31 after
                    // switching to April.
                    year_start = String.valueOf(data);
                    setData_day_start();
                    day_start = "1";
                    wheel_day_start.setSelectedItemPosition(data_day_start.indexOf(day_start));
                    break;
                case R.id.whlv_popup_date_time_year_end:
                    year_end = String.valueOf(data);
                    setData_day_end();
                    day_end = "1";
                    wheel_day_end.setSelectedItemPosition(data_day_end.indexOf(day_end));
                    break;
                case R.id.whlv_popup_date_time_month_start:
                    month_start = String.valueOf(data);
                    setData_day_start();
                    day_start = "1";
                    wheel_day_start.setSelectedItemPosition(data_day_start.indexOf(day_start));
                    break;
                case R.id.whlv_popup_date_time_month_end:
                    month_end = String.valueOf(data);
                    setData_day_end();
                    day_end = "1";
                    wheel_day_end.setSelectedItemPosition(data_day_end.indexOf(day_end));
                    break;
                case R.id.whlv_popup_date_time_day_start:
                    // Day, hour and minute changes only update their string; no other list depends
                    // on them.
                    day_start = String.valueOf(data);
                    break;
                case R.id.whlv_popup_date_time_day_end:
                    day_end = String.valueOf(data);
                    break;
                case R.id.whlv_popup_date_time_time_start:
                    time_start = String.valueOf(data);
                    break;
                case R.id.whlv_popup_date_time_time_end:
                    time_end = String.valueOf(data);
                    break;
                case R.id.whlv_popup_date_time_minute_start:
                    minute_start = String.valueOf(data);
                    break;
                case R.id.whlv_popup_date_time_minute_end:
                    minute_end = String.valueOf(data);
                    break;
            }
            // Runs after every case, so the label always reflects the latest strings.
            setTv_region_name();
        }
    };

}
