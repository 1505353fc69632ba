/*
 * Lists the meal coupons of one hotel room and lets the user redeem one of them. The room id and
 * room name arrive as intent extras, and initdatas asks getHotelCouponsList for that room under
 * the logged-in user's firm, then fills CouponDetailAdapter. Tapping a row stores its useCouponId
 * in a shared field and opens a confirm dialog; the dialog's confirm button calls scanCoupon. A
 * long press opens MealTicketMessageActivity for the same coupon instead. After a successful
 * redemption initdatas runs again, so the list is fetched anew for the same room.
 */
package com.fennetor.ui.activity.mealTicket;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.ItemListeners.OnItemClickListener;
import com.lib.szy.pullrefresh.PullreFresh.ItemListeners.OnItemLongListener;
import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.adapter.CouponDetailAdapter;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.MessageDialogHelper;
import com.fennetor.util.ToastUtil;
import com.fennetor.entity.CanclePrefrrentialEntity;
import com.fennetor.entity.CouponsListEntity;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

public class HotelMealTicketMessageActivity extends BaseActivity
{
    private RecyclerView recyclerView;
    private String roomId;
    private TextView tvNounName;
    private String firmId;
    private CouponDetailAdapter adapter;
    /**
     * Holds the id of the last row tapped or long-pressed; scanCoupon sends whatever value is here
     * when the dialog is confirmed.
     */
    private String useCouponId;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_hotel_meal_ticket_message;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
        // The adapter is created in initViews, so these listener calls need initViews to have run
        // first or adapter is still null.
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnItemLongListener(onItemLongListener);

    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("房间餐券");
        recyclerView=$(R.id.recyMeal);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new CouponDetailAdapter(mContext);
        recyclerView.setAdapter(adapter);
        httpModel=new HotelApiClient();
        tvNounName=$(R.id.tvNounName);
        // The room name is shown as passed by MealTicketListActivity under the "roomName" key.
        tvNounName.setText(getIntent().getStringExtra("roomName"));

    }

    @Override
    protected void initdatas() {
        super.initdatas();
        // A missing extra becomes an empty string, so the request map never holds null for roomId;
        // firmId is handled the same way.
        roomId=getIntent().getStringExtra("roomId")!=null? getIntent().getStringExtra("roomId"):"";
        firmId= AppPreferences.getUser().getFirmId()!=null? AppPreferences.getUser().getFirmId():"";

        Map<String,Object> map=new HashMap<>();
        map.put("firmId",firmId);
        map.put("roomId",roomId);

        httpModel.getHotelCouponsList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
                onDataError(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                // Any other response type turns into null here, and the check below then routes it
                // to onDataError with the server message.
                CouponsListEntity data = baseResponse instanceof CouponsListEntity ? (CouponsListEntity) baseResponse : null;
                if (isCheckSucced(baseResponse.getCode()) && data!=null && data.getData()!=null){
                    // The list is replaced before the size check, so an empty reply still clears
                    // rows left from an earlier load.
                    adapter.setDataList(data.getData());
                    if (data.getData().size()==0){
                        onDataNull("");
                    }
                    else{
                        onDataSucceed();
                    }

                }else{
                    onDataError(baseResponse.getMessage());
                }
            }
        });
    }



    //条目点击事件
    private OnItemClickListener onItemClickListener=new OnItemClickListener() {
        @Override
        public void Onclick(int position, Object objects) {
         // The objects argument is ignored and the row is read again from the adapter by position.
         useCouponId=adapter.getItemData(position).getUseCouponId();
         showScanDialog();
        }
    };

    //条目长按事件
    private OnItemLongListener onItemLongListener=new OnItemLongListener() {
        @Override
        public void Onlong(int position, Object objects) {
            useCouponId=adapter.getItemData(position).getUseCouponId();

            // The "result" key is the one MealTicketMessageActivity reads as its coupon id.
            startActivity(new Intent(mContext,MealTicketMessageActivity.class).putExtra("result",useCouponId));
        }
    };

    //显示核销对话框
    private void showScanDialog()
    {
         // The dialog helper is static, so the content, title and confirm listener are set on the
         // dialog just shown.
         MessageDialogHelper.show_hint_message_diolog(mContext);
        MessageDialogHelper.set_dialog_content("确定对该餐券进行核销？");
        MessageDialogHelper.set_dialog_title("核销提示");
        MessageDialogHelper.set_confirm_onclicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, so a second confirm cannot be
                // pressed on the same dialog.
                MessageDialogHelper.dismiss_dialog();
                scanCoupon();
            }
        });

    }

    //核销餐券
    private void scanCoupon()
    {

        // This progress dialog is the one closed in onFinish below.
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String,Object> map=new HashMap<>();
        map.put("useCouponId",useCouponId);
        // The redemption is recorded against the logged-in user's id.
        map.put("userId", AppPreferences.getUser().getId());

       httpModel.cancleCouponsPreferential(map, new NetworkCallback<BaseResponse>() {
           @Override
           public void onFailure(String msg) {
               ToastUtil.show_toast(msg);
           }

           @Override
           public void onFinish() {
               super.onFinish();
               NetworkDialogHelper.close_NetworkRequests_diolog();
           }

           @Override
           public void onSuccess(BaseResponse baseResponse) {
               super.onSuccess(baseResponse);
               CanclePrefrrentialEntity data = baseResponse instanceof CanclePrefrrentialEntity ? (CanclePrefrrentialEntity) baseResponse : null;
               // Success needs all three: an accepted code, a CanclePrefrrentialEntity reply and
               // isData() true; anything else shows the server message.
               if (isCheckSucced(baseResponse.getCode()) && data!=null && data.isData()){
                   ToastUtil.show_toast("核销成功");
                   // Reloading reuses the roomId and firmId fields, so the same room's coupons are
                   // fetched again.
                   initdatas();
               }else{
                   ToastUtil.show_toast(""+baseResponse.getMessage());
                   NetworkDialogHelper.close_NetworkRequests_diolog();
               }
           }
       });

    }
}
