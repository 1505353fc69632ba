/*
 * Base for the printing tests: it fakes a Bluetooth receipt printer through Robolectric's
 * Bluetooth shadows and captures what the app writes to its socket. pairPrinter enables the
 * adapter and bonds a headset and the printer, then calls newPaper, which binds a fresh Paper to
 * the next socket the printer creates. Tests call newPaper again after a disconnect, before any
 * reconnect. freshPrinter clears the socket of the shared BluetoothPrinter before each test, and
 * awaitLog polls the work log for a message.
 */
package com.fennetor.printing;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.fennetor.AppTest;
import com.fennetor.printer.BluetoothPrinter;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * Printing tests: a paired Bluetooth receipt printer (Robolectric's Bluetooth shadows; what its
 * socket is given lands on a Paper), the work log and the print-retry store.
 */
abstract class PrinterTest extends AppTest {
    /**
     * Fixed addresses let tests fetch the same devices again and address broadcasts to them.
     */
    static final String PRINTER = "00:11:22:33:44:55";
    static final String HEADSET = "66:77:88:99:AA:BB";

    /** The printer's paper: bytes written to its socket, read back as GBK text. */
    static class Paper extends PipedOutputStream {
        /**
         * Both write overrides put bytes here instead of into the pipe, which has no connected
         * reader and would throw.
         */
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        /**
         * Writes and text() share the lock, so a test reading the text sees whole writes even if
         * the app writes from another thread.
         */
        @Override
        public synchronized void write(int b) {
            bytes.write(b);
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) {
            bytes.write(b, off, len);
        }

        synchronized String text() {
            // Decoding as GBK lets tests match the Chinese receipt text; a Paper with nothing
            // written yields the empty string.
            return new String(bytes.toByteArray(), Charset.forName("GBK"));
        }
    }

    /** The printer is a singleton that outlives a test: no socket yet. */
    @Before
    public void freshPrinter() {
        BluetoothPrinter.getInstance().setmSocket(null);
    }

    /** Turns Bluetooth on with a paired headset and a paired receipt printer; returns the printer's paper. */
    Paper pairPrinter() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // LinkedHashSet keeps the headset ahead of the printer in the bonded set, so the printer
        // is not simply the first bonded device.
        BluetoothDevice headset = device(HEADSET, 0x0404);
        BluetoothDevice printer = device(PRINTER, 0x0680);
        shadowOf(printer).setName("58打印机");
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(headset, printer)));
        return newPaper();
    }

    /** Loads paper into the socket the printer hands out next (after a disconnect, a new socket). */
    Paper newPaper() throws Exception {
        // Clears ShadowBluetoothDevice's state before a socket is created for the printer and
        // given this Paper as its output stream.
        ShadowBluetoothDevice.reset();
        Paper paper = new Paper();
        shadowOf(device(PRINTER, 0x0680).createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(paper);
        return paper;
    }

    /**
     * Looks up the adapter's device for an address and sets its Bluetooth class, the value that
     * differs between the printer and the headset.
     */
    static BluetoothDevice device(String address, int bluetoothClass) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setBluetoothClass(new BluetoothClass(bluetoothClass));
        return device;
    }

    static void sendBluetoothEvent(String action, String address) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)));
        // Idling the main looper runs the receivers for the broadcast before returning, so a test
        // can assert right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitLog(String message) {
        // Polls until at least one work-log entry matches the message.
        await(() -> !workLog(message).isEmpty());
    }
}
