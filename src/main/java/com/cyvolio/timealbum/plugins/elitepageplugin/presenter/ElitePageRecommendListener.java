/*
 * Receives recommend-list results from the model and applies them to ElitePageFragment. A
 * first-page result replaces the list, a load-more result appends to it, and a refresh result
 * replaces it. Each finish callback also updates the refresh indicator or the footer. The start
 * callbacks do nothing.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.presenter;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.ElitePageListener;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;

import java.util.List;

class ElitePageRecommendListener implements ElitePageListener
{
    final ElitePageFragment fragment;
    
    ElitePageRecommendListener(ElitePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart()
    {
    }

    @Override
    public void onLoadFirstFinish(int error, ElitePageRecommendResponse response, boolean hasMore)
    {
        List<ElitePageRecommendResponse.DataBean> dataBeanList = response != null ? response.getData() : null;
        // -1 marks a null data list, so the listSize > 0 checks reject it along with an empty
        // list.
        final int listSize = dataBeanList != null ? dataBeanList.size() : -1;
        XLLog.log(ElitePageFragment.TAG, "ElitePageRecommendListener onLoadFirstFinish....errorCode ; " + error + " , dataBeanList size : " + listSize + " , hasMore : " + hasMore);
        // The indicator is stopped before any checks, so it ends on errors too.
        fragment.recyclerView.onRefreshComplete();
        // 第一页
        if (error == 0 && response != null && response.getCodeValue() != 204 && response.getTotal_num() != 0)
        {
            if (listSize > 0 && response != null && response.getCodeValue() == 0)
            {
                fragment.setRecommendData(response, listSize);
                fragment.footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMoreStart()
    {
    }

    @Override
    public void onLoadMoreFinish(int errorCode, ElitePageRecommendResponse response, boolean hasMore)
    {
        XLLog.log(ElitePageFragment.TAG, "onLoadMoreFinish....errorCode ; " + errorCode + " , hasMore : " + hasMore);
        // 脚部布局可见
        fragment.footerView.setVisibility(View.VISIBLE);
        // A non-zero errorCode shows the no-more-data footer instead of an error view, and the
        // response is not read.
        if (errorCode != 0)
        {
            fragment.onNoMoreData();
        } else {
            // An errorCode of 0 must come with a non-null response, because getData is called on
            // it directly.
            List<ElitePageRecommendResponse.DataBean> dataBeanList = response.getData();
            final int listSize = dataBeanList != null ? dataBeanList.size() : -1;
            if (listSize <= 0)
            {
                fragment.onNoMoreData();
            }else {
                fragment.appendRecommendData(response, listSize, hasMore);
                // After appending, the footer is hidden when hasMore is false and visible
                // otherwise.
                fragment.setFooterVisible(hasMore);
            }
        }
    }

    @Override
    public void onRefreshStart()
    {
    }

    @Override
    public void onRefreshFinish(int errorCode, ElitePageRecommendResponse response, boolean hasMore)
    {
        XLLog.log(ElitePageFragment.TAG, "onRefreshFinish....errorCode ; " + errorCode + " , hasMore : " + hasMore);
        fragment.recyclerView.onRefreshComplete();
        // 脚部布局可见
        fragment.footerView.setVisibility(View.VISIBLE);
        // On a refresh error the existing list stays, but the footer is still made visible above.
        if (errorCode == 0)
        {
            List<ElitePageRecommendResponse.DataBean> dataBeanList = response.getData();
            final int listSize = dataBeanList != null ? dataBeanList.size() : -1;
            if (listSize > 0)
            {
                fragment.setRecommendData(response, listSize);
            }            
        }
    }
}
