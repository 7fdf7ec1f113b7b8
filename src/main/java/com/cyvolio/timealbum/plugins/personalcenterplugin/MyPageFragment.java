/*
 * Shows the signed-in user's profile header, a four-cell grid and a list of line items, and routes
 * each tap to an activity, a web page or a toast, with most destinations behind a login dialog. A
 * promotion string from the fragment arguments or a new intent is kept in a field and handled in
 * onResume, or after a login success if the user was logged out. Values starting with "url_" open
 * a cinema web page, and any other value is split into a question ID and an inviter ID and shown
 * in a dialog; the field is then cleared. The fragment registers with EventBusHelper when its view
 * is created and unregisters when the view is destroyed. Between those calls it refreshes the
 * header on account, login and logout events, and turns a movie-claim response into a toast.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyvolio.library.LineItem.LineItemView;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager.FileManagerActivity;
import com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity;
import com.cyvolio.timealbum.plugins.personalcenterplugin.account.AccountChangedEvent;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.CinemaRequestManager;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.promotion.ReceiveMovieEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.promotion.ReceiveMovieResponse;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;
import com.cyvolio.timealbum.ui.mine.WebViewActivity;
import com.cyvolio.timealbum.ui.mine.cinema_page.MyCinemaActivity;
import com.cyvolio.timealbum.ui.mine.my_page.MyPageSettingsActivity;
import com.cyvolio.timealbum.ui.mine.notification.NotificationMessageActivity;
import com.cyvolio.timealbum.ui.my_xzb.MyXzbActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both click interfaces, so one instance handles grid-cell taps in onItemClick and
 * line-item or scan-button taps in onClick.
 */
public class MyPageFragment extends TABaseFragment implements View.OnClickListener , AdapterView.OnItemClickListener{

    private static String TAG = MyPageFragment.class.getSimpleName();

    /**
     * The pending promotion code. Null or empty means there is nothing to handle. It is set to
     * null once acted on, so a later onResume does not repeat the page or dialog.
     */
    private String promotion;
    private ImageView avatarView;
    private TextView usernameView;
    private TextView levelView;
    private Button scanButton;

    /**
     * These views are bound in initViews and are only valid while the fragment's view exists.
     */
    private LineItemView notificationItem;
    private LineItemView cinemaSquareItem;
    private LineItemView cinemaItem;
    private LineItemView floaterItem;

    private LineItemView mySubscriptionItem;
    private LineItemView privateLetterItem;
    private LineItemView walletItem;
    private LineItemView fileManagerItem;
    private LineItemView deviceItem;
    private LineItemView settingItem;
    private LineItemView firstComeGuideItem;
    private LineItemView cloudItem;
    private LineItemView transmitItem;

    private PersonalCenterAdapter itemAdapter;
    /**
     * Cleared and refilled in initViews, so recreating the view never duplicates the four cells.
     * onItemClick depends on the order in which they are added here.
     */
    private List<PersonalCenterItem> menuItems = new ArrayList<>();

    /**
     * A snapshot taken in onCreate, used only to build cinemaRequest. Every other method reads the
     * current user from LoginHelper again.
     */
    private XZBUserInfo userInfo;

    /**
     * Read once from application resources, in pixels, when the fragment is constructed. Both
     * values must be initialized before avatarOptions because that builder reads them, and Java
     * runs field initializers in declaration order.
     */
    private final int avatarCornerRadius = TimeAlbumApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.mine_x9_avatar_corner_radius);
    private final int avatarStrokeWidth = TimeAlbumApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.mine_x9_avatar_strike);
    /**
     * The builder keeps the last value given to a repeated setter, so memory caching ends up true
     * and disk caching ends up false. All three placeholder states use the default avatar
     * drawable.
     */
    public final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.mine_icon_avatar_default_normal)
            .showImageForEmptyUri(R.drawable.mine_icon_avatar_default_normal)
            .showImageOnFail(R.drawable.mine_icon_avatar_default_normal)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(avatarCornerRadius, avatarStrokeWidth))
            .build();

    /**
     * Stores the promotion under "SHOW_PROMOTION". onCreate and onNewIntent read the same
     * key back.
     */
    public static MyPageFragment newInstance(String promotion){
        MyPageFragment fragment=new MyPageFragment();
        Bundle bundle=new Bundle();
        bundle.putString("SHOW_PROMOTION",promotion);
        // Android keeps fragment arguments across recreation, so onCreate can read the promotion
        // again after a configuration change.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user info can be null. In that case the request manager gets an empty user ID and
        // false instead of a login-type check.
        userInfo = LoginHelper.getInstance().getUserInfo();
        cinemaRequest = new CinemaRequestManager(null, userInfo != null ? userInfo.getUserId() : "", userInfo != null ? userInfo.getLoginType() == 0 : false);
        // Arguments are null when the fragment was not created through newInstance, and then
        // promotion stays null.
        if(getArguments()!=null){
            promotion = getArguments().getString("SHOW_PROMOTION");
        }
        XLLog.info(TAG , "onCreate mPromotion : " + promotion);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras replace any earlier promotion. An intent with no extras clears
        // it to null, while a null intent leaves the old value in place for onResume.
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            promotion = bundle!=null ? bundle.getString("SHOW_PROMOTION") : null;
        }
        XLLog.d(TAG , "onActivityNewIntent mPromotion : " + promotion);
    }

    @Override
    public void onResume() {
        super.onResume();
        XLLog.info(TAG , "onResume mPromotion : " + promotion);
        if(!TextUtils.isEmpty(promotion)){
            XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
            // A logged-out user gets the login dialog and the promotion is kept. The
            // LoginSuccessEvent handler then acts on it once login completes.
            if(userInfo!=null&&userInfo.isNotLoggedIn()){
                DialogUtil.showLoginDialog(getActivity() , getString(R.string.yingbar_login_popup_title), getString(R.string.promotion_one_more_free_tips));
            }else {
                if(promotion.startsWith("url_")){//url跳转
                    // Every "url_" is removed and every underscore becomes a slash. For example,
                    // "url_movie_123" becomes "movie/123", and the page opened is yingHashBaseUrl
                    // + "movie/123?from=mobile".
                    promotion = promotion.replace("url_","").replace("_","/");
                    CinemaWebPageActivity.start(getActivity(), ServerConfig.yingHashBaseUrl + promotion + "?from=mobile", "", CinemaWebPageFragment.PAGE_SOURCE_COMMON);
                    // Cleared so that returning to this fragment does not open the same page
                    // again.
                    promotion = null;
                }else{
                    // showPromotionDialog clears the field itself whatever dialog it shows.
                    showPromotionDialog(promotion);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is paired with unregistration in onDestroyView. The event handlers write to
        // header views, which exist only in that window.
        EventBusHelper.register(this);
        View view=inflater.inflate(R.layout.layout_fragment_mypage,container,false);
        initViews(view);
        return view;
    }

    /**
     * The parameter hides the field of the same name. The field is still set to null at the end in
     * every case, including when the argument is empty.
     */
    private void showPromotionDialog(String promotion){
        XLLog.info(TAG, "showPromotionDialog promotion : " + promotion);
        if(!TextUtils.isEmpty(promotion)){
            String curUserID=LoginHelper.getInstance().getUserInfo().getUserId();
            // Only a split into exactly two parts yields IDs. For example, "q42" + AMPERSAND +
            // "u7" gives question "q42" and inviter "u7". Any other count leaves both null, and
            // the empty question ID then selects the failure dialog.
            String[] promotions = promotion.split(ServerConfig.AMPERSAND);
            String questionID = promotions.length == 2 ? promotions[0] : null;
            String promotionUserID = promotions.length == 2 ? promotions[1] : null;

            XLLog.info(TAG, "showPromotionDialog curUserID : " + curUserID + " , promotionUserID : " + promotionUserID + " , answerID : " + questionID);

            // With current user "u9" and the example above, the action dialog opens for "q42".
            // With current user "u7", the promotion is the user's own and the failure dialog opens
            // instead.
            if(TextUtils.equals(promotionUserID, curUserID) || TextUtils.isEmpty(questionID)){//是自己留的邀请码
                DialogUtil.showTitledDialog(getActivity(), getString(R.string.promotion_one_more_free_fail), getString(R.string.promotion_from_yourself_msg), getString(R.string.promotion_from_yourself_ok), new MyPageDismissListener(this));
            }else{
                // The listener receives the fragment and the question ID. The dialog's action is
                // carried out there, not in this class.
                DialogUtil.showActionDialog(getActivity(), new MyPageActionListener(this, questionID));
            }
        }
        this.promotion=null;
    }

    public void onEvent(ReceiveMovieEvent event){
        ReceiveMovieResponse response = event.getResponse();
        // A null response is treated as a failed request. The event's error code is only logged.
        if(response == null){
            XLLog.info(TAG , "onEvent(ReceiveMovieEvent event) Response == null , event.getErrorCode() : " + event.getErrorCode());
            ToastUtil.getInstance().show(getString(R.string.promotion_one_more_free_fail));
        }else{
            XLLog.info(TAG , "onEvent(ReceiveMovieEvent event) Response getCode : " + response.getCode() + " , getMessage : " + response.getMessage());
            // Only code "0" opens the user's cinema page after the success toast. Code "1" only
            // shows the already-claimed toast. Any other code, including an unexpected one, shows
            // the failure toast.
            switch (response.getCode()){
                case "0" ://success
                    XLLog.info(TAG , "onEvent(ReceiveMovieEvent event) success");
                    ToastUtil.getInstance().show(getString(R.string.promotion_one_more_free_success));
                    MyCinemaActivity.start(getActivity());//跳转到我的-我的电影
                    break;
                case "1" : //already
                    XLLog.info(TAG , "onEvent(ReceiveMovieEvent event) already");
                    ToastUtil.getInstance().show(getString(R.string.promotion_one_more_free_already));
                    break;
                default : //fail
                    XLLog.info(TAG , "onEvent(ReceiveMovieEvent event) fail");
                    ToastUtil.getInstance().show(getString(R.string.promotion_one_more_free_fail));
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    private void initViews(View view){
        avatarView= (ImageView) view.findViewById(R.id.iv_mine_avatar);
        usernameView= (TextView) view.findViewById(R.id.tv_mine_username);
        levelView= (TextView) view.findViewById(R.id.tv_mine_level);
        scanButton = (Button) view.findViewById(R.id.title_scan);

        // Tapping either the name or the avatar goes to the same profile listener.
        usernameView.setOnClickListener(avatarClickListener);
        avatarView.setOnClickListener(avatarClickListener);
        scanButton.setOnClickListener(this);

        PersonalCenterItem pc1 = new PersonalCenterItem();
        pc1.iconRes = R.drawable.ic_follows;
        pc1.title = "关注";

        PersonalCenterItem pc2 = new PersonalCenterItem();
        pc2.iconRes = R.drawable.ic_articles;
        pc2.title = "文章";

        PersonalCenterItem pc3 = new PersonalCenterItem();
        pc3.iconRes = R.drawable.ic_movies;
        pc3.title = "影单";

        PersonalCenterItem pc4 = new PersonalCenterItem();
        pc4.iconRes = R.drawable.ic_favorites;
        pc4.title = "收藏夹";

        menuItems.clear();
        menuItems.add(pc1);
        menuItems.add(pc2);
        menuItems.add(pc3);
        menuItems.add(pc4);

        // The grid shows these four cells, and onItemClick maps positions 0 to 3 to them in this
        // order.
        itemAdapter = new PersonalCenterAdapter(menuItems,getActivity());
        GridView itemGrid = (GridView) view.findViewById(R.id.mine_item_grid);
        itemGrid.setAdapter(itemAdapter);
        itemGrid.setOnItemClickListener(this);

        notificationItem = (LineItemView) view.findViewById(R.id.mine_item_mypage_notification);
        notificationItem.setOnClickListener(this);

        cinemaSquareItem = (LineItemView) view.findViewById(R.id.mine_item_cinema_square);
        cinemaSquareItem.setOnClickListener(this);

        cinemaItem = (LineItemView) view.findViewById(R.id.mine_item_cinema);
        cinemaItem.setOnClickListener(this);

        // The "want to see" item shares the cinema click path in onClick, which tells the two
        // apart by view ID.
        cinemaItem = (LineItemView) view.findViewById(R.id.mine_item_i_want_to_see);
        cinemaItem.setOnClickListener(this);

        floaterItem = (LineItemView) view.findViewById(R.id.mine_item_floater);
        floaterItem.setOnClickListener(this);

        mySubscriptionItem = (LineItemView) view.findViewById(R.id.mine_item_my_subscription);
        mySubscriptionItem.setOnClickListener(this);

        privateLetterItem = (LineItemView) view.findViewById(R.id.mine_item_private_letter);
        privateLetterItem.setOnClickListener(this);

        walletItem = (LineItemView) view.findViewById(R.id.mine_item_wallet);
        walletItem.setOnClickListener(this);

        fileManagerItem = (LineItemView) view.findViewById(R.id.mine_item_file_manager);
        fileManagerItem.setOnClickListener(this);

        deviceItem = (LineItemView) view.findViewById(R.id.mine_item_device);
        deviceItem.setOnClickListener(this);

        settingItem = (LineItemView) view.findViewById(R.id.mine_item_setting);
        settingItem.setOnClickListener(this);

        firstComeGuideItem = (LineItemView) view.findViewById(R.id.mine_item_first_come_guide);
        firstComeGuideItem.setOnClickListener(this);

        cloudItem = (LineItemView)view.findViewById(R.id.mine_item_cloud);
        cloudItem.setOnClickListener(this);

        transmitItem = (LineItemView)view.findViewById(R.id.mine_item_transmit);
        transmitItem.setOnClickListener(this);
        // Called last, after all header views are bound, because showUserInfo writes to them.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        // A logged-out user gets the placeholder name and an empty avatar URL, which showUserInfo
        // turns into the logged-out styling and the default login icon.
        if (userInfo.isNotLoggedIn()) {
            showUserInfo("未登录", "");
        } else {
            String username = userInfo.getNickName();
            // Falls back to the account user name when the nickname is empty.
            showUserInfo(TextUtils.isEmpty(username)?userInfo.getUserName():username, userInfo.getAvatarUrl());
        }
    }

    /**
     * Each account or login-state event only redraws the header from the current LoginHelper
     * state.
     */
    public void onEventMainThread(AccountChangedEvent event){
        refreshUserInfo();
    }

    public void onEventMainThread(LoginHelper.LoginSuccessEvent event) {
        refreshUserInfo();
        // Applies the same "url_" transformation as onResume, inline. Any other value, including
        // null, goes to showPromotionDialog, which only clears the field when the value is empty.
        if(promotion != null && promotion.startsWith("url_")){
            CinemaWebPageActivity.start(getActivity(), ServerConfig.yingHashBaseUrl + promotion.replace("url_","").replace("_","/") + "?from=mobile", "", CinemaWebPageFragment.PAGE_SOURCE_COMMON);
            promotion = null;
        }else{
            showPromotionDialog(promotion);
        }
    }

    public void onEventMainThread(LoginHelper.LogoutEvent event) {
        refreshUserInfo();
    }

    public void onEventMainThread(LoginHelper.LoginResultEvent event) {
        refreshUserInfo();
    }
    public void showUserInfo(String name, String avatarUrl) {
        usernameView.setText(name);
        // The check matches the literal that refreshUserInfo passes for a logged-out user. That
        // case gets a 12dp top margin, normal weight, common text size and the login-button
        // background; a named user gets 2dp, bold, title size and a transparent background.
        if (name.equals("未登录")) {
            setTopMargin(usernameView, 12);
            usernameView.setTypeface(null, Typeface.NORMAL);
            usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_common_size_m));
            usernameView.setBackgroundResource(R.drawable.my_page_login_btn_selector);
            levelView.setVisibility(View.GONE);
        } else {
            setTopMargin(usernameView, 2);
            usernameView.setTypeface(null, Typeface.BOLD);
            usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_title));
            usernameView.setBackgroundResource(R.color.transparent);
            // getLevelText fills the %d placeholder in the HTML format, and Html.fromHtml renders
            // the font-color span.
            levelView.setText(Html.fromHtml(LoginHelper.getInstance().getUserInfo().getLevelText("等级：<font color='#017EFF'>LV%d</font>")));
            levelView.setVisibility(View.GONE);
        }
        // An empty URL shows the login default icon. A non-empty URL is loaded with avatarOptions,
        // which show the default avatar drawable while loading, on failure or for an empty URI.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageResource(R.drawable.mine_icon_login_default_normal);
        } else {
            ImageLoaderUtil.displayImage(avatarUrl, avatarView,avatarOptions);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0, 1 and 2 fall through to the same placeholder toast. Only position 3, the
        // last cell added in initViews, opens a page.
        switch (position) {
            case 0:

            case 1:

            case 2:
                ToastUtil.getInstance().show("敬请期待");
                break;

            case 3:
                XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
                if(userInfo != null&&userInfo.isNotLoggedIn()){
                    DialogUtil.showLoginDialog(getActivity() , getString(R.string.yingbar_login_popup_title), getString(R.string.yingbar_login_popup_msg));
                }else {
                    // The page title comes from the adapter item's title, so it matches the label
                    // on the cell.
                    CinemaWebPageActivity.start(getActivity(), ServerConfig.FAVORITES_URL, ((PersonalCenterItem) itemAdapter.getItem(position)).title, CinemaWebPageFragment.PAGE_SOURCE_COMMON);
                }
                break;

        }
    }

    /**
     * Created in onCreate from the user snapshot taken there.
     */
    CinemaRequestManager cinemaRequest ;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mine_item_cinema_square){
            XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
            if(userInfo != null&&userInfo.isNotLoggedIn()){
                DialogUtil.showLoginDialog(getActivity() , getString(R.string.yingbar_login_popup_title), getString(R.string.yingbar_login_popup_msg));
            }else {
                CinemaWebPageActivity.start(getActivity(), ServerConfig.squareUrl, ((TextView)v.findViewById(R.id.tableItemTitle)).getText().toString(), CinemaWebPageFragment.PAGE_SOURCE_COMMON);
            }
        }else if (v.getId() == R.id.mine_item_cinema){
            XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
            if(userInfo != null&&userInfo.isNotLoggedIn()){
                DialogUtil.showLoginDialog(getActivity() , getString(R.string.yingbar_login_popup_title), getString(R.string.yingbar_login_popup_msg));
            }else {
                //影院
                MyCinemaActivity.start(getActivity());
            }
        }else if (v.getId() == R.id.mine_item_mypage_notification){
            XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
            if(userInfo != null&&userInfo.isNotLoggedIn()){
                DialogUtil.showLoginDialog(getActivity() , getString(R.string.yingbar_login_popup_title), getString(R.string.yingbar_login_popup_msg));
            }else {
                //我的-通知
                NotificationMessageActivity.start(getActivity());
            }
        }else if (v.getId() == R.id.mine_item_i_want_to_see){
            XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
            if(userInfo != null&&userInfo.isNotLoggedIn()){
                DialogUtil.showLoginDialog(getActivity() , getString(R.string.yingbar_login_popup_title), getString(R.string.yingbar_login_popup_msg));
            }else {
                CinemaWebPageActivity.start(getActivity(), ServerConfig.wishlistUrl, ((TextView)v.findViewById(R.id.tableItemTitle)).getText().toString(), CinemaWebPageFragment.PAGE_SOURCE_COMMON);
            }
        }else if (v.getId() == R.id.mine_item_floater){
            XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
            if(userInfo != null&&userInfo.isNotLoggedIn()){
                DialogUtil.showLoginDialog(getActivity() , getString(R.string.yingbar_login_popup_title), getString(R.string.yingbar_login_popup_msg));
            }else {
                CinemaWebPageActivity.start(getActivity(), ServerConfig.bottleUrl, ((TextView)v.findViewById(R.id.tableItemTitle)).getText().toString(), CinemaWebPageFragment.PAGE_SOURCE_COMMON);
            }
        }else if (v.getId() == R.id.mine_item_my_subscription){
            XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
            if(userInfo != null&&userInfo.isNotLoggedIn()){
                DialogUtil.showLoginDialog(getActivity() , getString(R.string.yingbar_login_popup_title), getString(R.string.yingbar_login_popup_msg));
            }else {
                CinemaWebPageActivity.start(getActivity(), ServerConfig.subscriptionUrl, ((TextView)v.findViewById(R.id.tableItemTitle)).getText().toString(), CinemaWebPageFragment.PAGE_SOURCE_COMMON);
            }
        }
        else if (v.getId() == R.id.mine_item_private_letter){
            ToastUtil.getInstance().show("敬请期待");
        }else if (v.getId() == R.id.mine_item_wallet){
            ToastUtil.getInstance().show("敬请期待");
        }else if (v.getId() == R.id.mine_item_file_manager){
            // The statistic is reported before the login check, so the tap is counted even when
            // the login dialog appears instead.
            StatHelper.reportEvent(getString(R.string.stat_mypage_filemanaer), null);
            XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
            if(userInfo != null&&userInfo.isNotLoggedIn()){
                DialogUtil.showLoginDialog(getActivity() , getString(R.string.yingbar_login_popup_title), getString(R.string.yingbar_login_popup_msg));
            }else {
                FileManagerActivity.start(getActivity(),null);
            }
        }else if (v.getId() == R.id.mine_item_device){
            StatHelper.reportEvent(getString(R.string.stat_mypage_mydevice), null);
            // Without a current device the buy-guide web page opens; otherwise the device screen
            // opens.
            if(XZBDeviceManager.getInstance().getCurrentDevice() == null){
                CinemaWebPageActivity.start(getActivity(), ServerConfig.DEVICE_BUY_GUIDE_URL, getString(R.string.yingbar_device_buy_guide), CinemaWebPageFragment.PAGE_SOURCE_COMMON);
            }else{
                startActivity(new Intent(getActivity(), MyXzbActivity.class));
            }
        }else if (v.getId() == R.id.mine_item_setting){
            StatHelper.reportEvent(getString(R.string.stat_mypage_settings), null);
            startActivity( new Intent(getActivity(), MyPageSettingsActivity.class));

        }else if (v.getId() == R.id.mine_item_first_come_guide) {
            WebViewActivity.startUrlWithOverride(getActivity(), ServerConfig.guideUrl, ((TextView) v.findViewById(R.id.tableItemTitle)).getText().toString(), false, false);
        }else if (v.getId() == R.id.title_scan){
            QRCodeScannerActivity.startScannerForMode(getActivity(), 0);
        }else if(v.getId() == R.id.mine_item_cloud){
            MainActivity.launchWithPluginId(getActivity(),"CloudPlugin");
        }else if(v.getId() == R.id.mine_item_transmit){
            MoreFeatureActivity.startWithTarget(getActivity(),false,0,0);
            // The statistic is reported after the activity is started.
            StatHelper.reportEvent(getString(R.string.stat_platform), null);
        }
    }
    /**
     * Initialized when the fragment is constructed, so it is ready before initViews attaches it to
     * the name and avatar views.
     */
    private View.OnClickListener avatarClickListener=new MyPageProfileClickListener(this);

    private void setTopMargin(View view, int margin) {
        // Converts dp to pixels and truncates. For example, 12dp at density 2.0 gives 24px, and
        // 2dp at density 1.5 gives 3px.
        int convertedMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());
        // New LinearLayout params replace the view's existing ones with wrap_content in both
        // directions. This assumes the parent is a LinearLayout, and any other margins on the view
        // are reset to zero.
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lllp.setMargins(0, convertedMargin, 0, 0);
        view.setLayoutParams(lllp);
    }
}
