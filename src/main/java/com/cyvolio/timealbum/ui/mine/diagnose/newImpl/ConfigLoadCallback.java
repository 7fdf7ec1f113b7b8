/*
 * Receives the server config result for DiagnoseServerConfigManager and writes the questions into
 * its category map.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.tools.JsonManager;

import java.util.List;

class ConfigLoadCallback implements DiagnoseQuestionItemTask.ConfigCallback {
    final DiagnoseServerConfigManager manager;

    ConfigLoadCallback(DiagnoseServerConfigManager manager){
        this.manager = manager;
    }
    @Override
    public void onSuccess(List<Question> response) {
        manager.storeQuestions(response);
    }

    // Falls back to the config bundled in the assets
    @Override
    public void onFailure(String msg) {
        // The bundled JSON is parsed with the shared Gson instance; a null response or null
        // question list leaves the map unchanged, and parse errors are printed and swallowed so
        // the map keeps what it held before.
        String defaultConfig = manager.readDefaultConfig();
        try {
            DiagnoseQuestionConfigResponse response = JsonManager.getInstance().getGson().fromJson(defaultConfig, DiagnoseQuestionConfigResponse.class);
            if (response != null && response.questions != null) {
                manager.storeQuestions(response.questions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
