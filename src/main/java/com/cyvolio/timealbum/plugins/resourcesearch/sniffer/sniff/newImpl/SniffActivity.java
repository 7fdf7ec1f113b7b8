/*
 * Hosts a WebView whose loaded pages are handed to a SniffPresenter, built with this activity as
 * its SniffPresenterCallback. The callback methods fill SniffResourceAdapter and the status line
 * with what is found. A resource can be sent alone, with its icon flying to the batch button, or
 * picked in selection mode. In that mode selectedTaskList holds the picks and refreshBatchState
 * keeps the button label in step. Favourites, favourite updates and task results arrive through
 * EventBus. The EventBus and LoginHelper registrations made in onCreate are undone in onDestroy.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.UpdateFavoritesListEvent;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.FavoriteListEvent;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.FavoriteListRequestTask;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.UpdateFavoriteListRequestTask;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.SniffCacheManager;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.SniffKeyWordCombineAdapter;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.UrlResourceCache;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.util.UrlHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The sniff browser: a page is browsed in the WebView, sniffed once it has loaded (or on the
 * sniff button), and its resources listed below; a resource becomes a download task on the box,
 * one at a time or, in selection mode, as a batch. The page can be added to the favourites.
 */
public class SniffActivity extends Activity implements SniffPresenterCallback, View.OnClickListener {
    public static final String TAG = "SniffActivity";
    public static final String EXTRA_URL = "url";
    /**
     * Message code handled below; on it the URL bar loses focus.
     */
    private static final int MSG_URL_BAR_IDLE = 10001;
    /**
     * Wait in milliseconds between a page finishing and its automatic sniff.
     */
    private static final long AUTO_SNIFF_DELAY_MS = 1000;

    /**
     * Created on the main thread with the activity, so it runs on the main looper. onDestroy
     * removes all its pending messages and runnables, including the delayed auto-sniff and
     * favourite runnables.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_URL_BAR_IDLE) {
                urlEditText.clearFocus();
            }
        }
    };

    WebView webView;
    EditText urlEditText;
    ProgressBar progressBar;
    ImageView favoriteButton;
    SniffResourceAdapter resourceAdapter;
    private ListView resourceListView;
    private TextView sniffStatusText;
    private Button batchButton;
    private View backButton;
    private View forwardButton;
    private RelativeLayout rootLayout;
    private ProgressDialog waitingDialog;
    private SniffPresenter presenter;
    private LoginStateCallback loginCallback;

    /**
     * addFavorite uses pageUrl and pageTitle as the new entry's address and name, and refuses
     * while pageUrl is empty.
     */
    String pageUrl;
    String pageTitle;
    /**
     * Null until the first FavoriteListEvent; addFavorite refuses while it is null.
     */
    List<GetFavoritesListResponse.FavoriteItem> favoriteList;
    private List<GetFavoritesListResponse.FavoriteItem> editedFavoriteList = new ArrayList<GetFavoritesListResponse.FavoriteItem>();
    /**
     * False only while an add-favourite update is pending. The UpdateFavoritesListEvent handler
     * acts only then, so other update events are ignored.
     */
    boolean favoriteAddFinished = true;
    boolean loginStateChanged;

    /** The resources picked in selection mode, each a map of its URL to its name. */
    ArrayList<Map<String, String>> selectedTaskList = new ArrayList<Map<String, String>>();
    /**
     * Picks from confirmed batches are appended here.
     */
    ArrayList<Map<String, String>> finishedTaskList = new ArrayList<Map<String, String>>();
    /**
     * onWaitingDialogCancel compares this against the number of picks to tell a running batch from
     * a single task.
     */
    int createdTaskCount;
    boolean isCancelingBatchTask;
    boolean isConfirmDialogShowing;
    boolean taskCreateCanceled;
    /**
     * Cookie of the current create-task request; CreateTaskEvents carrying any other cookie are
     * ignored.
     */
    int createTaskRequest;
    /** Where the flying icon of a new task lands: the batch button. */
    int targetX;
    int targetY;

    /**
     * An empty address here leads loadUrl to load nothing.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, SniffActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sniff);
        rootLayout = (RelativeLayout) findViewById(R.id.sniff_activity_root);
        urlEditText = (EditText) findViewById(R.id.et_sniff_url);
        progressBar = (ProgressBar) findViewById(R.id.pb_sniff_page);
        webView = (WebView) findViewById(R.id.wv_sniff_page);
        favoriteButton = (ImageView) findViewById(R.id.img_sniff_favorite);
        resourceListView = (ListView) findViewById(R.id.lv_sniff_resources);
        sniffStatusText = (TextView) findViewById(R.id.tv_sniff_status);
        batchButton = (Button) findViewById(R.id.btn_sniff_batch);
        backButton = findViewById(R.id.btn_sniff_back);
        forwardButton = findViewById(R.id.btn_sniff_forward);

        presenter = new SniffPresenter(this, this);
        resourceAdapter = new SniffResourceAdapter(this);
        resourceAdapter.setListView(resourceListView);
        resourceListView.setAdapter(resourceAdapter);

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on so that pages building their content with script load
        // fully.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new SniffWebViewClient(this));
        webView.setWebChromeClient(new SniffWebChromeClient(this));

        urlEditText.setOnFocusChangeListener(new UrlFocusChangeListener(this));
        // Go or Done loads the typed text. Other actions return false and get the default
        // handling.
        urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                    loadUrl(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        favoriteButton.setOnClickListener(this);
        batchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        findViewById(R.id.btn_sniff_start).setOnClickListener(this);

        loginCallback = new LoginStateCallback(this);
        // Removed again in onDestroy, so the helper stops calling into a finished activity.
        LoginHelper.getInstance().addLoginListener(loginCallback);
        EventBus.getDefault().register(this);
        // Favourites are requested at once; the reply arrives as a FavoriteListEvent.
        NetRequestManager.getInstance().addTask(new FavoriteListRequestTask());

        // Posted so it runs after layout, when the button has a position; before layout the
        // location would read as zeros.
        batchButton.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                batchButton.getLocationInWindow(location);
                targetX = location[0];
                targetY = location[1];
            }
        });
        // Sets the label for the starting state, outside selection mode.
        refreshBatchState();
        // A null or empty extra leaves the page blank.
        loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        // Listeners, the presenter and pending handler work are all stopped before the WebView is
        // destroyed, so no queued runnable reaches a destroyed view.
        EventBus.getDefault().unregister(this);
        LoginHelper.getInstance().removeLoginListener(loginCallback);
        presenter.stop();
        handler.removeCallbacksAndMessages(null);
        hideWaitingDialog();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode and drops the picks, then walks back through the page
        // history, and only then closes the screen.
        if (resourceAdapter.isSelectionMode()) {
            resourceAdapter.disableSelectionMode();
            selectedTaskList.clear();
            refreshBatchState();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    void loadUrl(String text) {
        // Other text goes through UrlHelper.normalizeUrl before loading.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        webView.loadUrl(UrlHelper.normalizeUrl(text));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sniff_start) {
            // The address shown now is handed over first, so the sniff targets the current page.
            presenter.setPageUrl(webView.getUrl());
            presenter.startSniff(true);
        } else if (id == R.id.btn_sniff_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (id == R.id.btn_sniff_forward) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (id == R.id.img_sniff_favorite) {
            addFavorite();
        } else if (id == R.id.btn_sniff_batch) {
            onBatchClick();
        }
    }

    /** Adds the page to the favourites; a signed-out user is told to sign in. */
    private void addFavorite() {
        // Sign-in is checked first, then that the favourites have loaded and a page address is
        // known.
        if (!LoginHelper.getInstance().getUserInfo().isLoggedIn()) {
            showToast(R.string.str_sniff_login_first);
            return;
        }
        if (favoriteList == null || TextUtils.isEmpty(pageUrl)) {
            showToast(R.string.str_addfavorite_fail);
            return;
        }
        // A page already among the favourites, matched on its exact address, is silently left
        // alone.
        for (GetFavoritesListResponse.FavoriteItem item : favoriteList) {
            if (TextUtils.equals(item.urlAddress, pageUrl)) {
                return;
            }
        }
        GetFavoritesListResponse.FavoriteItem item = new GetFavoritesListResponse.FavoriteItem();
        item.addTime = 0;
        item.urlAddress = pageUrl;
        item.urlName = pageTitle;
        // The whole list is sent, with the new entry first. For example, favourites [a, b] and
        // page c send [c, a, b]. favoriteList takes this list only when the update succeeds.
        editedFavoriteList.clear();
        editedFavoriteList.add(item);
        editedFavoriteList.addAll(favoriteList);
        favoriteAddFinished = false;
        NetRequestManager.getInstance().addTask(new UpdateFavoriteListRequestTask(editedFavoriteList));
        // Queued one second later; onDestroy drops it if the activity ends first.
        handler.postDelayed(new FavoriteAddRunnable(this), 1000);
    }

    public void onEventMainThread(FavoriteListEvent event) {
        // A good reply replaces the list with a copy. A failed one keeps any earlier list, or
        // gives an empty one if there was none, so addFavorite can still go ahead after a failed
        // fetch.
        if (event.getErrorCode() == 0 && event.getResponse() != null && event.getResponse().urlAddressList != null) {
            favoriteList = new ArrayList<GetFavoritesListResponse.FavoriteItem>(event.getResponse().urlAddressList);
        } else if (favoriteList == null) {
            favoriteList = new ArrayList<GetFavoritesListResponse.FavoriteItem>();
        }
    }

    public void onEventMainThread(UpdateFavoritesListEvent event) {
        if (favoriteAddFinished) {
            return;
        }
        // Set back at once, so only the first event after addFavorite is handled.
        favoriteAddFinished = true;
        hideWaitingDialog();
        if (event.getErrorCode() == 0) {
            // On success the sent list becomes the local copy, so adding the same page again finds
            // it and stops.
            favoriteList = new ArrayList<GetFavoritesListResponse.FavoriteItem>(editedFavoriteList);
            favoriteButton.setImageResource(R.drawable.favorite_browser_selected);
            showToast(R.string.str_addfavorite_success);
        } else {
            showToast(R.string.str_addfavorite_fail);
        }
    }

    public void onEventMainThread(CreateTaskEvent event) {
        // Events for other requests are ignored. For a matching event the wait dialog closes even
        // after a cancel, but a cancelled task gets no toast.
        if (event.getCookie() != createTaskRequest) {
            return;
        }
        hideWaitingDialog();
        if (taskCreateCanceled) {
            return;
        }
        onCreateTaskFinished(event.getErrorCode() == 0);
    }

    /** Outside selection mode the button starts it; in it, the picked resources are queued. */
    private void onBatchClick() {
        // First click enters selection mode. A click with nothing picked leaves it, and a click
        // with picks asks for confirmation.
        if (!resourceAdapter.isSelectionMode()) {
            resourceAdapter.enableSelectionMode();
            refreshBatchState();
            return;
        }
        if (selectedTaskList.isEmpty()) {
            resourceAdapter.disableSelectionMode();
            refreshBatchState();
            return;
        }
        // A batch needs a current box; without one nothing is sent and the selection stays.
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            showToast(R.string.str_sniff_no_device);
            return;
        }
        // The confirm listener gets a copy of the picks, so clearing selectedTaskList after
        // confirming does not empty the batch it sends.
        final DownloadConfirmListener confirmListener = new DownloadConfirmListener(this, device.getSerialNumber(),
                new ArrayList<Map<String, String>>(selectedTaskList));
        // onWaitingDialogCancel reads this flag, so a cancel while the confirmation is up does not
        // open a second dialog.
        isConfirmDialogShowing = true;
        new AlertDialog.Builder(this)
                .setTitle(R.string.str_sniffer_feedbackdialogtitle_warmtips)
                .setMessage(getString(R.string.str_sniff_batch_confirm, selectedTaskList.size()))
                .setNegativeButton(R.string.str_cancelcreatetask_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isConfirmDialogShowing = false;
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.str_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On Continue the batch is handed over, the picks move to
                        // finishedTaskList, and selection mode ends.
                        isConfirmDialogShowing = false;
                        confirmListener.onClick(dialog, which);
                        finishedTaskList.addAll(selectedTaskList);
                        selectedTaskList.clear();
                        resourceAdapter.disableSelectionMode();
                        refreshBatchState();
                    }
                })
                .show();
    }

    /**
     * Three labels: multi-select outside selection mode, cancel with no picks, and a create label
     * with the count, for example 3 when three resources are picked.
     */
    void refreshBatchState() {
        if (!resourceAdapter.isSelectionMode()) {
            batchButton.setText(R.string.str_btn_multselect);
        } else if (selectedTaskList.isEmpty()) {
            batchButton.setText(R.string.str_btn_selectcancel);
        } else {
            batchButton.setText(getString(R.string.str_sniff_batch_create, selectedTaskList.size()));
        }
    }

    /**
     * Each pick is a one-entry map keyed by URL, so the check tests keys.
     */
    boolean isResourceSelected(String url) {
        for (Map<String, String> task : selectedTaskList) {
            if (task.containsKey(url)) {
                return true;
            }
        }
        return false;
    }

    void selectResource(String url, String name) {
        // A URL already picked is not added twice; the label is refreshed either way.
        if (!isResourceSelected(url)) {
            HashMap<String, String> task = new HashMap<String, String>();
            task.put(url, name);
            selectedTaskList.add(task);
        }
        refreshBatchState();
    }

    void unselectResource(String url) {
        // Runs backward so a removal does not skip the next entry; every entry with that URL is
        // removed.
        for (int i = selectedTaskList.size() - 1; i >= 0; i--) {
            if (selectedTaskList.get(i).containsKey(url)) {
                selectedTaskList.remove(i);
            }
        }
        refreshBatchState();
    }

    /** One resource: its icon flies to the batch button, and the task is confirmed and sent. */
    void createDownloadTask(int position, String url, String title, ImageView iconView) {
        // The icon flies only if the row shows a drawable; the task step is posted regardless.
        if (iconView != null && iconView.getDrawable() != null) {
            int[] location = new int[2];
            iconView.getLocationInWindow(location);
            final ImageView flyView = new ImageView(this);
            // A drawable made from its constant state is a separate instance, so the flying copy
            // leaves the row's icon untouched. Without a constant state the same drawable is
            // shared.
            flyView.setImageDrawable(iconView.getDrawable().getConstantState() == null
                    ? iconView.getDrawable() : iconView.getDrawable().getConstantState().newDrawable());
            rootLayout.addView(flyView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The animated value falls from 1 to 0 over 800 ms; FlyToIconAnimationListener gets
            // the icon's start position.
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F).setDuration(800L);
            animator.addUpdateListener(new FlyToIconAnimationListener(this, flyView, location[0], location[1]));
            // The flying copy is taken out of the root when the animation ends.
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    rootLayout.removeView(flyView);
                }
            });
            animator.start();
        }
        // Goes through the handler, so it runs after this call returns and is dropped if the
        // activity is destroyed first.
        handler.post(new DownloadWarningRunnable(this, url));
    }

    void showWaitingDialog(String message, boolean cancelable) {
        // One dialog is created lazily and reused; its default cancel listener is set only here.
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setOnCancelListener(new CancelDialogListener(this));
        }
        waitingDialog.setMessage(message);
        waitingDialog.setCancelable(cancelable);
        waitingDialog.show();
    }

    void hideWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Does nothing before the dialog has first been created.
     */
    void setWaitingDialogCancelListener(DialogInterface.OnCancelListener listener) {
        if (waitingDialog != null) {
            waitingDialog.setOnCancelListener(listener);
        }
    }

    /** A cancelled wait: a single task is dropped; a batch asks whether to go on. */
    void onWaitingDialogCancel() {
        // With no picks, a single task is marked cancelled, since 0 <= 0. So is a batch whose
        // tasks are all created, or one whose cancel comes while a confirm dialog is up. With 5
        // picks and 2 created, the user is asked instead.
        if (selectedTaskList.size() <= createdTaskCount || isConfirmDialogShowing) {
            taskCreateCanceled = true;
            return;
        }
        isConfirmDialogShowing = true;
        new AlertDialog.Builder(this)
                .setMessage(R.string.str_cancelcreatetask_dialog_content)
                .setPositiveButton(R.string.str_cancelcreatetask_continue, new BatchCreatingListener(this))
                .setNegativeButton(R.string.str_cancelcreatetask_cancel, new CancelBatchTaskListener(this))
                .setCancelable(false)
                .show();
    }

    void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** A page has loaded: it is sniffed a moment later unless a sniff has already begun. */
    void onPageLoadFinished(WebView view) {
        // The back and forward buttons are refreshed on every finished load.
        updateNavigationState();
        presenter.setPageUrl(view.getUrl());
        // Addresses that UrlHelper excludes are not sniffed automatically; the sniff button still
        // works for them.
        if (!UrlHelper.isSniffExcluded(view.getUrl())) {
            handler.postDelayed(new PresenterAutoStartRunnable(presenter), AUTO_SNIFF_DELAY_MS);
        }
    }

    void updateNavigationState() {
        backButton.setEnabled(webView.canGoBack());
        forwardButton.setEnabled(webView.canGoForward());
    }

    @Override
    public void showGroupResources(String groupUrl) {
        // A group with no cache entry shows an empty list.
        UrlResourceCache<SniffingResource> cache = SniffCacheManager.getInstance().getResourceCache(groupUrl);
        showResources(cache == null ? new ArrayList<SniffingResource>() : new ArrayList<SniffingResource>(cache.getItems()));
    }

    @Override
    public void jumpTo(int jumpPos) {
        resourceListView.setSelection(jumpPos);
    }

    @Override
    public void showResources(List<SniffingResource> data) {
        resourceAdapter.setItems(data);
        showCount();
    }

    @Override
    public void showGroups(List<SniffingResourceGroup> ls) {
        // Groups are flattened in order into a single list.
        List<SniffingResource> resources = new ArrayList<SniffingResource>();
        for (SniffingResourceGroup group : ls) {
            resources.addAll(group.resources);
        }
        showResources(resources);
    }

    @Override
    public void addGroup(SniffingResourceGroup group) {
        // Appends the group's resources to those already listed instead of replacing them.
        resourceAdapter.addItems(group.resources);
        showCount();
    }

    @Override
    public void updateProgress(int progress) {
        // Below 100 the percentage is shown; at 100 or above, the resource count.
        if (progress < 100) {
            sniffStatusText.setText(getString(R.string.str_sniff_progress, progress));
        } else {
            showCount();
        }
    }

    private void showCount() {
        // Zero resources shows the no-result text instead of a count.
        sniffStatusText.setText(resourceAdapter.getCount() == 0 ? getString(R.string.str_nosniffresult)
                : getString(R.string.str_sniff_found, resourceAdapter.getCount()));
    }

    @Override
    public void onCreateTaskFinished(boolean createTaskSuccess) {
        showToast(createTaskSuccess ? R.string.str_sniffer_successtask : R.string.str_sniffer_failtask);
    }

    @Override
    public void showKeywords(List<SniffKeyWordCombineAdapter.KeywordItem> keywords) {
    }

    @Override
    public void onTaskCreated(SniffingResource item) {
        // Each download URL is recorded once, and the list redraws only when one is new.
        if (!resourceAdapter.downloadedUrls.contains(item.downloadUrl)) {
            resourceAdapter.downloadedUrls.add(item.downloadUrl);
            resourceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onKeywordChanged(int currentKeyWordIndex, boolean isSniff) {
    }
}
