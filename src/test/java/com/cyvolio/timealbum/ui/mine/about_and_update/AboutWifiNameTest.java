package com.cyvolio.timealbum.ui.mine.about_and_update;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** 设置 → 关于 with the box on the phone's Wi-Fi: the Wi-Fi's name. */
public class AboutWifiNameTest extends MineEnv {

    @Test
    public void aboutPageNamesTheWifiTheBoxIsOn() {
        // the LAN search the app runs on Wi-Fi finds the box (the first call ends the search begun before the account's list came)
        for (int i = 0; i < 3 && !currentDevice().isLan(); i++) {
            search();
        }
        await("box on the LAN", () -> currentDevice().isLocalOnly());
        MineAboutActivityNew page = open(MineAboutActivityNew.class, new Intent());
        assertEquals("当前连接WiFi：home", ((TextView) page.findViewById(R.id.tv_dev_ip)).getText().toString());
    }

    private static void search() {
        AtomicReference<List<SearchResult>> finished = new AtomicReference<>();
        XZBLanSearcher.getInstance().startSearchWithCallback(300, new XZBLanSearcher.SearchCallback() {
            @Override
            public void onDeviceFound(SearchResult device) {
            }

            @Override
            public void onSearchFinished(List<SearchResult> devices) {
                finished.set(devices);
            }
        });
        await("the search's end", finished);
    }
}
