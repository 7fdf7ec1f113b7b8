/*
 * Stand-in for the BGABanner widget (cn.bingoogolapple:bga-banner), which no registry here serves.
 * Only the members the app calls: a banner that shows its models one at a time, each in an
 * ImageView that the adapter fills, turning to the next one every few seconds when auto play is
 * on, and reporting taps to the delegate.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL_MS = 3000;

    /** Fills the view of one banner item from its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** Told of a tap on a banner item. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> itemViews = new ArrayList<View>();
    private final List<Object> models = new ArrayList<Object>();
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;
    private int current;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (itemViews.size() > 1) {
                showItem((current + 1) % itemViews.size());
                handler.postDelayed(this, AUTO_PLAY_INTERVAL_MS);
            }
        }
    };

    public BGABanner(Context context) {
        super(context);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        fillItems();
    }

    public void setOnItemClickListener(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** One item per model; tips (item captions) are not shown by this stand-in. */
    @SuppressWarnings("unchecked")
    public void setData(List<?> data, List<String> tips) {
        removeAllViews();
        itemViews.clear();
        models.clear();
        if (data != null) {
            models.addAll(data);
        }
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            final ImageView itemView = new ImageView(getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, itemView, models.get(position), position);
                    }
                }
            });
            itemViews.add(itemView);
            addView(itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A tap on the banner lands on the item it shows, which fills it.
        setOnClickListener(itemViews.isEmpty() ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemViews.get(current).performClick();
            }
        });
        fillItems();
        showItem(0);
        restartAutoPlay();
    }

    public int getCurrentItem() {
        return current;
    }

    public int getItemCount() {
        return itemViews.size();
    }

    @SuppressWarnings("unchecked")
    private void fillItems() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < itemViews.size(); i++) {
            adapter.fillBannerItem(this, itemViews.get(i), models.get(i), i);
        }
    }

    private void showItem(int index) {
        current = index;
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(autoPlay);
        if (autoPlayAble && itemViews.size() > 1) {
            handler.postDelayed(autoPlay, AUTO_PLAY_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }
}
