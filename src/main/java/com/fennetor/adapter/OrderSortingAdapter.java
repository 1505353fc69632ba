/*
 * Binds sorting tasks into the shared item_order layout, showing goods price, order id, room
 * number and creation time. The name and phone rows and the refund button are always hidden. The
 * action row appears only for the "unsorted" status, and its confirm button calls
 * updateSortingStatus with the item's id. On success that posts the strings "unsorted" and
 * "sorted" on EventBus. Row taps go to the base adapter's item click listener.
 */
package com.fennetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.OrderSortingListEntity;
import com.fennetor.util.DateUtils;
import com.fennetor.util.ToastUtil;
import com.szy.lib.network.support.NetworkDialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class OrderSortingAdapter extends BaseRecyclerAdapter<OrderSortingAdapter.OrderSortingViewHolder, OrderSortingListEntity.DataBean.ListBean> {
    /**
     * Client that updateSortingStatus uses to send the status change.
     */
    private HotelApiClient httpModel = new HotelApiClient();

    public OrderSortingAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderSortingViewHolder(mInflater.inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderSortingViewHolder viewHolder = (OrderSortingViewHolder) holder;
        final OrderSortingListEntity.DataBean.ListBean rbean = getItemData(position);
        // Set on every bind because the layout and recycled holders may show these rows. Sorting
        // items never fill them.
        viewHolder.line_item_order_send_user.setVisibility(View.GONE);
        viewHolder.line_item_order_send_phone.setVisibility(View.GONE);
        viewHolder.tvPrice.setText(rbean.getGdsPrice() + "");
        viewHolder.tvNumber.setText(rbean.getOrderId() + "");
        viewHolder.tvAddress.setText(rbean.getRoomNo() + "");
        // A missing creation time is shown as the current time.
        viewHolder.tvTime.setText(DateUtils.format(rbean.getCreateTime() != null ? rbean.getCreateTime() : new Date()));
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.Onclick(position, rbean);
                }
            }
        });
        // Only a status equal to "unsorted" shows the action row. Null or any other value hides
        // it, so sorted items cannot be confirmed again from the list.
        viewHolder.line_item_order_button.setVisibility((rbean.getSortingStatus() != null && rbean.getSortingStatus().equals("unsorted")) ? View.VISIBLE : View.GONE);
        viewHolder.tvRefund.setVisibility(View.GONE);
        viewHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends getId(), a separate field from the getOrderId() value shown in tvNumber.
                updateSortingStatus(rbean.getId());
            }
        });
    }

    /**
     * Looks up the same view ids as the order list holder, because both adapters inflate
     * item_order.
     */
    class OrderSortingViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber, tvUserName, tvUserPhone, tvAddress, tvRefund, tvRefundOrder, tvConfirm, tvPrice, tvTime;
        private LinearLayout layout, line_item_order_send_user, line_item_order_send_phone, line_item_order_button;

        public OrderSortingViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvUserPhone = itemView.findViewById(R.id.tvUserPhone);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvRefund = itemView.findViewById(R.id.tvRefund);
            tvRefundOrder = itemView.findViewById(R.id.tvRefundOrder);
            tvConfirm = itemView.findViewById(R.id.tvConfirm);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvTime = itemView.findViewById(R.id.tvTime);
            layout = itemView.findViewById(R.id.line_item_order);
            line_item_order_send_user = itemView.findViewById(R.id.line_item_order_send_user);
            line_item_order_send_phone = itemView.findViewById(R.id.line_item_order_send_phone);
            line_item_order_button = itemView.findViewById(R.id.line_item_order_button);
        }
    }

    /**
     * Shows a progress dialog and asks the server to change the sorting status of the record with
     * this id. On success the server message appears as a toast. Only when the response code
     * passes isCheckSucced are the two refresh events posted. onFinish closes the progress dialog,
     * and onFailure shows the error text as a toast.
     */
    private void updateSortingStatus(String id) {
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        httpModel.updateSortingStatus(id, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                ToastUtil.show_toast(response.getMessage());
                if (isCheckSucced(response.getCode())) {
                    // Both sorting lists refresh after a status change
                    EventBus.getDefault().post("unsorted");
                    EventBus.getDefault().post("sorted");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show_toast(error);
            }
        });
    }
}
