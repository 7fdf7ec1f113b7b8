/*
 * Shows a single row, set from XML attributes or later through its setters. initViews inflates the
 * row layout, caches its child views, applies the stored attribute values and then adds the row to
 * this view. bindCheckBox turns the row into a toggle backed by the default shared preferences and
 * hides the notice and arrow in its place.
 */
package com.cyvolio.library.LineItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

public class LineItemView extends LinearLayout {

	/**
	 * These hold attribute values only until initViews applies them; later setter calls do not
	 * update them.
	 */
	String title;
	String subtitle;
	Drawable iconDrawable;
	CheckBox checkBox;
	ImageView iconView;
	ImageView arrowView;
	TextView noticeView;
	TextView titleView;
	TextView subtitleView;
	String notice;
	String checkKey;

	private View itemView;

	/**
	 * With no attributes, every value is null, so the icon, title, subtitle and arrow start hidden
	 * and no checkbox is bound.
	 */
	public LineItemView(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.initViews(context);
	}

	public LineItemView(Context context, AttributeSet attr) {
		super(context, attr);
		this.setOrientation(LinearLayout.VERTICAL);

		// The attributes must be read before initViews, which applies them.
		TypedArray array = this.getContext().obtainStyledAttributes(attr, R.styleable.LineItemView);

		title = array.getString(R.styleable.LineItemView_lineTitle);
		subtitle = array.getString(R.styleable.LineItemView_lineSubtitle);
		notice = array.getString(R.styleable.LineItemView_lineNotice);
		iconDrawable = array.getDrawable(R.styleable.LineItemView_lineIcon);
		checkKey = array.getString(R.styleable.LineItemView_lineCheckboxKey);

		array.recycle();

		initViews(context);
	}

	private void initViews(Context context) {
		// The row is inflated without attaching and is added only after all its parts are set.
		itemView = LayoutInflater.from(context).inflate(R.layout.line_item_view, this, false);

		titleView = (TextView) itemView.findViewById(R.id.tableItemTitle);
		subtitleView = (TextView) itemView.findViewById(R.id.tableItemSubtitle);
		noticeView = (TextView) itemView.findViewById(R.id.tableItemNotice);
		iconView = (ImageView) itemView.findViewById(R.id.tableItemIcon);
		checkBox = (CheckBox) itemView.findViewById(R.id.tableItemCheckBox);
		arrowView = (ImageView) itemView.findViewById(R.id.arrow_indicator);

		setIconView(iconDrawable);
		setTitle(title);
		setSubtitle(subtitle);
		setNotice(notice);

		// True is the fallback when the preference has not been stored yet.
		bindCheckBox(checkKey, true);

		addView(itemView);
	}

	public void setIconView(Drawable drawable) {
		if (drawable == null) {
			iconView.setVisibility(GONE);
		}
		else {
			iconView.setVisibility(VISIBLE);
			iconView.setImageDrawable(drawable);
		}
	}

	public void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(GONE);
		}
		else {
			titleView.setVisibility(VISIBLE);
			titleView.setText(title);
		}
	}

	public void setSubtitle(String title) {
		if (TextUtils.isEmpty(title)) {
			subtitleView.setVisibility(GONE);
		}
		else {
			subtitleView.setVisibility(VISIBLE);
			subtitleView.setText(title);
		}
	}

	public void setNotice(String notice) {
		// Only null hides the arrow, so an empty notice still shows both the arrow and the notice
		// text.
		if (notice == null) {
			arrowView.setVisibility(GONE);
		}
		else {
			arrowView.setVisibility(VISIBLE);
			noticeView.setVisibility(VISIBLE);
			noticeView.setText(notice);
		}
	}

	public void bindCheckBox(String prefKey, Boolean defaultValue) {
		// In the editor preview, or with an empty key, the checkbox keeps the visibility from the
		// layout.
		if (isInEditMode()) {
			return;
		}

		if (TextUtils.isEmpty(prefKey)) {
			return;
		}

		arrowView.setVisibility(GONE);
		noticeView.setVisibility(GONE);
		checkBox.setVisibility(VISIBLE);

		boolean checked = PreferenceManager.getDefaultSharedPreferences(this.getContext()).getBoolean(prefKey, defaultValue == null ? true : defaultValue);
		checkBox.setChecked(checked);
		// The listener is set after setChecked, so the initial load does not write to preferences.
		checkBox.setOnCheckedChangeListener(new PreferenceCheckListener(this, prefKey));
	}
}
