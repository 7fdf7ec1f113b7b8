/*
 * Search screen for cloud files. It reads a search type and an initial keyword from the Intent,
 * and if the keyword is non-empty it fills the input and starts a search at once. startSearch
 * records the keyword in SearchHistory, queues a SearchContentRequest for the current device and
 * shows a progress dialog. Results, editor actions, list taps and the per-file menu are handled by
 * helper classes that receive this activity and share its package-private fields (results,
 * resultAdapter, currentKeyword, the dialogs). The nested SearchHistory singleton keeps the five
 * most recent keywords, newest first, saved as JSON in SharedPreferences.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.request.SearchContentRequest;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.KeyboardUtil;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云盘搜索结果页面
 *
 */
public class CloudSearchActivity extends CloudBaseActivity {

    /**
     * Labels of the per-file menu, in display order: save to phone, delete, rename, jump to
     * directory.
     */
    static final String[] menuItems = new String[] { "保存到手机", "删除", "重命名", "跳转到目录" };
    EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;
    TextView searchCountView;
    ListView resultList;
    BaseAdapter resultAdapter;
    private long searchType;
    /**
     * searchText is the keyword passed in by the caller; currentKeyword is what startSearch
     * actually sends, so it must be set before each search.
     */
    String searchText;
    String currentKeyword;
    TextListDialog menuDialog;
    DeleteConfirmDialog deleteDialog;
    RenameDialog renameDialog;
    /**
     * Starts empty and is never reassigned, so anything holding this list keeps seeing the same
     * instance.
     */
    List<XLFile> results = new ArrayList<XLFile>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_search);
        readIntentArgs();
        bindViews();
        restoreSearchText();
    }

    public void readIntentArgs() {
        // The literal is only the fallback used when the Intent has no "search_type" extra.
        searchType = getIntent().getLongExtra("search_type",
                226111L);
        searchText = getIntent().getStringExtra("search_text");
    }

    private void bindViews() {
        searchInput = ButterKnife.findById(activity, R.id.et_search_content);
        clearButton = ButterKnife.findById(activity, R.id.iv_clear_text);
        cancelButton = ButterKnife.findById(activity, R.id.tv_cancel);
        searchCountView = ButterKnife.findById(activity, R.id.tv_search_count);
        resultList = ButterKnife.findById(activity, R.id.lv_search_list);
        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchCountView.setVisibility(View.VISIBLE);
        // The count starts at 0 and stays there until a result arrives.
        searchCountView.setText(String.format(getString(R.string.search_result_count_show),
                searchText, 0));
        setupEditorAction();
        setupResultList();
    }

    private void restoreSearchText(){
        // With null or empty text nothing is typed in, and no request or history entry is made.
        if(!TextUtils.isEmpty(searchText)){
            searchInput.setText(searchText);
            // Puts the cursor after the restored text so the user can keep typing.
            searchInput.setSelection(searchText.length());
            currentKeyword = searchText;
            startSearch();
        }
    }

    private void setupEditorAction(){
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    private void setupResultList(){
        resultAdapter = new CloudSearchResultAdapter(this);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new SearchItemClickListener(this));
    }

    void showFileMenu(XLFile file){
        // The dialog is built once and reused; the title and item listener are replaced on every
        // call so that taps act on the file just chosen.
        if (menuDialog == null) {
            menuDialog = new TextListDialog(activity, Arrays.asList(menuItems),
                    getString(R.string.operate_menu));
        }
        menuDialog.setDialogTitle(String.format(getString(R.string.cloud_menu_title_file),
                file.getFileName()));
        menuDialog.setItemClickListener(new MoreOptionsDialogListener(this,file));
        menuDialog.show();
    }

    /**
     * subText is matched as literal text, not a regular expression. For example, "a.c" does not
     * highlight "abc".
     */
    final SpannableString highlightMatches(String fullText, String subText, int color) {
        // Each non-overlapping literal match gets its own span; for example, fullText "abcabc"
        // with subText "bc" colours ranges 1–3 and 4–6.
        SpannableString sps = new SpannableString(fullText);
        Pattern p = Pattern.compile(subText, Pattern.LITERAL);
        Matcher m = p.matcher(sps);
        while (m.find()) {
            ForegroundColorSpan fgSpan = new ForegroundColorSpan(color);
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of a match uncoloured.
            sps.setSpan(fgSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sps;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.tv_cancel:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                KeyboardUtil.hideKeyboard(searchInput,activity);
                this.finish();
                break;
            case R.id.iv_clear_text:
                // Only the input is emptied; currentKeyword and the shown results stay as they
                // were.
                searchInput.setText("");
                break;
        }
    }

    /**
     * The keyword enters the history before the request is sent, so it is recorded even if the
     * search later fails; addWord ignores an empty keyword.
     */
    public void startSearch() {
        // insert into history before search
        SearchHistory.getInstance().addWord(currentKeyword);
        // start search
        SearchContentRequest request = new SearchContentRequest(
                XZBDeviceManager.getInstance().getCurrentDevice(), currentKeyword, searchType,
                new SearchResultCallback(this), 0);
        // The request goes to the app-wide queue, and SearchResultCallback receives the outcome
        // with a reference to this activity.
        NetRequestManager.getInstance().getRequestQueue().add(request);
        baseActivity.showDialog(getString(R.string.cloud_searching), true);
    }

    // 搜索关键字历史记录单例
    public static class SearchHistory {
        /**
         * Created on the first getInstance call, which is also when the saved words are read.
         */
        private static SearchHistory instance;
        /**
         * Upper bound on stored keywords; addWord trims the oldest entries beyond it.
         */
        private static final int maxHistorySize = 5;
        private List<String> words = new ArrayList<String>();

        private SearchHistory() {
            // Any exception while reading or parsing is printed and swallowed, leaving words with
            // only the entries read before the failure.
            try {
                // read words from preferences
                String value = TimeAlbumApplication.getInstance()
                        .getSharedPreferences("history", Context.MODE_PRIVATE)
                        .getString("cloud_search_words", "");
                JSONArray array = new JSONArray(value);
                words.clear();
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be a JSON object; a missing "word" key yields an empty
                    // string from optString, and a non-object element ends the loop through the
                    // catch.
                    JSONObject jo = (JSONObject) array.get(i);
                    words.add(jo.optString("word"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static SearchHistory getInstance() {
            if (instance == null) {
                instance = new SearchHistory();
            }
            return instance;
        }

        /**
         * get words
         */
        public List<String> getWords() {
            // Returns the live list itself, so changes made by a caller alter the history without
            // being saved.
            return words;
        }

        /**
         * get words
         */
        public String[] getWordsArray() {
            // Unlike getWords, this returns a separate array snapshot of the words.
            String[] array = new String[words.size()];
            return words.toArray(array);
        }

        /**
         * add new word
         */
        public void addWord(String word) {
            // Example with words [a,b,c,d,e]: addWord("c") gives [c,a,b,d,e], and addWord("f")
            // then gives [f,c,a,b,d] once the oldest entry is trimmed.
            if (TextUtils.isEmpty(word)) {
                return;
            }
            // Duplicates are found with String.equals, so matching is case-sensitive and each word
            // appears at most once.
            if (words.contains(word)) {
                words.remove(word);
            }
            words.add(0, word);
            while (words.size() > maxHistorySize) {
                words.remove(words.size() - 1);
            }
            // Every change is written straight to preferences, so the history survives a restart.
            saveWords();
        }

        /**
         * clear words
         */
        public void clearWords() {
            words.clear();
            saveWords();
        }

        // save words
        private void saveWords() {
            try {
                // Writes the same shape the constructor reads: an array of {"word": ...} objects
                // under "cloud_search_words" in the "history" preferences file.
                JSONArray array = new JSONArray();
                for (String word : words) {
                    JSONObject obj = new JSONObject();
                    obj.put("word", word);
                    array.put(obj);
                }
                TimeAlbumApplication
                        .getInstance()
                        .getSharedPreferences("history", Context.MODE_PRIVATE)
                        .edit()
                        .putString("cloud_search_words", array.toString())
                        .apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
