/*
 * Shows a store's order day-statement for one department and a time range, and on devices whose
 * brand is exactly "SUNMI" prints it as a bitmap. On start, initViews sets a default range from
 * midnight today to the current minute, and initdatas loads the department list. The first
 * department is selected automatically, which triggers the statement request. The department popup
 * and the date picker both overwrite the shared fields shelfId, timeStart and timeEnd and then
 * query again. Each successful response rebuilds the on-screen rows and an off-screen print
 * layout, and the print button renders that layout to a bitmap.
 */
package com.fennetor.ui.activity.home;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter.OnItemClickListener;
import com.lib.szy.pullrefresh.divider.RecyclerViewDivider;
import com.fennetor.R;
import com.fennetor.adapter.FirmDepartmentListAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.FirmDepartmentListEntity;
import com.fennetor.entity.OrderDayStatementEntity;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.DateTimePickerPopup;
import com.fennetor.util.DateUtils;
import com.fennetor.util.ToastUtil;
import com.fennetor.util.UiUtils;
import com.fennetor.view.DisplayUtil;
import com.sunmi.printerhelper.order.OrderPrintHelper;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单日结
 */
public class DayStatementActivity extends BaseActivity {
    /**
     * Container on screen that initDataLayoutView empties and refills on every successful
     * statement response.
     */
    private LinearLayout line;
    private LinearLayout line_select_time;
    private LinearLayout line_department;
    private TextView tv_print;
    private TextView tv_time_start;
    private TextView tv_time_end;
    private TextView tv_department;
    private ImageView img_department;

    // 定义日期时间选择器工具类
    private DateTimePickerPopup dateTimeSelectUtil;

    /**
     * Date and time parts captured once in initViews; they only build the default range and
     * labels.
     */
    private int year;
    private int month;
    private int day;
    private int minute;
    private int hour;

    /**
     * Query bounds sent as startTime and endTime and also shown on the printout;
     * getFirmDayStatement parses them with "yyyy-MM-dd HH:mm:ss" to check their order.
     */
    private String timeStart = "";
    private String timeEnd = "";
    private List<FirmDepartmentListEntity.DataBean> firmDepartments = new ArrayList<>();

    /**
     * Id of the selected department, sent as shelfId; it stays empty until the department list
     * arrives.
     */
    private String shelfId = "";

    /**
     * One listener serves every clickable view here and dispatches on the view id, including the
     * background of the department popup.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.line_select_time:
                    showDatePickerDialog();
                    break;
                case R.id.line_department:
                    showSelectFirmDepartmentDialog();
                    break;
                case R.id.tv_print:
                    //打印
                    if ("SUNMI".equals(Build.BRAND)) {
                        // The print button is already hidden on other brands by initViews, and
                        // this check guards the click path the same way.
                        printOrderBitmap();
                    }
                    break;
                case R.id.line_popup_backgroud:
                    // line_popup_backgroud only gets this listener inside
                    // showSelectFirmDepartmentDialog, so popupWindow has been assigned whenever
                    // this case runs.
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Binds views, sets the default query range to today from 00:00:00 up to the current minute,
     * and shows the print button only on matching devices.
     */
    @Override
    protected void initViews() {
        super.initViews();
        line = $(R.id.line_text_layout);
        line_select_time = $(R.id.line_select_time);
        line_department = $(R.id.line_department);
        tv_print = $(R.id.tv_print);
        tv_time_start = $(R.id.tv_time_start);
        tv_time_end = $(R.id.tv_time_end);
        tv_department = $(R.id.tv_department);
        img_department = $(R.id.img_department);

        setTextTitleName(getString(R.string.order_day_statement_title));
        httpModel = new HotelApiClient();

        dateTimeSelectUtil = new DateTimePickerPopup(mContext);

        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding one makes March 3 rather than 2.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        minute = calendar.get(Calendar.MINUTE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);

        tv_time_start.setText(year + "年" + month + "月" + day + "日" + " 0:00:00");
        tv_time_end.setText(year + "年" + month + "月" + day + "日" + hour + ":" + minute + ":59");

        // The default strings are not zero-padded; for example, month 3, day 7, hour 9 and minute
        // 5 give "-3-7 00:00:00" and "-3-7 9:5:59". SimpleDateFormat parsing ignores the
        // pattern-letter count for these separated numeric fields, so the order check still parses
        // them.
        timeStart = year + "-" + month + "-" + day + " 00:00:00";
        // Seconds are fixed at 59, so the range runs to the end of the current minute.
        timeEnd = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":59";

        // The brand is compared exactly and case-sensitively against "SUNMI".
        if ("SUNMI".equals(Build.BRAND)) {
            //是商米机型 ，则显示打印按钮
            tv_print.setVisibility(View.VISIBLE);
        } else {
            tv_print.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
        // line_department gets its listener only in getFirmDepartment, and only when there is more
        // than one department to choose from.
        tv_print.setOnClickListener(onClickListener);
        line_select_time.setOnClickListener(onClickListener);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        // The statement request is chained from the department response because it needs shelfId.
        getFirmDepartment();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_day_statement;
    }


    /**
     * 获取门店部门列表
     */
    private void getFirmDepartment() {
        // The store and user ids come from the saved login held by AppPreferences.
        Map<String, Object> map = new HashMap<>();

        map.put("firmId", AppPreferences.getUser().getFirmId());
        map.put("userId", AppPreferences.getUser().getId());

        httpModel.getFirmDepartment(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                FirmDepartmentListEntity entity = null;
                // If the client returns any other response type, entity stays null and the else
                // branch reports the message as an error.
                if (response instanceof FirmDepartmentListEntity) {
                    entity = (FirmDepartmentListEntity) response;
                }
                if (response.getCode() == succedCode && entity != null) {
                    if (entity.getData() != null) {
                        firmDepartments = entity.getData();

                        // The first department is the default, so one department is enough to load
                        // a statement without opening the popup.
                        if (firmDepartments.size() > 0) {
                            tv_department.setText(firmDepartments.get(0).getName());
                            shelfId = firmDepartments.get(0).getId();
                            //获取日结流水
                            img_department.setVisibility(View.GONE);
                            getFirmDayStatement();
                            if (firmDepartments.size() > 1) {
                                img_department.setVisibility(View.VISIBLE);
                                line_department.setOnClickListener(onClickListener);
                            }
                            // Returning here skips the hide at the end, which would otherwise undo
                            // the arrow just shown for multiple departments.
                            return;
                        } else {
                            img_department.setVisibility(View.GONE);
                            // With an empty list no statement is requested, and shelfId stays
                            // empty.
                            onDataNull("");
                        }

                    } else {
                        onDataNull("");
                    }
                } else {
                    onDataError(response.getMessage());
                }
                // Reached on the empty-list, null-data and error paths, which all leave the
                // department row without an arrow.
                img_department.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String message) {
                // On failure no statement is requested.
                onDataError(message);
            }
        });
    }

    /**
     * 获取门店日结流水
     */
    private void getFirmDayStatement() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date dateStart = simpleDateFormat.parse(timeStart);
            Date dateEnd = simpleDateFormat.parse(timeEnd);
            // A start equal to the end is also rejected: for example, 10:00:00 to 10:00:00 shows
            // the toast and sends nothing. This return comes before the loading dialog opens, so
            // no dialog is left on screen.
            if (!dateStart.before(dateEnd)) {
                ToastUtil.show_toast("查询的时间段错误，请重新选择开始时间");
                return;
            }
        } catch (ParseException e) {
            // If either bound fails to parse, the order check is skipped and the request is still
            // sent with the raw strings.
            e.printStackTrace();
        }


        Map<String, Object> map = new HashMap<>();
        map.put("firmId", AppPreferences.getUser().getFirmId());
        map.put("shelfId", shelfId);
        map.put("startTime", timeStart);
        map.put("endTime", timeEnd);

        // The loading dialog opened here is closed in both callbacks below.
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);

        httpModel.getFirmDayStatement(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                OrderDayStatementEntity entity = null;
                if (response instanceof OrderDayStatementEntity) {
                    entity = (OrderDayStatementEntity) response;
                }
                // On the error paths viewBitmap keeps whatever the last successful response built,
                // so printing then outputs that earlier statement, or nothing if none has loaded.
                if (entity != null && entity.getCode() == succedCode) {
                    if (entity.getData() != null) {
                        onDataSucceed();
                        // The print layout and the on-screen rows are built from the same data
                        // bean, so the printout matches what is displayed.
                        initPrintView(entity.getData());
                        initDataLayoutView(entity.getData());
                    } else {
                        onDataError(response.getMessage());
                    }
                } else {
                    onDataError(response.getMessage());
                }

                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onFailure(String s) {
                onDataError(s);
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    /**
     * Replaced with a new window each time the department popup opens.
     */
    private PopupWindow popupWindow;

    /**
     * 选择门店部门
     */
    private void showSelectFirmDepartmentDialog() {

        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_select_firm_department_list, null);

        // A full-screen, focusable window whose background area is wired to dismiss it.
        popupWindow = new PopupWindow(popupView,
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置弹出框可触摸
        popupWindow.setTouchable(true);
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        //设置弹出的动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        //这里显示在底部
        popupWindow.showAtLocation(line_department, Gravity.BOTTOM, 0, 0);

        // The shadow shown here is removed by the dismiss listener, so item clicks, background
        // clicks and outside touches all clear it.
        UiUtils.show_shadow_view(mContext);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.hide_shadow_view(mContext);
            }
        });


        RecyclerView list_department = popupView.findViewById(R.id.list_department);


        list_department.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        list_department.addItemDecoration(new RecyclerViewDivider(mContext, R.color.fgx, 1));

        FirmDepartmentListAdapter adapter = new FirmDepartmentListAdapter(mContext);

        list_department.setAdapter(adapter);
        // The adapter is given the same list that the click handler indexes, so a row position
        // maps directly to firmDepartments.
        adapter.setDataList(firmDepartments);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void Onclick(int position, Object item) {
                FirmDepartmentListEntity.DataBean departmentBean = firmDepartments.get(position);
                shelfId = departmentBean.getId();
                tv_department.setText(departmentBean.getName());
                // The popup is dismissed before the new query so the shadow is gone while the
                // loading dialog is shown.
                popupWindow.dismiss();
                //获取日结报表
                getFirmDayStatement();
            }
        });

        // The popup's own background area closes it through the shared listener's
        // line_popup_backgroud case.
        LinearLayout line_popup_backgroud = popupView.findViewById(R.id.line_popup_backgroud);
        line_popup_backgroud.setOnClickListener(onClickListener);
    }


    /**
     * 显示日期对话框
     */
    private void showDatePickerDialog() {
        // The picker is anchored to the time row, and the new range is applied only when the user
        // confirms.
        dateTimeSelectUtil.show_date_time_diolog(line_select_time, new DateTimePickerPopup.OnDateTimeSelectListener() {
            @Override
            public void OnConfirmDataAndTime(String beginYear, String beginMonth, String beginDay, String beginHour,
                                             String beginMinutes,
                                             String endYear, String endMonth, String endDay, String endHour, String endMinutes) {
                // The labels use the picker values without padding, and their seconds are fixed at
                // 00 for the start and 59 for the end.
                tv_time_start.setText(beginYear + "年" + beginMonth + "月" + beginDay + "日 " + beginHour + ":" + beginMinutes + ":" + "00");
                tv_time_end.setText(endYear + "年" + endMonth + "月" + endDay + "日 " + endHour + ":" + endMinutes + ":" + "59");

                // Values up to 9 get a leading zero; for example, month 3, day 7, hour 9 and
                // minute 5 give "-03-07 09:05:00", while 12 stays "12". Integer.valueOf throws
                // NumberFormatException for non-numeric picker output.
                timeStart = beginYear + "-" + (Integer.valueOf(beginMonth) <= 9 ?
                        "0" + beginMonth : beginMonth) + "-" + (Integer.valueOf
                        (beginDay) <= 9 ? "0" + beginDay : beginDay) + " " + (
                        Integer.valueOf(beginHour) <= 9 ? "0" + beginHour : beginHour) + ":" +
                        (Integer.valueOf(beginMinutes) <= 9 ? "0" + beginMinutes : beginMinutes)
                        + ":" + "00";

                timeEnd = endYear + "-" + (Integer.valueOf(endMonth) <= 9 ? "0" +
                        endMonth : endMonth) + "-" + (Integer.valueOf(endDay) <= 9 ?
                        "0" + endDay : endDay) + " " + (Integer.valueOf(endHour) <= 9 ? "0" +
                        endHour : endHour) + ":" + (Integer.valueOf(endMinutes) <= 9 ? "0"
                        + endMinutes : endMinutes) + ":" + "59";

                // The query reuses the current shelfId, which is still empty if the department
                // list has not loaded.
                getFirmDayStatement();
            }
        });
    }


    /**
     * 初始化数据布局
     */
    private void initDataLayoutView(OrderDayStatementEntity.DataBean entity) {
        // Clearing first keeps repeated queries from stacking old rows under the new ones.
        line.removeAllViews();

        // A 10dp gap opens each block, and 1dp lines separate the amount rows; the two count rows
        // have no divider between them.
        initLineDataView(10, line);

        initLineTextDataView(new LabelValue("订单金额", entity.getOrderTotalPrice() + ""), line);

        initLineDataView(1, line);

        initLineTextDataView(new LabelValue("实收金额", entity.getOrderRealPrice() + ""), line);

        initLineDataView(1, line);

        initLineTextDataView(new LabelValue("退款金额", entity.getOrderRefundPrice() + ""), line);

        initLineDataView(1, line);

        initLineTextDataView(new LabelValue("交易笔数", entity.getOrderTotalRecord() + "笔"), line);

        initLineTextDataView(new LabelValue("退款笔数", entity.getOrderRefundRecord() + "笔"), line);


        // Each payment type gets its own block with the same rows, opened by a 10dp gap and a
        // payment-type row.
        if (entity.getFirmDailys() != null && entity.getFirmDailys().size() > 0) {
            for (int i = 0; i < entity.getFirmDailys().size(); i++) {
                initLineDataView(10, line);
                initLineTextDataView(new LabelValue("支付方式", entity.getFirmDailys().get(i).getPayType()), line);
                initLineTextDataView(new LabelValue("订单金额", entity.getFirmDailys().get(i).getTotalPrice() + ""), line);
                initLineDataView(1, line);
                initLineTextDataView(new LabelValue("实收金额", entity.getFirmDailys().get(i).getRealPrice() + ""), line);
                initLineDataView(1, line);
                initLineTextDataView(new LabelValue("退款金额", entity.getFirmDailys().get(i).getRefundPrice() + ""), line);
                initLineDataView(1, line);
                initLineTextDataView(new LabelValue("交易笔数", entity.getFirmDailys().get(i).getTotalRecord() + "笔"), line);
                initLineTextDataView(new LabelValue("退款笔数", entity.getFirmDailys().get(i).getRefundRecord() + "笔"), line);
            }
        }
    }

    /**
     * 初始化灰色分隔View
     */
    private void initLineDataView(int dp, LinearLayout lineDataLayout) {
        View view = new View(mContext);
        // The view is added before its layout params are read because LinearLayout.addView without
        // params generates default ones; before that, getLayoutParams returns null.
        lineDataLayout.addView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height is given in dp and converted to pixels for the current screen density.
        layoutParams.height = DisplayUtil.dip2px(mContext, dp);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setBackgroundColor(getResources().getColor(R.color.fgx));
        view.setLayoutParams(layoutParams);
    }

    /**
     * 初始化灰色分隔View
     */
    private void initLineDataViewNoColor(LinearLayout lineDataLayout) {
        // Produces the same 10dp grey band as initLineDataView(10, ...), using the same
        // add-then-read order of layout params.
        View view = new View(mContext);
        lineDataLayout.addView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = DisplayUtil.dip2px(mContext, 10);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setBackgroundColor(getResources().getColor(R.color.fgx));
        view.setLayoutParams(layoutParams);
    }


    /**
     * 初始化数据
     */
    private void initLineTextDataView(LabelValue labelValue, LinearLayout lineDataLayout) {
        View view = View.inflate(mContext, R.layout.item_day_statement_data_layout, null);
        TextView name = view.findViewById(R.id.tv_day_statemen_lift);
        TextView content = view.findViewById(R.id.tv_day_statemen_right);
        // A null label renders as empty with no full-width colon, and a null value renders as
        // empty text.
        name.setText(labelValue.name != null ? labelValue.name + "：" : "");
        content.setText(labelValue.message != null ? labelValue.message : "");
        lineDataLayout.addView(view);
    }

    private View viewBitmap;
    private TextView tv_time_dysj;
    private OrderDayStatementEntity.DataBean entity;

    /**
     * 初始化打印布局
     */
    private void initPrintView(OrderDayStatementEntity.DataBean entity) {
        // Keeps the last statement bean that was successfully loaded.
        this.entity = entity;
        if (viewBitmap != null) {
            viewBitmap = null;
        }

        // The layout is inflated fresh for each response and never attached to a window, which is
        // why getViewBitmap has to measure and lay it out itself.
        viewBitmap = LayoutInflater.from(mContext).inflate(R.layout.order_statement_print_layout, null);

        TextView tv_print_statement_all_ddje = viewBitmap.findViewById(R.id.tv_print_statement_all_ddje);
        tv_print_statement_all_ddje.setText("" + entity.getOrderTotalPrice());

        TextView tv_print_statement_all_ssje = viewBitmap.findViewById(R.id.tv_print_statement_all_ssje);
        tv_print_statement_all_ssje.setText("" + entity.getOrderRealPrice());

        TextView tv_print_statement_all_tkje = viewBitmap.findViewById(R.id.tv_print_statement_all_tkje);
        tv_print_statement_all_tkje.setText("" + entity.getOrderRefundPrice());

        TextView tv_print_statement_all_jybs = viewBitmap.findViewById(R.id.tv_print_statement_all_jybs);
        tv_print_statement_all_jybs.setText(entity.getOrderTotalRecord() + "笔");

        TextView tv_print_statement_all_tkbs = viewBitmap.findViewById(R.id.tv_print_statement_all_tkbs);
        tv_print_statement_all_tkbs.setText(entity.getOrderRefundRecord() + "笔");
        LinearLayout line_order_pay = viewBitmap.findViewById(R.id.line_order_pay);

        // Rows per payment type go into line_order_pay after it is cleared; a null list leaves the
        // inflated layout's own contents.
        if (entity.getFirmDailys() != null) {
            line_order_pay.removeAllViews();
            for (int i = 0; i < entity.getFirmDailys().size(); i++) {
                OrderDayStatementEntity.DataBean.FirmDailysBean firmDailysBean = entity.getFirmDailys().get(i);
                View payView = LayoutInflater.from(mContext).inflate(R.layout.item_order_statement_print_pay_layout, null);
                TextView tv_print_statement_zffs = payView.findViewById(R.id.tv_print_statement_zffs);
                TextView tv_print_statement_ddje = payView.findViewById(R.id.tv_print_statement_ddje);
                TextView tv_print_statement_ssje = payView.findViewById(R.id.tv_print_statement_ssje);
                TextView tv_print_statement_tkje = payView.findViewById(R.id.tv_print_statement_tkje);
                TextView tv_print_statement_jybs = payView.findViewById(R.id.tv_print_statement_jybs);
                TextView tv_print_statement_tkbs = payView.findViewById(R.id.tv_print_statement_tkbs);
                tv_print_statement_zffs.setText("" + firmDailysBean.getPayType());
                tv_print_statement_ddje.setText("" + firmDailysBean.getTotalPrice());
                tv_print_statement_ssje.setText("" + firmDailysBean.getRealPrice());
                tv_print_statement_tkje.setText("" + firmDailysBean.getRefundPrice());
                tv_print_statement_jybs.setText(firmDailysBean.getTotalRecord() + "笔");
                tv_print_statement_tkbs.setText(firmDailysBean.getRefundRecord() + "笔");
                line_order_pay.addView(payView);
            }
        }

        //开始时间
        TextView tv_print_statement_time_kssj = viewBitmap.findViewById(R.id.tv_print_statement_time_kssj);
        // The printout shows timeStart and timeEnd exactly as sent, padded or not, and the
        // settlement time reuses the end bound.
        tv_print_statement_time_kssj.setText(timeStart);
        //结束时间
        TextView tv_print_statement_time_jieshu = viewBitmap.findViewById(R.id.tv_print_statement_time_jieshu);
        tv_print_statement_time_jieshu.setText(timeEnd);
        //日结时间 为结束时间
        TextView tv_print_statement_time_jiesuan = viewBitmap.findViewById(R.id.tv_print_statement_time_jiesuan);
        tv_print_statement_time_jiesuan.setText(timeEnd);
        // Kept as a field so printOrderBitmap can stamp the print time just before rendering.
        tv_time_dysj = viewBitmap.findViewById(R.id.tv_print_statement_time_dysj);

    }



    /**
     * 获取View转Bitmap
     */
    private Bitmap getViewBitmap(View view) {

        if (view == null) {
            return null;
        }
        // UNSPECIFIED specs let the detached view take its natural content size in both
        // directions.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measure
        view.measure(w, h);
        // Layout
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Create the bitmap
        view.buildDrawingCache();
        // Returns the view's drawing cache; printOrderBitmap checks for null before printing.
        return view.getDrawingCache();
    }


    /**
     * 封装 订单日结数据
     */
    class LabelValue {
        /**
         * A label and value pair for one statement row; initLineTextDataView shows null as empty
         * text.
         */
        public String name;
        public String message;

        public LabelValue(String name, String message) {
            this.name = name;
            this.message = message;
        }
    }

    /**
     * 打印订单结算
     */
    private void printOrderBitmap() {
        // tv_time_dysj is null until a statement has loaded, and it is set here so each print
        // carries its own print time.
        if (tv_time_dysj != null) {
            tv_time_dysj.setText(DateUtils.getNowTime());
        }

        //View 转Bitmap
        Bitmap bitmap = getViewBitmap(viewBitmap);

        //打印Bitmap
        if (bitmap != null) {
            // Nothing is printed when viewBitmap is still null, that is before the first
            // successful statement.
            OrderPrintHelper.getInstance().printBitmap(bitmap);
        }
    }
}
