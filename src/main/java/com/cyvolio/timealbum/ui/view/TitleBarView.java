/*
 * Title bar built from an included layout: the constructor chain ends in initView, which finds
 * each child and sets the defaults. These are a fixed title, a visible left button with a
 * CloseActivityClickListener, hidden right buttons and indicator, and a segmented control with a
 * 72 dp minimum item width. Callers then reveal optional parts with the show methods, or fetch
 * child views through the getters and style them directly.
 */
package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.library.segment.SegmentedControlView;
import com.cyvolio.moviebar.R;

/**
 * 页面主Header 标题栏
 */
public class TitleBarView extends LinearLayout {
	private View underLine;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private Button rightButton2;
	private ImageView indicator;
	private SegmentedControlView segmentedControl;

	public TitleBarView(Context context) {
		this(context, null);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		View viewRoot = LayoutInflater.from(getContext()).inflate(
				R.layout.include_titlebar, this, true);
		
		underLine = viewRoot.findViewById(R.id.separate_line);
		titleText = (TextView) viewRoot.findViewById(R.id.titleText);
		titleText.setText(R.string.main_video);
		
		leftButton = (Button) viewRoot.findViewById(R.id.left_btn);
		leftButton.setVisibility(VISIBLE);
		leftButton.setOnClickListener(new CloseActivityClickListener(this));
		
		rightButton = (Button) viewRoot.findViewById(R.id.right_btn);
		rightButton.setVisibility(GONE);
		rightButton2 = (Button) viewRoot.findViewById(R.id.right_btn2);
		rightButton2.setVisibility(GONE);
		indicator = (ImageView) viewRoot.findViewById(R.id.indicatorArrow);
		indicator.setVisibility(GONE);
		
		segmentedControl = (SegmentedControlView)viewRoot.findViewById(R.id.segmentControlView);
        // 72 dp converted to pixels for the current density and truncated to int, so a density of
        // 2.0 gives 144 px.
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        		72.0F,getResources().getDisplayMetrics());
		segmentedControl.setItemMinWidth(minWidth);
	}
	
	public void setSegments(String[] segments, String[] icons,int defIndex){
		try {
			// The control is made visible before its items are set, so if setItems throws, the
			// exception is only printed and the control stays shown.
			segmentedControl.setVisibility(View.VISIBLE);
			segmentedControl.setItems(segments, icons, defIndex);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setOnSelectionChangedListener(SegmentedControlView.OnSelectionChangedListener listener){
		segmentedControl.setOnSelectionChangedListener(listener);
	}
	
	public SegmentedControlView getSegmentedControlView(){
		return segmentedControl;
	}
	/**
	 * 设置下拉箭头可视
	 */
	public void showIndicator() {
		indicator.setVisibility(View.VISIBLE);
	}
	
	public void showRightButton() {
		rightButton.setVisibility(View.VISIBLE);
	}
	
	public void showRightButton2() {
		rightButton2.setVisibility(View.VISIBLE);
	}
	
	public TextView getTitleText() {
		return titleText;
	}

	public Button getLeftButton() {
		return leftButton;
	}

	public Button getRightButton() {
		return rightButton;
	}

	public Button getRightButton2() {
		return rightButton2;
	}

	public ImageView getIndicator() {
		return indicator;
	}
	
	public void rotateIndicatorUp(){
		// Rotation targets are absolute, so a second call to rotate up leaves the indicator at 180
		// degrees instead of turning it further; rotateIndicatorDown returns it to 0.
		indicator.animate().rotation(180f).setDuration(200).start();
	}
	
	public void rotateIndicatorDown(){
		indicator.animate().rotation(0f).setDuration(200).start();
	}
	
	/**
	 * Expects a View visibility constant.
	 */
	public void setUnderLineVisible(int visible){
		underLine.setVisibility(visible);
	}
	
	public void setBackgroundColorId(int id){
		// Takes a color resource id, not a color value; the id is resolved through resources and
		// applied to the title_bar view inside this layout.
		View view = (View)findViewById(R.id.title_bar);
		view.setBackgroundColor(getResources().getColor(id)); 
	}
}
