/*
 * A grid of plugin entry points shown as a dialog. onCreate builds the view, then fills a
 * PluginGridAdapter with the plugins that PluginManager lists for POSITION_HOME. initView plays
 * the entry animations: the grid slides in, the background fades in and the close icon turns from
 * -90° to 0°. animateOut reverses the grid and close-icon motion and attaches a
 * DismissAnimatorListener to the grid animation. Grid taps go to MoreFeatureItemClickListener and
 * root taps go to MoreFeatureRootClickListener, and both reach back into this dialog's
 * package-private fields. setStatusBarStyle is a separate helper that sets MIUI window extra flags
 * by reflection.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.tools.MiuiUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 更多功能对话框
 */

public class MoreFeatureDialog extends BaseDialog {

    /**
     * Package-private so that MoreFeatureItemClickListener can pass it to the plugin.
     */
    Context context;
    private static String TAG = MoreFeatureDialog.class.getSimpleName();

    private GridView gridView;
    View closeButton;

    public MoreFeatureDialog(Context context) {
        this(context, R.style.SimpleDialog);
    }

    /**
     * None of the constructors builds views; that waits until onCreate, so gridView and
     * closeButton stay null until the dialog is first created.
     */
    public MoreFeatureDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public MoreFeatureDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate( final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Key events go first to a BackKeyListener built with this dialog.
        setOnKeyListener(new BackKeyListener(this));
        initView();

        // The same POSITION_HOME is used in bindView and in the item click, so the labels, icons
        // and created fragments all come from the home tab info.
        ArrayList<PluginBase> plugins = PluginManager.getInstance().getPluginsByPosition(PluginManager.POSITION_HOME);
        PluginGridAdapter adapter = new PluginGridAdapter(context, plugins);
        gridView.setAdapter(adapter);

    }

    void animateOut(View button) {
        // The grid drops by its own height while fading to alpha 0 over 300 ms, so a 600px-tall
        // grid ends 600px lower. The close button turns back to -90° in 250 ms, undoing initView's
        // entry rotation.
        int top = gridView.getHeight();
        gridView.animate().alpha(0).translationY(top).setDuration(300).setListener(new DismissAnimatorListener(this)).start();
        button.animate().rotation(-90).setDuration(250).start();
    }

    public class PluginGridAdapter extends BaseAdapter {
        Context context;
        ArrayList<PluginBase> plugins;

        public PluginGridAdapter(Context c,ArrayList<PluginBase> plugins){
            this.context = c;
            this.plugins = plugins;
        }

        public int getCount() {
            // A null plugin list counts as empty, so the grid has no rows and no positions to
            // request from getItem.
            return plugins != null ? plugins.size() : 0;
        }

        public Object getItem(int position) {
            return plugins.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View gi = convertView;
            // A holder is created only for a freshly inflated row and is kept in its tag; recycled
            // rows reuse the holder that bindView reads back.
            if(gi == null){
                // Inflated with a null parent, so the item root's layout_ attributes are not
                // resolved against the GridView.
                gi = LayoutInflater.from(context).inflate(R.layout.layout_morefeature_dlg_griditem,null);
                GridItemHolder holder = new GridItemHolder();
                holder.icon = (ImageView) gi.findViewById(R.id.icon);
                holder.name = (TextView) gi.findViewById(R.id.name);
                gi.setTag(holder);
            }

            bindView(gi,position);

            return gi;
        }

        private void bindView(View gi,int position){
            GridItemHolder holder = (GridItemHolder)gi.getTag();
            PluginBase plugin = plugins.get(position);
            // The POSITION_HOME tab info decides the label: its title if non-empty, otherwise
            // getPluginName(), which is also used when there is no tab info at all. An iconRes of
            // 0 leaves the ImageView unchanged.
            PluginBase.TabInfo tabInfo = plugin.getTabInfo(PluginManager.POSITION_HOME);
            if(tabInfo != null){
                if(tabInfo.iconRes != 0)
                    holder.icon.setImageResource(tabInfo.iconRes);
                if(TextUtils.isEmpty(tabInfo.title))
                    holder.name.setText(plugin.getPluginName());
                else
                    holder.name.setText(tabInfo.title);
            } else
                holder.name.setText(plugin.getPluginName());
        }

        public class GridItemHolder {
            ImageView icon;
            TextView name;
        }
    }


    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_morefeature_view,null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        // Package-private because MoreFeatureRootClickListener passes it to animateOut.
        closeButton = contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new MoreFeatureClickListener(this));
        // Starts turned to -90° and rotates to 0° in 250 ms; animateOut turns it back to -90°.
        closeButton.setRotation(-90);
        closeButton.animate().rotation(0).setDuration(250).start();
        gridView = (GridView)contentView.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new MoreFeatureItemClickListener(this));
        gridView.startAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.morefeature_in));
        View loadingBg = contentView.findViewById(R.id.loading_bkg);
        loadingBg.startAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.morefeature_fade_in));

        // Taps on the whole content view start animateOut through MoreFeatureRootClickListener;
        // the grid's item clicks are handled by their own listener.
        contentView.setOnClickListener(new MoreFeatureRootClickListener(this));
    }

    /***
     * 通过 MIUI 的 setExtraFlags 设置状态栏透明和深色模式
     * @param mode 0 透明状态栏，1 透明状态栏并启用深色模式，其他值清除深色模式
     */
    public void setStatusBarStyle(int mode) {
        // Returns at once on non-MIUI systems, since the class and method looked up below belong
        // to MIUI.
        if (!MiuiUtils.isMiui()) {
            XLLog.d(TAG,"");
            return;
        }
        XLLog.d(TAG,"");
        Window window = getWindow();
        Class<? extends Window> clazz = window.getClass();
        // Any lookup or invoke failure is caught and dropped, so the window is left as it was.
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // darkModeFlag is read from EXTRA_FLAG_STATUS_BAR_TRANSPARENT and flag from
            // EXTRA_FLAG_STATUS_BAR_DARK_MODE. Both are static fields, so the receiver passed to
            // getInt is ignored.
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
            int darkModeFlag = field.getInt(layoutParams);
            int flag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField;
            extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // Mode 0 passes the transparent bit as both arguments, and mode 1 passes both bits
            // combined as both arguments. Any other mode passes 0 with the dark-mode bit as the
            // second argument.
            if (mode == 0)
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            else if (mode == 1)
                extraFlagField.invoke(window, flag | darkModeFlag, darkModeFlag | flag);
            else
                extraFlagField.invoke(window, 0, flag);
        } catch (Exception e) {
            // 需要做兼容Android的处理，因为这些透明状态栏和字体的颜色设置都是miui特有的。
        }
    }

}
