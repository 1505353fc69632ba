// Stand-in for io.github.xudaojie.qrcodelib.CaptureActivity (XuDaojie QRCode-Android 0.4.x), the
// QR scanner screen. The camera is a device: the host hands camera frames to decodeFrame(Bitmap),
// which decodes them with ZXing. A decoded text goes to handleResult(String); by default that
// returns it as the "result" extra with RESULT_OK and finishes. After a result, decoding pauses
// until restartPreviewAndDecode is called.
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * This stub opens no camera and draws no viewfinder over the black view; frames arrive only when
 * decodeFrame is called. The library's scanner runs its own camera preview.
 */
public class CaptureActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable resumeDecoding = new Runnable() {
        @Override
        public void run() {
            decoding = true;
        }
    };
    private boolean decoding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera preview's place.
        FrameLayout preview = new FrameLayout(this);
        preview.setBackgroundColor(Color.BLACK);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        decoding = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        decoding = false;
        handler.removeCallbacks(resumeDecoding);
    }

    /** A camera frame: decoded while decoding runs; a frame without a QR code is passed over. */
    public void decodeFrame(Bitmap frame) {
        if (!decoding) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (ReaderException e) {
            return;
        }
        decoding = false;
        handleResult(result.getText());
    }

    /** Resumes decoding after the given delay in milliseconds. */
    protected void restartPreviewAndDecode(long delayMillis) {
        handler.removeCallbacks(resumeDecoding);
        handler.postDelayed(resumeDecoding, delayMillis);
    }

    protected void handleResult(String result) {
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
