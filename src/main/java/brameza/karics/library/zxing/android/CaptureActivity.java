/*
 * Opens the camera in onResume and releases it in onPause, feeding each preview frame to a ZXing
 * MultiFormatReader until one decodes. The first decoded text is returned with RESULT_OK together
 * with the caller's URL and BID extras. If no camera opens, the screen finishes with
 * RESULT_CANCELED and a message under result. The surface callbacks remember the holder so that a
 * camera opened after the surface exists is still attached to it.
 */
package brameza.karics.library.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

import brameza.commerce.R;

/**
 * 扫一扫: decodes a QR or bar code from the camera's preview frames and returns its text as
 * "result", together with the "URL" and "BID" extras the caller gave.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open throws when the camera is busy or not permitted and returns null when there
        // is no back camera; both cases end in the cancelled result.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Intent data = new Intent();
            data.putExtra("result", getString(R.string.capture_no_camera));
            setResult(RESULT_CANCELED, data);
            finish();
            return;
        }
        // On resume the surface may already exist, in which case surfaceCreated won't fire again,
        // so the preview display is attached here.
        if (surfaceHolder != null) {
            surfaceCreated(surfaceHolder);
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Reads only the luminance plane of the frame, over the whole frame and unmirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        String text;
        try {
            text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
            return;
        } finally {
            // Clears the reader's state after every frame, whether or not it decoded.
            reader.reset();
        }
        Intent result = new Intent();
        result.putExtra("result", text);
        result.putExtra("URL", getIntent().getStringExtra("URL"));
        result.putExtra("BID", getIntent().getStringExtra("BID"));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }
}
