/*
 * Base class for scan result handlers. register() adds the instance to the shared registry, and
 * each subclass decides in handleResult whether to consume a code.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

/**
 * 扫描结果处理。
 */
public abstract class ScanResultHandler {

    public void register(){
        ScanHandlerRegistry.getInstance().register(this);
    }

    /**
     * 处理扫描结果。
     * @param scanCode
     * @return 如果此次结果由此对象处理并得到合理的解析，则为true。
     * 为true时，调用方，一般为ScanQRCodeActivity将执行顺序到此为止，不执行其他的扫描结果对象。
     */
    public abstract boolean handleResult(String scanCode, ScanQRCodeActivity activity);
}
