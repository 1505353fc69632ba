/*
 * Lets the user type a presale voucher code by hand and checks it with the server. Confirm trims
 * the input, rejects an empty code and requests the voucher's details. If the response is a
 * GoodVoucherMessageEntity with a success code and a non-null couponId, it opens
 * ConfirmGoodVoucherActivity with the typed code and closes itself; otherwise it shows a toast.
 * The delete icon clears the field.
 */
package com.fennetor.ui.activity.good;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.GoodVoucherMessageEntity;
import com.fennetor.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:输入核销码
 */

public class InputGoodVoucherCodeActivity extends BaseActivity {
    private EditText edtMessage;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.imgDelete:
                    edtMessage.setText("");
                    break;
                case R.id.tvConfirm:
                    getGoodVoucherMessage(edtMessage.getText().toString().trim());
                    break;
            }
        }
    };

    /**
     * couponId arrives already trimmed, so input made only of spaces counts as empty and no
     * request is sent.
     */
    private void getGoodVoucherMessage(final String couponId){
        if(couponId.length()==0){
            ToastUtil.show_toast("请输入预售券券码");
            return;
        }
        // The request goes through a new local client instead of the httpModel assigned in
        // initViews.
        HotelApiClient apiClient=new HotelApiClient();
        Map<String, Object>   params = new HashMap<>();
        params.put("couponId", couponId);

        apiClient.getGoodVoucherMessage(params, new NetworkCallback<BaseResponse>(){

            @Override
            public void onFailure(String msg) {
                ToastUtil.show_toast(msg);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                GoodVoucherMessageEntity messageEntity=null;
                if(response instanceof GoodVoucherMessageEntity){
                    messageEntity=(GoodVoucherMessageEntity) response;
                }
                // All four checks must pass; for example, a success code with null data, or data
                // without a couponId, still shows the invalid-code toast.
                if(isCheckSucced(response.getCode())&&messageEntity!=null&&messageEntity.getData()!=null&&messageEntity.getData().getCouponId()!=null){
                    Intent intent=new Intent(mContext,ConfirmGoodVoucherActivity.class);
                    // The confirmation screen receives the code as typed, under "result", not the
                    // couponId returned by the server.
                    intent.putExtra("result",couponId);
                    startActivity(intent);

                    // This input screen is removed once the confirmation screen has been started.
                    finish();
                }else{
                    ToastUtil.show_toast("请输入有效二维码");
                }
            }

        });

    }
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_input_good_voucher_code;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("手动核销");
        edtMessage=$(R.id.edtMessage);
        httpModel=new HotelApiClient();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        $(R.id.imgDelete).setOnClickListener(onClickListener);
        $(R.id.tvConfirm).setOnClickListener(onClickListener);
        setBackOnclickListner(mContext);
    }
}
