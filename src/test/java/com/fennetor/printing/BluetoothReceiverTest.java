/*
 * Checks that the printer's connection state in AppPreferences follows Bluetooth ACL broadcasts
 * for the paired printer, and that HomeActivity reconnects when it is resumed. A disconnect leaves
 * the printer needing a new socket, so each reconnect is preceded by newPaper.
 */
package com.fennetor.printing;

import static org.junit.Assert.assertFalse;

import android.bluetooth.BluetoothDevice;

import com.fennetor.ui.activity.home.HomeActivity;
import com.fennetor.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BluetoothReceiverTest extends PrinterTest {

    @Test
    public void pairedPrinterFollowsItsEventsAndHomeReconnectsOnResume() throws Exception {
        loginAs("u1");
        pairPrinter();
        AppPreferences.saveBluetoothAddress(PRINTER);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(AppPreferences::isBluetoothConnetStatus);

        sendBluetoothEvent(BluetoothDevice.ACTION_ACL_DISCONNECTED, PRINTER);
        assertFalse(AppPreferences.isBluetoothConnetStatus());
        newPaper();
        sendBluetoothEvent(BluetoothDevice.ACTION_ACL_CONNECTED, PRINTER);
        await(AppPreferences::isBluetoothConnetStatus);

        sendBluetoothEvent(BluetoothDevice.ACTION_ACL_DISCONNECTED, PRINTER);
        newPaper();
        // No connect broadcast is sent this time, so only pausing and resuming home can bring the
        // connection back.
        home.pause().resume();
        await(AppPreferences::isBluetoothConnetStatus);
    }
}
