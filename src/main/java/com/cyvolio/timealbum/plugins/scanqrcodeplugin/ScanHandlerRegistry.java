/*
 * Lazily built singleton that holds the ordered list of scan result handlers. Callers try the
 * handlers in list order, which is the order in which registerHandlers creates them.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import java.util.ArrayList;

/**
 * 扫描结果处理注册器，负责创建ScanResultHandler的实例并注册，
 * 并向调用方提供注册的结果处理器。
 * 新增的扫描结果处理器，可在此类的registerHandlers()中注册。
 */
public class ScanHandlerRegistry {
    private ArrayList<ScanResultHandler> handlers = new ArrayList<ScanResultHandler>();

    private static ScanHandlerRegistry instance;

    public static ScanHandlerRegistry getInstance() {
        if (instance == null) {
            synchronized (ScanHandlerRegistry.class) {
                if (instance == null) {
                    instance = new ScanHandlerRegistry();
                    // The nested getInstance call inside each register() finds instance already
                    // set and returns it.
                    instance.registerHandlers();
                }
            }
        }
        return instance;
    }

    private ScanHandlerRegistry(){

    }

    /**
     * Order matters here. TextScanResultHandler always returns true, so it must stay last, or it
     * would hide every handler after it.
     */
    private void registerHandlers(){
        new BindDeviceHandler().register();
        new DownloadFileHandler().register();
        new UrlScanHandler().register();
        new TextScanResultHandler().register();
    }

    public void register(ScanResultHandler scanResultHandler){
        handlers.add(scanResultHandler);
    }

    public ArrayList<ScanResultHandler> getHandlers(){
        return this.handlers;
    }
}
