/*
 * Shows the signed-in user's avatar and nickname from AppPreferences and lets the user change
 * either. Tapping the avatar row opens a bottom popup whose buttons start a camera capture or a
 * gallery pick through a lazily built TakePhoto proxy. Picker results come back through
 * onActivityResult to takeSuccess, which shows the new image. The proxy's permission checks run
 * through invoke, which keeps a waiting call in invokeParam until onRequestPermissionsResult hands
 * it back. Tapping the name row opens SetUserNameActivity under request code 2020, and the
 * returned name is shown and written to the stored user.
 */
package com.fennetor.ui.activity.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.fennetor.R;
import com.fennetor.base.BaseActivity;
import com.fennetor.entity.UserEntity;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.UiUtils;
import com.szy.lib.network.Glide.ImageLoader2;

import java.io.File;

public class UserMessageActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Popup child views, looked up again from the freshly inflated layout on each showPhoto call.
     */
    private View ll_popwindow;
    private TextView button_takephoto, button_album, button_quxiao;
    private ImageView imgHead;
    private TextView tvName;
    /**
     * Holds only the most recently shown popup; closePopWindow acts on this one.
     */
    private PopupWindow popupWindow;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_message;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        $(R.id.conUserHead).setOnClickListener(onClickListener);
        $(R.id.conUserName).setOnClickListener(onClickListener);
    }

    /**
     * One listener serves both the activity's rows and the popup's views, so ids from both layouts
     * are dispatched here. For the two photo buttons the pick is started before the popup is
     * dismissed.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.conUserHead://用户头像
                    showPhoto();
                    break;
                case R.id.conUserName://用户昵称
                    Intent intent = new Intent(mContext, SetUserNameActivity.class);
                    // 2020 is the code onActivityResult matches to read back the new name.
                    startActivityForResult(intent, 2020);
                    break;
                // A tap on the popup's background container closes it the same way the cancel
                // button does.
                case R.id.ll_popwindow:
                case R.id.button_quxiao:
                    closePopWindow();
                    break;
                case R.id.button_takephoto:
                    startPickPhoto();
                    closePopWindow();
                    break;
                case R.id.button_album:
                    getTakePhoto().onPickFromGallery();
                    closePopWindow();
                    break;
            }
        }
    };

    private void closePopWindow() {
        // Guards against a tap before any popup has been created and against dismissing one that
        // is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds a new full-screen popup on every call rather than reusing the last one; imgHead only
     * serves as the anchor view, with the content pinned to the bottom.
     */
    private void showPhoto() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_photo_select, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that touches outside the content can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);//设置popupwindow可点击
        popupWindow.setOutsideTouchable(true);//设置popupwindow外部可点击
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAtLocation(imgHead, Gravity.BOTTOM, 0, 0);//显示
        // The shade shown here is removed only by the dismiss listener below, so every close path,
        // including outside taps, has to go through dismiss.
        UiUtils.show_shadow_view(mContext);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                UiUtils.hide_shadow_view(mContext);
            }
        });
        ll_popwindow = view.findViewById(R.id.ll_popwindow);
        button_takephoto = view.findViewById(R.id.button_takephoto);
        button_album = view.findViewById(R.id.button_album);
        button_quxiao = view.findViewById(R.id.button_quxiao);

        ll_popwindow.setOnClickListener(onClickListener);
        button_takephoto.setOnClickListener(onClickListener);
        button_album.setOnClickListener(onClickListener);
        button_quxiao.setOnClickListener(onClickListener);
    }

    private void startPickPhoto() {
        // The capture target lives in the app's external cache and is named by the current time in
        // milliseconds plus .png, so each capture gets its own file.
        File file=new File(getExternalCacheDir(), System.currentTimeMillis()+".png");
        Uri imageUri = Uri.fromFile(file);
        int size = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        CropOptions.Builder builder = new CropOptions.Builder();
        CropOptions cropOptions = builder.setOutputX(size).setOutputX(size).setWithOwnCrop(false).create();
        // The camera writes to imageUri; the outcome arrives through onActivityResult and then
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onPickFromCapture(imageUri);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("个人信息");
        imgHead = $(R.id.imgHead);
        tvName = $(R.id.tvName);
        // Both values are read from the stored user; a null nickname is shown as empty text.
        ImageLoader2.showAvatar(mContext, AppPreferences.getUser().getAvatar(), imgHead);
        tvName.setText(AppPreferences.getUser().getNickName() != null ? AppPreferences.getUser().getNickName() : "");
        // Creates the proxy up front; every later caller reuses this same instance.
        getTakePhoto();
    }


    private TakePhoto takePhoto;
    /**
     * A permission-gated call that invoke stored when the check returned WAIT, handed back in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    /**
     * Lazily wraps TakePhotoImpl, with this activity as both context and result listener, in a
     * proxy bound to this InvokeListener, so TakePhoto calls pass through invoke for a permission
     * check first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the local original path is used, and only the displayed image changes here.
        if(result.getImage()!=null&&result.getImage().getOriginalPath()!=null){
            ImageLoader2.showImage(mContext,result.getImage().getOriginalPath(),imgHead);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        TContextWrap contextWrap = TContextWrap.of(this);
        // Checks the permissions needed by the method being invoked; WAIT means a request is still
        // outstanding, so the call is kept for later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(contextWrap, invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, so its capture and gallery results are handled before
        // the nickname check below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2020 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            // A missing name extra is shown as empty text but is still saved to the stored user as
            // null.
            tvName.setText(name == null ? "" : name);
            // Saved to the stored user, which this screen and the name screen read.
            UserEntity.DataBean userBean = AppPreferences.getUser();
            userBean.setNickName(name);
            AppPreferences.saveUser(userBean);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored invokeParam back so a call that waited for permission can go on.
        PermissionManager.handlePermissionsResult(mContext, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its in-progress state into the bundle before the activity saves its
        // own.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

}
