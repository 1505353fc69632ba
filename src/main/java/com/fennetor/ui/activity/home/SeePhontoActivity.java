/*
 * Full-screen image viewer: it loads the URL passed in the "imgUrl" extra into an ImageView under
 * a transparent status bar, and a tap on linePhoto closes it through backFinish.
 */
package com.fennetor.ui.activity.home;

import android.view.View;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.fennetor.R;
import com.fennetor.base.BaseActivity;
import com.szy.lib.network.Glide.ImageLoader2;

public class SeePhontoActivity extends BaseActivity {
    private ImageView imgPhoto;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_see_phonto;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        $(R.id.linePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFinish();
            }
        });
    }
    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .transparentStatusBar()
                .keyboardEnable(true);
        mImmersionBar.init();
    }

    @Override
    protected void initViews() {
        super.initViews();
        imgPhoto = $(R.id.imgPhoto);
        // Appending "" turns a missing extra into the text "null" rather than a null reference.
        String imgUrl = getIntent().getStringExtra("imgUrl") + "";
        ImageLoader2.showImage(mContext,imgUrl,imgPhoto,R.mipmap.hint_data_erro_icon);
    }
}
