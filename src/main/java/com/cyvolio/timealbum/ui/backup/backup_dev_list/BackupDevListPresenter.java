/*
 * Operations the list screen asks of its presenter: a full load, a devices-only refresh, and
 * teardown.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

public interface BackupDevListPresenter {
    void loadData();
    void refreshData();
    void destroy();
}
