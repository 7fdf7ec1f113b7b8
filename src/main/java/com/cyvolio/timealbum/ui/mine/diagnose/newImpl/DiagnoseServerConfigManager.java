/*
 * Holds the diagnosis questions per category in an eagerly created singleton. loadConfigFromServer
 * starts the request, and ConfigLoadCallback fills the map from the server answer or, on failure,
 * from the bundled diagnose.config asset. getSolutionList and getQuestion then read from that map,
 * and until something has been stored every lookup returns null.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiagnoseServerConfigManager {

    private static final String TAG = DiagnoseServerConfigManager.class.getSimpleName();

    private static DiagnoseServerConfigManager instance = new DiagnoseServerConfigManager();

    public static DiagnoseServerConfigManager getInstance() {
        return instance;
    }

    /**
     * Keyed by question category; each value is that category's solution list as received, which
     * may be null.
     */
    private Map<Integer, List<DiagnoseQuestionItem>> questionMap = new HashMap<>();

    public void loadConfigFromServer() {
        ConfigLoadCallback configCallback = new ConfigLoadCallback(this);
        new DiagnoseQuestionItemTask(configCallback).submit();
    }

    // Reads the config bundled in the assets
    public String readDefaultConfig() {
        try {
            StringBuilder builder = new StringBuilder();
            try (InputStream is = TimeAlbumApplication.getInstance().getResources().getAssets().open("diagnose.config");
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without line breaks.
                    builder.append(line);
                }
            }
            XLLog.d(TAG, "defaultDiagnoseConfigStr--->" + builder.toString());
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable asset yields an empty string instead of an exception.
            return "";
        }
    }

    public DiagnoseQuestionItem getQuestion(int category, int questionIndex) {
        List<DiagnoseQuestionItem> solutionList = getSolutionList(category);
        // Returns null for an unknown category or a stored null list; an index outside the list
        // throws IndexOutOfBoundsException, so callers must keep questionIndex below the list
        // size.
        return solutionList != null ? solutionList.get(questionIndex) : null;
    }

    public List<DiagnoseQuestionItem> getSolutionList(int category) {
        return questionMap.get(category);
    }

    void storeQuestions(List<Question> questions) {
        for (Question question : questions) {
            // A later question with the same category replaces the earlier one, and categories
            // missing from the new list keep their old entries.
            questionMap.put(question.questionCategory, question.solutionList);
        }
    }
}
