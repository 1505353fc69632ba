/*
 * Keeps a local Room record of order ids, each with the time it was stored, so a caller can later
 * fetch recent entries and remove them once handled. One shared instance holds the DAO, which init
 * creates on its first call. Until then the write methods do nothing and getData returns null.
 * Inserts and deletes each run on a fresh background thread, while getData queries on the caller's
 * thread.
 */
package com.fennetor.Room;

import android.content.Context;

import androidx.room.Room;

import com.fennetor.entity.OrderGoodPrintMessage;

import java.util.Date;
import java.util.List;

public class OrderPrintRepository {

    private OrderGoodPrintDao dao;
    private static OrderPrintRepository instance;
    private OrderPrintRepository(){

    }
    public static OrderPrintRepository getInstance() {
        if(instance == null) {
            instance = new OrderPrintRepository();
        }
        return instance;
    }

    public void delete(List<OrderGoodPrintMessage> data){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                dao.deleteAll(data);
            }
        }).start();
    }

    public void delete(String orderid){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Lookup and delete run on the same thread, so the delete acts on the row this
                // lookup found; if no row is found, nothing is removed.
                OrderGoodPrintMessage message = dao.getDataEntity(orderid);
                if (message != null) {
                    dao.delete(message);
                }

            }
        }).start();
    }
    public List<OrderGoodPrintMessage> getData(){
        // The cutoff is now minus 70,000 ms (70 s) in epoch millis; at now = 1,000,000 the DAO
        // receives 930,000, on the same clock insertOrderMessage uses for its stamps.
        long timeIn = new Date().getTime() - 70000;
        if (dao != null) {
            return dao.getUnPrintAll(timeIn);
        }
        return null;
    }

    public void init(Context context){
        if (dao == null){
            AppOrderPrintDatabase db = Room.databaseBuilder(context, AppOrderPrintDatabase.class,"appOrderPrintData").build();
            dao = db.orderGoodPrintDao();
        }
    }

    public void insertOrderMessage(String orderid){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                OrderGoodPrintMessage printMessage = new OrderGoodPrintMessage();
                printMessage.setOrderId(orderid);
                printMessage.setTime(new Date().getTime());
                dao.insert(printMessage);
            }
        }).start();
    }

}
