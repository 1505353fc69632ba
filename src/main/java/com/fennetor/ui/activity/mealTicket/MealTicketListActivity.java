/*
 * Searches the firm's hotel rooms by room number, thirty per page, and opens a room's coupon list
 * when a row is tapped. initdatas starts with an empty room number; the search button resets
 * pageNumber to 1 and searches the trimmed text, while pull-to-refresh and load-more reach the
 * same searchHotel through onRefreshData and onLoadData. searchHotel shares pageNumber and
 * isFirstLoadck with BaseActivity: the first non-empty load clears isFirstLoadck, and each
 * successful page advances pageNumber so the next load-more requests the following page. The scan
 * icon in the title bar opens ScanCodeActivity with type 0.
 */
package com.fennetor.ui.activity.mealTicket;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lib.szy.pullrefresh.PullreFresh.ItemListeners.OnItemClickListener;
import com.fennetor.R;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.adapter.MealTicketAdapter;
import com.fennetor.util.AppPreferences;
import com.fennetor.entity.HotleRoomListEntity;
import com.fennetor.api.HotelApiClient;
import com.fennetor.ui.activity.scan.ScanCodeActivity;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

public class MealTicketListActivity extends BaseActivity {
    private EditText edtMessage;
    private ImageView imgDelete;
    private TextView tvSearch;
    private MealTicketAdapter adapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_meal_ticket_list;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // One listener serves the search text, the clear icon and the title-bar image, and tells
        // them apart by view id in its switch.
        tvSearch.setOnClickListener(onClickListener);
        imgDelete.setOnClickListener(onClickListener);
        adapter.setOnItemClickListener(onItemClickListener);
        setBackOnclickListner(mContext);
        setImgRightResid(R.mipmap.icon_scan_code);
        setImgReghtClickListener(onClickListener);

        setOnRefreshListener(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("核销餐券");
        recyclerView=$(R.id.recyTicket);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new MealTicketAdapter(mContext);
        recyclerView.setAdapter(adapter);
        imgDelete=$(R.id.imgDelete);
        tvSearch=$(R.id.tvSearch);
        edtMessage=$(R.id.edtMessage);
        httpModel=new HotelApiClient();
    }

    @Override
    protected void initdatas() {
        super.initdatas();

        // The first request uses an empty room number filter and, by the base class's page state,
        // is handled as the first load.
        searchHotel("");

    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()){
                case R.id.imgDelete:
                    // Clearing the text does not search again; the shown rows stay until the next
                    // search, refresh or load-more.
                    edtMessage.setText("");
                    break;
                case R.id.tvSearch:
                    // With pageNumber back at 1 the reply takes the refresh branch and replaces
                    // the rows, unless no load has succeeded yet and isFirstLoadck is still true.
                    pageNumber=1;
                    searchHotel(edtMessage.getText().toString().trim());
                    break;
                case R.id.img_title_right:
                    //打开扫码页面
                  startActivity( new Intent(mContext,ScanCodeActivity.class).putExtra("type",0));
                    break;
            }

        }
    };

    //条目点击事件
    private OnItemClickListener onItemClickListener=new OnItemClickListener() {
        @Override
        public void Onclick(int position, Object objects) {
            //跳转至房间餐券
            startActivity(new Intent(mContext, HotelMealTicketMessageActivity.class)
                    .putExtra("roomId",adapter.getItemData(position).getId())
                    .putExtra("roomName",adapter.getItemData(position).getRoomNo())
            );
        }
    };


    /**
     * 按房间号搜索酒店房间
     */
    private void searchHotel(String roomNo){
        // A missing firm id is sent as an empty string rather than null.
        String firmId= AppPreferences.getUser().getFirmId()!=null? AppPreferences.getUser().getFirmId():"";
        Map<String,Object> map = new HashMap<>();

        map.put("firmIdEQ",firmId);
        map.put("isDeleteEQ",false);
        // Refresh and load-more pass the text typed in edtMessage, so they keep the search.
        map.put("roomNoLK",roomNo);
        // pageNumber is advanced only after a successful reply, so a failed load-more retries the
        // same page.
        map.put("pageNumber",pageNumber);
        map.put("pageSize",30);

        httpModel.getHotleRoomList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
                // The failure path picks the base callback from the same state as the success
                // path: first load, refresh (page 1) or load-more (page above 1).
                if (isFirstLoadck) {
                    onDataError(msg);
                }
                else{
                    if (pageNumber==1){
                        onRefreshDataError();
                    }
                    else
                        onLoadDataError();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                HotleRoomListEntity data = baseResponse instanceof HotleRoomListEntity ? (HotleRoomListEntity) baseResponse : null;
                if (isCheckSucced(baseResponse.getCode()) && data!=null && data.getData()!=null && data.getData().getList()!=null) {
                    //isfirstload是否第一次加载，true是，false不是
                    // pageNumber ，值=1刷新 ，值>1表示加载更多
                    //data.getData().getList()，=null 服务器出现问题，size().0表示无数据，>0表示有数据
                    //根据以上三个参数值，执行以下逻辑：
                    if (isFirstLoadck) {
                        if (data.getData().getList()==null) {
                            onDataError(baseResponse.getMessage());
                            return;
                        }
                        if (data.getData().getList().size() == 0) {
                            onDataNull("");
                            return;
                        }
                        onDataSucceed();
                        isFirstLoadck = false;
                        // For example, a first page of 30 rooms sets pageNumber to 2 and falls
                        // through to append them; the next load-more then asks for page 2.
                        pageNumber++;
                    } else {
                        if (pageNumber == 1) {
                            if (data.getData().getList()==null) {
                                onRefreshDataError();
                                return;
                            }
                            onRefreshDataSucceed();
                            // The refresh branch replaces the rows and returns before the shared
                            // append below, so page 1 is not added twice.
                            adapter.setDataList(data.getData().getList());
                            recyclerView.notifyDataSetChanged();
                            pageNumber++;
                            //刷新会重新获取数据，直接刷新
                            return;
                        }
                        //进来代表加载
                        if (data.getData().getList()==null) {
                            onLoadDataError();
                            return;
                        }
                        // A page shorter than pageSize marks the end: if page 2 brings 12 rooms
                        // and pageSize is 30, onLoadDataFinish runs, the 12 are appended and
                        // pageNumber becomes 3.
                        if (data.getData().getList().size() < pageSize) {
                            onLoadDataFinish();
                        } else {
                            //表示还有数据
                            onLoadDataSucceed();
                        }
                        pageNumber++;

                    }
                    // Only the first-load and load-more branches reach this append.
                    adapter.addBottonDatas(data.getData().getList());
                    recyclerView.notifyDataSetChanged();

                }
                else{
                    // A rejected code or wrong response type always goes to onDataError, whatever
                    // the page state.
                    onDataError(baseResponse.getMessage());
                }
            }
        });
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Both load-more and refresh reuse the text currently in the box, so the rows stay
        // filtered by the last text typed.
        searchHotel(edtMessage.getText().toString().trim());
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        searchHotel(edtMessage.getText().toString().trim());
    }
}
