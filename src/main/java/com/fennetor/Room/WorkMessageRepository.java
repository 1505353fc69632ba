/*
 * Records operator actions as log rows in a Room database and searches them. One shared instance
 * holds the DAO, which init builds on its first call; before that, searches return an empty list
 * and every insert is dropped. Each insert method builds a WorkMessage stamped with the stored
 * user number and DateUtils.getNowTime, sets its own message text, and writes it on a new
 * background thread. Separate calls therefore give no guarantee about the order in which their
 * rows are written.
 */
package com.fennetor.Room;

import android.content.Context;

import androidx.room.Room;

import com.fennetor.entity.WorkMessage;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkMessageRepository {

    /**
     * Null until init runs; every method checks it first.
     */
    private WorkMessageDao dao;

    private static WorkMessageRepository instance;

    private WorkMessageRepository(){

    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static WorkMessageRepository getInstance() {
        if(instance == null) {
            instance = new WorkMessageRepository();
        }
        return instance;
    }

    /**
     * Runs the substring search on the calling thread and turns a missing DAO or a null result
     * into an empty list, so callers never get null. Room rejects main-thread queries unless the
     * database allows them, so call this from a background thread.
     */
    public List<WorkMessage> getData(String data) {
        List<WorkMessage> list = null;
        if (dao != null) {
            list = dao.getAllFromMessgae(data);
        }
        return (list == null) ? new ArrayList<WorkMessage>() : list;
    }


    public void init(Context context){
        if (dao == null){
            // The database name is fixed. Only the first call, while the DAO is still null, builds
            // the database, and the contexts passed to later calls are ignored.
            AppDatabase db = Room.databaseBuilder(context, AppDatabase.class,"appData").build();
            dao = db.workMessageDao();
        }
    }


    /**
     * Logs fixed text for switching automatic printing off; insertOpenVoluntaryPrintOrder writes
     * the matching text for switching it on.
     */
    public void insertCloseVoluntaryPrintOrder(){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                // User and time are read on the worker thread, so they reflect the values at the
                // moment the thread runs, not when the method was called.
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage("关闭了自动打印");
                dao.insert(message);
            }
        }).start();
    }

    public void insertCloseVoluntaryReveiceOrder(){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage("关闭了自动接单");
                dao.insert(message);
            }
        }).start();
    }

    /**
     * Logout and login entries use fixed text with no caller-supplied content.
     */
    public void insertLogOut(){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage("退出登录");
                dao.insert(message);
            }
        }).start();
    }

    public void insertLogin(){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage("登录成功");
                dao.insert(message);
            }
        }).start();
    }

    /**
     * The content is appended to a fixed prefix; a null content becomes the text null through Java
     * string concatenation.
     */
    public void insertNetWorkStatu(String content){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage("当前网络连接状态：" + content);
                dao.insert(message);
            }
        }).start();
    }

    public void insertOpenVoluntaryPrintOrder(){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage("打开了自动打印");
                dao.insert(message);
            }
        }).start();
    }

    public void insertOpenVoluntaryReveiceOrder(){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage("打开了自动接单");
                dao.insert(message);
            }
        }).start();
    }

    /**
     * The message is the operate text, two spaces, a fixed label, then the order id; for operate
     * "accept" and id "A1" it reads accept, two spaces, the label, then A1.
     */
    public void insertOrderOperate(String operate,String orderid){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage(operate + "  订单的单号：" + orderid);
                dao.insert(message);
            }
        }).start();
    }

    /**
     * Unlike the other inserts, this one stores the content as given, with no prefix.
     */
    public void insertPrintMessage(String content){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage(content);
                dao.insert(message);
            }
        }).start();
    }

    /**
     * Puts a fixed label before the order id; insertPrintOrderStartTime uses a different label, so
     * a getData search by order id finds both entries.
     */
    public void insertPrintOrder(String orderid){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage("打印订单的单号：" + orderid);
                dao.insert(message);
            }
        }).start();
    }

    public void insertPrintOrderStartTime(String orderid){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage("准备打印的工单单号：" + orderid);
                dao.insert(message);
            }
        }).start();
    }

    /**
     * The content goes after a fixed label marking a received push.
     */
    public void insertPushMessage(String content){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage("收到推送消息的单号：" + content);
                dao.insert(message);
            }
        }).start();
    }

    /**
     * The number is stored as text after a fixed label and is never checked or parsed.
     */
    public void insertVoluntaryPrintMessage(String number){
        if (dao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WorkMessage message = new WorkMessage();
                message.setUser(AppPreferences.getUserNumber());
                message.setTime(DateUtils.getNowTime());
                message.setMessage("设置自动打印小票数量：" + number);
                dao.insert(message);
            }
        }).start();
    }
}
