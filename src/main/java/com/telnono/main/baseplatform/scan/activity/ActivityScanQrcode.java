/*
 * Runs a scan loop that decodes one frame at a time, shared between the main thread and a
 * background decode thread. The camera opens once the activity is resumed and the preview surface
 * exists. Each request asks the camera for a single preview frame, which is decoded off the main
 * thread and reported back as a success or failure message on a main-looper handler. A failure
 * immediately requests the next frame. A success stops the loop and walks a chain of overridable
 * result methods until something calls restartPreviewAfterDelay. Pausing closes the camera and
 * quits the decode thread.
 */
package com.telnono.main.baseplatform.scan.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.scan.ResultHandler;
import com.telnono.main.baseplatform.scan.ResultHandlerFactory;
import com.telnono.main.baseplatform.scan.ScanResult;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 二维码扫描界面：打开相机预览，逐帧用 zxing 识别，识别出后交给 handleDecode。
 * 子类覆盖 handleDecode（或 handleDecodeInternally、onScanResult、handleDecode(Result, ScanResult, Bitmap)
 * 之一）处理结果。相机打不开时提示并停在本界面。
 */
public abstract class ActivityScanQrcode extends CBaseActivity implements Handler.Callback, SurfaceHolder.Callback,
        Camera.PreviewCallback {

    /**
     * handleDecodeMessage consumes only these two codes and returns false for any other message.
     */
    private static final int MSG_DECODE_SUCCEEDED = 0x5c01;
    private static final int MSG_DECODE_FAILED = 0x5c02;

    private SurfaceView surfaceView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. It decides whether onResume opens the
     * camera at once or waits for the surface callback.
     */
    private boolean hasSurface;
    private Camera camera;
    private boolean previewing;
    /**
     * True from the moment a frame is handed to the decode thread until its result message
     * arrives. requestFrame checks it, so only one frame is ever being decoded.
     */
    private boolean decoding;

    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Bound to the main looper, so decode results and delayed restarts run on the thread that owns
     * the camera and the flags.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return handleDecodeMessage(msg);
        }
    });
    /**
     * Used only on the decode thread and reset after every attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_scan_qrcode);
        surfaceView = (SurfaceView) findViewById(R.id.scan_preview);
        View back = findViewById(R.id.scan_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Hints limit decoding to QR codes and read their text as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh decode thread is started on each resume because onPause quits the previous one.
        decodeThread = new HandlerThread("ScanDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (surfaceView == null) {
            return;
        }
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface survived the pause, the camera can open now; otherwise surfaceCreated
        // opens it once the surface exists.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Quitting a HandlerThread discards decode tasks that are still queued. A result from a
        // decode already running can still arrive, but its requestFrame does nothing while the
        // camera is null.
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        // If the surface existed, the callback stays registered, so a later surfaceDestroyed still
        // clears hasSurface.
        if (!hasSurface && surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    // ---------------- 相机 ----------------

    private void initCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() returns null when there is no back-facing camera. Null is turned into
            // an exception so it follows the same cleanup-and-toast path as any other failure.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            // Rotates only the on-screen preview for portrait; the frame bytes delivered to
            // onPreviewFrame keep the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
            requestFrame();
        } catch (Exception e) {
            closeCamera();
            ToastUtils.show(this, getString(R.string.scan_camera_error));
        }
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                // Clearing the callback first drops any pending one-shot request. release sits
                // outside the try so it runs even if stopPreview throws.
                camera.setPreviewCallback(null);
                if (previewing) {
                    camera.stopPreview();
                }
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
        // The flags are reset even when no camera was open, so a reopened camera starts with a
        // fresh frame request.
        previewing = false;
        decoding = false;
    }

    private void requestFrame() {
        if (camera != null && previewing && !decoding) {
            // A one-shot callback delivers a single frame, so the next frame comes only from
            // another requestFrame call.
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * 重新开始识别（子类处理完一次结果后继续扫描时调用）
     */
    public void restartPreviewAfterDelay(long delayMS) {
        // Runs on the main handler. If the camera has been closed by then, requestFrame does
        // nothing.
        resultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestFrame();
            }
        }, delayMS);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames that arrive after the pause, when the thread or camera is gone, are dropped.
        if (data == null || decodeHandler == null || camera == null) {
            return;
        }
        Camera.Size size;
        try {
            // getParameters can throw on a camera in a bad state; such a frame is dropped.
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        if (size == null) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        // Set before posting so no further frame can be requested while this one is being decoded.
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        try {
            // The source reads the first width*height bytes as luminance over the whole frame,
            // without inversion. A 640x480 frame uses 307200 bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                    width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            // decodeWithState keeps the hints set in loadViewLayout, whereas
            // MultiFormatReader.decode(image) would reset them.
            rawResult = reader.decodeWithState(bitmap);
        } catch (ReaderException ignored) {
        } catch (IllegalArgumentException ignored) {
        } finally {
            reader.reset();
        }
        // On failure obj is null; only the success branch reads it.
        Message message = Message.obtain(resultHandler, rawResult != null ? MSG_DECODE_SUCCEEDED : MSG_DECODE_FAILED,
                rawResult);
        message.sendToTarget();
    }

    /**
     * 子类的消息处理，默认不处理
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private boolean handleDecodeMessage(Message msg) {
        if (msg.what == MSG_DECODE_SUCCEEDED) {
            // On success no new frame is requested. Scanning resumes only when
            // restartPreviewAfterDelay is called, which the default handleDecode does after 2000
            // ms.
            decoding = false;
            Result rawResult = (Result) msg.obj;
            ResultHandler handler = ResultHandlerFactory.makeResultHandler(this, rawResult);
            handleDecode(rawResult, handler, null);
            return true;
        } else if (msg.what == MSG_DECODE_FAILED) {
            decoding = false;
            // Failure requests the next frame at once, so decoding keeps looping frame by frame.
            requestFrame();
            return true;
        }
        return false;
    }

    // ---------------- 结果 ----------------

    /**
     * 识别出结果后调用，默认交给 handleDecodeInternally
     */
    public void handleDecode(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
        // The default chain runs handleDecode, then handleDecodeInternally, then onScanResult,
        // then the ScanResult overload. Overriding any stage ends the chain there. barcode is
        // always null from this class.
        handleDecodeInternally(rawResult, resultHandler, barcode);
    }

    public void handleDecodeInternally(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
        onScanResult(rawResult, resultHandler, barcode);
    }

    public void onScanResult(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
        // The cast selects the ScanResult overload; without it, the call would resolve back to the
        // ResultHandler overload and recurse forever.
        handleDecode(rawResult, (ScanResult) resultHandler, barcode);
    }

    /**
     * 默认显示识别出的内容并继续扫描
     */
    public void handleDecode(Result rawResult, ScanResult resultHandler, Bitmap barcode) {
        ToastUtils.show(this, String.valueOf(resultHandler.getDisplayContents()));
        restartPreviewAfterDelay(2000L);
    }

    // ---------------- SurfaceHolder ----------------

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated callback from opening the camera again; initCamera also
        // returns early when a camera is already open.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not closed here; onPause does that.
        hasSurface = false;
    }
}
