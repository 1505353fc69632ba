// Stand-in for the JPush SDK's JCommonService: the push core service the app subclasses. This
// local stand-in does no work of its own and allows no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
