/*
 * List adapter for sniffed resources that renders each row's name, size and download or selection
 * state. It turns taps into task creation or selection toggling on the hosting SniffActivity. Rows
 * are disabled as ListView items, so a touch listener on each row's download area is the only
 * input path. bindResource reads downloadedUrls and selectionMode, and the code that changes
 * either one calls notifyDataSetChanged so the visible rows rebind.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.ResultListAdapter;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.CombinationTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 嗅探资源
 */
public class SniffResourceAdapter extends ResultListAdapter<SniffingResource> {
    private static final String TAG = SniffResourceAdapter.class.getSimpleName();
    /**
     * URLs that already have a task; DownloadConfirmListener also adds to this list directly. A
     * URL here disables that row's download controls and, in selection mode, swaps the selection
     * box for the created-status label.
     */
    public List<String> downloadedUrls = new ArrayList<>();

    private Context context;
    private boolean selectionMode = false;
    String siteNamePattern = "(http:\\/\\/www\\.)*(www\\.)*[0-9a-zA-Z]+(\\.com|\\.cn|\\.tv|\\.biz|\\.net)";

    public SniffResourceAdapter(Context context) {
        super(context);
        this.items = new ArrayList<SniffingResource>();
        this.context = context;
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    protected View createItemView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Standard view recycling: a recycled row reuses the holder stored in its tag, so every
        // bind must reset all the visibilities it may have changed.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sniff_result_video_item, null);
            initViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SniffingResource item = getItem(position);
        bindResource(holder, item);
        // Replaced on every bind so the captured position, item and holder belong to the row's
        // current data, not its previous data.
        holder.downloadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Acting on ACTION_UP fires once per completed tap; a scroll cancels the gesture
                // instead. Returning true consumes the rest of the gesture.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onItemClick(holder, position, item);
                }
                return true;
            }
        });
        return convertView;
    }


    private void initViews(ViewHolder holder, View convertView) {
        holder.contentView = (CombinationTextView) convertView.findViewById(R.id.content);
        holder.downloadLayout = convertView.findViewById(R.id.ll_download_btn);
        holder.downloadButton = convertView.findViewById(R.id.download_button);
        holder.selectStatusView = (ImageView) convertView.findViewById(R.id.snifftask_select_status);
        holder.selectStatusView.setSelected(false);
        holder.createStatusView = (TextView) convertView.findViewById(R.id.snifftask_create_status);
        holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
        holder.fileSizeView = (TextView) convertView.findViewById(R.id.tv_FileSize);
    }


    private void bindResource(ViewHolder holder, SniffingResource item) {
        String cacheContent = item.resourceName;
        cacheContent = cacheContent.replaceAll(siteNamePattern, "...");
        holder.contentView.setText(cacheContent);
        // Sizes of zero or less are treated as unknown and hidden.
        if (item.fileSize < 1) {
            holder.fileSizeView.setVisibility(View.GONE);
        } else {
            holder.fileSizeView.setVisibility(View.VISIBLE);
            holder.fileSizeView.setText(formatFileSize(item.fileSize));
        }
        // Selection mode requires the context to be a SniffActivity, because this cast is
        // unchecked. Downloaded rows show the created label; other rows show a selection box
        // checked according to the activity's current selection.
        if (selectionMode) {
            holder.downloadButton.setVisibility(View.GONE);
            SniffActivity activity = (SniffActivity) context;
            String url = item.downloadUrl;
            if (downloadedUrls.contains(url)) {
                holder.selectStatusView.setVisibility(View.GONE);
                holder.createStatusView.setVisibility(View.VISIBLE);
            } else {
                if (activity.isResourceSelected(url)) {
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.createStatusView.setVisibility(View.GONE);
                    holder.selectStatusView.setVisibility(View.VISIBLE);
                    holder.selectStatusView.setSelected(true);
                } else {
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.selectStatusView.setVisibility(View.VISIBLE);
                    holder.selectStatusView.setSelected(false);
                    holder.createStatusView.setVisibility(View.GONE);
                }
            }
        } else {
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.selectStatusView.setVisibility(View.GONE);
            holder.createStatusView.setVisibility(View.GONE);
        }

        // Applied in both modes, so a row whose URL already has a task ignores taps; onItemClick
        // checks the same list as well.
        holder.downloadLayout.setEnabled(!downloadedUrls.contains(item.downloadUrl));
        holder.downloadButton.setEnabled(!downloadedUrls.contains(item.downloadUrl));
    }


    class ViewHolder {
        CombinationTextView contentView;
        View downloadButton;
        View downloadLayout;
        TextView createStatusView;
        ImageView selectStatusView;
        ImageView iconView;
        TextView fileSizeView;
    }

    /**
     * Taps on downloaded URLs are ignored. In selection mode a tap toggles the URL in the
     * activity's selection and flips the box at once without a rebind. Otherwise it asks the
     * activity to create a task, records the URL and rebinds so the row turns disabled.
     */
    private void onItemClick(ViewHolder holder, int position, SniffingResource item) {
        if (!downloadedUrls.contains(item.downloadUrl)) {
            if (selectionMode) {
                if (context instanceof SniffActivity) {
                    SniffActivity activity = (SniffActivity) context;
                    String url = item.downloadUrl;
                    if (activity.isResourceSelected(url)) {
                        activity.unselectResource(url);
                        holder.selectStatusView.setSelected(false);
                    } else {
                        activity.selectResource(url, item.resourceName);
                        holder.selectStatusView.setSelected(true);
                    }
                }
            } else {
                String url = item.downloadUrl;
                String title = item.resourceName;

                // Null, empty or whitespace-only URLs create no task.
                if (url != null && !url.trim().equals("") && context instanceof SniffActivity) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(R.drawable.sniff_video_icon);
                    ((SniffActivity) context).createDownloadTask(position, url, title, holder.iconView);
                    downloadedUrls.add(url);
                    notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    protected int getAnimationResId() {
        return R.anim.swing_bottom_in;
    }

    @Override
    protected long getItemDelay() {
        return 150;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returning false for every row keeps ListView from handling item clicks; taps reach
     * onItemClick only through the download area's touch listener.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Both mode switches rebind all visible rows so the buttons and selection boxes swap
     * immediately.
     */
    public void enableSelectionMode() {
        selectionMode = true;
        notifyDataSetChanged();
    }

    public static String formatFileSize(long fileSize) {
        if (fileSize < 1024) {
            return fileSize + " B";
        } else {
            // z is the power-of-1024 unit index, picked with natural logs: 1536 gives a log ratio
            // of about 1.06, so z = 1, 1536 / 1024 = 1.5, and the text is "1.5 KB".
            int z = (int) (Math.log(fileSize) / Math.log(1024));
            String m = "KMGTPE";
            return String.format("%.1f %sB", fileSize / Math.pow(1024, z), m.charAt(z - 1) + "");
        }
    }

    public void disableSelectionMode() {
        selectionMode = false;
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }
}
