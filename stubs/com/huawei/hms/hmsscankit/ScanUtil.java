// Stand-in for Huawei Scan Kit's decoder (Scan Kit is not served here): QR codes only, decoded by
// zxing, several in one bitmap included. It never asks for zoom.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.Collections;

public final class ScanUtil {
    private ScanUtil() {
    }

    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if ((options.scanTypes & HmsScan.QRCODE_SCAN_TYPE) == 0) {
            return new HmsScan[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Result[] results;
        try {
            results = new QRCodeMultiReader().decodeMultiple(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (NotFoundException e) {
            return new HmsScan[0];
        }
        HmsScan[] scans = new HmsScan[results.length];
        for (int i = 0; i < results.length; i++) {
            Rect rect = null;
            // The box spans zxing's result points, which are finder-pattern centres 3.5 modules in
            // from the code's edge, so it lies inside the border Scan Kit reports; with 5 px
            // modules, each side falls about 17 px short.
            for (ResultPoint point : results[i].getResultPoints()) {
                int x = (int) point.getX();
                int y = (int) point.getY();
                if (rect == null) {
                    rect = new Rect(x, y, x, y);
                } else {
                    rect.union(x, y);
                }
            }
            scans[i] = new HmsScan(results[i].getText(), rect, 1.0);
        }
        return scans;
    }
}
