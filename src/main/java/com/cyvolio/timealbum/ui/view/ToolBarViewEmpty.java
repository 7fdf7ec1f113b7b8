/*
 * Edit bar variant that starts with no buttons and appends each new item at the end, so an item's
 * index equals both its position and its tag. Items are found by position, enabled singly or all
 * at once, and can have their text and icon replaced in place. Text colour follows a state-list
 * selector, so enabling an item is just setEnabled. The bar slides in and out like the other edit
 * bar, using its own static height and flipping the showing flag as an animation starts.
 */
package com.cyvolio.timealbum.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.library.utils.DensityUtil;

public class ToolBarViewEmpty extends LinearLayout {

	private LinearLayout btnContainer;
	private LinearLayout toolBarLayout;
	private boolean showing = false;
	private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
	private static final int animDuration = 200;
	private View root;

	public ToolBarViewEmpty(Context context) {
		this(context, null);
	}

	public ToolBarViewEmpty(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ToolBarViewEmpty(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		initViews();
		root = this;
		setToolBarBgColor(-134217729);
		setClickable(true);
	}

	public boolean getIsShowing() {
		return showing;
	}

	public void setItemEnabled(boolean enabled, int index) {
		TextView text = getItemView(index);
		if (text != null) {
			if (enabled) {
				// setEnabled is called only when the state actually changes.
				if(!text.isEnabled())
					text.setEnabled(true);
			} else {
				if(text.isEnabled())
					text.setEnabled(false);
			}
		}
	}

	public void setAllItemsEnabled(boolean enabled) {
		TextView text;
		for (int i = 0; i < btnContainer.getChildCount(); i++) {
			// Every child is cast to TextView, so the container must hold only TextViews; the
			// Buttons made by the add methods qualify because Button extends TextView.
			text = (TextView)btnContainer.getChildAt(i);
			if( text.isEnabled() != enabled)
				text.setEnabled(enabled);
		}
	}

	/**
	 * Static and separate from the other edit bar's height; loaded once by the first instance to
	 * initialize.
	 */
	private static int editBarHeight = 0;

	public int getEditBarHeight() {
		return editBarHeight;
	}

	public TextView getItemView(int index) {
		// The index is the child position; ViewGroup.getChildAt returns null outside 0 to count -
		// 1, and setItemEnabled then does nothing.
		return (TextView)btnContainer.getChildAt(index);
		}

	private void addItemView(TextView view) {
		// Inserting at the current count places the item last and makes its tag match its
		// position, so the third item gets tag 2 at position 2.
		int index = btnContainer.getChildCount();
		view.setTag(index);
		int width = (int) getResources().getDimension(
				R.dimen.toolbar_bar_item_width);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		btnContainer.addView(view, index, params);
	}

	private Button createItemButton(String text) {
		Button button = new Button(getContext());
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, 0, 0, 0);
		// With a colour state list, the enabled flag alone switches the text colour, which is why
		// the enable methods change nothing else.
		button.setTextColor(getResources().getColorStateList(R.color.edit_tool_bar_text_selector));
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		button.setBackgroundDrawable(null);
		return button;
	}

	public void addTextItem(String text) {
		addItemView(createItemButton(text));
	}

	public TextView addIconItem(String text, Drawable drawable) {
		TextView textView = createItemButton(text);
		textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
				null);
		textView.setCompoundDrawablePadding(DensityUtil.dpToPx(getContext(), 2));
		addItemView(textView);
		// Returned so the caller can keep a handle to the new item.
		return textView;
	}

	/**
	 * 替换指定位置按钮的文字和图标
	 * @param index
	 * @param titleId
	 * @param iconId
	 */
	public void setItemTitleAndIcon(int index, @StringRes int titleId, @DrawableRes int iconId) {
		TextView textView = getItemView(index);
		if (textView == null) {
			// An index with no item throws here, whereas setItemEnabled ignores it.
			throw new NullPointerException("这里你要是空指针，那就是上层设计的问题了");
		}
		textView.setText(titleId);
		// The new icon goes above the text like the original, and the 2 dp padding set at creation
		// stays in place.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(iconId), null, null);
	}
	
	public TextView addIconItemRes(int titleId, int iconId) {
		String title = getResources().getString(titleId);
		Drawable drawable = getResources().getDrawable(iconId);
		return addIconItem(title, drawable);
	}

	public void setToolBarBgColor(int color) {
		setBackgroundColor(color);
		toolBarLayout.setBackgroundColor(color);
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.include_tool_bar_empty, this, true);
		toolBarLayout = (LinearLayout) view.findViewById(R.id.tool_bar_layout);
		btnContainer = (LinearLayout) view.findViewById(R.id.btnContainer);

		if (editBarHeight == 0) {
			editBarHeight = (int) getResources().getDimension(
					R.dimen.toolbar_bar_height);
		}
	}

	public View show(Animator.AnimatorListener listener) {
		root.animate().cancel();
		// Cancel, jump to one bar height below, then slide to 0; showing becomes true at once.
		root.setTranslationY(editBarHeight);
		root.animate().translationY(0).setDuration(animDuration)
				.setListener(listener).setInterpolator(interpolator).start();
		showing = true;
		return root;
	}

	public void hide(Animator.AnimatorListener listener) {
		root.animate().cancel();
		// No jump on hide: the slide runs from the current offset down to the bar height.
		root.animate().translationY(editBarHeight).setDuration(animDuration)
				.setInterpolator(interpolator).setListener(listener).start();
		showing = false;
	}
}
