package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

/**
 * View side of the MVP pair: the list fragments that own a {@link RemoteDownloadPresenter}.
 */
public interface FragmentCallback {
}
