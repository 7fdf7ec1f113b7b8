/*
 * Runnable that forwards the launcher's extra data to the tab fragment that is current when it
 * runs, by calling that tab's onNavigateFromJson.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

class CloudDiskNotifyTask implements Runnable {
    final CloudDiskFragment fragment;
    final CloudPluginOpenEvent launcher;

    CloudDiskNotifyTask(CloudDiskFragment fragment, CloudPluginOpenEvent launcher) {
        this.fragment = fragment;
        this.launcher = launcher;
    }
    @Override
    public void run() {
        fragment.tabFragments.get(fragment.currentTab).onNavigateFromJson(launcher.getExtraData());
    }
}
