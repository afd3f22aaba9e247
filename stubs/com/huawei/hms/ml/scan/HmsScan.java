// Stand-in for Huawei Scan Kit's decoded code (Scan Kit is not served here).
package com.huawei.hms.ml.scan;

import android.graphics.Rect;

public class HmsScan {
    public static final int QRCODE_SCAN_TYPE = 1;

    private final String originalValue;
    private final Rect borderRect;
    private final double zoomValue;

    public HmsScan(String originalValue, Rect borderRect, double zoomValue) {
        this.originalValue = originalValue;
        this.borderRect = borderRect;
        this.zoomValue = zoomValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public Rect getBorderRect() {
        return borderRect;
    }

    /** Above 1 when the code is too small to read and the camera should zoom in. */
    public double getZoomValue() {
        return zoomValue;
    }
}
