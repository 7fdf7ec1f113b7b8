/*
 * Builds a vertical list of rows with a divider line above, between and below them. The attribute
 * constructor turns parallel XML arrays into a list of LineItemData, and onFinishInflate then
 * inflates one row per item. Each row gets its index as its view tag, so this class can serve as
 * the single click and checkbox listener for every row. Clicks go to the registered listener, and
 * checkbox changes go to the default shared preferences. The setCell methods change one item and
 * then rebuild all rows.
 */
package com.cyvolio.library.LineItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

import java.util.ArrayList;

public class LineItemLayout extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	public interface OnCellClickListener {
		void onCellClick(ViewGroup parent, View view, int row, LineItemData item);
	}

	/**
	 * Used only by the attribute constructor when no dividerDrawable is given; the one-argument
	 * constructor leaves divider null.
	 */
	private static final Drawable defaultDivider = new ColorDrawable(Color.parseColor("#e0e0e0"));

	/**
	 * A row's position in this list is the index stored in its view and checkbox tags.
	 */
	private ArrayList<LineItemData> items = new ArrayList<>();
	private OnCellClickListener cellClickListener;
	/**
	 * The itemLayout attribute can replace this; any of the looked-up ids that the layout lacks is
	 * simply skipped.
	 */
	private int itemLayoutId = R.layout.line_item_view;

	/**
	 * In pixels, since it becomes a LayoutParams height.
	 */
	private int dividerHeight = 1;
	private Drawable divider = null;

	public LineItemLayout(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public LineItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);

		// Without attributes, items stays empty and only the two outer dividers are built.
		if (attrs == null) return;
		TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.lineItemLayout, 0, 0);

		// Loops only over the attributes actually set in the XML.
		int count = typeArray.getIndexCount();
		CharSequence[] titles = null;
		CharSequence[] subtitles = null;
		CharSequence[] notices = null;
		CharSequence[] checkKeys = null;
		CharSequence[] checkDefaultValues = null;
		Drawable[] icons = null;
		for (int i = 0; i < count; i++) {
			int attr = typeArray.getIndex(i);

			if (attr == R.styleable.lineItemLayout_titles) {
				titles = typeArray.getTextArray(attr);
			}
			else if (attr == R.styleable.lineItemLayout_subtitles) {
				subtitles = typeArray.getTextArray(attr);
			}
			else if (attr == R.styleable.lineItemLayout_notices) {
				notices = typeArray.getTextArray(attr);
			}
			else if (attr == R.styleable.lineItemLayout_checkboxKeys) {
				checkKeys = typeArray.getTextArray(attr);
			}
			else if (attr == R.styleable.lineItemLayout_checkboxVals) {
				checkDefaultValues = typeArray.getTextArray(attr);
			}
			else if (attr == R.styleable.lineItemLayout_icons) {
				// icon数组
				int iconsId = typeArray.getResourceId(attr, 0);
				if (iconsId != 0) {
					TypedArray tmp = getResources().obtainTypedArray(iconsId);
					int len = tmp.length();
					icons = new Drawable[len];
					for (int k = 0; k < len; k++) {
						icons[k] = tmp.getDrawable(k);
					}
					tmp.recycle();
				}
			}
			else if (attr == R.styleable.lineItemLayout_itemLayout) {
				itemLayoutId = typeArray.getResourceId(attr, itemLayoutId);
			}
			else if (attr == R.styleable.lineItemLayout_dividerDrawable) {
				divider = typeArray.getDrawable(attr);
			}
		}
		typeArray.recycle();

		int tlen = titles == null ? 0 : titles.length;
		int s_tlen = subtitles == null ? 0 : subtitles.length;
		int n_tlen = notices == null ? 0 : notices.length;
		int c_keys_len = checkKeys == null ? 0 : checkKeys.length;
		int c_default_values_len = checkDefaultValues == null ? 0 : checkDefaultValues.length;
		int i_len = icons == null ? 0 : icons.length;

		// Only icons, titles and subtitles decide the row count, and extra notices or checkbox
		// entries are ignored. For example, 3 titles, 2 subtitles and 4 icons give 4 rows, and the
		// fourth row has a null title and subtitle.
		int rc = Math.max(i_len, Math.max(tlen, s_tlen));
		for (int rIndex = 0; rIndex < rc; rIndex++) {
			LineItemData info = new LineItemData();
			info.title = rIndex < tlen ? titles[rIndex].toString() : null;
			info.subtitle = rIndex < s_tlen ? subtitles[rIndex].toString() : null;
			info.icon = rIndex < i_len ? icons[rIndex] : null;
			info.notice = rIndex < n_tlen ? notices[rIndex].toString() : null;
			info.checkKey = rIndex < c_keys_len ? checkKeys[rIndex].toString() : null;
			// Any text other than "true", in any case, gives false; a missing entry stays null and
			// later counts as true.
			info.checkDefault = rIndex < c_default_values_len ? Boolean.valueOf(checkDefaultValues[rIndex].toString().equalsIgnoreCase("true")) : null;

			items.add(info);
		}

		if (divider == null) {
			divider = defaultDivider;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Rows are built only here and in the setCell methods, so items defined in the XML show
		// once inflation finishes.
		rebuildItems();
	}

	private void rebuildItems() {
		// Every rebuild discards all rows and inflates fresh ones, so no visibility state carries
		// over from an earlier build.
		this.removeAllViews();

		// For n rows this adds n+1 dividers; with zero rows the top and bottom dividers still give
		// two.
		addDivider();

		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		int len = items.size();
		for (int i = 0; i < len; i++) {
			LineItemData info = items.get(i);
			// The parent is passed so the row's root layout attributes are resolved, but the row
			// is attached only later through addView.
			View view = inflater.inflate(itemLayoutId, this, false);

			TextView tableItemTitle = (TextView) view.findViewById(R.id.tableItemTitle);
			TextView tableItemSubtitle = (TextView) view.findViewById(R.id.tableItemSubtitle);
			TextView tableItemNotice = (TextView) view.findViewById(R.id.tableItemNotice);
			ImageView tableItemIcon = (ImageView) view.findViewById(R.id.tableItemIcon);
			CheckBox tableItemCheckbox = (CheckBox) view.findViewById(R.id.tableItemCheckBox);
			ImageView arrowImage = (ImageView) view.findViewById(R.id.arrow_indicator);

			if (tableItemTitle != null) {
				tableItemTitle.setText(info.title);
			}

			if (tableItemSubtitle != null) {
				if (TextUtils.isEmpty(info.subtitle)) {
					tableItemSubtitle.setVisibility(View.GONE);
				}
				else {
					tableItemSubtitle.setText(info.subtitle);
				}
			}

			// The notice and arrow are shown or hidden together; only null hides them, so an empty
			// notice still shows the arrow.
			if (tableItemNotice != null) {
				if (info.notice != null) {
					tableItemNotice.setText(info.notice);
					tableItemNotice.setVisibility(View.VISIBLE);
					if (arrowImage != null) {
						arrowImage.setVisibility(VISIBLE);
					}
				}
				else {
					tableItemNotice.setVisibility(View.GONE);
					if (arrowImage != null) {
						arrowImage.setVisibility(View.GONE);
					}
				}
			}

			if (tableItemIcon != null) {
				if (info.icon != null) {
					tableItemIcon.setImageDrawable(info.icon);
					tableItemIcon.setVisibility(View.VISIBLE);
				}
				else {
					tableItemIcon.setVisibility(View.GONE);
				}
			}

			// A checkbox is bound only when the row has a non-empty key and the view is not in the
			// editor preview; its tag lets onCheckedChanged find the row.
			if (tableItemCheckbox != null && !TextUtils.isEmpty(info.checkKey) && !isInEditMode()) {
				tableItemCheckbox.setTag(i);
				// If no value is stored yet, checkDefault is used, or true when that is null.
				boolean checked = PreferenceManager.getDefaultSharedPreferences(this.getContext()).getBoolean(info.checkKey, info.checkDefault == null ? true : info.checkDefault);
				tableItemCheckbox.setChecked(checked);
				// The listener is attached after setChecked, so loading the stored state does not
				// write it back.
				tableItemCheckbox.setOnCheckedChangeListener(this);
				tableItemCheckbox.setVisibility(View.VISIBLE);
			}
			else if (tableItemCheckbox != null) {
				tableItemCheckbox.setVisibility(View.GONE);
			}

			view.setTag(i);
			view.setOnClickListener(this);

			ViewGroup.LayoutParams params = view.getLayoutParams();
			// The height from the row layout's root is kept, while the width always fills this
			// layout.
			int h = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
			addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));

			boolean isLast = i == len - 1;
			// The last row gets no divider here because the bottom one is added after the loop.
			if (!isLast) {
				addDivider();
			}
		}

		addDivider();
	}

	private void addDivider() {
		View divider = new View(this.getContext());
		// All divider views share this one drawable instance.
		divider.setBackgroundDrawable(this.divider);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
		addView(divider, params);
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();

		// Views without an Integer tag are ignored, and a click with no listener registered does
		// nothing.
		if (tag instanceof Integer) {
			Integer index = (Integer) tag;
			if (this.cellClickListener != null) {
				LineItemData info = items.get(index);
				this.cellClickListener.onCellClick(this, v, index, info);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checkboxes bound in rebuildItems have this listener, and those always carry their
		// row index as the tag.
		int index = (Integer) buttonView.getTag();
		LineItemData info = items.get(index);
		// commit writes the value at once, on the calling thread.
		PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit().putBoolean(info.checkKey, isChecked).commit();
	}

	public void setOnTableCellClickedListener(OnCellClickListener listener) {
		this.cellClickListener = listener;
	}

	/**
	 * An out-of-range rowIndex leaves every item unchanged, but the rows are still rebuilt.
	 */
	public void setCellNotice(String notice, int rowIndex) {
		LineItemData info = getItem(rowIndex);
		if (info != null) {
			info.setNotice(notice);
		}
		rebuildItems();
	}

	public void setCellTitle(String title, int rowIndex) {
		LineItemData info = getItem(rowIndex);
		if (info != null) {
			info.setTitle(title);
		}
		rebuildItems();
	}

	public void setCellSubtitle(String subTitle, int rowIndex) {
		LineItemData info = getItem(rowIndex);
		if (info != null) {
			info.setSubtitle(subTitle);
		}
		rebuildItems();
	}

	/**
	 * Returns null for any index outside the list, which the setCell methods skip.
	 */
	private LineItemData getItem(int index) {
		return items != null && index >= 0 && index < items.size() ? items.get(index) : null;
	}
}
