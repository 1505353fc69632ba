package com.fennetor.printing;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.fennetor.AppTest;
import com.fennetor.Room.OrderPrintRepository;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.printer.BluetoothPrinter;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Printing tests: a paired Bluetooth receipt printer (Robolectric's Bluetooth shadows; what its
 * socket is given lands on a Paper), the work log and the print-retry store.
 */
abstract class PrinterTest extends AppTest {
    static final String PRINTER = "00:11:22:33:44:55";
    static final String HEADSET = "66:77:88:99:AA:BB";

    /** The printer's paper: bytes written to its socket, read back as GBK text. */
    static class Paper extends PipedOutputStream {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        @Override
        public synchronized void write(int b) {
            bytes.write(b);
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) {
            bytes.write(b, off, len);
        }

        synchronized String text() {
            return new String(bytes.toByteArray(), Charset.forName("GBK"));
        }
    }

    /** The singletons outlive a test: no printer socket, and the work log and retry store of this test's app. */
    @Before
    public void freshPrinterAndStores() {
        BluetoothPrinter.getInstance().setmSocket(null);
        ReflectionHelpers.setField(WorkMessageRepository.getInstance(), "dao", null);
        WorkMessageRepository.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setField(OrderPrintRepository.getInstance(), "dao", null);
        OrderPrintRepository.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Turns Bluetooth on with a paired headset and a paired receipt printer; returns the printer's paper. */
    Paper pairPrinter() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice headset = device(HEADSET, 0x0404);
        BluetoothDevice printer = device(PRINTER, 0x0680);
        shadowOf(printer).setName("58打印机");
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(headset, printer)));
        return newPaper();
    }

    /** Loads paper into the socket the printer hands out next (after a disconnect, a new socket). */
    Paper newPaper() throws Exception {
        ShadowBluetoothDevice.reset();
        Paper paper = new Paper();
        shadowOf(device(PRINTER, 0x0680).createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(paper);
        return paper;
    }

    static BluetoothDevice device(String address, int bluetoothClass) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setBluetoothClass(new BluetoothClass(bluetoothClass));
        return device;
    }

    static void sendBluetoothEvent(String action, String address) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitLog(String message) {
        await(() -> !readWorkLog(message).isEmpty());
    }

    static <T> T offMain(Callable<T> call) {
        Object[] result = new Object[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }
}
