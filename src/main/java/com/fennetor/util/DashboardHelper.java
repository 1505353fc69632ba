/*
 * Runs dashboard permission probes and count queries for the current user's firm through one
 * HotelApiClient. Each check*Permission method shows a progress dialog and sends a one-item list
 * query. Any response code other than 403 counts as allowed and calls OnSucceedListener; a 403
 * shows a toast asking the user to contact an administrator about account permissions. The dialog
 * is closed in onFinish. Each get* method sends a query without a dialog and reports a count
 * through OnCountUpdateListener only when the response is successful and of the expected entity
 * type. All requests are asynchronous, so results arrive later through the callbacks.
 */
package com.fennetor.util;

import android.content.Context;

import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.HotelRoomOrderListEntity;
import com.fennetor.entity.OrderListEntity;
import com.fennetor.entity.OrderSortingListEntity;
import com.fennetor.entity.VenueConventionListEntity;
import com.fennetor.entity.service.HotelServiceSizeEntity;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

public class DashboardHelper {
    /**
     * One client per helper; every method below sends its request through it.
     */
    private HotelApiClient httpModel = new HotelApiClient();
    /**
     * Used only to start the progress dialog in the permission checks; the count methods never
     * touch it.
     */
    private Context mContext;

    public DashboardHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Probes the venue convention list for CREATED records of the user's firm, the same filter
     * getVenueConventionList uses, but with a page size of one.
     */
    public void checkHcyyPermission(OnSucceedListener onUpdateUILitstener) {
        // The dialog goes up before the request is sent and stays up until onFinish closes it.
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String, Object> map = new HashMap();
        // The firm id is read at call time, so it follows the user currently saved in
        // AppPreferences. Appending an empty string sends it as text.
        map.put("firmIdEQ", AppPreferences.getUser().getFirmId() + "");
        map.put("statusEQ", "CREATED");
        map.put("pageNumber", 1);
        // One record is enough, because only the response code is inspected.
        map.put("pageSize", 1);
        httpModel.getVenueConventionList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onDataCode(int code) {
                super.onDataCode(code);
                // Only 403 counts as refused; any other code calls onSucced.
                if (code != 403) {
                    onUpdateUILitstener.onSucced();
                } else {
                    // On refusal the caller's listener is not called, so the caller gets no signal
                    // beyond this toast.
                    ToastUtil.show_toast("请联系管理员确定账号权限");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closed in onFinish so the dialog is dismissed on both the 403 and the non-403
                // path.
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    /**
     * Probes hotel room orders in hotelUnConfirm status, the same filter getHotelRoomOrderList
     * uses for its count.
     */
    public void checkKfydPermission(OnSucceedListener onUpdateUILitstener) {
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("orderStatusEQ", OrderStatusHelper.hotelUnConfirm);
        // Here the firm id goes as its raw value, not the text form used in the venue queries.
        map.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        map.put("pageNumber", 1);
        map.put("pageSize", 1);
        httpModel.getHotelRoomOrderList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onDataCode(int code) {
                super.onDataCode(code);
                if (code != 403) {
                    onUpdateUILitstener.onSucced();
                } else {
                    ToastUtil.show_toast("请联系管理员确定账号权限");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    /**
     * Probes paid goods orders; the filter matches getGoodOrderList.
     */
    public void checkSendPermission(OnSucceedListener onUpdateUILitstener) {
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", 1);
        map.put("pageSize", 1);
        // This literal equals OrderStatusHelper.payed.
        map.put("orderStatusEQ", "payed");
        map.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        httpModel.getOrderList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onDataCode(int code) {
                super.onDataCode(code);
                if (code != 403) {
                    onUpdateUILitstener.onSucced();
                } else {
                    ToastUtil.show_toast("请联系管理员确定账号权限");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    /**
     * Sends an empty parameter map; as in the other checks, only the response code matters.
     */
    public void checkServicePermission(OnSucceedListener onUpdateUILitstener) {
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        HashMap<String, Object> map = new HashMap<>();
        httpModel.getHotelServiceSize(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onDataCode(int code) {
                super.onDataCode(code);
                if (code != 403) {
                    onUpdateUILitstener.onSucced();
                } else {
                    ToastUtil.show_toast("请联系管理员确定账号权限");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    /**
     * Probes goods voucher history filtered by both the user's id and the firm id. No count method
     * in this class matches it.
     */
    public void checkSmhxPermission(OnSucceedListener onUpdateUILitstener) {
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String, Object> map = new HashMap<>();
        // Both ids are sent as text.
        map.put("expireCouponUserIdEQ", AppPreferences.getUser().getId()+"");
        map.put("firmsIdEQ", AppPreferences.getUser().getFirmId()+"");
        map.put("pageNumber", 1);
        map.put("pageSize", 1);
        httpModel.getGoodVoucherHistoryList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onDataCode(int code) {
                super.onDataCode(code);
                if (code != 403) {
                    onUpdateUILitstener.onSucced();
                } else {
                    ToastUtil.show_toast("请联系管理员确定账号权限");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }
    /**
     * Probes unsorted entries of the order sorting list, the same filter getOrderSortingListSize
     * uses.
     */
    public void checkSortPermission(OnSucceedListener onUpdateUILitstener) {
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", 1);
        map.put("pageSize", 1);
        // This literal equals OrderStatusHelper.unsorted.
        map.put("sortingStatusEQ", "unsorted");
        map.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        httpModel.getOrderSortingList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onDataCode(int code) {
                super.onDataCode(code);
                if (code != 403) {
                    onUpdateUILitstener.onSucced();
                } else {
                    ToastUtil.show_toast("请联系管理员确定账号权限");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }
    /**
     * Probes hotel coupons by firm and a fixed roomId, without paging parameters; only the
     * response code is used.
     */
    public void checkXiaoQuanPermission(OnSucceedListener onUpdateUILitstener) {
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("firmId", AppPreferences.getUser().getFirmId());
        map.put("roomId", "12");
        httpModel.getHotelCouponsList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onDataCode(int code) {
                super.onDataCode(code);
                if (code != 403) {
                    onUpdateUILitstener.onSucced();
                } else {
                    ToastUtil.show_toast("请联系管理员确定账号权限");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    /**
     * Counts paid goods orders on page 1, so the number is capped at pageSize. With pageSize 20
     * and 35 matching orders, the listener gets 20.
     */
    public void getGoodOrderList(OnCountUpdateListener onUpdateOrderNumerListener, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", 1);
        map.put("pageSize", pageSize);
        map.put("orderStatusEQ", "payed");
        map.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        httpModel.getOrderList(map, new NetworkCallback<BaseResponse>() {
            // Overriding onFailure without calling super means a failed request ends silently and
            // the listener is never called.
            @Override
            public void onFailure(String errorMsg) {
            }
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                // A response of any other type becomes null and is skipped instead of being cast.
                OrderListEntity mEntity = response instanceof OrderListEntity ? (OrderListEntity) response : null;
                // Each step from entity to list is null-checked, so a partial body is dropped
                // instead of throwing. An empty list still reports 0.
                if (isCheckSucced(response.getCode()) && mEntity != null && mEntity.getData() != null && mEntity.getData().getList() != null) {
                    onUpdateOrderNumerListener.onUpdate(mEntity.getData().getList().size());
                }
            }
        });
    }

    /**
     * Same page-1 count for hotel room orders awaiting confirmation, capped at pageSize.
     */
    public void getHotelRoomOrderList(OnCountUpdateListener onUpdateOrderNumerListener, int pageSize) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderStatusEQ", OrderStatusHelper.hotelUnConfirm);
        map.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        map.put("pageNumber", 1);
        map.put("pageSize", pageSize);
        httpModel.getHotelRoomOrderList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String errorMsg) {
            }
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                HotelRoomOrderListEntity orderEntity = response instanceof HotelRoomOrderListEntity ? (HotelRoomOrderListEntity) response : null;
                // Here getData() is itself the list, so its size is the count.
                if (isCheckSucced(response.getCode()) && orderEntity != null && orderEntity.getData() != null) {
                    onUpdateOrderNumerListener.onUpdate(orderEntity.getData().size());
                }
            }
        });
    }

    /**
     * Sends an empty parameter map and reports the value from getData() directly as the count, not
     * a list size.
     */
    public void getHotelServiceSize(OnCountUpdateListener onUpdateOrderNumerListener, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        httpModel.getHotelServiceSize(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String errorMsg) {
            }
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                HotelServiceSizeEntity orderEntity = response instanceof HotelServiceSizeEntity ? (HotelServiceSizeEntity) response : null;
                // The listener runs only for a successful code and an entity of the expected type.
                if (isCheckSucced(response.getCode()) && orderEntity != null) {
                    onUpdateOrderNumerListener.onUpdate(orderEntity.getData());
                }
            }
        });
    }

    /**
     * Counts unsorted sorting entries on page 1, capped at pageSize like the others.
     */
    public void getOrderSortingListSize(OnCountUpdateListener onUpdateOrderNumerListener, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", 1);
        map.put("pageSize", pageSize);
        map.put("sortingStatusEQ", "unsorted");
        map.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        httpModel.getOrderSortingList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String errorMsg) {
            }
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                OrderSortingListEntity mEntity = response instanceof OrderSortingListEntity ? (OrderSortingListEntity) response : null;
                if (isCheckSucced(response.getCode()) && mEntity != null && mEntity.getData() != null && mEntity.getData().getList() != null) {
                    onUpdateOrderNumerListener.onUpdate(mEntity.getData().getList().size());
                }
            }
        });
    }

    /**
     * Counts CREATED venue conventions for the firm on page 1, capped at pageSize, with the firm
     * id sent as text as in checkHcyyPermission.
     */
    public void getVenueConventionList(OnCountUpdateListener onUpdateOrderNumerListener, int pageSize) {
        Map<String, Object> map = new HashMap();
        map.put("firmIdEQ", AppPreferences.getUser().getFirmId() + "");
        map.put("statusEQ", "CREATED");
        map.put("pageNumber", 1);
        map.put("pageSize", pageSize);
        httpModel.getVenueConventionList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String errorMsg) {
            }
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                VenueConventionListEntity mEntity = response instanceof VenueConventionListEntity ? (VenueConventionListEntity) response : null;
                if (isCheckSucced(response.getCode()) && mEntity != null && mEntity.getData() != null && mEntity.getData().getList() != null) {
                    onUpdateOrderNumerListener.onUpdate(mEntity.getData().getList().size());
                }
            }
        });
    }

    /**
     * Receives a count; it is called only from onSuccess after all checks pass.
     */
    public interface OnCountUpdateListener {
        void onUpdate(int size);
    }

    /**
     * Called when a permission probe returns any code other than 403.
     */
    public interface OnSucceedListener {
        void onSucced();
    }
}
