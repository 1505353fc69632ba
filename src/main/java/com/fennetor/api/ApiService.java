package com.fennetor.api;

import com.fennetor.entity.AppMessageEntity;
import com.fennetor.entity.CanclePrefrrentialEntity;
import com.fennetor.entity.CounponListEntity;
import com.fennetor.entity.CounponMessageEntity;
import com.fennetor.entity.CounponTypeListEntity;
import com.fennetor.entity.CouponsDetailEntity;
import com.fennetor.entity.CouponsListEntity;
import com.fennetor.entity.FirmDepartmentListEntity;
import com.fennetor.entity.FirmListEntity;
import com.fennetor.entity.GoodVoucherMessageEntity;
import com.fennetor.entity.GoodVoucherScanListEntity;
import com.fennetor.entity.HotelBaseMessageEntity;
import com.fennetor.entity.HotelCancleEntity;
import com.fennetor.entity.HotelRoomOrderListEntity;
import com.fennetor.entity.HotleRoomListEntity;
import com.fennetor.entity.Login;
import com.fennetor.entity.LoginEntity;
import com.fennetor.entity.OrderDayStatementEntity;
import com.fennetor.entity.OrderDetailEntity;
import com.fennetor.entity.OrderListEntity;
import com.fennetor.entity.OrderListPayedEntity;
import com.fennetor.entity.OrderSortingListEntity;
import com.fennetor.entity.OrderStatus;
import com.fennetor.entity.RefundParamEntity;
import com.fennetor.entity.ServiceOrder;
import com.fennetor.entity.ServiceOrderListEntity;
import com.fennetor.entity.ServiceTotalEntity;
import com.fennetor.entity.UserEntity;
import com.fennetor.entity.VenueConventionListEntity;
import com.fennetor.entity.service.HotelServiceListEntity;
import com.fennetor.entity.service.HotelServiceMessageEntity;
import com.fennetor.entity.service.HotelServiceSizeEntity;
import com.fennetor.base.BaseResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.f_2;

/**
 * These are Retrofit endpoint declarations. Each path is relative and resolved against the
 * Retrofit base URL.
 */
public interface ApiService {


    @GET("svc/order/page")
    f_2<VenueConventionListEntity> getVenueConventionList(@QueryMap Map<String, Object> map);

    /**
     * Retrofit URL-encodes the id into the path, while the remark is sent as a query parameter.
     */
    @PUT("svc/order/{id}/confirm")
    f_2<BaseResponse> confirmVenueConvention(@Path("id") String id, @Query("remark") String remark);


    /**
     * The Login object is sent as the request body. The reply carries the token that
     * NetworkCallback stores.
     */
    @POST("auth/token")
    f_2<LoginEntity> login(@Body Login login);

    @GET("send/hotel/order/list")
    f_2<OrderListEntity> getOrderList(@QueryMap Map<String, Object> map);

    @GET("firm/hotelShelfDelivery/queryUserManagerShelf")
    f_2<FirmDepartmentListEntity> getFirmDepartment(@QueryMap Map<String,Object> map);

    @GET("firm/firmDailyStatement")
    f_2<OrderDayStatementEntity> getFirmDayStatement(@QueryMap Map<String, Object> map);

    @GET("sorting/sorting")
    f_2<OrderSortingListEntity> getOrderSortingList(@QueryMap Map<String, Object> map);

    /**
     * This shares its response type with getOrderDetail.
     */
    @GET("send/hotel/order/sorting/detail")
    f_2<OrderDetailEntity> getOrderSortDetail(@QueryMap Map<String, Object> map);

    @POST("send/hotel/order/updateorderstatus")
    f_2<BaseResponse> updateorderstatus(@Body OrderStatus status);

    @POST("sorting/sorting/success/{id}")
    f_2<BaseResponse> updateSortingStatus(@Path("id") String id);

    @GET("send/hotel/order/goodOrderList")
    f_2<OrderListPayedEntity> getOrderListPayed(@QueryMap Map<String, Object> map);

    /**
     * This POST carries its parameters in the query string. receivedServiceOrder,
     * finishHotelServiceOrder and the coupon calls work the same way.
     */
    @POST("ticket/pos/order/success")
    f_2<BaseResponse> finishServiceOrder(@QueryMap Map<String, Object> map);

    @POST("ticket/pos/order/received")
    f_2<BaseResponse> receivedServiceOrder(@QueryMap Map<String, Object> map);

    @POST("ticket/pos/order/list")
    f_2<ServiceOrderListEntity> getServiceOrderList(@Body ServiceOrder order);

    @GET("auth/me")
    f_2<UserEntity> getUserInfo();

    @GET("send/hotel/order/detail")
    f_2<OrderDetailEntity> getOrderDetail(@QueryMap Map<String, Object> map);

    @GET("ticket/pos/total")
    f_2<ServiceTotalEntity> getServiceTotal(@QueryMap Map<String, Object> map);


    @POST("send/hotel/order/refundPayRequest")
    f_2<BaseResponse> refundPayRequest(@Body RefundParamEntity request);

    @GET("coupons/breakfast/get/list")
    f_2<CouponsListEntity> getHotelCouponsList(@QueryMap Map<String,Object> map);


    @GET("coupons/breakfast/get/detail")
    f_2<CouponsDetailEntity> getHotelCouponsDetail(@QueryMap Map<String,Object> map);

    @GET("coupon/firmcoupons/pageSimple")
    f_2<CounponListEntity> getCounponList(@QueryMap Map<String,Object> map);

    @GET("coupon/firmcoupons/firmCouponDetail")
    f_2<CounponMessageEntity> getCounponMessage(@QueryMap Map<String,Object> map);

    @GET("coupon/firmcoupons/couponInfo")
    f_2<CounponTypeListEntity> getCounponTypeList(@QueryMap Map<String,Object> map);

    /**
     * The response type matches getCounponMessage.
     */
    @GET("send/firm/hotel/coupon/checkFirmCoupon")
    f_2<CounponMessageEntity> checkFirmCoupon(@QueryMap Map<String,Object> map);

    @GET("booking/roomOrder")
    f_2<HotelRoomOrderListEntity> getHotelRoomOrderList(@QueryMap Map<String,Object> map);

    /**
     * The order id goes into the path, and the request has no body.
     */
    @POST("booking/roomOrder/pc/completeOrder/{id}")
    f_2<HotelBaseMessageEntity> finishHotelRoomOrder(@Path("id") String id);

    @POST("booking/roomOrder/pc/confirmOrder/{id}")
    f_2<HotelBaseMessageEntity> confirmHotelRoomOrder(@Path("id") String id, @Body HotelCancleEntity entity);

    /**
     * Cancelling a room order posts to the booking refund endpoint.
     */
    @POST("booking/orderPay/refundPayRequest")
    f_2<HotelBaseMessageEntity> cancleHotelRoomOrder(@Body HotelCancleEntity entity);

    @POST("svc/hotel/order/status/success")
    f_2<BaseResponse> finishHotelServiceOrder(@QueryMap Map<String,Object> map);

    @GET("svc/hotel/order/app/page")
    f_2<HotelServiceListEntity> getHotelServiceOrderList(@QueryMap Map<String,Object> map);

    @GET("firms/hotelRoom/page")
    f_2<HotleRoomListEntity> getHotleRoomList(@QueryMap Map<String,Object> map);

    @GET("svc/hotel/order/h5/detail")
    f_2<HotelServiceMessageEntity> getHotelServiceOrderMessage(@QueryMap Map<String,Object> map);

    @GET("svc/hotel/order/count")
    f_2<HotelServiceSizeEntity> getHotelServiceSize(@QueryMap Map<String,Object> map);

    @GET("send/hotel/companey/list")
    f_2<FirmListEntity> getFirmList(@QueryMap Map<String,Object> map);

    /**
     * This is the only map sent as a body, so its entries are serialized into the body, not the
     * query string.
     */
    @POST("send/hotel/companey/add")
    f_2<BaseResponse> addFirmMessage(@Body Map<String,Object> map);

    /**
     * The delete is a GET whose parameters are in the query string.
     */
    @GET("send/hotel/companey/delete")
    f_2<BaseResponse> deleteFirmMessage(@QueryMap Map<String,Object> map);

    /**
     * Both ids are path segments, and Retrofit throws if either value is null.
     */
    @POST("message/push/{pushID}/{userID}/saveOrUpdateRelation")
    f_2<AppMessageEntity> saveOrUpdateRelation(@Path("pushID") String pushId, @Path("userID") String userId);

    @POST("message/push/{pushID}/{userID}/deleteRelation")
    f_2<AppMessageEntity> deleteRelation(@Path("pushID") String pushId, @Path("userID") String userId);

    @GET("send/hotel/app/updateInfo")
    f_2<AppMessageEntity> getAppUpdateMessage(@QueryMap Map<String,Object> map);

    @GET("coupons/room/coupon/detail")
    f_2<GoodVoucherMessageEntity> getGoodVoucherMessage(@QueryMap Map<String,Object> map);

    @GET("coupons/room/coupon/page/record")
    f_2<GoodVoucherScanListEntity> getGoodVoucherHistoryList(@QueryMap Map<String,Object> map);

    /**
     * Both room-coupon actions and the breakfast scan share this response type.
     */
    @POST("coupons/room/coupon/destruction")
    f_2<CanclePrefrrentialEntity> confirmGoodVoucher(@QueryMap Map<String,Object> map);

    @POST("coupons/room/coupon/nullified")
    f_2<CanclePrefrrentialEntity> cancleGoodVoucher(@QueryMap Map<String,Object> map);

    @POST("coupons/breakfast/destruction/coupon/scan")
    f_2<CanclePrefrrentialEntity> cancleCouponsPreferential(@QueryMap Map<String,Object> map);



}
