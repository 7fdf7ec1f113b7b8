package com.cyvolio.timealbum.ui.common_logic.umount_disk;

public interface UmountDiskPresenter {
    /** Asks for confirmation, then unmounts the current box's disk. */
    void requestUmount();

    void destroy();
}
