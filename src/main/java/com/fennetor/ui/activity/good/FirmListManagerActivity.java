/*
 * Lists the companies belonging to the logged-in user's firm in a pull-to-refresh, pageable list.
 * The user can add or delete a company, and tapping a row returns that company to the caller.
 * getFirmList is the single loader: initdatas, onRefreshData and onLoadData all call it, and it
 * uses the inherited isFirstLoadck flag and pageNumber to decide whether to report a first-load,
 * refresh or load-more outcome. Adding goes through a popup whose save button calls
 * addFirmMessage, which reloads the list on success. Deleting asks for confirmation, then removes
 * the row locally once the server accepts it.
 */
package com.fennetor.ui.activity.good;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter.OnItemClickListener;
import com.fennetor.R;
import com.fennetor.adapter.FirmListAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.FirmListEntity;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.MessageDialogHelper;
import com.fennetor.util.ToastUtil;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业列表管理
 */
public class FirmListManagerActivity extends BaseActivity {
    private TextView tvAddFirm;

    /**
     * Created in initViews; holds the rows that the click, delete and paging code index by
     * position.
     */
    private FirmListAdapter adapter;
    /**
     * Popup for entering a new company name. Each showAddFirmDialog call replaces it with a fresh
     * instance, and the view fields below are rebound to that latest popup.
     */
    private PopupWindow dialog;
    private TextView tvTitle;
    private LinearLayout lineEdt;
    private EditText edtFirm;
    private TextView tvNumber;
    private TextView tvSave;
    private TextView tvCancle;

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void Onclick(int position, Object o) {
            // Puts the result extras on the intent that launched this screen, so the caller gets
            // back any extras it sent plus firmName and firmId.
            Intent intent = getIntent();
            intent.putExtra("firmName", adapter.getItemData(position).getCompaneyName());
            intent.putExtra("firmId", adapter.getItemData(position).getCompaneyId());
            setResult(RESULT_OK, intent);
            finish();

        }
    };

    private FirmListAdapter.OnItemDeleteClickListener onItemDeleteClickListener = new FirmListAdapter.OnItemDeleteClickListener() {
        @Override
        public void onDelete(final int position, Object o) {

            MessageDialogHelper.show_hint_message_diolog(mContext);
            MessageDialogHelper.set_dialog_title(getString(R.string.dialog_delete_firm_tishi));
            MessageDialogHelper.set_dialog_content(getString(R.string.firm_list_hint_delete_firm));
            MessageDialogHelper.set_confirm_onclicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured when the delete icon was tapped. The
                    // adapter's rows must not shift before confirmation, or a different company's
                    // id is sent and a different row is removed.
                    deleteFirmMessage(adapter.getItemData(position).getCompaneyId(), position);
                    MessageDialogHelper.dismiss_dialog();
                }
            });
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvAddFirm:
                    // Returns early so the shared dismiss at the end does not close the popup that
                    // was just shown.
                    showAddFirmDialog(getString(R.string.firm_list_hint_add_firm), "");
                    return;
                // Cancel falls through to the shared dismiss below.
                case R.id.tvCancle:
                    break;
                case R.id.tvSave:
                    // A whitespace-only name counts as empty; returning keeps the popup open so
                    // the user can correct the input.
                    if (edtFirm.getText().toString().trim().length() == 0) {
                        ToastUtil.show_toast(getString(R.string.firm_list_hint_firm_null));
                        return;
                    }
                    // Hides the soft keyboard opened for edtFirm before the popup is dismissed.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtFirm.getWindowToken(), 0);
                    addFirmMessage(edtFirm.getText().toString().trim());
                    break;
                default:
                    return;
            }
            // Reached only by cancel and by a save with a non-empty name.
            dialog.dismiss();
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field directly rather than s. A non-empty value marks the container and
            // field selected and shows the counter; for example, typing "Acme" shows 4/20. The 20
            // appears only as display text, and this watcher does not limit the length.
            String firm = edtFirm.getText().toString();
            lineEdt.setSelected(firm != null && firm.length() > 0);
            edtFirm.setSelected(firm != null && firm.length() > 0);
            tvNumber.setVisibility(firm != null && firm.length() > 0 ? View.VISIBLE : View.GONE);
            tvNumber.setText(edtFirm.getText().toString().length() + "/20");
        }
    };

    /**
     * Sends the trimmed name together with the user's firm id. On success it calls onRefreshData,
     * so the new company appears through a reload rather than a local insert. A non-success code
     * shows the server message, and a failure shows the error text.
     */
    private void addFirmMessage(String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("firmId", AppPreferences.getUser().getFirmId());
        params.put("companeyName", message);
        NetworkDialogHelper.close_NetworkRequests_diolog();
        httpModel.addFirmMessage(params, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String e) {
                ToastUtil.show_toast(e);
            }

            @Override
            public void onSuccess(BaseResponse bean) {
                super.onSuccess(bean);
                if (isCheckSucced(bean.getCode())) {
                    ToastUtil.show_toast("企业添加成功");
                    onRefreshData();
                } else {
                    ToastUtil.show_toast(bean.getMessage());
                }
            }
        });
    }

    /**
     * The owning firm goes under xFirmId and the target company under companeyId. On success the
     * row is removed from the adapter's list in place and the view redrawn, without a reload. On
     * any other code the server message is shown and the list is left unchanged.
     */
    private void deleteFirmMessage(String id, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("xFirmId", AppPreferences.getUser().getFirmId());
        params.put("companeyId", id);
        NetworkDialogHelper.close_NetworkRequests_diolog();
        httpModel.deleteFirmMessage(params, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String e) {
                ToastUtil.show_toast(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse bean) {
                super.onSuccess(bean);
                if (isCheckSucced(bean.getCode())) {
                    ToastUtil.show_toast("企业删除成功");
                    adapter.getData().remove(position);
                    recyclerView.notifyDataSetChanged();
                } else {
                    ToastUtil.show_toast(bean.getMessage());
                }
            }
        });
    }

    /**
     * Requests page pageNumber of size pageSize for the user's firm. Each outcome goes to one of
     * three inherited callback families: first load (onData*), refresh when pageNumber is 1
     * (onRefreshData*), or load-more (onLoadData*). Network failures and bad responses are routed
     * the same way.
     */
    private void getFirmList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        httpModel.getFirmList(params, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String e) {
                if (isFirstLoadck) {
                    onDataError(e);
                } else if (pageNumber == 1) {
                    onRefreshDataError();
                } else {
                    onLoadDataError();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse bean) {
                super.onSuccess(bean);
                FirmListEntity firmListEntity = null;
                // A response of any other type is handled like a failed code.
                if (bean instanceof FirmListEntity) {
                    firmListEntity = (FirmListEntity) bean;
                }
                if (null == firmListEntity || !isCheckSucced(bean.getCode())) {
                    if (isFirstLoadck) {
                        onDataError(bean.getMessage());
                    } else if (pageNumber == 1) {
                        onRefreshDataError();
                    } else {
                        onLoadDataError();
                    }
                    return;
                }
                // On the first load, an empty list shows the empty state and leaves isFirstLoadck
                // set. A non-empty list clears the flag and falls through to the append at the
                // end, which also advances pageNumber.
                if (isFirstLoadck) {
                    if (firmListEntity.getData().getList() == null) {
                        onDataError(bean.getMessage());
                        return;
                    }
                    if (firmListEntity.getData().getList().size() == 0) {
                        onDataNull("");
                        return;
                    }
                    onDataSucceed();
                    isFirstLoadck = false;
                } else if (pageNumber == 1) {
                    if (firmListEntity.getData().getList() == null) {
                        onRefreshDataError();
                        return;
                    }
                    // A page-1 result replaces the adapter contents instead of appending. It then
                    // advances pageNumber to 2 and returns, so the append below is skipped.
                    onRefreshDataSucceed();
                    adapter.setDataList(firmListEntity.getData().getList());
                    recyclerView.notifyDataSetChanged();
                    pageNumber++;
                    return;
                } else if (firmListEntity.getData().getList() == null) {
                    onLoadDataError();
                    return;
                } else if (firmListEntity.getData().getList().size() < pageSize) {
                    onLoadDataFinish();
                } else {
                    onLoadDataSucceed();
                }
                pageNumber++;
                adapter.addBottonDatas(firmListEntity.getData().getList());
                recyclerView.notifyDataSetChanged();
            }
        });
    }

    /**
     * Inflates a fresh popup each time and rebinds the field references to its views, so the
     * shared listeners act on the visible popup. firm prefills the field; a null or empty value
     * leaves the container unselected and the counter hidden, matching what the watcher would set.
     */
    private void showAddFirmDialog(String title, String firm) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_firm_message_layout, null);
        // Full-screen and focusable, so the EditText inside can take keyboard input.
        dialog = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that touches outside the content can dismiss the popup.
        dialog.setBackgroundDrawable(new ColorDrawable());
        dialog.setTouchable(true);
        dialog.setOutsideTouchable(true);
        dialog.showAtLocation(tvAddFirm, Gravity.BOTTOM, 0, 0);

        tvTitle = view.findViewById(R.id.tvTitle);
        lineEdt = view.findViewById(R.id.lineEdt);
        edtFirm = view.findViewById(R.id.edtFirm);
        tvNumber = view.findViewById(R.id.tvNumber);
        tvSave = view.findViewById(R.id.tvSave);
        tvCancle = view.findViewById(R.id.tvCancle);

        tvTitle.setText(title);
        if (firm != null) {
            edtFirm.setText(firm);
        }
        lineEdt.setSelected(firm != null && firm.length() > 0);
        edtFirm.setSelected(firm != null && firm.length() > 0);
        tvNumber.setVisibility(firm != null && firm.length() > 0 ? View.VISIBLE : View.GONE);

        tvSave.setOnClickListener(onClickListener);
        tvCancle.setOnClickListener(onClickListener);
        // The watcher is attached after the prefill, so the initial text does not trigger it; the
        // state lines above cover that case instead.
        edtFirm.addTextChangedListener(textWatcher);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_firm_list_manager;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setOnRefreshListener(true);

        setBackOnclickListner(mContext);

        tvAddFirm.setOnClickListener(onClickListener);

        NetworkDialogHelper.close_NetworkRequests_diolog();

        // Relies on adapter having been created in initViews.
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnItemDeleteClickListener(onItemDeleteClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName(getString(R.string.firm_list_title));
        tvAddFirm = $(R.id.tvAddFirm);

        recyclerView = $(R.id.recy_firm_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FirmListAdapter(mContext);

        recyclerView.setAdapter(adapter);

        // The inherited client used by the list, add and delete requests.
        httpModel = new HotelApiClient();

    }

    @Override
    protected void initdatas() {
        super.initdatas();
        // First fetch; isFirstLoadck decides how its result is reported.
        getFirmList();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        getFirmList();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Also called after a successful add, so the new company shows up through a fresh load.
        getFirmList();
    }
}
