package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.view;

/**
 * What the scanner tells its host activity.
 */
public interface ScannerListener {

    /** Where codes are read from: the camera, or a picture picked from the phone. */
    enum ScannerType {
        SCANNER_TYPE_CAMERA, SCANNER_TYPE_LOCAL
    }

    enum ScannerStatus {
        SCANNER_STATUS_SCANNING, SCANNER_STATUS_DECODED, SCANNER_STATUS_FAILED
    }

    enum ScanErrorCode {
        SCAN_ERRORCODE_SUCC, SCAN_ERRORCODE_FAILED
    }

    void onScannerStatusChanged(ScannerStatus scannerStatus);

    /** scanCode is the decoded text on success, null otherwise. */
    void onScanCodeResult(ScanErrorCode scanErrorCode, String scanCode);

    void onScannerTypeChanged(ScannerType oldScannerType, ScannerType newScannerType);
}
