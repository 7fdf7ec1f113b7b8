/*
 * Hosts the QR scanner fragment and routes its results. The fragment is added once under the tag
 * "scanfragment" and is looked up by that tag when needed, and a toolbar button toggles between
 * camera and gallery-image scanning. Successful codes go to the registry's handlers, and dialog
 * listeners call restartScan, pickImageFromGallery and getScannerFragment to continue or end the
 * flow.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.view.ScannerFragment;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.view.ScannerListener;
import com.cyvolio.timealbum.tools.DialogUtil;

public class ScanQRCodeActivity extends TABaseActivity implements View.OnClickListener, ScannerListener {
    private String TAG = ScanQRCodeActivity.class.getSimpleName();

    private static final int REQUEST_PICK_IMAGE = 1;

	private FragmentManager fragmentManager;
    private ScannerFragment scannerFragment;

    public static void start(Context context){
        Intent intent = new Intent(context, ScanQRCodeActivity.class);
        context.startActivity(intent);

    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_qrcode);
        initViews();
    }

    @Override
    protected int getThemeColorRes() {
        return R.color.theme_black;
    }
    
    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        // Skips the add when the tagged fragment already exists, such as after the activity is
        // recreated, so only one scanner is attached.
        if (null == fragmentManager.findFragmentByTag("scanfragment")) {
            fragmentManager.beginTransaction().add(R.id.qrcodescanner_fragment_container, ScannerFragment.newInstance(), "scanfragment").commit();
        }
        findViewById(R.id.back_up).setOnClickListener(this);
        findViewById(R.id.change_scan_type).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_up:
                finish();
                break;
            // In camera mode the button opens the gallery rather than changing the type here; in
            // any other mode it sets the camera type directly.
            case R.id.change_scan_type:
                final ScannerFragment scannerFragment = getScannerFragment();
                if (scannerFragment == null) {
                    XLLog.error(TAG, "change_scan_type onClick ScannerFragment is null");
                } else {
                    final ScannerType scannerType = scannerFragment.getScannerType();
                    if (ScannerType.SCANNER_TYPE_CAMERA == scannerType) {
                        pickImageFromGallery();
                    } else {
                        scannerFragment.setScannerType(ScannerType.SCANNER_TYPE_CAMERA);
                    }
                }
                break;
        }
    }

    /**
     * Does nothing when no fragment is attached; dialog listeners call this to return to scanning
     * after a result.
     */
    public void restartScan() {
        if (null != getScannerFragment()) {
            getScannerFragment().resumePreview();
        }
    }
    
    /**
     * Looks the fragment up by tag on each call and returns null before it has been added. The
     * cast relies on the tag being used only for a ScannerFragment.
     */
    final ScannerFragment getScannerFragment() {
        ScannerFragment retFragment = null;
        Fragment fragment = fragmentManager.findFragmentByTag("scanfragment");
        if (null != fragment) {
            retFragment = (ScannerFragment) fragment;
        }
        return retFragment;
    }
    
    /**
     * Starts an image picker over external media with REQUEST_PICK_IMAGE. If starting it throws,
     * for example because no app handles the intent, the screen finishes.
     */
    final void pickImageFromGallery() {
        try {
            final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            finish();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        XLLog.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        if (REQUEST_PICK_IMAGE == requestCode) {
            // Any non-OK result, such as the user leaving the picker, finishes the screen.
            if (RESULT_OK == resultCode) {
                final Uri currImageUri = intent.getData();
                // The decoded string form is used by getImagePath only for file Uris.
                final String currImagePath = getImagePath(currImageUri, Uri.decode(intent.getDataString()));
                final ScannerFragment scannerFragment = getScannerFragment();
                if (null == scannerFragment) {
                    XLLog.error(TAG, "onActivityResult getImage ScannerFragment is null");
                    finish();
                } else {
                    // The path is null when getImagePath cannot resolve it.
                    scannerFragment.scanLocalImage(currImagePath);
                }
            } else {
                finish();
            }
        }
    }
    
    private String getImagePath(Uri uri, String uriString) {
        String result = null;
        if (null != uri) {
            if (uri.getScheme().toString().compareTo("content") == 0) {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                try {
                    int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    boolean canReadColumnName = idx >= 0;
                    if (canReadColumnName) {
                        // The result of moveToFirst is not checked, so an empty cursor makes
                        // getString throw, and the catch then leaves result null.
                        cursor.moveToFirst();
                        result = cursor.getString(idx);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            } else if (uri.getScheme().compareTo("file") == 0) {
                if (null != uriString) {
                    result = uriString.replace("file://", "");
                }
            }
        }
        return result;
    }
    
    @Override
    public void onScannerStatusChanged(ScannerStatus scannerStatus) {
        XLLog.d(TAG, "onScannerStatusChanged: scannerStatus = " + scannerStatus);
    }
    
    @Override
    public void onScanCodeResult(ScanErrorCode scanErrorCode, String scanCode) {
        XLLog.d(TAG, "handleScanCode: scanErrorCode = " + scanErrorCode + ", scanCode = " + scanCode);
        // Each registered handler is offered the code in registry order, and the loop stops at the
        // first one that returns true. Since TextScanResultHandler always returns true, any code
        // no earlier handler takes ends there and is shown as text.
        if (ScanErrorCode.SCAN_ERRORCODE_SUCC == scanErrorCode) {
            for (ScanResultHandler handler : ScanHandlerRegistry.getInstance().getHandlers()) {
                if (handler.handleResult(scanCode, this)) {
                    break;
                }
            }
        } else {
            // Any error code shows a titled dialog whose dismiss listener restarts scanning in the
            // current mode.
            DialogUtil.showTitledDialog(this, "扫描失败", "无法识别此二维码或姿势不对，换个姿势，再来一次！", "我知道了", new ScanDialogDismissListener(this));
        }
    }
    
    @Override
    public void onScannerTypeChanged(ScannerType oldScannerType, ScannerType newScannerType) {
        XLLog.d(TAG, "onScannerChanged: oldScannerType = " + oldScannerType + " newScannerType=" + newScannerType);
    }

}
