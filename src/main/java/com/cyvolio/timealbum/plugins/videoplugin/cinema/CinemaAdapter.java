/*
 * List adapter that renders a flat list of typed rows in five kinds: section titles, rows of up to
 * three recommended bars, a tip row with a "more" button, a row of up to three joined bars, and an
 * empty placeholder. Each item's getItemType picks its kind. getView dispatches to one builder per
 * kind, and each builder reuses the recycled view through a tag holder. Click handlers built per
 * row receive this adapter and reach the CinemaItemListener given to setListener.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.ArrayList;
import java.util.List;

public class CinemaAdapter extends BaseAdapter {
	
	/**
	 * User actions from the list rows; the handler classes built in the builders are given this
	 * adapter and reach the implementation through its listener field.
	 */
	public interface CinemaItemListener {
		void onNoCinemaClick();
		// 已添加的影吧
		void onAddedCinemaClick(CinemaBarItem item);
		// 推荐影吧
		void onRecomCinemaClick(CinemaBarGroup.RecomCinemaItem item);
		void onGotoAddCinema();
		void onAddedCinemaUpdate(CinemaBarItem item);
		void onGotoMoreCinema();
	}

	/**
	 * These must match what TypedItem.getItemType returns and stay within 0 to VIEW_TYPE_COUNT -
	 * 1, since ListView uses them to index its recycling pools.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_RECOMMEND = 1;
	private static final int TYPE_GOTO = 2;
	private static final int TYPE_ADDED = 3;
	private static final int TYPE_EMPTY = 4;
	private static final int VIEW_TYPE_COUNT = 5;

	private static final String TAG = CinemaAdapter.class.getSimpleName();

	private Context context;
	private LayoutInflater inflater;
	private List<TypedItem> items;
	
	/**
	 * Package-visible so the click handler classes can reach it; null until setListener is called.
	 */
	CinemaItemListener listener;

	public CinemaAdapter(Context context) {
		super();
		this.context = context;
		this.inflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
	}
	
	public void setItems(List<TypedItem> items) {
		// Kept by reference, so later changes the caller makes to the same list appear on the next
		// notifyDataSetChanged without calling setItems again.
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void setListener(CinemaItemListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects position within getCount; List.get throws for an index out of range.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow an item when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnView = null;
		TypedItem item = (TypedItem) getItem(position);
		int type = getItemViewType(position);
		// A type outside the five cases leaves returnView null.
		switch (type){
		case TYPE_HEADER:
			returnView = buildTitleView(item, convertView, parent);
			break;
			
		case TYPE_RECOMMEND:
			returnView = buildRecommendView(item, convertView,parent);
			break;
		case TYPE_ADDED:
			returnView = buildAddedView(item, convertView,parent);
			break;
		case TYPE_GOTO:
			returnView = buildGotoView(item, convertView,parent);
			break;
		case TYPE_EMPTY:
			returnView = buildEmptyView(item, convertView,parent);
			break;
		}

		return returnView;
	}

	@Override
	public int getItemViewType(int position) {
		TypedItem item = (TypedItem) getItem(position);
		// A null entry falls back to the header type, so it is drawn as a title row with no text
		// bound.
		return item != null ? item.getItemType() : TYPE_HEADER;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}
	
	/**
	 * Title row: an empty title or subtitle is made INVISIBLE rather than GONE, so the row keeps
	 * its layout.
	 */
	private View buildTitleView(TypedItem data, View convertView, ViewGroup parent) {
		View returnView = null;

		TitleHolder holder = null;
		if (convertView == null) {
			returnView = inflater.inflate(R.layout.layout_cinematitle_listviewitem, parent, false);
			holder = new TitleHolder();
			holder.leftText = (TextView) returnView.findViewById(R.id.tv_cinema_titleleft);
			holder.rightText = (TextView) returnView.findViewById(R.id.tv_cinema_titleright);
			returnView.setTag(holder);
		} else {
			returnView = convertView;
			// ListView only hands back a convertView made for the same view type, so the tag is
			// always a TitleHolder here.
			holder = (TitleHolder) convertView.getTag();
		}

		if (data instanceof TextItem) {
			TextItem itemData = (TextItem) data;
			if (TextUtils.isEmpty(itemData.getTitle())) {
				holder.leftText.setVisibility(View.INVISIBLE);
			} else {
				holder.leftText.setVisibility(View.VISIBLE);
				holder.leftText.setText(itemData.getTitle());
			}
			if (TextUtils.isEmpty(itemData.getSubtitle())) {
				holder.rightText.setVisibility(View.INVISIBLE);
			} else {
				holder.rightText.setVisibility(View.VISIBLE);
				holder.rightText.setText(itemData.getSubtitle());
			}
			// A fresh JoinButtonListener replaces any earlier one on each bind, including when the
			// subtitle is hidden.
			holder.rightText.setOnClickListener(new JoinButtonListener(this));
		}

		return returnView;
	}	

	/**
	 * Recommended row: the three slots take the group's first, second and third items in order. A
	 * null item makes its slot INVISIBLE, so the others keep their columns; a group of two shows
	 * left and middle and hides right.
	 */
	private View buildRecommendView(TypedItem data, View convertView, ViewGroup parent) {		
		View returnView = null;
		
		RecommendHolder holder = null;
		if (convertView == null) {
			returnView = inflater.inflate(R.layout.layout_recommandcinema_listviewitem, parent, false);
			holder = new RecommendHolder();
			holder.leftView = (RecommandCinemaItemView) returnView.findViewById(R.id.cinemaview_left);
			holder.middleView = (RecommandCinemaItemView) returnView.findViewById(R.id.cinemaview_middle);
			holder.rightView = (RecommandCinemaItemView) returnView.findViewById(R.id.cinemaview_right);
			returnView.setTag(holder);
		} else {
			returnView = convertView;
			holder = (RecommendHolder) convertView.getTag();
		}
	
		if (data instanceof CinemaBarGroup) {
			CinemaBarGroup groupData = (CinemaBarGroup) data;
			
			CinemaBarGroup.RecomCinemaItem leftData = groupData.getFirst();
			if (holder.leftView != null) {
				if (leftData != null) {
					holder.leftView.setCinamePosterImg(leftData.getCoverUrl());
					holder.leftView.setCinemaName(leftData.getName());
					holder.leftView.setCinemaFansCount(leftData.getMemberCount());
					// Each slot uses its own listener class, bound to that slot's item.
					holder.leftView.getCinemaPoster().setOnClickListener(
							new RecomItemClickListener(this, leftData));
					holder.leftView.setVisibility(View.VISIBLE);
				} else {
					holder.leftView.setVisibility(View.INVISIBLE);
				}
			}
			
			CinemaBarGroup.RecomCinemaItem middleData = groupData.getSecond();
			if (holder.middleView != null) {
				if (middleData != null) {
					holder.middleView.setCinamePosterImg(middleData.getCoverUrl());
					holder.middleView.setCinemaName(middleData.getName());
					holder.middleView.setCinemaFansCount(middleData.getMemberCount());
					holder.middleView.getCinemaPoster().setOnClickListener(
							new RecomItemSecondClickListener(this, middleData));
					holder.middleView.setVisibility(View.VISIBLE);
				} else {
					holder.middleView.setVisibility(View.INVISIBLE);
				}
			}
			
			CinemaBarGroup.RecomCinemaItem rightData = groupData.getThird();
			if (holder.rightView != null) {
				if (rightData != null) {
					holder.rightView.setCinamePosterImg(rightData.getCoverUrl());
					holder.rightView.setCinemaName(rightData.getName());
					holder.rightView.setCinemaFansCount(rightData.getMemberCount());
					holder.rightView.getCinemaPoster().setOnClickListener(
							new RecomItemThirdClickListener(this, rightData));
					holder.rightView.setVisibility(View.VISIBLE);
				} else {
					holder.rightView.setVisibility(View.INVISIBLE);
				}
			}
		}

		return returnView;
	}

	/**
	 * Tip row: the tip text changes only when the item carries non-empty text; otherwise the
	 * layout's or a recycled view's text stays.
	 */
	private View buildGotoView(TypedItem data, View convertView, ViewGroup parent) {
		View returnView = null;
		
		GotoHolder holder = null;
		if (convertView == null) {
			returnView = inflater.inflate(R.layout.layout_gotocinema, parent, false);
			holder = new GotoHolder();
			holder.tipText = (TextView) returnView.findViewById(R.id.tv_gotocinema_tips);
			holder.moreButton = (Button) returnView.findViewById(R.id.img_gotomore_cinema);
			returnView.setTag(holder);
		} else {
			returnView = convertView;
			holder = (GotoHolder) convertView.getTag();
		}
		
		if (data instanceof MessageItem) {
			MessageItem itemData = (MessageItem) data;
			if (!TextUtils.isEmpty(itemData.getText())) {
				holder.tipText.setText(itemData.getText());
			}
		}
		
		// 更多影吧点击
		holder.moreButton.setOnClickListener(new MoreClickListener(this));
		
		return returnView;
	}	

	/**
	 * Joined row: all three slots are hidden first so a recycled view never shows bars from an
	 * earlier binding, then at most three are filled. A list of 5 fills all three; a list of 2
	 * shows slots one and two; a null entry leaves its slot hidden.
	 */
	private View buildAddedView(TypedItem data, View convertView, ViewGroup parent) {
		View returnView = null;
		
		AddedHolder holder = null;
		if (convertView == null) {
			returnView = inflater.inflate(R.layout.layout_addedcinema_view, parent, false);
			holder = new AddedHolder();
			holder.itemOne = (AddedCinemaItemView) returnView.findViewById(R.id.addcinema_item_one);
			holder.itemTwo = (AddedCinemaItemView) returnView.findViewById(R.id.addcinema_item_two);
			holder.itemThree = (AddedCinemaItemView) returnView.findViewById(R.id.addcinema_item_three);
			returnView.setTag(holder);
		} else {
			returnView = convertView;
			holder = (AddedHolder) convertView.getTag();
		}

		// Slot order decides placement: index 0 goes to itemOne, 1 to itemTwo, 2 to itemThree.
		List<AddedCinemaItemView> itemViews = new ArrayList<AddedCinemaItemView>();
		itemViews.add(holder.itemOne);
		itemViews.add(holder.itemTwo);
		itemViews.add(holder.itemThree);
		
		if (data instanceof CinemaListItem) {
			CinemaListItem listItem = (CinemaListItem) data;
			
			List<CinemaBarItem> cinemaList = listItem.getCinemas();
			// 首页影吧展示不能多于 3 个
			int addedNum = Math.min(cinemaList.size(), 3);
			XLLog.log(TAG, "initAddedCinemaItemHolder size : " + addedNum);
			for (AddedCinemaItemView slotView : itemViews) {
				slotView.setVisibility(View.INVISIBLE);
			}
			for (int i = 0; i < addedNum; i++) {
				CinemaBarItem cinemaItem = cinemaList.get(i);
				if (cinemaItem != null) {
					AddedCinemaItemView itemView = itemViews.get(i);
					itemView.setVisibility(View.VISIBLE);
					itemView.setCinamePosterImg(cinemaItem.getCoverUrl());
					itemView.setCinemaName(cinemaItem.getCinemaName());	
					itemView.setCinemaUpdateInfo(cinemaItem.getMovieTitle());
					// Poster taps and update-text taps go to two different handler classes for the
					// same cinema.
					itemView.setCinemaPosterClickListener(
							new CinemaItemClickListener(CinemaAdapter.this,cinemaItem));
					itemView.setLastMovieClickListener(
							new CinemaCardClickListener(CinemaAdapter.this,cinemaItem));
					// The "new" marker is driven by isJoined.
					itemView.setShowNewIcon(cinemaItem.isJoined());
					// 影吧类型显示
					itemView.setBarTypeIcon( TextUtils.equals(
							cinemaItem.getSubtitle(), LoginHelper.getInstance().getUserInfo().getUserId()) 
							? true : false);
				}
			}
		}
		
		return returnView;
	}
	
	/**
	 * Empty row: inflates or reuses the view only; nothing from the item is bound.
	 */
	private View buildEmptyView(TypedItem data, View convertView, ViewGroup parent){
		View view = null;
		EmptyHolder holder = null;
		if(null == convertView) {
			view = inflater.inflate(R.layout.layout_no_cinema,  parent, false);
			holder = new EmptyHolder();
			holder.tipView = (TextView) view.findViewById(R.id.tv_norecommand_cinema_tips);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (EmptyHolder) view.getTag();
		}
		return view;
	}
	
	/**
	 * Holders cache child lookups per recycled row, stored with setTag and read back with getTag.
	 */
	static class TitleHolder {
		public TextView leftText;
		public TextView rightText;
	}
	
	static class RecommendHolder {
		public RecommandCinemaItemView leftView;
		public RecommandCinemaItemView middleView;
		public RecommandCinemaItemView rightView;
	}
	
	static class AddedHolder {
		public AddedCinemaItemView itemOne;
		public AddedCinemaItemView itemTwo;
		public AddedCinemaItemView itemThree;
	}

	static class GotoHolder {
		public TextView tipText;
		public Button moreButton;
	}
	
	static class EmptyHolder {
		public TextView tipView;
	}

}
