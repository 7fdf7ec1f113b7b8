/*
 * Shows a single-choice list in a DialogFragment and reports the tapped row's index through
 * ListSelectCallback. show builds the fragment with newInstance, which puts the strings, the
 * preselected index and the title into the arguments Bundle, then hands the callback over directly
 * as a field. onCreateView reads those arguments back, fills a ChoiceAdapter that tints the
 * preselected row, and registers the fragment as the item-click listener. onItemClick dismisses
 * the dialog and fires the callback at most once.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表类型的弹出框
 */
public class ListDialogView extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them;
     * renaming only one side loses the value.
     */
    private static final String KEY_LIST = "list";

    private static final String KEY_SELECT_POSITION = "select_position";

    private static final String KEY_TITLE = "title";

    private static int choiceLayoutId = R.layout.alert_dialog_list_choice;

    private static int itemLayoutId = R.layout.alert_dialog_list_item;

    private static final String normalTextColor = "";

    private static final String selectedTextColor = "";

    private ListSelectCallback listener;

    /**
     * Private, so outside code can reach it only through show, which also attaches the callback.
     */
    private static ListDialogView newInstance(ArrayList<String> list, int selectPosition, String title) {

        ListDialogView frag = new ListDialogView();

        Bundle args = new Bundle();

        args.putStringArrayList(KEY_LIST, list);

        args.putInt(KEY_SELECT_POSITION, selectPosition);

        args.putString(KEY_TITLE, title);

        frag.setArguments(args);

        return frag;
    }

    public static void show(ArrayList<String> list, int selectPosition, String title, ListSelectCallback listener, FragmentManager fragmentManager) {

        // The callback is a plain field, not part of the Bundle, so it is attached after
        // construction and is not restored with the arguments.
        DialogFragment frag = ListDialogView.newInstance(list, selectPosition, title);

        ((ListDialogView)frag).setListener(listener);

        // Shown with a null tag, so the fragment cannot later be looked up by tag in the
        // FragmentManager.
        frag.show(fragmentManager, null);

    }

    /**
     * 弹出框需要显示通知的接口
     */
    public interface ListSelectCallback {

        /**
         * 选择了哪一项
         *
         * @param selectPosition
         */
        void onItemSelected(int selectPosition);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        // STYLE_NO_TITLE drops the window title because the layout supplies its own title view.
        setStyle(STYLE_NO_TITLE,R.style.list_dialog_bg);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Dialog exists by this point; a dimAmount of 0.5 darkens whatever lies behind the
        // dialog by half.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(choiceLayoutId, container, false);
        ListView listView = (ListView)view.findViewById(R.id.choice_list);
        TextView textView = (TextView)view.findViewById(R.id.list_dialog_title);

        textView.setText(getArguments().getString(KEY_TITLE));
        // Passed to the adapter as checkedPosition; -1 or below highlights nothing, and any other
        // value tints the row with that index.
        int selectPosition = getArguments().getInt(KEY_SELECT_POSITION);
        ChoiceAdapter adapter = new ChoiceAdapter(getActivity(), itemLayoutId, getArguments().getStringArrayList(KEY_LIST),selectPosition);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

       return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,  View view, int position, long id) {
        // Dismisses before calling back. position is the row index, so tapping the third row
        // reports 2.
        dismiss();
        if (listener != null) {
            listener.onItemSelected(position);
            listener = null;//防止重复点击
        }
    }

    private void setListener(ListSelectCallback listener) {
        this.listener = listener;
    }

    public class ChoiceAdapter extends ArrayAdapter<String>{

        private int layoutResId;

        /**
         * -1 means no row is checked; the constructor always overwrites it with the caller's
         * value.
         */
        private int checkedPosition = -1;

        public ChoiceAdapter(Context context, int resource, List<String> objects, int checkedPosition) {
            super(context, resource, objects);
            layoutResId = resource;
            this.checkedPosition = checkedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row or inflates layoutResId. The colour is set on every call
            // because a recycled row keeps the colour of the row it showed before.
            View view = convertView;
            if(view == null){
                view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            }
            TextView textView = (TextView)view.findViewById(R.id.text_of_list);
            if(checkedPosition > -1){
                if (checkedPosition == position) {
                    textView.setTextColor(Color.parseColor(selectedTextColor)); // 设置选中时的字体颜色
                } else {
                    textView.setTextColor(Color.parseColor(normalTextColor)); // 恢复默认字体颜色
                }
            } else {
                textView.setTextColor(Color.parseColor(normalTextColor)); // 恢复默认字体颜色
            }
            // ArrayAdapter's getView receives this same non-null view and fills in the string for
            // position.
            return super.getView(position, view, parent);
        }
    }
}
