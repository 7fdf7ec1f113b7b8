/*
 * List adapter for sniffed website groups, one row per SniffingResourceGroup. Rows are inflated
 * once and reused through a view holder. Each row shows a hot badge, the first resource's name,
 * and an HTML intro built from the resource count and the group's real URL. It returns the
 * swing-bottom-in animation and a 150 ms item delay to its ResultListAdapter base.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.SimpleCHNTextView;

import java.util.ArrayList;

public class SniffWebsiteAdapter extends ResultListAdapter<SniffingResourceGroup> {

    public SniffWebsiteAdapter(Context context)
    {
        super(context);
        // Starts with an empty list so getItem and counts work before any data arrives.
        items = new ArrayList();
    }

    protected View createItemView(int position, View view, ViewGroup parent)
    {
        WebsiteViewHolder holder;
        // A null view means no recycled row is available, so the layout is inflated and its
        // children are looked up once and cached in the tag.
        if(view == null)
        {
            holder = new WebsiteViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.sniff_result_website_item, null);
            holder.nameView = (SimpleCHNTextView)view.findViewById(R.id.content_name);
            holder.introView = (TextView)view.findViewById(R.id.content_intro);
            holder.hotImageView = (ImageView)view.findViewById(R.id.hotImage);
            view.setTag(holder);
        } else
        {
            holder = (WebsiteViewHolder)view.getTag();
        }
        SniffingResourceGroup group = getItem(position);
        // Both branches set visibility because a recycled view may still
        // carry another row's badge state.
        if(group.isHot) {
            holder.hotImageView.setVisibility(View.VISIBLE);
        }else{
            holder.hotImageView.setVisibility(View.GONE);
        }
        // Each group must hold at least one resource; get(0) throws IndexOutOfBoundsException on
        // an empty list.
        SniffingResource resource = group.resources.get(0);
        holder.nameView.setText(resource.resourceName);
        // The format string gets the resource count and real URL, e.g. 4 and the group's link, and
        // Html.fromHtml turns its markup into styled text.
        holder.introView.setText(Html.fromHtml(getContext().getString(R.string.sniff_result_website_intro, new Object[] {
                Integer.valueOf(group.resources.size()), group.realUrl
        })));
        return view;
    }

    protected int getAnimationResId()
    {
        return R.anim.swing_bottom_in;
    }

    /**
     * Delay in milliseconds handed to the base adapter along with the animation resource.
     */
    protected long getItemDelay()
    {
        return 150L;
    }

    /**
     * Left empty: this adapter keeps no state that needs updating when data changes.
     */
    public void onDataChanged()
    {
    }

    /**
     * Caches the row's three child views so findViewById runs only when a row is first inflated.
     */
    class WebsiteViewHolder
    {

        ImageView hotImageView;
        SimpleCHNTextView nameView;
        TextView introView;

        WebsiteViewHolder()
        {
            super();
        }
    }
}
