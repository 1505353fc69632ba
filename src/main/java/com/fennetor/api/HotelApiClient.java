/*
 * Wraps each ApiService endpoint in a method that takes the request arguments plus an rx
 * Subscriber, builds the Observable from the inherited retrofitApiSerivce, and passes both to
 * setModel, which handles subscription. Query maps are passed through getMap before they reach
 * Retrofit. Body objects and path ids go through unchanged. The class declares no fields of its
 * own, so a new instance can be made wherever a call is needed, as NetworkCallback does for
 * re-login. Two methods alter or unpack the caller's map before the request is built.
 */
package com.fennetor.api;

import com.fennetor.entity.HotelCancleEntity;
import com.fennetor.entity.Login;
import com.fennetor.entity.OrderStatus;
import com.fennetor.entity.RefundParamEntity;
import com.fennetor.entity.ServiceOrder;

import java.util.Map;

import rx.Subscriber;

public class HotelApiClient extends BaseApiClient {

    /**
     * Typical wrapper: the caller's map goes through getMap, and the resulting Observable is
     * handed with the callback to setModel.
     */
    public void getOrderList(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.getOrderList(getMap(map)), callback);
    }

    public void getFirmDepartment(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.getFirmDepartment(getMap(map)),callback);
    }

    public void getFirmDayStatement(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.getFirmDayStatement(getMap(map)), callback);
    }

    public void getOrderSortingList(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.getOrderSortingList(getMap(map)), callback);
    }

    /**
     * Always sends an empty remark, so callers cannot attach one. The request carries "remark="
     * with no value.
     */
    public void confirmVenueConvention(String id, Subscriber callback) {
        setModel(retrofitApiSerivce.confirmVenueConvention(id, ""), callback);
    }

    /**
     * Returns only through the callback; no Observable reaches the caller.
     */
    public void getVenueConventionList(Map<String, Object> map, Subscriber callback) {
        // Writes into the caller's map, so the key stays there afterwards and replaces any typeNEQ
        // the caller set. A null or unmodifiable map fails here before any request is built.
        map.put("typeNEQ", "TEMP");
        setModel(retrofitApiSerivce.getVenueConventionList(getMap(map)), callback);
    }

    public void getServiceTotal(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.getServiceTotal(getMap(map)), callback);
    }

    public void getOrderSortDetail(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.getOrderSortDetail(getMap(map)), callback);
    }

    /**
     * Body calls skip getMap: the OrderStatus object is serialized as it is.
     */
    public void updateorderstatus(OrderStatus orderStatus, Subscriber callback) {
        setModel(retrofitApiSerivce.updateorderstatus(orderStatus), callback);
    }

    public void getOrderListPayed(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.getOrderListPayed(getMap(map)), callback);
    }

    public void finishServiceOrder(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.finishServiceOrder(getMap(map)), callback);
    }

    public void receivedServiceOrder(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.receivedServiceOrder(getMap(map)), callback);
    }

    /**
     * Only the id reaches the server, as a path segment.
     */
    public void updateSortingStatus(String id, Subscriber callback) {

        setModel(retrofitApiSerivce.updateSortingStatus(id), callback);
    }

    /**
     * Needs no arguments. The callback receives a UserEntity.
     */
    public void getUserInfo(Subscriber callback) {
        setModel(retrofitApiSerivce.getUserInfo(), callback);
    }

    public void getOrderDetail(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.getOrderDetail(getMap(map)), callback);
    }

    /**
     * The refund parameters are sent as the request body.
     */
    public void refundPayRequest(RefundParamEntity reques, Subscriber callback) {
        setModel(retrofitApiSerivce.refundPayRequest(reques), callback);
    }

    /**
     * Service-order filters travel as a ServiceOrder body, not as a query map.
     */
    public void getServiceOrderList(ServiceOrder order, Subscriber callback) {
        setModel(retrofitApiSerivce.getServiceOrderList(order), callback);
    }

    public void getHotelCouponsList(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.getHotelCouponsList(getMap(map)), callback);
    }

    public void getHotelCouponsDetail(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.getHotelCouponsDetail(getMap(map)), callback);
    }

    public void getCounponList(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.getCounponList(getMap(map)), callback);
    }

    public void getCounponMessage(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.getCounponMessage(getMap(map)), callback);
    }

    public void getCounponTypeList(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.getCounponTypeList(getMap(map)), callback);
    }

    public void checkFirmCoupon(Map<String, Object> map, Subscriber callback) {
        setModel(retrofitApiSerivce.checkFirmCoupon(getMap(map)), callback);
    }

    /**
     * Also used by NetworkCallback to log in again after a 401, with the saved user number and
     * password.
     */
    public void login_server(Login user, Subscriber callback) {
        setModel(retrofitApiSerivce.login(user), callback);
    }

    public void finishHotelRoomOrder(String orderId,Subscriber callback){
        setModel(retrofitApiSerivce.finishHotelRoomOrder(orderId),callback);
    }
    /**
     * The order id becomes the path segment and the entity becomes the body.
     */
    public void confirmHotelRoomOrder(String orderId,HotelCancleEntity entity,Subscriber callback){
        setModel(retrofitApiSerivce.confirmHotelRoomOrder(orderId,entity),callback);
    }

    /**
     * Takes no id: the order to cancel must be named inside the entity.
     */
    public void cancleHotelRoomOrder(HotelCancleEntity entity,Subscriber callback){
        setModel(retrofitApiSerivce.cancleHotelRoomOrder(entity),callback);
    }
    public void getHotelRoomOrderList(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.getHotelRoomOrderList(getMap(map)),callback);
    }

    public void finishHotelServiceOrder(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.finishHotelServiceOrder(getMap(map)),callback);
    }

    public void getHotelServiceOrderList(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.getHotelServiceOrderList(getMap(map)),callback);
    }

    public void getHotleRoomList(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.getHotleRoomList(getMap(map)),callback);
    }

    public void getHotelServiceOrderMessage(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.getHotelServiceOrderMessage(getMap(map)),callback);
    }

    public void getHotelServiceSize(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.getHotelServiceSize(getMap(map)),callback);
    }

    public void getFirmList(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.getFirmList(getMap(map)),callback);
    }

    /**
     * The map passes through getMap and then becomes the whole request body, not the query string.
     */
    public void addFirmMessage(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.addFirmMessage(getMap(map)),callback);
    }
    public void deleteFirmMessage(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.deleteFirmMessage(getMap(map)),callback);
    }


    /**
     * The map is only a carrier here. Nothing goes through getMap, and any entries other than the
     * two ids are ignored.
     */
    public void saveOrUpdateRelation(Map<String, Object> map, Subscriber callback) {

        // A value that is not a String throws ClassCastException. A missing key gives null, which
        // Retrofit rejects as a path value, so the request fails.
        String pushId = (String) map.get("pushID");
        String userId = (String) map.get("userID");
        setModel(retrofitApiSerivce.saveOrUpdateRelation(pushId, userId), callback);
    }

    /**
     * Same unpacking as saveOrUpdateRelation: it needs String values under "pushID" and "userID".
     */
    public void deleteRelation(Map<String,Object> map,Subscriber callback){
        String pushId = (String) map.get("pushID");
        String userId = (String) map.get("userID");
        setModel(retrofitApiSerivce.deleteRelation(pushId,userId),callback);
    }

    public void getAppUpdateMessage(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.getAppUpdateMessage(getMap(map)),callback);
    }

    public void getGoodVoucherMessage(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.getGoodVoucherMessage(getMap(map)),callback);
    }
    public void getGoodVoucherHistoryList(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.getGoodVoucherHistoryList(getMap(map)),callback);
    }

    /**
     * The map entries become query parameters of a POST. The void and breakfast-coupon calls below
     * work the same way.
     */
    public void confirmGoodVoucher(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.confirmGoodVoucher(getMap(map)),callback);
    }

    public void cancleGoodVoucher(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.cancleGoodVoucher(getMap(map)),callback);
    }

    public void cancleCouponsPreferential(Map<String,Object> map,Subscriber callback){
        setModel(retrofitApiSerivce.cancleCouponsPreferential(getMap(map)),callback);
    }


}
