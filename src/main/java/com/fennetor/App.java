/*
 * Application start-up: AppContext.init_ibraries runs first, then both Room repositories receive
 * the application context, before any activity starts.
 */
package com.fennetor;

import android.app.Application;

import com.fennetor.Room.OrderPrintRepository;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.util.AppContext;

/**
 * 应用入口：初始化各类库与本地数据库
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init_ibraries(this);
        WorkMessageRepository.getInstance().init(this);
        OrderPrintRepository.getInstance().init(this);
    }
}
