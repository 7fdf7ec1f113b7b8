/*
 * Bottom edit bar whose buttons are inserted at the front of a container, each tagged with the
 * child count at insertion, and looked up by reversing that tag. Items are enabled or disabled by
 * index, which also recolours their text. The whole bar slides in and out vertically by a bar
 * height shared by all instances, and the showing flag flips as soon as an animation starts.
 */
package com.cyvolio.timealbum.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class ToolBarView extends LinearLayout {

	private LinearLayout btnContainer;
	private LinearLayout toolBarLayout;
	private boolean showing = false;
	private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
	private static final int animDuration = 200;
	private View root;

	public ToolBarView(Context context) {
		this(context, null);
	}

	public ToolBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ToolBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		initViews();
		root = this;
		// The initial background is applied to both this view and the inner layout, and the bar is
		// made clickable so touches on it are consumed and do not reach views behind it.
		setToolBarBgColor(-134217729);
		setClickable(true);
	}

	public boolean getIsShowing() {
		return showing;
	}

	public void setItemEnabled(boolean enabled, int index) {
		TextView text = findItemView(index);
		if (text != null) {
			if (enabled) {
				text.setTextColor(getResources().getColor(
						R.color.toolbar_text_color));
			} else {
				text.setTextColor(getResources().getColor(
						R.color.edit_btn_disable));
			}
			text.setEnabled(enabled);
		}
	}

	/**
	 * Static, so it is loaded once from the first instance's resources and shared by every bar for
	 * its show and hide offsets.
	 */
	private static int editBarHeight = 0;

	public int getEditBarHeight() {
		return editBarHeight;
	}

	public TextView findItemView(int index) {
		// Each add goes to position 0, so the newest item comes first and carries the highest tag.
		// When tags run from 0 to count - 1, mapping index to count - 1 - index makes the index
		// equal the child's position: with 3 children, index 0 looks for tag 2.
		int tag = btnContainer.getChildCount() - 1 - index;
		View btn;
		// An index at or beyond the child count returns null without searching.
		if (index < btnContainer.getChildCount()) {
			for (int i = 0; i < btnContainer.getChildCount(); i++) {
				btn = btnContainer.getChildAt(i);
				if ((Integer) btn.getTag() == tag) {
					return (TextView) btn;
				}
			}
		}
		return null;
	}

	private void addItemView(TextView view) {
		// The tag is the child count before insertion, so tags grow with each add while the
		// existing children move to higher positions.
		view.setTag(btnContainer.getChildCount());
		int width = (int) getResources().getDimension(
				R.dimen.toolbar_bar_item_width);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		btnContainer.addView(view, 0, params);
	}

	private Button createItemButton(String text) {
		Button button = new Button(getContext());
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, 0, 0, 0);
		button.setTextColor(getResources().getColor(R.color.toolbar_text_color));
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		button.setBackgroundDrawable(null);
		return button;
	}

	public void addTextItem(String text) {
		addItemView(createItemButton(text));
	}

	public void addIconItem(String text, Drawable drawable) {
		TextView button = createItemButton(text);
		button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
				null);
		// The icon sits above the text, with a 2 dp gap converted to pixels.
		button.setCompoundDrawablePadding(DensityUtil.dpToPx(getContext(), 2));
		addItemView(button);
	}
	
	public void addIconItemRes(int titleId, int iconId) {
		String title = getResources().getString(titleId);
		Drawable drawable = getResources().getDrawable(iconId);
		addIconItem(title, drawable);
	}

	public void setToolBarBgColor(int color) {
		setBackgroundColor(color);
		toolBarLayout.setBackgroundColor(color);
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.include_tool_bar, this, true);
		toolBarLayout = (LinearLayout) view.findViewById(R.id.tool_bar_layout);
		btnContainer = (LinearLayout) view.findViewById(R.id.btnContainer);
		Button buttonDelete = (Button) view.findViewById(R.id.delete);
		// The delete button from the layout gets tag 0, the same tag the first added item would
		// get.
		buttonDelete.setTag(0);

		if (editBarHeight == 0) {
			editBarHeight = (int) getResources().getDimension(
					R.dimen.toolbar_bar_height);
		}
	}

	public View show(Animator.AnimatorListener listener) {
		root.animate().cancel();
		// Any running slide is cancelled, then the bar jumps to one bar height below its resting
		// place before sliding up to 0, so it always enters from fully offset.
		root.setTranslationY(editBarHeight);
		root.animate().translationY(0).setDuration(animDuration)
				.setListener(listener).setInterpolator(interpolator).start();
		// Set as soon as the animation starts, not when it ends.
		showing = true;
		return root;
	}

	public void hide(Animator.AnimatorListener listener) {
		root.animate().cancel();
		// Unlike show there is no jump: the slide starts wherever the bar is now, so a hide during
		// a show continues smoothly downward.
		root.animate().translationY(editBarHeight).setDuration(animDuration)
				.setInterpolator(interpolator).setListener(listener).start();
		showing = false;
	}
}
