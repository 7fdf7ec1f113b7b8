/*
 * Fallback handler that shows any scanned code as text in a TextValueDialog with cancel and copy
 * buttons, and always reports the code as handled.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

/**
 * 处理文本类扫描
 */
public class TextScanResultHandler extends ScanResultHandler {

    @Override
    public boolean handleResult(String result, ScanQRCodeActivity activity) {
        TextValueDialog dialog = new TextValueDialog(activity);
        dialog.setContent(result);
        dialog.setLeftText("取消");
        dialog.setRightText("复制到剪贴板");
        dialog.setRightClickListener(new CopyTextClickListener(this, activity, result));
        dialog.setLeftClickListener(new CopyCancelClickListener(this, activity));
        dialog.show();

        return true;
    }
}
