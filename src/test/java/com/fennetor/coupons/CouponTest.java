/*
 * Abstract base for the coupon-area tests. It sets the emulated clock to the real date before
 * every test and provides view searches over visible TextViews. It also builds QR bitmaps for the
 * scanners, finds the latest dialog that is still shown, counts backend requests, and runs the
 * main looper forward.
 */
package com.fennetor.coupons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Helpers shared by this area's tests. */
abstract class CouponTest extends AppTest {

    /** The emulated device's clock starts at 1970; set it to now, as on a device (the screens send today's date). */
    @Before
    public void setDeviceClock() {
        SystemClock.setCurrentTimeMillis(new Date().getTime());
    }

    /** The texts of the shown TextViews with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        // A null view list makes collect gather only the texts.
        List<String> out = new ArrayList<>();
        collect(root, id, out, null);
        return out;
    }

    /** The shown TextView with this id and text under root, or null. */
    static TextView find(View root, int id, String text) {
        List<TextView> views = new ArrayList<>();
        // The text list is a throwaway here; the views come back in depth-first layout order, so
        // the first exact text match is returned.
        collect(root, id, new ArrayList<>(), views);
        for (TextView v : views) {
            if (v.getText().toString().equals(text)) {
                return v;
            }
        }
        return null;
    }

    private static void collect(View v, int id, List<String> out, List<TextView> views) {
        // Both INVISIBLE and GONE stop the walk, so a visible child under a hidden parent is never
        // collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // The instanceof test also admits TextView subclasses such as EditText and Button.
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
            if (views != null) {
                views.add((TextView) v);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out, views);
            }
        }
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Assumes the view exists and is a TextView: a missing id ends in a NullPointerException,
        // another view type in a ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A camera frame showing the QR code of the text. */
    static Bitmap qr(String text) throws WriterException {
        // Encodes the text as a 200 by 200 QR module matrix, which the loops below copy pixel by
        // pixel, with set modules black and the rest white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recently created dialog is looked at; an older dialog that is still shown
        // is reported as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The shown hint dialog (MessageDialogHelper's), or null. */
    static Dialog hintDialog() {
        Dialog dialog = shownDialog();
        // A dialog counts as the hint dialog only if it holds the hint content view, which
        // hintContent then reads.
        return dialog != null && dialog.findViewById(R.id.tv_dialog_hint_message_content) != null ? dialog : null;
    }

    static String hintContent() {
        Dialog dialog = hintDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tv_dialog_hint_message_content)).getText().toString();
    }

    /** How many requests to the path the backend has received (over all tests). */
    static long requests(String path) {
        // The count covers every test in the run, so callers compare values taken before and after
        // an action rather than absolute numbers.
        return server().received().stream().filter(r -> r.path.equals(path)).count();
    }

    static void wait(int millis) {
        // Advances the main looper's clock by the given time and runs every task that becomes due
        // in it; the int parameter makes wait(10) resolve here and not to Object.wait(long).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
