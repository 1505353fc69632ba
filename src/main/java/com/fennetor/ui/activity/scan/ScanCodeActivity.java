/*
 * Turns the text decoded by the inherited scanner into server requests: handleResult picks a path
 * by the type extra, either redeeming a meal coupon through scanHotelCoupons or checking a goods
 * voucher through getGoodVoucherMessage. Each request callback leaves the screen, shows a toast or
 * opens a failure dialog, and in most outcomes that keep the screen open it calls
 * restartPreviewAndDecode so the camera scans again. getHotelCouponsDetail checks a meal coupon's
 * firm, start time and status, and hands a coupon in status GET to scanHotelCoupons. mContext and
 * type are set in onCreate and read by the later callbacks.
 */
package com.fennetor.ui.activity.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseResponse;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.DateUtils;
import com.fennetor.util.MessageDialogHelper;
import com.fennetor.util.ToastUtil;
import com.fennetor.entity.CanclePrefrrentialEntity;
import com.fennetor.entity.CouponsDetailEntity;
import com.fennetor.entity.GoodVoucherMessageEntity;
import com.fennetor.ui.activity.good.ConfirmGoodVoucherActivity;
import com.szy.lib.network.support.NetworkDialogHelper;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 扫码界面
 */

public class ScanCodeActivity extends CaptureActivity {
    /**
     * Set to the activity in onCreate and used as the Context for intents and dialogs inside the
     * anonymous callbacks, where this would refer to the callback instead.
     */
    private Context mContext;
    //0为核销餐券，1为核对商品优惠券
    private int type = 0;
    /**
     * One client per activity instance, shared by the three request methods.
     */
    private HotelApiClient httpModel = new HotelApiClient();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //获取跳转所携带的参数
        // A missing "type" extra falls back to 0, so the scanner redeems meal coupons unless the
        // caller passes 1.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void handleResult(String result) {
        // An empty decode closes the screen instead of rescanning, and a type other than 0 or 1
        // sends no request.
        if (result.equals("")) {
            Toast.makeText(this, "扫码失败", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (type == 0) {//核对餐卷
                scanHotelCoupons(result);
            }
            if (type == 1) {//核对商品优惠券
                getGoodVoucherMessage(result);
            }
        }

    }

    /**
     * 核对商品优惠券二维码
     *
     * @param couponId
     */
    private void getGoodVoucherMessage(final String couponId) {
        Map<String, Object> param = new HashMap<>();
        param.put("couponId", couponId);
        // The voucher counts as valid only if the code passes isCheckSucced and the cast entity
        // carries a non-null couponId; the scanned text, not the returned id, is forwarded as the
        // result extra.
        httpModel.getGoodVoucherMessage(param, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                GoodVoucherMessageEntity entity = null;
                if (baseResponse instanceof GoodVoucherMessageEntity) {
                    entity = (GoodVoucherMessageEntity) baseResponse;
                }
                if (isCheckSucced(baseResponse.getCode()) && entity != null && entity.getData() != null && entity.getData().getCouponId() != null) {
                    //跳转商品优惠卷界面
                    Intent intent = new Intent(mContext, ConfirmGoodVoucherActivity.class);
                    intent.putExtra("result", couponId);
                    startActivity(intent);
                    // Finishing removes the scanner from the back stack, so going back from the
                    // confirmation screen does not return to it.
                    finish();
                } else {
                    ToastUtil.show_toast("请扫有效二维码");
                    // A rejected code resumes scanning rather than closing the screen, so the user
                    // can try another code.
                    restartPreviewAndDecode(200);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show_toast(msg);
                restartPreviewAndDecode(200);
            }
        });
    }

    /**
     * 核对餐卷二维码
     * @param useCouponId
     */
    private void getHotelCouponsDetail(final String useCouponId) {
        Map<String, Object> param = new HashMap<>();
        param.put("useCouponId", useCouponId);
        httpModel.getHotelCouponsDetail(param, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                CouponsDetailEntity entity = null;
                if (baseResponse instanceof CouponsDetailEntity) {
                    entity = (CouponsDetailEntity) baseResponse;
                }
                // This default covers a failed code, a wrong response type or missing data or
                // firmId; the branches below only overwrite it, and the GET case returns before
                // the dialog is shown.
                String errorMessage = "请扫有效二维码";
                if (isCheckSucced(baseResponse.getCode()) && entity != null && entity.getData() != null && entity.getData().getFirmId() != null) {
                    //判断该餐券是否属于本酒店
                    if (!AppPreferences.getUser().getFirmId().equals(entity.getData().getFirmId())) {
                        errorMessage = "请扫描本酒店的有效餐券";
                    } else {
                        //该餐券属于本酒店，与手机当前时间对比
                        long time = DateUtils.getTimeDifferenFromString(entity.getData().getStartTime() + "");
                        long currentTime = new Date().getTime();
                        if (time > currentTime) {
                            // 未到时间 不可用
                            errorMessage = "未到用券时间，该餐券不可进行核销";
                        } else {
                            // Status is matched as text, so a null status becomes "null" and goes
                            // to the default branch.
                            switch ((entity.getData().getCouponStatus() + "")) {
                                case "EXPIRE":
                                    errorMessage = "该餐券已过期，不可核销";
                                    break;
                                case "INVALID":
                                    errorMessage = "该餐券已失效，不可核销";
                                    break;
                                case "GET":
                                    //时间符合 可核销
                                    scanHotelCoupons(useCouponId);
                                    return;
                                case "NULLIFIED":
                                    errorMessage = "该餐券已核销，不可核销";
                                    break;
                                default:
                                    return;
                            }
                        }
                    }
                }
                showHotelCouponsErrorDialog(errorMessage);

            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show_toast(msg);
                // After a network failure here the scanner restarts with 1000 rather than the 200
                // used on the voucher path.
                restartPreviewAndDecode(1000);
            }
        });
    }

    /**
     * 扫码后调用核销餐卷接口
     *
     * @param useCouponId
     */
    private void scanHotelCoupons(final String useCouponId) {
        // The progress dialog opened here is closed in onFinish below.
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String, Object> param = new HashMap<>();
        param.put("useCouponId", useCouponId);
        // The logged-in user must be stored, since its id is read here without a check.
        param.put("userId", AppPreferences.getUser().getId());
        httpModel.cancleCouponsPreferential(param, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                CanclePrefrrentialEntity entity = null;
                if (baseResponse instanceof CanclePrefrrentialEntity) {
                    entity = (CanclePrefrrentialEntity) baseResponse;
                }
                // Redemption counts only when the code passes and the entity's data flag is true;
                // scanning then resumes with 2000 rather than the 200 used after a failure.
                if (isCheckSucced(baseResponse.getCode()) && entity != null && entity.isData()) {
                    ToastUtil.show_toast("核销成功");
                    restartPreviewAndDecode(2000);
                } else {
                    // The server message is the failure reason; scanning resumes only when the
                    // dialog is confirmed.
                    showHotelCouponsErrorDialog(baseResponse.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show_toast(msg);
                restartPreviewAndDecode(200);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });

    }

    /**
     * 餐卷核对二维码响应异常信息提示
     *
     * @param hintMessage 异常显示的提示信息
     */
    private void showHotelCouponsErrorDialog(String hintMessage) {
        // Any dialog already open is dismissed first so repeated failures do not stack; the new
        // dialog is then set up step by step through the helper's static methods.
        MessageDialogHelper.dismiss_dialog();
        MessageDialogHelper.show_hint_message_diolog(mContext);
        MessageDialogHelper.set_dialog_title("核销失败");
        MessageDialogHelper.set_dialog_content(hintMessage);
        MessageDialogHelper.set_dialog_confirm("知道了");
        // With cancel hidden, confirming is the only way out of the dialog and back to scanning.
        MessageDialogHelper.setHideDialogCancle();
        MessageDialogHelper.set_confirm_onclicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialogHelper.dismiss_dialog();
                // On this path scanning restarts only after the user acknowledges the failure.
                restartPreviewAndDecode(200);
            }
        });
    }
}
