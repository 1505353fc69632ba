/*
 * Keeps the Bluetooth printer link in step with system Bluetooth broadcasts. onReceive logs each
 * action, ignores an empty one, and routes the rest. A found or ACL-connected device is matched
 * against the address saved in AppPreferences before the BluetoothPrinter singleton is asked to
 * connect, and any ACL disconnect tells it to disconnect. Discovery, adapter-state and bond
 * changes are accepted but do nothing.
 */
package com.fennetor.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fennetor.printer.BluetoothPrinter;
import com.fennetor.util.AppPreferences;

public class BluetoothConnectBroadcasetReceiver extends BroadcastReceiver {
    /**
     * 连接指定在配置文件中的蓝牙设备
     *
     * @param intent
     */
    private void connetBluettoDevice(Intent intent) {
        // The device extra can be absent, giving null; then no connection is attempted, just as
        // for any device whose address differs from the saved one.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device != null && AppPreferences.getBluetoothAddress().equals(device.getAddress())) {
            BluetoothPrinter.getInstance().connectPrinterService();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("BluetooReceiver", "action: " + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case BluetoothAdapter.ACTION_DISCOVERY_STARTED: {
                break;
            }

            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED: {
                break;
            }
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                break;
            case BluetoothDevice.ACTION_FOUND: {
                //执行自动重连操作
                connetBluettoDevice(intent);
                break;
            }
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED: {
                break;
            }
            case BluetoothDevice.ACTION_ACL_CONNECTED: {
                connetBluettoDevice(intent);
                break;
            }
            case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                // No device check here, so a drop of any Bluetooth device disconnects the printer
                // service.
                BluetoothPrinter.getInstance().disconnectPrinterService();
                break;
            }

        }
    }
}
