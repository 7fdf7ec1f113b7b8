/*
 * Handles the search box's IME action. A non-empty keyword runs the fragment's search and closes
 * the search dialog. An empty one only toasts a prompt.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final CloudDiskFragment fragment;

	SearchEditorActionListener(CloudDiskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
		// Both the search action and 0 (IME_NULL) are accepted, so a plain Enter also submits.
		if (actionId == 0 || actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = fragment.searchDialog.getSearchText();
			if (!TextUtils.isEmpty(keyword)) {
				fragment.search(keyword);
				fragment.searchDialog.dismiss();
			} else {
				ToastUtil.getInstance().show(
						fragment.getString(R.string.cloud_search_empty_word));
			}
		}

		// 空字符串也要拦截
		return true;
	}
}
