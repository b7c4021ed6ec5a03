// Stand-in for the zxingscanner library's camera scanner view (com.mylhyl.zxing.scanner.ScannerView):
// a plain FrameLayout. The camera is the device and is not rebuilt: the setters keep their values and
// the preview calls do nothing; a scan reaches the app through the activity's own
// OnScannerCompletionListener (the one set here), with zxing's real Result.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScannerView extends FrameLayout {

    private OnScannerCompletionListener listener;
    private int mediaResId;
    private int laserFrameBoundColor;
    private int laserFrameCornerLength;
    private int laserFrameCornerWidth;
    private int laserLineResId;
    private int laserFrameTopMargin;
    private String drawText;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
    }

    /** Length of the frame's corner marks in dp. */
    public void setLaserFrameCornerLength(int lengthDp) {
        laserFrameCornerLength = lengthDp;
    }

    /** Width of the frame's corner marks in dp. */
    public void setLaserFrameCornerWidth(int widthDp) {
        laserFrameCornerWidth = widthDp;
    }

    public void setLaserLineResId(int resId) {
        laserLineResId = resId;
    }

    /** Distance of the frame from the top of the view in dp. */
    public void setLaserFrameTopMargin(int marginDp) {
        laserFrameTopMargin = marginDp;
    }

    /** Text shown under (bottom) or above the frame: size in sp, colour, and margin from the frame in dp. */
    public void setDrawText(String text, int textSizeSp, int textColor, boolean bottom, int marginDp) {
        // Only the text is kept; size, colour, side and margin are dropped, though the library
        // draws the text with them.
        drawText = text;
    }

    /** Turns the camera's torch on or off. */
    public void toggleLight(boolean on) {
    }

    /** The camera reads codes again after the delay (milliseconds). */
    public void restartPreviewAfterDelay(long delayMs) {
    }

    /** With true, the camera surface is set up again. */
    public void setCreateSuface(boolean create) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
