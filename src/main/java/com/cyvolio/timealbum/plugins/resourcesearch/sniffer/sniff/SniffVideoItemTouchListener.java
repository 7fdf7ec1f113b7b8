package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyvolio.moviebar.R;
import com.cyvolio.thundersniffer.sniff.SniffingResource;

/**
 * Touch handler for one video result row. It acts when the finger lifts, once per completed tap (a
 * scroll cancels the gesture instead), and it consumes every event.
 */
class SniffVideoItemTouchListener implements View.OnTouchListener {
    final SniffVideoAdapter adapter;
    final int position;
    final com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.SniffVideoAdapter.VideoViewHolder holder;

    SniffVideoItemTouchListener(SniffVideoAdapter adapter,
                                int position, com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.SniffVideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        // Only ACTION_UP does anything. Presses, moves and cancels are swallowed with no effect.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            // A URL already in pendingUrls has a download started, so pressing the row again
            // neither toggles selection nor starts a second download.
            if(!adapter.pendingUrls.contains(adapter.getItem(position).downloadUrl))
            {
                if(adapter.selectMode)
                {
                    if(!(adapter.context instanceof SniffResultActivity))
                        return true;
                    SniffResultActivity activity = (SniffResultActivity)adapter.context;
                    String url = adapter.getItem(position).downloadUrl;
                    // When isSelectedUrl returns true the URL counts as already selected, so it is
                    // removed and the mark cleared. Otherwise it is added with its name.
                    if(activity.isSelectedUrl(url))
                    {
                        activity.removeSelectedUrl(url);
                        holder.selectStatusView.setSelected(false);
                    } else
                    {
                        SniffingResource resource = adapter.getItem(position);
                        activity.addSelectedUrl(url, resource.resourceName);
                        holder.selectStatusView.setSelected(true);
                    }
                } else
                {
                    String downloadUrl = adapter.getItem(position).downloadUrl;
                    String resourceName = adapter.getItem(position).resourceName;
                    // Blank or whitespace-only URLs are ignored. Adding the URL to pendingUrls and
                    // refreshing makes the pending check above block repeat presses.
                    if(downloadUrl != null && !downloadUrl.trim().equals("") && adapter.context instanceof SniffResultActivity)
                    {
                        new ImageView(adapter.context).setImageResource(R.drawable.sniff_video_icon);
                        ((SniffResultActivity)adapter.context).createTaskFromResource(position, downloadUrl, resourceName, holder.iconView);
                        adapter.pendingUrls.add(downloadUrl);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Returning true even when nothing happened keeps the list from also treating the touch as
        // an item click.
        return true;
    }
}
