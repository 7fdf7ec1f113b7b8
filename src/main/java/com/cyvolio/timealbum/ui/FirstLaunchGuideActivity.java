/*
 * Shows a four-page image guide once after install and records the installation with a marker
 * file. checkFirstLaunch reports a first launch when files/INSTALLATION is missing and creates
 * that file with a random UUID, so later calls return false. initViews builds four page ImageViews
 * and four indicator dots; BindDeviceGuideAdapter serves the pages to the ViewPager, and page
 * changes go to a GuidePageChangeListener. The go-to-main button starts hidden and, when clicked,
 * opens MainActivity and finishes.
 */
package com.cyvolio.timealbum.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirstLaunchGuideActivity extends TABaseActivity implements View.OnClickListener {

    private static final String INSTALLATION_FILE_NAME = "INSTALLATION";

	private ViewPager viewPager;
	
	List<ImageView> pageImages;
	List<ImageView> pageIndicators;
	View goToMainButton;
	
	public static void start(Context context){
	    Intent intent = new Intent(context, FirstLaunchGuideActivity.class);
	    context.startActivity(intent);
	}
	
	/**
	 * Synchronized on the class, so two callers cannot both see the file as missing. Any IO
	 * failure is rethrown as a RuntimeException.
	 */
	public static synchronized boolean checkFirstLaunch(Context context) {  
	    boolean isFirstLaunch = false;
	    File installation = new File(context.getFilesDir(), INSTALLATION_FILE_NAME);  
	    try {  
	        if (!installation.exists()){  
	            isFirstLaunch = true;
	            writeInstallationId(installation);  
	        }
	    } catch (Exception e) {  
	        throw new RuntimeException(e);  
	    }
	    return isFirstLaunch;
	} 

	/**
	 * Reads the whole file into a byte array sized by its length and decodes it with the platform
	 * default charset.
	 */
	private static String readInstallationFile(File installation) throws IOException {  
	    RandomAccessFile f = new RandomAccessFile(installation, "r");  
	    byte[] bytes = new byte[(int) f.length()];  
	    f.readFully(bytes);  
	    f.close();  
	    return new String(bytes);  
	}

	/**
	 * Writes a random UUID. checkFirstLaunch only tests whether the file exists, not what it
	 * contains.
	 */
	private static void writeInstallationId(File installation) throws IOException {  
	    FileOutputStream out = new FileOutputStream(installation);  
	    String id = UUID.randomUUID().toString();  
	    out.write(id.getBytes());  
	    out.close();  
	}
	
	private void initViews(){
		pageImages = new ArrayList<ImageView>();
		pageIndicators = new ArrayList<ImageView>();
		
		goToMainButton = findViewById(R.id.button_go_to_main);
		// Hidden at start; nothing in initViews makes it visible.
		goToMainButton.setVisibility(View.GONE);
		goToMainButton.setOnClickListener(this);
		
		ImageView indicator = (ImageView) findViewById(R.id.buy_guide_page_1_select);
		pageIndicators.add(indicator);
		indicator = (ImageView) findViewById(R.id.buy_guide_page_2_select);
		pageIndicators.add(indicator);
		indicator = (ImageView) findViewById(R.id.buy_guide_page_3_select);
		pageIndicators.add(indicator);
		indicator = (ImageView) findViewById(R.id.buy_guide_page_4_select);
		pageIndicators.add(indicator);
		
		
		ImageView pager = new ImageView(this);
		pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		pager.setBackgroundResource(R.drawable.buy_guide_pager_1);
		pageImages.add(pager);
		
		pager = new ImageView(this);
		pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		pager.setBackgroundResource(R.drawable.buy_guide_pager_2);
		pageImages.add(pager);
		
		pager = new ImageView(this);
		pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		pager.setBackgroundResource(R.drawable.buy_guide_pager_3);
		pageImages.add(pager);
		
		pager = new ImageView(this);
		pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		pager.setBackgroundResource(R.drawable.buy_guide_pager_4);
		pageImages.add(pager);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
		// Marks the first dot as selected to match setCurrentItem(0) below.
		pageIndicators.get(0).setBackgroundResource(R.drawable.buy_guide_pager_select);
		BindDeviceGuideAdapter bindDeviceGuideAdapter = new BindDeviceGuideAdapter();
		viewPager.setAdapter(bindDeviceGuideAdapter);
		viewPager.setCurrentItem(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_launch_guide);
		initViews();
	}
	
	/**
	 * Serves the prebuilt views in pageImages by position. The same view is added on instantiate
	 * and removed on destroy, and it also serves as the key object for isViewFromObject.
	 */
	public class BindDeviceGuideAdapter extends PagerAdapter {

		public int getCount() {
			return pageImages.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageImages.get(position));
		}

		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageImages.get(position));
			return pageImages.get(position);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_go_to_main:
			MainActivity.launchFromContext(this);
			(this).finish();
			break;

		default:
			break;
		}
		
	}
}
