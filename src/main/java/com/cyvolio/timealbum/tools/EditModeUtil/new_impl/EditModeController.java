/*
 * Wires one bottom-bar button per action when created, then switches edit mode on and off.
 * enterEditMode saves the top bar's title and shows the bar, and toggleItem flips checked
 * positions. Each change rewrites the title, enables the buttons only while something is checked
 * and refreshes the adapter, which reads state back through isEditMode and isItemChecked.
 * exitEditMode clears the checks and restores the saved title.
 */
package com.cyvolio.timealbum.tools.EditModeUtil.new_impl;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Edit mode of a list: while on, the top bar's title counts the checked items and the bottom bar
 * shows the actions, which receive the checked items of the adapter.
 */
public class EditModeController<T> implements EditModeChecker {
    private final Activity activity;
    private final TopBar topBar;
    private final BottomBar bottomBar;
    private final BaseAdapter adapter;
    /**
     * Positions are kept sorted, so the selection comes out in list order.
     */
    private final TreeSet<Integer> checked = new TreeSet<Integer>();
    private boolean editMode;
    private CharSequence savedTitle;

    private EditModeController(Activity activity, TopBar topBar, BottomBar bottomBar, BaseAdapter adapter,
                              List<? extends EditAction<T>> actions) {
        this.activity = activity;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.adapter = adapter;
        if (bottomBar != null && actions != null) {
            for (final EditAction<T> action : actions) {
                bottomBar.addItem(action.getIconRes(), action.getTextRes(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is read at click time, so the action gets exactly the
                        // items checked at that moment.
                        action.onAction(getSelectedItems());
                    }
                });
            }
            // The bar stays hidden until edit mode is entered.
            bottomBar.setVisibility(View.GONE);
        }
    }

    public static <T> EditModeController<T> create(Activity activity, TopBar topBar, BottomBar bottomBar,
                                                  BaseAdapter adapter, List<? extends EditAction<T>> actions) {
        return new EditModeController<T>(activity, topBar, bottomBar, adapter, actions);
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean isItemChecked(int position) {
        return checked.contains(position);
    }

    public void enterEditMode() {
        if (editMode) {
            return;
        }
        editMode = true;
        // Checks from an earlier session are dropped, and the title is saved before
        // onSelectionChanged overwrites it.
        checked.clear();
        if (topBar != null) {
            savedTitle = topBar.getTitle();
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        onSelectionChanged();
    }

    public void exitEditMode() {
        if (!editMode) {
            return;
        }
        editMode = false;
        checked.clear();
        if (topBar != null) {
            topBar.setTitle(savedTitle);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        // The adapter must be non-null: it is refreshed here and on every selection change so the
        // rows redraw.
        adapter.notifyDataSetChanged();
    }

    public void toggleItem(int position) {
        // remove returns false when the position was not checked, so one call flips it: toggling 3
        // twice leaves it unchecked.
        if (!checked.remove(position)) {
            checked.add(position);
        }
        onSelectionChanged();
    }

    /** The adapter's items at the checked positions, in list order. */
    @SuppressWarnings("unchecked")
    public List<T> getSelectedItems() {
        List<T> items = new ArrayList<T>();
        for (Integer position : checked) {
            // Positions past the adapter's current count are skipped, e.g. a checked position 9
            // after the list shrank to 5 items.
            if (position < adapter.getCount()) {
                items.add((T) adapter.getItem(position));
            }
        }
        return items;
    }

    private void onSelectionChanged() {
        if (topBar != null) {
            // With three checked positions the title becomes "已选择3项".
            topBar.setTitle("已选择" + checked.size() + "项");
        }
        if (bottomBar != null) {
            bottomBar.setItemsEnabled(!checked.isEmpty());
        }
        adapter.notifyDataSetChanged();
    }
}
