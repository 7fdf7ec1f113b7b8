/*
 * Declares the view operations a sniff presenter calls back into: showing resource lists, groups
 * and keywords, jumping to a position, reporting progress and task creation, and reporting keyword
 * changes.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.SniffKeyWordCombineAdapter;

import java.util.List;

public interface SniffPresenterCallback {

    void showGroupResources(String groupUrl);

    void jumpTo(int jumpPos);

    void showResources(List<SniffingResource> data);

    void showGroups(List<SniffingResourceGroup> ls);

    void addGroup(SniffingResourceGroup group);

    void updateProgress(int progress);

    void onCreateTaskFinished(boolean createTaskSuccess);

    void showKeywords(List<SniffKeyWordCombineAdapter.KeywordItem> keywords);

    void onTaskCreated(SniffingResource item);

    void onKeywordChanged(int currentKeyWordIndex, boolean isSniff);
}
