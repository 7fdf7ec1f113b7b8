/*
 * Builds rows for the sniffed video list, with entry animation from ItemAnimationAdapter.
 * createItemView recycles rows through VideoViewHolder, shortens domain names in titles and shows
 * a readable size. It sets the right-hand controls from selectMode, pendingUrls and the activity's
 * selection. The download area gets a touch listener built from this adapter, the position and the
 * holder.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.CombinationTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows for sniffed video resources. In select mode a selection mark replaces the download button,
 * and URLs in pendingUrls show the creating status; in both modes their download controls are
 * disabled.
 */
public class SniffVideoAdapter extends ResultListAdapter<SniffingResource> {
    private static final String TAG = SniffVideoAdapter.class.getSimpleName();
    Context context;
    /**
     * Public so that callers can add or remove URLs. A change shows on rows after the next
     * notifyDataSetChanged.
     */
    public List<String> pendingUrls = new ArrayList<String>();
    boolean selectMode = false;
    String urlPattern = "(http:\\/\\/www\\.)*(www\\.)*[0-9a-zA-Z]+(\\.com|\\.cn|\\.tv|\\.biz|\\.net)";

    public SniffVideoAdapter(Context context) {
        super(context);
        // ResultListAdapter leaves items unassigned, so the list is created here before any add
        // call.
        this.items = new ArrayList<>();
        this.context = context;
    }

    @Override
    protected int getAnimationResId() {
        // Animation resource and per-item delay (150) are read by ItemAnimationAdapter.
        return R.anim.swing_bottom_in;
    }

    @Override
    protected long getItemDelay() {
        return 150;
    }

    @Override
    protected View createItemView(int position, View view, ViewGroup parent) {
        XLLog.d("Duke","getView called "+position);
        VideoViewHolder holder = null;
        if (view == null) {
            holder = new VideoViewHolder();
            // Inflated without a parent, so the layout_* attributes on the row's root in the XML
            // are not applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.sniff_result_video_item,null);
            holder.titleView = (CombinationTextView)view.findViewById(R.id.content);
            holder.downloadContainer = view.findViewById(R.id.ll_download_btn);
            holder.downloadButton = view.findViewById(R.id.download_button);
            holder.selectStatusView = (ImageView)view.findViewById(R.id.snifftask_select_status);
            // Selection marks that are visible are always set explicitly below, whatever the row
            // showed before recycling.
            holder.selectStatusView.setSelected(false);
            holder.createStatusView = (TextView)view.findViewById(R.id.snifftask_create_status);
            holder.iconView = (ImageView)view.findViewById(R.id.icon);
            holder.fileSizeView = (TextView)view.findViewById(R.id.tv_FileSize);
            view.setTag(holder);
        }else{
            holder = (VideoViewHolder) view.getTag();
        }

        final SniffingResource resource = getItem(position);
        String replacedResNameString = resource.resourceName.replaceAll(urlPattern,"...");
        XLLog.g(TAG, "replacedName--->" +replacedResNameString );
        holder.titleView.setText(replacedResNameString);

        // Sizes below 1 hide the size label.
        if(resource.fileSize<1){
            holder.fileSizeView.setVisibility(View.GONE);
        }else{
            holder.fileSizeView.setVisibility(View.VISIBLE);
            holder.fileSizeView.setText(formatFileSize(resource.fileSize));
        }

        if(selectMode){
            holder.downloadButton.setVisibility(View.GONE);
            SniffResultActivity activity = ((SniffResultActivity)context);
            String downloadUrl = getItem(position).downloadUrl;
            // A pending URL takes precedence over selection, and its row shows only the creating
            // status. Otherwise the mark follows activity.isSelectedUrl.
            if(pendingUrls.contains(downloadUrl)){
                holder.selectStatusView.setVisibility(View.GONE);
                holder.createStatusView.setVisibility(View.VISIBLE);
            }else{
                boolean selected = activity.isSelectedUrl(downloadUrl);
                if(selected){
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.createStatusView.setVisibility(View.GONE);
                    holder.selectStatusView.setVisibility(View.VISIBLE);
                    holder.selectStatusView.setSelected(true);
                }else{
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.selectStatusView.setVisibility(View.VISIBLE);
                    holder.selectStatusView.setSelected(false);
                    holder.createStatusView.setVisibility(View.GONE);
                }
            }
        }else{
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.selectStatusView.setVisibility(View.GONE);
            holder.createStatusView.setVisibility(View.GONE);
        }
        // Pending rows get disabled download controls in both modes. A recycled row is enabled
        // again once its URL leaves pendingUrls.
        holder.downloadContainer.setEnabled(!(pendingUrls.contains(getItem(position).downloadUrl)));
        holder.downloadButton.setEnabled(!(pendingUrls.contains(getItem(position).downloadUrl)));
        // A new touch listener on each bind ties the download area to the current position and
        // holder.
        holder.downloadContainer.setOnTouchListener(new SniffVideoItemTouchListener(this, position,holder));

        return view;
    }

    /**
     * Both mode switches rebind all rows through notifyDataSetChanged.
     */
    public void enableSelectMode(){
        selectMode = true;
        notifyDataSetChanged();
    }
    /**
     * Uses 1024-based units with one decimal. Example: 1536 bytes gives exp 1, prefix K and "1.5
     * KB", while 1023 gives "1023 B". The int cast floors exp, so 1048575 bytes still uses K and
     * prints "1024.0 KB". String.format uses the default locale, so the decimal separator may be a
     * comma.
     */
    public static String formatFileSize(long bytes) {  //得保留一位小数
        String returnSize = "";
        if(bytes < 1024) {
            returnSize = bytes + " B";
        } else{
            int exp = (int) (Math.log(bytes) / Math.log(1024));
            String prefix = Character.toString("KMGTPE".charAt(exp-1)) ;
            returnSize = String.format("%.1f %sB", bytes / Math.pow(1024, exp), prefix);
        }
        return returnSize;

    }
    public void disableSelectMode(){
        selectMode = false;
        notifyDataSetChanged();
    }
    public boolean isSelectMode() {
        return selectMode;
    }

    class VideoViewHolder {
        CombinationTextView titleView;
        View downloadButton;
        ImageView iconView;
        View downloadContainer;
        ImageView selectStatusView;
        TextView createStatusView;
        TextView fileSizeView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * No row is an enabled list item, so interaction goes through the download area's touch
     * listener.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public void onDataChanged() {

    }
}
