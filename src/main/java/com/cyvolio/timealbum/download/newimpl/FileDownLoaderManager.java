package com.cyvolio.timealbum.download.newimpl;

import java.util.List;

/**
 * Hands out download controllers and reads their tasks' state.
 */
public class FileDownLoaderManager {

    /** HTTP downloads, the only kind there is. */
    public static final int TYPE_HTTP = 1;

    /** A new controller of its own for each caller, which then sets its listener. */
    public static DownloadTaskController getController(int type) {
        return new DownloadTaskController();
    }

    /** The state of every task the controller holds, at this moment. */
    public static List<DownloadTaskInfo> getDynamicInfos(DownloadTaskController controller) {
        return controller.getDynamicInfos();
    }
}
