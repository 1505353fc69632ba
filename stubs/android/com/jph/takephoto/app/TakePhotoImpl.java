// Stand-in for com.jph.takephoto.app.TakePhotoImpl (TakePhoto 4.0.3). Camera and album are the
// device's: it asks the system by intent (ACTION_IMAGE_CAPTURE into the given Uri, ACTION_PICK for
// image/*) and, in onActivityResult, hands the picture's file back to the listener (a picked content
// Uri is first copied into a file in the cache directory).
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK_PICTURE_FROM_CAPTURE = 1003;
    private static final int RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL = 1006;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        send(intent, RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        send(intent, RC_PICK_PICTURE_FROM_CAPTURE);
    }

    private void send(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "没有可用的相机或相册");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The Uri saved here is never read back, as this stub has no onCreate(Bundle); the
        // library's TakePhotoImpl restores its state there.
        outState.putParcelable("outPutUri", outPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_PICTURE_FROM_CAPTURE && requestCode != RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri picked = requestCode == RC_PICK_PICTURE_FROM_CAPTURE ? outPutUri : (data == null ? null : data.getData());
        if (picked == null) {
            listener.takeFail(null, "没有获取到照片");
            return;
        }
        try {
            // Only the original path is reported; the library's TImage also carries a compressed
            // path and where the photo came from.
            listener.takeSuccess(TResult.of(TImage.of(pathOf(picked))));
        } catch (IOException e) {
            listener.takeFail(null, "读取照片失败：" + e.getMessage());
        }
    }

    /** The file path of a picture: a file Uri's own path, else a copy of its content in the cache directory. */
    private String pathOf(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no content at " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
