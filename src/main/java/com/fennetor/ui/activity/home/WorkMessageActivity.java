/*
 * Shows locally stored log entries in a list, filtered by the text in a search field. Every load,
 * whether at start, from the keyboard search action or from the clear button, goes through
 * getdata. getdata queries WorkMessageRepository on a new background thread and hands the
 * resulting list to WorkMessageAdapter on the UI thread.
 */
package com.fennetor.ui.activity.home;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.R;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.adapter.WorkMessageAdapter;
import com.fennetor.base.BaseActivity;
import com.szy.lib.network.support.KeyboardUtil;

import java.util.List;

public class WorkMessageActivity extends BaseActivity {

    private RecyclerView recyWork;
    private WorkMessageAdapter adapter;
    private EditText edt_message;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_work_message;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
        findViewById(R.id.tv_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the field, then reloads with the field's now-empty trimmed text, so the
                // list matches what the search box shows.
                edt_message.setText("");
                String message = edt_message.getText().toString().trim();
                getdata(message);
            }
        });
        // edt_message is looked up in initViews, so this registration depends on initViews having
        // run before initEvents.
        edt_message.setOnEditorActionListener(onEditorActionListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("本地日志");
        edt_message = $(R.id.edt_message);
        // Focus is requested at start so that typing goes to the search field without a tap.
        edt_message.setFocusable(true);
        edt_message.setFocusableInTouchMode(true);
        edt_message.requestFocus();
        recyWork = $(R.id.recyWork);
        recyWork.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WorkMessageAdapter(mContext);
        recyWork.setAdapter(adapter);
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action reloads; other editor actions are ignored. Returning false
            // leaves the event to the default handling as well.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.hideSoftInput(edt_message, mContext);
                getdata(edt_message.getText().toString().trim());
            }
            return false;
        }
    };

    @Override
    protected void initdatas() {
        super.initdatas();
        // The first load uses an empty query.
        getdata("");
    }

    private void getdata(String msg) {
        // Each call starts its own thread, so the repository query never blocks the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List workMessages = WorkMessageRepository.getInstance().getData(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is only updated on the UI thread, through runOnUiThread.
                        adapter.setDataList(workMessages);
                    }
                });
            }
        }).start();
    }
}
