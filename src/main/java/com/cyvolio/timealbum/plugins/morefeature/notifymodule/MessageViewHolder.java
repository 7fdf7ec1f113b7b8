/*
 * Holds one notification row. The layout is inflated and its child views are looked up once, and
 * bind fills them from a response item and records the position. A tap on the root layout goes
 * through MessageClickListener to the adapter with that stored position. The avatar is fetched by
 * the shared image loader with one static set of display options.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.net.response.message.NotifyMessageResponse;

public class MessageViewHolder extends BaseNotifyViewHolder {

    private static final String TAG = MessageViewHolder.class.getSimpleName();

    /**
     * Set on every bind and read by the click listener, so it holds the row's most recent
     * position, not the one it had when created.
     */
    int position;
    NotifyMessageAdapter adapter;

    public RelativeLayout rootLayout;
    public TextView nicknameView;
    public TextView timeView;
    public ImageView avatarView;
    public TextView messageView;

    public MessageViewHolder(View view, NotifyMessageAdapter adapter) {
        super(view);
        bindViews(view);
        this.adapter = adapter;
    }

    public void setAdapter(NotifyMessageAdapter adapter) {
        this.adapter = adapter;
    }

    public static MessageViewHolder create(Context context, ViewGroup parent, NotifyMessageAdapter adapter) {
        // Inflating with the parent and attachToRoot false gives the row its layout params without
        // adding it; RecyclerView attaches the row itself.
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.view_notify_message, parent, false), adapter);
    }

    private void bindViews(View view) {
        rootLayout = ButterKnife.findById(view, R.id.ll_root);
        nicknameView = ButterKnife.findById(view, R.id.tv_nickname);
        timeView = ButterKnife.findById(view, R.id.tv_time);
        avatarView = ButterKnife.findById(view, R.id.iv_avatar);
        messageView = ButterKnife.findById(view, R.id.tv_message);

        // clickListener is built by a field initializer, which runs right after super and before
        // the rest of the constructor, so it already exists when bindViews runs.
        rootLayout.setOnClickListener(clickListener);
    }

    public void bind(NotifyMessageResponse.DataBean data, int position) {
        this.position = position;

        nicknameView.setText(data.getProducer_nick_name());
        timeView.setText(data.getCreate_time());
        messageView.setText(data.getNotice_content());
        loadAvatar(data.getIcon_url(), avatarView);
    }

    private View.OnClickListener clickListener = new MessageClickListener(MessageViewHolder.this);

    /**
     * The view is bound to the loader, which shows the placeholders and drops loads for a reused row.
     */
    private void loadAvatar(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions, new AvatarImageListener(imageView));
    }

    private class AvatarImageListener implements ImageLoadingListener {

        public ImageView imageView;

        public AvatarImageListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // A null or empty URI skips the manual set, so the loader's empty-URI placeholder is
            // not replaced.
            if (!TextUtils.isEmpty(s)) {
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }

    /**
     * Shared by every row. One default drawable covers loading, empty URI and failure, and RGB_565
     * takes half the memory per pixel of ARGB_8888. The 800 ms fade applies only to images loaded
     * from network or disk, not to images from the memory cache.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.query_dir_pic_default)
            .showImageForEmptyUri(R.drawable.query_dir_pic_default)
            .showImageOnFail(R.drawable.query_dir_pic_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .displayer(new FadeInBitmapDisplayer(800, true, true, false))
            .build();
}
