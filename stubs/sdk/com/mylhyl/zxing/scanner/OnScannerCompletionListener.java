// Stand-in for the zxingscanner library's result listener (com.mylhyl.zxing.scanner.OnScannerCompletionListener).
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {

    /**
     * A code was decoded: the raw zxing result, its parsed form and the frame it was read from.
     */
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
