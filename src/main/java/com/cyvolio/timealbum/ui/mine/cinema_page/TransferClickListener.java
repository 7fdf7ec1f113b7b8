/*
 * Click handler for a row's projector button. It opens the transfer dialog with the adapter's
 * context and the item's download URL, which is read when the click happens.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import android.view.View;

import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaItem;

class TransferClickListener implements View.OnClickListener {
    final MyCinemaAdapter adapter;
    final MyCinemaItem item;

    TransferClickListener(MyCinemaAdapter myCinemaAdapter, MyCinemaItem myCinemaItem) {
        this.adapter = myCinemaAdapter;
        this.item = myCinemaItem;
    }

    @Override
    public void onClick(View v) {
        MyCinemaModel.showTransferDialog(this.adapter.context, this.item.downloadUrl);
    }
}
