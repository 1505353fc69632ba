/*
 * Screen for editing the user's nickname. It prefills the stored nickname, the delete icon clears
 * the field, and Save returns the trimmed text under "name" with RESULT_OK and closes the screen.
 * It does not write the name to AppPreferences; it only passes the name back in the result.
 */
package com.fennetor.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fennetor.R;
import com.fennetor.base.BaseActivity;
import com.fennetor.util.AppPreferences;

public class SetUserNameActivity extends BaseActivity {
    private EditText edtMessage;
    private ImageView imgDelete;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_set_user_name;
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // initViews must already have bound imgDelete, or this call would throw a
        // NullPointerException.
        $(R.id.tvSave).setOnClickListener(onClickListener);
        imgDelete.setOnClickListener(onClickListener);
    }
    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("更改姓名");
        edtMessage = $(R.id.edtMessage);
        imgDelete = $(R.id.imgDelete);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        // edtMessage is bound in initViews, so it must be bound before this runs.
        edtMessage.setText(AppPreferences.getUser().getNickName());
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgDelete:
                    edtMessage.setText("");
                    break;
                case R.id.tvSave:
                    Intent intent = new Intent();
                    // Whitespace is trimmed, and an empty field is returned as an empty string
                    // rather than rejected.
                    intent.putExtra("name", edtMessage.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };
}
