/*
 * Shows the offline space page's title and content and closes the host activity on back. The data
 * may arrive through setYingbaData before or after the view exists: it is stored in fields, and
 * showData writes it out once the views are there.
 */
package com.cyvolio.timealbum.ui.mine.lixian_space;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;

/**
 * Content of the offline space page. It shows the title and the data handed in with the
 * page (setYingbaData), and closes the page on back.
 */
public class LiXianSpaceFragment extends TABaseFragment {

    private TextView titleView;
    private TextView contentView;
    private String yingbaTitle;
    private String yingbaJsonData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_li_xian_space, container, false);
        titleView = (TextView) view.findViewById(R.id.titleText);
        contentView = (TextView) view.findViewById(R.id.tv_lixian_content);
        view.findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shows any data set before the view existed.
        showData();
        return view;
    }

    public void setYingbaData(String title, String jsonData) {
        yingbaTitle = title;
        yingbaJsonData = jsonData;
        // When this is called before onCreateView, showData returns early and the stored values
        // are shown later from onCreateView.
        showData();
    }

    private void showData() {
        // titleView is null until onCreateView runs; the two views are set together, so checking
        // one covers both.
        if (titleView == null) {
            return;
        }
        // An empty or null title falls back to the mine_lixian_space string; empty content shows
        // as blank text.
        titleView.setText(TextUtils.isEmpty(yingbaTitle) ? getString(R.string.mine_lixian_space) : yingbaTitle);
        contentView.setText(TextUtils.isEmpty(yingbaJsonData) ? "" : yingbaJsonData);
    }

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
