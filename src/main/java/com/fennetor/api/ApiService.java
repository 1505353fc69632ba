/*
 * Declares the app's REST endpoints as a Retrofit interface: each method maps to one HTTP verb and
 * relative path, and returns an RxJava Observable of the parsed response type. With the RxJava
 * call adapter nothing is sent until the Observable is subscribed, which HotelApiClient leaves to
 * setModel. Parameters travel in three ways. @QueryMap and @Query put entries in the URL query
 * string, even on POST and PUT. @Path substitutes a path segment. @Body sends an object or map
 * serialized by the configured converter. The paths have no leading slash, so Retrofit resolves
 * them under the base URL's path.
 */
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

import rx.Observable;

public interface ApiService {


    /**
     * Paged list; every map entry becomes a query parameter. HotelApiClient always adds
     * typeNEQ=TEMP before calling this.
     */
    @GET("svc/order/page")
    Observable<VenueConventionListEntity> getVenueConventionList(@QueryMap Map<String, Object> map);

    @PUT("svc/order/{id}/confirm")
    Observable<BaseResponse> confirmVenueConvention(@Path("id") String id, @Query("remark") String remark);


    /**
     * The Login object is the request body. NetworkCallback's re-login relies on the response
     * being a LoginEntity, whose data carries the new token id.
     */
    @POST("auth/token")
    Observable<LoginEntity> login(@Body Login login);

    @GET("send/hotel/order/list")
    Observable<OrderListEntity> getOrderList(@QueryMap Map<String, Object> map);

    @GET("firm/hotelShelfDelivery/queryUserManagerShelf")
    Observable<FirmDepartmentListEntity> getFirmDepartment(@QueryMap Map<String,Object> map);

    @GET("firm/firmDailyStatement")
    Observable<OrderDayStatementEntity> getFirmDayStatement(@QueryMap Map<String, Object> map);

    @GET("sorting/sorting")
    Observable<OrderSortingListEntity> getOrderSortingList(@QueryMap Map<String, Object> map);

    @GET("send/hotel/order/sorting/detail")
    Observable<OrderDetailEntity> getOrderSortDetail(@QueryMap Map<String, Object> map);

    /**
     * The status change is sent entirely in the OrderStatus body, not in the query string.
     */
    @POST("send/hotel/order/updateorderstatus")
    Observable<BaseResponse> updateorderstatus(@Body OrderStatus status);

    /**
     * POST with no body: the sorting record is identified only by the id in the path.
     */
    @POST("sorting/sorting/success/{id}")
    Observable<BaseResponse> updateSortingStatus(@Path("id") String id);

    @GET("send/hotel/order/goodOrderList")
    Observable<OrderListPayedEntity> getOrderListPayed(@QueryMap Map<String, Object> map);

    @POST("ticket/pos/order/success")
    Observable<BaseResponse> finishServiceOrder(@QueryMap Map<String, Object> map);

    @POST("ticket/pos/order/received")
    Observable<BaseResponse> receivedServiceOrder(@QueryMap Map<String, Object> map);

    /**
     * The only list query that takes its filters as a body object instead of a query map, which is
     * why it is declared as POST.
     */
    @POST("ticket/pos/order/list")
    Observable<ServiceOrderListEntity> getServiceOrderList(@Body ServiceOrder order);

    /**
     * Takes no arguments, so the same URL is requested for every user.
     */
    @GET("auth/me")
    Observable<UserEntity> getUserInfo();

    @GET("send/hotel/order/detail")
    Observable<OrderDetailEntity> getOrderDetail(@QueryMap Map<String, Object> map);

    @GET("ticket/pos/total")
    Observable<ServiceTotalEntity> getServiceTotal(@QueryMap Map<String, Object> map);


    @POST("send/hotel/order/refundPayRequest")
    Observable<BaseResponse> refundPayRequest(@Body RefundParamEntity request);

    @GET("coupons/breakfast/get/list")
    Observable<CouponsListEntity> getHotelCouponsList(@QueryMap Map<String,Object> map);


    @GET("coupons/breakfast/get/detail")
    Observable<CouponsDetailEntity> getHotelCouponsDetail(@QueryMap Map<String,Object> map);

    @GET("coupon/firmcoupons/pageSimple")
    Observable<CounponListEntity> getCounponList(@QueryMap Map<String,Object> map);

    @GET("coupon/firmcoupons/firmCouponDetail")
    Observable<CounponMessageEntity> getCounponMessage(@QueryMap Map<String,Object> map);

    @GET("coupon/firmcoupons/couponInfo")
    Observable<CounponTypeListEntity> getCounponTypeList(@QueryMap Map<String,Object> map);

    @GET("send/firm/hotel/coupon/checkFirmCoupon")
    Observable<CounponMessageEntity> checkFirmCoupon(@QueryMap Map<String,Object> map);

    @GET("booking/roomOrder")
    Observable<HotelRoomOrderListEntity> getHotelRoomOrderList(@QueryMap Map<String,Object> map);

    /**
     * Completes a room order by path id alone. Like the other room-order calls, it yields
     * HotelBaseMessageEntity rather than BaseResponse.
     */
    @POST("booking/roomOrder/pc/completeOrder/{id}")
    Observable<HotelBaseMessageEntity> finishHotelRoomOrder(@Path("id") String id);

    /**
     * Combines the order id in the path with a HotelCancleEntity body, the same body type used for
     * cancelling.
     */
    @POST("booking/roomOrder/pc/confirmOrder/{id}")
    Observable<HotelBaseMessageEntity> confirmHotelRoomOrder(@Path("id") String id, @Body HotelCancleEntity entity);

    /**
     * Cancelling goes through the refund-pay endpoint and has no path id, so the entity body must
     * identify the order.
     */
    @POST("booking/orderPay/refundPayRequest")
    Observable<HotelBaseMessageEntity> cancleHotelRoomOrder(@Body HotelCancleEntity entity);

    @POST("svc/hotel/order/status/success")
    Observable<BaseResponse> finishHotelServiceOrder(@QueryMap Map<String,Object> map);

    @GET("svc/hotel/order/app/page")
    Observable<HotelServiceListEntity> getHotelServiceOrderList(@QueryMap Map<String,Object> map);

    @GET("firms/hotelRoom/page")
    Observable<HotleRoomListEntity> getHotleRoomList(@QueryMap Map<String,Object> map);

    @GET("svc/hotel/order/h5/detail")
    Observable<HotelServiceMessageEntity> getHotelServiceOrderMessage(@QueryMap Map<String,Object> map);

    @GET("svc/hotel/order/count")
    Observable<HotelServiceSizeEntity> getHotelServiceSize(@QueryMap Map<String,Object> map);

    @GET("send/hotel/companey/list")
    Observable<FirmListEntity> getFirmList(@QueryMap Map<String,Object> map);

    /**
     * The whole map is serialized as the request body, unlike the neighbouring GET calls, where it
     * becomes the query string.
     */
    @POST("send/hotel/companey/add")
    Observable<BaseResponse> addFirmMessage(@Body Map<String,Object> map);

    /**
     * Deletion is done with a GET, so the identifying entries travel in the URL.
     */
    @GET("send/hotel/companey/delete")
    Observable<BaseResponse> deleteFirmMessage(@QueryMap Map<String,Object> map);

    @POST("message/push/{pushID}/{userID}/saveOrUpdateRelation")
    Observable<AppMessageEntity> saveOrUpdateRelation(@Path("pushID") String pushId, @Path("userID") String userId);

    @POST("message/push/{pushID}/{userID}/deleteRelation")
    Observable<AppMessageEntity> deleteRelation(@Path("pushID") String pushId, @Path("userID") String userId);

    @GET("send/hotel/app/updateInfo")
    Observable<AppMessageEntity> getAppUpdateMessage(@QueryMap Map<String,Object> map);

    @GET("coupons/room/coupon/detail")
    Observable<GoodVoucherMessageEntity> getGoodVoucherMessage(@QueryMap Map<String,Object> map);

    @GET("coupons/room/coupon/page/record")
    Observable<GoodVoucherScanListEntity> getGoodVoucherHistoryList(@QueryMap Map<String,Object> map);

    /**
     * The confirm and void voucher calls differ only in the path. Their parameters go in the query
     * string of a POST.
     */
    @POST("coupons/room/coupon/destruction")
    Observable<CanclePrefrrentialEntity> confirmGoodVoucher(@QueryMap Map<String,Object> map);

    @POST("coupons/room/coupon/nullified")
    Observable<CanclePrefrrentialEntity> cancleGoodVoucher(@QueryMap Map<String,Object> map);

    @POST("coupons/breakfast/destruction/coupon/scan")
    Observable<CanclePrefrrentialEntity> cancleCouponsPreferential(@QueryMap Map<String,Object> map);



}
