/*
 * Settings screen for automatic order receiving, automatic Bluetooth printing and the number of
 * printed copies. All three values live in AppPreferences. Each click changes a stored value, adds
 * a matching entry to the work log, and then updateDataUI redraws every control from the stored
 * values.
 */
package com.fennetor.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.R;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.base.BaseActivity;
import com.fennetor.util.AppPreferences;

public class PrintSetingActivity extends BaseActivity {
    private ImageView imgSelectOrder;
    private ImageView imgSelectPrint;
    private ImageView imgPrintDelete;
    private ImageView imgPrintAdd;
    private TextView tvPrintNumber;

    @Override
    protected int getContentViewResId() {
        // Lays out the settings screen from R.layout.activity_prinet_seting.
        return R.layout.activity_prinet_seting;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);

        imgSelectOrder.setOnClickListener(onClickListener);
        imgSelectPrint.setOnClickListener(onClickListener);
        imgPrintDelete.setOnClickListener(onClickListener);
        imgPrintAdd.setOnClickListener(onClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("设置");
        imgSelectOrder = $(R.id.imgSelectOrder);
        imgSelectPrint = $(R.id.imgSelectPrint);

        imgPrintDelete = $(R.id.imgPrintDelete);
        imgPrintAdd = $(R.id.imgPrintAdd);
        tvPrintNumber = $(R.id.tvPrintNumber);
        // Shows the stored settings as soon as the screen opens, before the user clicks anything.
        updateDataUI();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //做app配置设置
            switch (v.getId()) {
                case R.id.imgSelectOrder:
                    // Saves the inverted value, then reads it back to decide which log entry to
                    // write, so the entry always matches the new state.
                    AppPreferences.saveOrderSelfReceve(!AppPreferences.isOrderSelfReceve());
                    if (AppPreferences.isOrderSelfReceve()) {
                        WorkMessageRepository.getInstance().insertOpenVoluntaryReveiceOrder();
                    } else {
                        WorkMessageRepository.getInstance().insertCloseVoluntaryReveiceOrder();
                    }
                    break;
                case R.id.imgSelectPrint:
                    AppPreferences.saveBluetoothSelfPrint(!AppPreferences.isBluetoothSelfPrint());
                    if (AppPreferences.isBluetoothSelfPrint()) {
                        WorkMessageRepository.getInstance().insertOpenVoluntaryPrintOrder();
                    } else {
                        WorkMessageRepository.getInstance().insertCloseVoluntaryPrintOrder();
                    }
                    break;
                case R.id.imgPrintDelete:
                    // The count drops only while it is above 1, so it never goes below 1. For
                    // example, at 2 a click saves 1 and logs "1"; at 1 the click changes nothing.
                    if (AppPreferences.getOrderPrintNumber() > 1) {
                        AppPreferences.saveOrderPrintNumber(AppPreferences.getOrderPrintNumber() - 1);
                        WorkMessageRepository.getInstance().insertVoluntaryPrintMessage(AppPreferences.getOrderPrintNumber() + "");
                    }
                    break;
                case R.id.imgPrintAdd:
                    // The count rises only while it is below 5; at 5 the click changes nothing, so
                    // a count that starts between 1 and 5 stays in that range.
                    if (AppPreferences.getOrderPrintNumber() < 5) {
                        AppPreferences.saveOrderPrintNumber(AppPreferences.getOrderPrintNumber() + 1);
                        WorkMessageRepository.getInstance().insertVoluntaryPrintMessage(AppPreferences.getOrderPrintNumber() + "");
                    }
                    break;
            }
            // Runs after every click, including clicks that changed nothing, so the controls
            // always show what is stored.
            updateDataUI();
        }
    };

    private void updateDataUI() {
        imgSelectOrder.setSelected(AppPreferences.isOrderSelfReceve());
        imgSelectPrint.setSelected(AppPreferences.isBluetoothSelfPrint());
        tvPrintNumber.setText(AppPreferences.getOrderPrintNumber() + "");
    }
}
