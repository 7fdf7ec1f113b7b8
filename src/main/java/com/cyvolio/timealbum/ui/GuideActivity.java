/*
 * Guide pager with two image pages followed by an action page with buy and later buttons, kept in
 * step with three indicator dots. Buy opens ServerConfig.saleUrl through a VIEW intent, and later
 * opens LoginActivity and finishes. The activity registers on the default EventBus in onCreate and
 * unregisters in onDestroy. A LoginSuccessEvent arriving in between launches MainActivity and
 * closes the guide.
 */
package com.cyvolio.timealbum.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.account.LoginActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends TABaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Image-loader settings: no memory or disk cache, RGB_565 bitmaps, and an 800 ms fade-in.
	 */
	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.pic_loading_stub)
            .showImageForEmptyUri(R.drawable.pic_default)
            .showImageOnFail(R.drawable.pic_default)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(800, true, true, false))
            .build();

	/**
	 * initViews uses this array only for the page count; each image comes from guideImageResIds at
	 * the same index, so both arrays must have the same length.
	 */
	private String[] guideImageUris = {"drawable://2130837760",
			"drawable://2130837762"};
	private int[] guideImageResIds = {R.drawable.guide_page1, R.drawable.guide_page2};
	/**
	 * One dot per page: two image pages plus the action page, so a pager position always indexes
	 * inside this array.
	 */
	private ImageView[] indicatorViews = new ImageView[3];
	/**
	 * Starts at 0 to match the first dot selected in initViews.
	 */
	private int currentPage = 0;

	public static void start(Context context) {
		Intent intent = new Intent(context, GuideActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initViews();
		setMiuiStatusBarMode(GuideActivity.this, 2);
		EventBus.getDefault().register(GuideActivity.this);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(GuideActivity.this);
    }

	/**
	 * EventBus delivers this on the main thread because of the onEventMainThread method name.
	 */
	public void onEventMainThread(LoginHelper.LoginSuccessEvent event){
		MainActivity.launchFromContext(this);
		finish();
	}

    @Override
    protected boolean shouldFitSystemWindows(){
        return false;
    }

	private void initViews() {
		indicatorViews[0] = (ImageView) findViewById(R.id.guide_page_1_select);
		indicatorViews[1] = (ImageView) findViewById(R.id.guide_page_2_select);
		indicatorViews[2] = (ImageView) findViewById(R.id.guide_page_3_select);
		indicatorViews[0].setBackgroundResource(R.drawable.buy_guide_pager_select);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < guideImageUris.length; i++) {
			View view = layoutInflater.inflate(R.layout.layout_guide_page_image, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_content);
			imageView.setImageResource(guideImageResIds[i]);
			views.add(view);
		}
		// The action page is appended last, at position 2, after the image pages.
		View view = layoutInflater.inflate(R.layout.layout_guide_page_view, null);
		view.findViewById(R.id.btn_buy).setOnClickListener(this);
		view.findViewById(R.id.btn_later).setOnClickListener(this);
		views.add(view);
		GuideViewPagerAdapter guideViewPagerAdapter = new GuideViewPagerAdapter(this, views);
		ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager);
		viewPager.setAdapter(guideViewPagerAdapter);
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		XLLog.d(TAG, "onPageScrolled position=" + position + " positionOffset=" + positionOffset + " positionOffsetPixels=" + positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Clears the previous dot before marking the new one. For example, moving from page 0 to 1
		// unselects dot 0 and selects dot 1.
		if (currentPage != -1){
			indicatorViews[currentPage].setBackgroundResource(R.drawable.buy_guide_pager_unselect);
		}
		currentPage = position;
		indicatorViews[currentPage].setBackgroundResource(R.drawable.buy_guide_pager_select);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_buy:
				// NEW_TASK lets the sale page open as its own task, separate from this guide.
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ServerConfig.saleUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.btn_later:
                // 跳转到登录界面
                LoginActivity.startWithOptions(this, MainActivity.class, true, true, true);
				finish();
				break;
		}
	}

    /**
     * Holds the page views built in initViews and hands the same instances back to the ViewPager
     * by position.
     */
    public class GuideViewPagerAdapter extends PagerAdapter {

        Context context;

        private List<View> views;

        public GuideViewPagerAdapter(Context context, List<View> views) {
            this.context = context;
            this.views = views;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            if (views != null) {
                return views.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // Each view is attached to the container when instantiated and detached again in
            // destroyItem, so a reused instance is never attached twice at once.
            container.addView(views.get(position), 0);
            return views.get(position);
        }
    }

	@Override
	public void onPageScrollStateChanged(int param) {
		XLLog.d(TAG, "onPageScrollStateChanged param=" + param);
	}
}
