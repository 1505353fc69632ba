/*
 * Shows the company attached to an order and lets the user tick it or open a company picker, as a
 * MultiType binder for OrderMessageEntity.OrderFirm. Binding reads the firm name, the order status
 * and the entity's select flag. Only an order whose status is "dispatched" gets the checkbox and
 * the picker link. Clicks go to the FirmClickListener given to the constructor, and every click
 * handler checks it for null first.
 */
package com.fennetor.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.R;
import com.fennetor.entity.OrderMessageEntity;

/**
 * describe : 公司信息row
 */
public class FirmAdapter extends me.drakeet.multitype.ItemViewBinder<OrderMessageEntity.OrderFirm, FirmAdapter.FirmHolder> {
    private FirmClickListener onclickListener;

    static class FirmHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvSelect, tvTitle;
        private ImageView imgCheck;
        private LinearLayout line_firm;

        FirmHolder(@NonNull View view) {
            super(view);
            tvSelect = view.findViewById(R.id.tvSelect);
            tvName = view.findViewById(R.id.tvName);
            tvTitle = view.findViewById(R.id.tvTitle);
            imgCheck = view.findViewById(R.id.imgCheck);
            line_firm = view.findViewById(R.id.line_item_order_firm);
        }
    }

    public FirmAdapter(FirmClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @NonNull
    @Override
    protected FirmHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new FirmHolder(layoutInflater.inflate(R.layout.item_order_firm_layout, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FirmHolder firmHolder,
                                    @NonNull OrderMessageEntity.OrderFirm orderFirm) {
        // The name falls back in two steps: a non-empty firm name is shown as is; otherwise a
        // "dispatched" order shows a fixed prompt and any other status shows empty text. For
        // example, a null name on a "success" order gives "".
        firmHolder.tvName.setText(orderFirm.getFirmName() != null && orderFirm.getFirmName().length() > 0 ?
                orderFirm.getFirmName() : ("dispatched".equals(orderFirm.getOrderStatus()) ? "您还未选择公司信息" : ""));
        firmHolder.imgCheck.setSelected(orderFirm.isSelect());
        firmHolder.tvTitle.setSelected(orderFirm.isSelect());
        firmHolder.tvName.setSelected(orderFirm.getFirmName() != null && orderFirm.getFirmName().length() > 0);
        firmHolder.tvSelect.setVisibility("dispatched".equals(orderFirm.getOrderStatus()) ? View.VISIBLE : View.GONE);
        firmHolder.imgCheck.setVisibility("dispatched".equals(orderFirm.getOrderStatus()) ? View.VISIBLE : View.GONE);
        // line_firm is shown only while the entity is marked selected.
        firmHolder.line_firm.setVisibility(orderFirm.isSelect() ? View.VISIBLE : View.GONE);
        // A new listener capturing this orderFirm is set on each bind, so a reused holder sends
        // clicks to the entity it currently shows.
        firmHolder.imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("dispatched".equals(orderFirm.getOrderStatus()) && onclickListener != null) {
                    // This toggles the model, not the view: imgCheck and line_firm keep their old
                    // state until the item is bound again. The flag is flipped before both
                    // callbacks, so onSelectRemark receives the new value.
                    orderFirm.setSelect(!orderFirm.isSelect());
                    onclickListener.ClickListner();
                    onclickListener.onSelectRemark(orderFirm.isSelect());
                }
            }
        });
        firmHolder.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    onclickListener.openFirmListSelect();
                }
            }
        });

    }


    /**
     * ClickListner follows each checkbox toggle, and onSelectRemark then reports the new selected
     * state. openFirmListSelect comes only from the tvSelect link.
     */
    public interface FirmClickListener {
        void ClickListner();

        void openFirmListSelect();

        void onSelectRemark(boolean selected);
    }
}
