/*
 * Compound view that inflates an icon, a count and a name into itself and provides setters that
 * fill each part and hide it when empty.
 */
package com.fennetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennetor.R;

public class HomeButtonView extends LinearLayout {

    private Context mContext;
    private ImageView imgButton;
    private TextView tvNumber;
    private TextView tvName;



    public HomeButtonView(Context context) {
        super(context);
        initView(context);
    }

    public HomeButtonView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public HomeButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Attaches the inflated children directly to this LinearLayout so the lookups below find them;
     * every constructor calls this method.
     */
    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_button_item_layout, this);
        this.mContext = context;
        imgButton = findViewById(R.id.imgButton);
        tvNumber = findViewById(R.id.tvNumber);
        tvName = findViewById(R.id.tvName);
    }
    public void setImgRouse(int iconId){
        imgButton.setImageResource(iconId);
        // An id of 0 hides the icon with INVISIBLE, which keeps its space so the name does not
        // shift.
        imgButton.setVisibility(iconId != 0 ? View.VISIBLE : View.INVISIBLE);
    }
    public void setMessageName(String name){
        tvName.setText(name == null ? "" : name);
    }
    public void setNumber(int number){
        tvNumber.setText(number + "");
        // Zero hides the badge with GONE; any other value, including a negative one such as -3, is
        // shown as text.
        tvNumber.setVisibility(number == 0 ? View.GONE : View.VISIBLE);
    }
}
