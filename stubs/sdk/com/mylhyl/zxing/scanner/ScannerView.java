// Stand-in for the zxingscanner library's camera scanner view (com.mylhyl.zxing.scanner.ScannerView):
// a plain FrameLayout that draws its laser frame and hint text. The camera is the device: each frame it
// delivers goes to decodeFrame(Bitmap), which decodes it with zxing core while the preview runs; a
// decoded code beeps, stops decoding and reaches the OnScannerCompletionListener on the main thread
// until restartPreviewAfterDelay (or setCreateSuface(true)) starts the preview again.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

public class ScannerView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScannerCompletionListener listener;
    private int mediaResId;
    private int laserFrameBoundColor = Color.GREEN;
    private int laserFrameCornerLength = 15;
    private int laserFrameCornerWidth = 2;
    private int laserLineResId;
    private int laserFrameTopMargin;
    private String drawText;
    private int drawTextSize = 16;
    private int drawTextColor = Color.WHITE;
    private boolean drawTextGravityBottom = true;
    private int drawTextMargin = 20;
    private boolean lightOn;
    /** True while the camera preview runs (between onResume and onPause). */
    private boolean previewing;
    /** True while frames are decoded: the preview runs and no result is pending. */
    private boolean decoding;

    private final Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            decoding = previewing;
        }
    };

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    /** The sound played when a code is read. */
    public void setMediaResId(int resId) {
        mediaResId = resId;
    }

    public void setLaserFrameBoundColor(int color) {
        laserFrameBoundColor = color;
        invalidate();
    }

    /** Length of the frame's corner marks in dp. */
    public void setLaserFrameCornerLength(int lengthDp) {
        laserFrameCornerLength = lengthDp;
        invalidate();
    }

    /** Width of the frame's corner marks in dp. */
    public void setLaserFrameCornerWidth(int widthDp) {
        laserFrameCornerWidth = widthDp;
        invalidate();
    }

    public void setLaserLineResId(int resId) {
        laserLineResId = resId;
    }

    /** Distance of the frame from the top of the view in dp. */
    public void setLaserFrameTopMargin(int marginDp) {
        laserFrameTopMargin = marginDp;
        invalidate();
    }

    /**
     * Text drawn under (bottom) or above the frame: size in sp, colour, and margin from the frame in dp.
     */
    public void setDrawText(String text, int textSizeSp, int textColor, boolean bottom, int marginDp) {
        drawText = text;
        drawTextSize = textSizeSp;
        drawTextColor = textColor;
        drawTextGravityBottom = bottom;
        drawTextMargin = marginDp;
        invalidate();
    }

    /** Turns the camera's torch on or off. */
    public void toggleLight(boolean on) {
        lightOn = on;
    }

    /** Decoding starts again after the delay (milliseconds). */
    public void restartPreviewAfterDelay(long delayMs) {
        handler.removeCallbacks(restartTask);
        handler.postDelayed(restartTask, Math.max(0, delayMs));
    }

    /** With true, the camera surface is set up again and decoding restarts. */
    public void setCreateSuface(boolean create) {
        if (create) restartPreviewAfterDelay(0);
    }

    public void onResume() {
        previewing = true;
        decoding = true;
    }

    public void onPause() {
        handler.removeCallbacks(restartTask);
        previewing = false;
        decoding = false;
        lightOn = false;
    }

    /**
     * A camera frame. While decoding, a frame holding a code is decoded with zxing core; the result
     * goes to the listener on the main thread and decoding stops. Returns true when the frame was read.
     */
    public boolean decodeFrame(final Bitmap frame) {
        if (!decoding || frame == null) return false;
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        final Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(
                    new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return false;
        } catch (ReaderException e) {
            return false;
        }
        decoding = false;
        beep();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onScannerCompletion(result, ResultParser.parseResult(result), frame);
                }
            }
        });
        return true;
    }

    private void beep() {
        if (mediaResId == 0) return;
        try {
            MediaPlayer player = MediaPlayer.create(getContext(), mediaResId);
            if (player == null) return;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        } catch (RuntimeException e) {
            // No sound on this device.
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;
        int size = Math.min(w, h) * 3 / 5;
        float left = (w - size) / 2f;
        float top = laserFrameTopMargin > 0 ? dp(laserFrameTopMargin) : (h - size) / 2f;
        float right = left + size;
        float bottom = top + size;
        // Dim everything outside the frame.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, w, bottom, paint);
        canvas.drawRect(0, bottom, w, h, paint);
        // The corner marks.
        paint.setColor(laserFrameBoundColor);
        float len = dp(laserFrameCornerLength);
        float cw = dp(laserFrameCornerWidth);
        canvas.drawRect(left, top, left + len, top + cw, paint);
        canvas.drawRect(left, top, left + cw, top + len, paint);
        canvas.drawRect(right - len, top, right, top + cw, paint);
        canvas.drawRect(right - cw, top, right, top + len, paint);
        canvas.drawRect(left, bottom - cw, left + len, bottom, paint);
        canvas.drawRect(left, bottom - len, left + cw, bottom, paint);
        canvas.drawRect(right - len, bottom - cw, right, bottom, paint);
        canvas.drawRect(right - cw, bottom - len, right, bottom, paint);
        // The laser line across the middle of the frame.
        canvas.drawRect(left + cw, (top + bottom) / 2f - cw / 2f, right - cw, (top + bottom) / 2f + cw / 2f, paint);
        if (drawText != null) {
            paint.setColor(drawTextColor);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, drawTextSize,
                    getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.CENTER);
            float y = drawTextGravityBottom ? bottom + dp(drawTextMargin) + paint.getTextSize()
                    : top - dp(drawTextMargin);
            canvas.drawText(drawText, w / 2f, y, paint);
        }
    }

    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
