/*
 * Fills the order footer by binding OrderMessageEntity.OrderMessage into item_order_detail_bottom:
 * order id, goods count, total, orderer, payment time and pay type. Two optional parts depend on
 * outside state. The button row follows the order and sorting status together with the current
 * user's switches from AppPreferences. The print button follows the device brand. Print taps go to
 * the BottomClickListener passed to the constructor.
 */
package com.fennetor.order.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.R;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.DateUtils;
import com.fennetor.entity.OrderMessageEntity;

/**
 * describe : 订单底部信息row
 */
public class OrderBottomAdapter extends      me.drakeet.multitype.ItemViewBinder<OrderMessageEntity.OrderMessage, OrderBottomAdapter.BottomHolder> {
    /**
     * May be null, in which case print taps do nothing.
     */
    private BottomClickListener onclickListener;

    static class BottomHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderId;
        private TextView tvGoodsNumber, tvOrderUser, tvDate, tvTotalPrice, tvPrintButton,tvOrderPayType;
        private LinearLayout lineOrderUser, lineOrderButton;

        BottomHolder(@NonNull View view) {
            super(view);
            tvOrderId = view.findViewById(R.id.tvOrderId);
            tvGoodsNumber = view.findViewById(R.id.tvGoodsNumber);
            tvOrderUser = view.findViewById(R.id.tvOrderUser);
            tvDate = view.findViewById(R.id.tvDate);
            tvTotalPrice = view.findViewById(R.id.tvTotalPrice);
            lineOrderUser = view.findViewById(R.id.lineOrderUser);
            lineOrderButton = view.findViewById(R.id.lineOrderButton);
            tvPrintButton = view.findViewById(R.id.tvPrintButton);
            tvOrderPayType = view.findViewById(R.id.tvOrderPayType);
        }
    }

    public OrderBottomAdapter(BottomClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @NonNull
    @Override
    protected BottomHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new BottomHolder(layoutInflater.inflate(R.layout.item_order_detail_bottom, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BottomHolder bottomHolder,
                                    @NonNull OrderMessageEntity.OrderMessage orderMessage) {
        // The row is hidden first and shown again only for a non-empty name, so a reused holder
        // does not keep the previous order's orderer row.
        bottomHolder.lineOrderUser.setVisibility(View.GONE);
        // Concatenation turns the count into a string before it reaches setText; for example, 4
        // becomes "4".
        bottomHolder.tvGoodsNumber.setText("" + orderMessage.getGoodSize());
        bottomHolder.tvTotalPrice.setText(orderMessage.getPrice() + "");
        bottomHolder.tvOrderId.setText(orderMessage.getOrderId());
        if (orderMessage.getName() != null && orderMessage.getName().length() > 0) {
            bottomHolder.tvOrderUser.setText(orderMessage.getName());
            bottomHolder.lineOrderUser.setVisibility(View.VISIBLE);
        }

        bottomHolder.tvDate.setText(DateUtils.format(orderMessage.getPayCompleteTime()));
        bottomHolder.tvOrderPayType.setText(orderMessage.getPayType() == null ? "" : orderMessage.getPayType());
        // This follows the same reset-then-show pattern. The button row becomes visible if either
        // rule below holds: a "success" order for a user allowed the order list, or a "sorted"
        // order for a user allowed the day statement.
        bottomHolder.lineOrderButton.setVisibility(View.GONE);
        if ("success".equals(orderMessage.getOrderStatus()) && AppPreferences.getUser().isShowOrderList()) {
            bottomHolder.lineOrderButton.setVisibility(View.VISIBLE);
        }
        if ("sorted".equals(orderMessage.getSortingStatus()) && AppPreferences.getUser().isShowDayStatement()) {
            bottomHolder.lineOrderButton.setVisibility(View.VISIBLE);
        }
        // The print button appears only on devices whose Build.BRAND exactly equals the brand
        // string checked here; the comparison is case-sensitive.
        if ("SUNMI".equals(Build.BRAND)){
            bottomHolder.tvPrintButton.setVisibility(View.VISIBLE);
        }else {
            bottomHolder.tvPrintButton.setVisibility(View.GONE);
        }
        // A fresh listener is installed on every bind; it ignores the order and only forwards the
        // tap.
        bottomHolder.tvPrintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    onclickListener.ClickListner();
                }
            }
        });
    }


    /**
     * The single callback, fired when the print button is tapped.
     */
    public interface BottomClickListener {
        void ClickListner();
    }
}
