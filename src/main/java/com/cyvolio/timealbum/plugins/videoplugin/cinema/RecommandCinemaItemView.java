/*
 * One recommended cinema tile. When inflation finishes, it inflates layout_cinema_item into itself
 * and finds the poster, name and fan-count views. The setters skip bad input and leave the
 * previous content in place: an empty URL or name, or a negative count, changes nothing.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

public class RecommandCinemaItemView extends RelativeLayout {
    private ImageView posterView;
    private TextView  nameView;
    private TextView  fansCountView;

    public RecommandCinemaItemView(Context context) {
        super(context);
    }

    public RecommandCinemaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommandCinemaItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's views become children of this RelativeLayout, and
        // the returned root is this view, so the lookups below search it.
        View root = inflater.inflate(R.layout.layout_cinema_item, this, true);
        posterView = (ImageView) root.findViewById(R.id.img_cinema_poster);
        nameView = (TextView) root.findViewById(R.id.tv_cinema_item_name);
        fansCountView = (TextView) root.findViewById(R.id.tv_cinema_item_fanscount);
        // Draws a black shadow with radius 5, offset one pixel right and one pixel down, behind
        // the fan count text.
        fansCountView.setShadowLayer(5, 1, 1, Color.BLACK);
    }

    /**
     * posterView is null before onFinishInflate, so this setter returns early then; the name and
     * count setters have no such guard and would throw NullPointerException.
     */
    public void setCinamePosterImg(String url) {
        if (TextUtils.isEmpty(url) || posterView == null) {
            return;
        }
        ImageLoaderUtil.displayImage(url, posterView);
    }

    public void setCinemaName(String name) {
        if(!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
    }

    public void setCinemaFansCount(int fansCount) {
        if (fansCount >= 0) {
            // A count of 12 shows "12" and 0 shows "0", while -1 leaves the old text.
            fansCountView.setText(fansCount + "");
        }
    }

    /**
     * Returns null if called before onFinishInflate.
     */
    public ImageView getCinemaPoster() {
        return posterView;
    }
}
