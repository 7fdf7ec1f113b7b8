/*
 * Card view for one joined cinema bar. Once XML inflation finishes, it inflates its own child
 * layout into itself. Its setters then fill the poster, name, update text, "new" marker and
 * owner/join badge, and attach click handlers. Setters work only after onFinishInflate, because
 * the child views are looked up there. The guarded setters do nothing before that point. The
 * poster is loaded through ImageLoaderUtil with a PosterLoadListener bound to this card.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

public class AddedCinemaItemView extends RelativeLayout {

	static final String TAG = AddedCinemaItemView.class.getSimpleName();

	/**
	 * Cached in each constructor so setBarTypeIcon can look up the badge strings without going
	 * back to the context.
	 */
	private Resources resources;
	private ImageView posterView;
	private TextView nameView;
	private TextView updateInfoView;
	private TextView leftTopIcon;
	private ImageView newIcon;

	public AddedCinemaItemView(Context context) {
		super(context);
		resources = context.getResources();
	}

	public AddedCinemaItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = context.getResources();
	}

	public AddedCinemaItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		resources = context.getResources();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		// Passing true attaches the inflated layout to this view and returns this view as the
		// root, so the lookups below search the newly added children.
		View rootView = inflater.inflate(R.layout.layout_addcinema_itemview, this, true);
		posterView = (ImageView) rootView.findViewById(R.id.img_addedcinema_poster);
		leftTopIcon = (TextView) rootView.findViewById(R.id.img_addedcinema_left_top_icon);
		nameView = (TextView) rootView.findViewById(R.id.tv_addedcinema_name);
		updateInfoView = (TextView) rootView.findViewById(R.id.tv_addedcinema_updateinfo);
		newIcon = (ImageView) rootView.findViewById(R.id.img_addedcinema_icon);
	}
	
	public void setCinemaPosterClickListener(final OnClickListener listener) {
		// Both checks make this a no-op before inflation or for a null listener; in that case any
		// listener set earlier stays attached.
		if (posterView == null||listener == null) return;
		posterView.setOnClickListener(listener);
	}
	
	public void setLastMovieClickListener(final OnClickListener listener) {
		if (updateInfoView == null||listener == null) return;
		updateInfoView.setOnClickListener(listener);
	}
	
	public void setCinamePosterImg(String posterUrl) {
		// A null or empty URL leaves whatever image the poster already shows, which matters when
		// an adapter recycles the card.
		if (TextUtils.isEmpty(posterUrl) || posterView == null) return;
		ImageLoaderUtil.loadImage(posterUrl, posterView, new PosterLoadListener(this));
	}	
	
	public void setCinemaName(String name) {
		// An empty name is ignored, so a recycled card keeps the name from its previous binding.
		if (TextUtils.isEmpty(name)) return;
		nameView.setText(name);
	}	

	public void setCinemaUpdateInfo(String updateInfo) {
		// Same rule as the name: empty text leaves the previous update text in place.
		if (TextUtils.isEmpty(updateInfo)) return;
		updateInfoView.setText(updateInfo);
	}

	public void setShowNewIcon(boolean isNew) {
		// GONE rather than INVISIBLE, so a hidden marker takes no layout space.
		newIcon.setVisibility(isNew ? View.VISIBLE : View.GONE);
	}
	
	public void setBarTypeIcon(boolean isOwner) {
		// One flag picks both the text and the background, so label and drawable always match:
		// true gives the owner pair, false the join pair.
		if (leftTopIcon == null || resources == null) return;
		leftTopIcon.setText(isOwner ? resources.getString(R.string.yingbar_joined_type_owner) : 
			resources.getString(R.string.yingbar_joined_type_join));
		leftTopIcon.setBackgroundResource(isOwner ? R.drawable.yingbar_joined_type_owner : 
			R.drawable.yingbar_joined_type_join);
	}
}
