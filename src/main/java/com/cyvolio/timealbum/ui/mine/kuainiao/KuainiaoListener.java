package com.cyvolio.timealbum.ui.mine.kuainiao;

/**
 * A screen that shows the speed-up status: KuainiaoPresenter reports the query to its callback.
 * The refresh and detail listeners may be null.
 */
public interface KuainiaoListener {

    KuainiaoSettingsAcivity.KuainiaoCallback getKuainiaoCallback();

    KuainiaoSettingsAcivity.KuainiaoRefreshListener getRefreshListener();

    KuainiaoSettingsAcivity.KuainiaoDetailListener getDetailListener();
}
