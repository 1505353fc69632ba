/*
 * Shows the result of scanning a firm coupon and lets staff verify it. initViews binds views,
 * hides everything through setStatusUI("") and at once launches the library scanner for a result.
 * onActivityResult reads its "result" extra, requests coupon details and keeps the id in
 * firmCouponId. getCounponMessage fills the coupon card and passes a status string to setStatusUI,
 * which decides whether the card, verify button, status stamp and hint are visible. The verify
 * button sends the stored id to checkFirmCoupon, and a passing check reloads the details so the
 * status display is refreshed.
 */
package com.fennetor.ui.activity.scan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.util.DateUtils;
import com.fennetor.util.ToastUtil;
import com.fennetor.entity.CounponMessageEntity;
import com.fennetor.view.StatusView;
import com.szy.lib.network.support.NetworkDialogHelper;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class ServiceScanResultActivity extends BaseActivity {
    private TextView tv_scan_code, tv_verfy_btn, tv_coupon_hint;
    private TextView tv_coupon_name, tv_coupon_id, tv_coupon_time, tv_coupon_verify_time;
    private ConstraintLayout rela_coupon;
    private StatusView statusView;
    /**
     * Matched in onActivityResult to pick out results from the scanner.
     */
    private int REQUEST_QR_CODE = 2010;
    /**
     * Id of the last scanned coupon; it stays empty until a scan returns, and checkFirmCoupon
     * sends it.
     */
    private String firmCouponId = "";

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // These listeners use views bound in initViews, so the views must already be found when
        // this runs.
        setBackOnclickListner(mContext);
        tv_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCaptureCode();
            }
        });
        //点击核销
        tv_verfy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkFirmCoupon();
            }
        });


    }

    //二维码解析结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or another request code leaves the screen as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_QR_CODE) {
            if (data != null) {
                String firmCouponId = data.getStringExtra("result");
                getCounponMessage(firmCouponId);
                // The local variable shadows the field, so this. is needed to keep the id for a
                // later verification.
                this.firmCouponId = firmCouponId;
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName(getString(R.string.scan_result_title));
        tv_coupon_name = $(R.id.tv_coupon_name);
        tv_coupon_id = $(R.id.tv_coupon_id);
        tv_coupon_time = $(R.id.tv_coupon_time);
        tv_coupon_verify_time = $(R.id.tv_coupon_verify_time);
        tv_verfy_btn = $(R.id.tv_btn);
        tv_scan_code = $(R.id.tv_scan_code);
        statusView = $(R.id.view_statusbar);
        rela_coupon = $(R.id.rela_coupon);
        tv_coupon_hint = $(R.id.tv_coupon_hint);
        // Assigned before startCaptureCode, so the client exists by the time a scan result
        // triggers a request.
        httpModel = new HotelApiClient();
        // An empty state hides the card, button, stamp and hint until a result arrives.
        setStatusUI("");
        // Scanning starts as soon as the screen opens; the scan button repeats the same call.
        startCaptureCode();

    }

    /**
     * 调用二维码扫描功能
     */
    private void startCaptureCode() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        startActivityForResult(intent,REQUEST_QR_CODE);
    }

    /**
     * 核销卡券
     */
    private void checkFirmCoupon() {
        Map<String, Object> param = new HashMap<>();
        param.put("firmCouponId", firmCouponId);
        httpModel.checkFirmCoupon(param, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                // The server message is shown whether or not the check passed; only a passing
                // check reloads the details so setStatusUI receives the coupon's new status.
                if (isCheckSucced(baseResponse.getCode())) {
                    //核销成功，重新调用获取详情接口刷新页面
                    getCounponMessage(firmCouponId);
                }
                ToastUtil.show_toast(baseResponse.getMessage());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show_toast(msg);
            }
        });
    }


    private void getCounponMessage(String firmCouponId) {
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String, Object> param = new HashMap<>();
        param.put("firmCouponId", firmCouponId);
        httpModel.getCounponMessage(param, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                CounponMessageEntity entity = null;
                if (baseResponse instanceof CounponMessageEntity) {
                    entity = (CounponMessageEntity) baseResponse;
                }

                String state;
                // Only a passing code with data fills the card; otherwise the server message
                // becomes the state and reaches the hint branch of setStatusUI unless it equals
                // one of the status words.
                if (entity != null && isCheckSucced(baseResponse.getCode()) && entity.getData() != null) {
                    tv_coupon_name.setText(getString(R.string.scan_result_kajuan_name) + entity.getData().getCouponTemplateName());
                    tv_coupon_id.setText(getString(R.string.scan_result_kajuan_id) + entity.getData().getId());
                    // For a custom window the text is the end date as yyyy-MM-dd on one line, then
                    // the label with the daily start and end times joined by "-"; any other value
                    // is shown unchanged.
                    if ("自定义".equals(entity.getData().getDayAbleTime())) {
                        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
                        StringBuffer str = new StringBuffer();
                        str.append(fm.format(entity.getData().getEndTime()) + "\n").append(getString(R.string.scan_result_EndDayTime) + entity.getData().getStartDayTime() + "-" + entity.getData().getEndDayTime());
                        tv_coupon_time.setText(str.toString());
                    } else {
                        tv_coupon_time.setText(entity.getData().getDayAbleTime());
                    }
                    // The verification time row is visible only when the coupon has a verified
                    // time.
                    tv_coupon_verify_time.setVisibility(entity.getData().getVerifiedTime() != null ? View.VISIBLE : View.GONE);
                    tv_coupon_verify_time.setText(getString(R.string.scan_result_VerifiedTime) + DateUtils.format(entity.getData().getVerifiedTime()));//使用时间
                    // getUsering supplies the status text that drives setStatusUI.
                    state = entity.getData().getUsering();
                } else {
                    state = baseResponse.getMessage();
                }
                setStatusUI(state);

            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show_toast(msg);
                // The failure text is passed on as well, so it shows through the hint branch.
                setStatusUI(msg);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    /**
     * @param state：未使用 已使用 已作废 已过期
     */
    private void setStatusUI(String state) {
        // Everything is hidden first so views from a previous coupon do not stay visible.
        statusView.setVisibility(View.INVISIBLE);
        rela_coupon.setVisibility(View.GONE);
        tv_verfy_btn.setVisibility(View.GONE);
        tv_coupon_hint.setVisibility(View.GONE);
        // A null or empty state stops after hiding, leaving a blank screen; the stamp text is set
        // only for non-empty states.
        if (state == null || state.length() == 0) return;
        statusView.setMessage(state);
        switch (state) {
            // An unused coupon shows the card and verify button with no stamp.
            case "未使用":
                rela_coupon.setVisibility(View.VISIBLE);
                tv_verfy_btn.setVisibility(View.VISIBLE);
                break;
            // Used, expired and voided coupons show the card and a gray-lined stamp but no verify
            // button.
            case "已使用":
            case "已过期":
            case "已作废":
                rela_coupon.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setLine_color(R.color.viewstatus_gray);
                break;
            // Any other text, such as an error message, shows only the hint view, and the stamp
            // stays hidden.
            default:
                tv_coupon_hint.setVisibility(View.VISIBLE);
                break;
        }

    }

}
