/*
 * Shows the logged-in user's name, avatar and membership details, and switches the login/logout
 * label and pay button by login state. Views are bound in initViews, which then fills them from
 * LoginHelper's current user info. Login, logout and login-result events re-run the same refresh.
 * The subscription lasts only from onCreateView to onDestroyView. Logout goes through a static
 * confirmation dialog shared with LoginClickListener.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;

public class PersonalCenterFragment extends TABaseFragment {
    private static String TAG = PersonalCenterFragment.class.getSimpleName();
    /**
     * Field initializers run in textual order, so the corner radius and the value below must stay
     * above avatarOptions, which reads both.
     */
    private final int avatarCornerRadius = TimeAlbumApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.mine_x9_avatar_corner_radius);
    private final int avatarStrike = TimeAlbumApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.mine_x9_avatar_strike);
    /**
     * Loaded avatars are cached in memory and on disk, decoded as RGB_565 to use half the memory
     * of ARGB_8888, and show the default avatar while loading, on empty URLs and on failure.
     */
    public final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.mine_icon_avatar_default_normal).showImageForEmptyUri(R.drawable.mine_icon_avatar_default_normal)
            .showImageOnFail(R.drawable.mine_icon_avatar_default_normal).cacheInMemory(true).cacheOnDisk(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(avatarCornerRadius, avatarStrike)).build();

    private ImageView avatarView;
    private TextView usernameView;
    private TextView expireDateView;
    private TextView levelView;
    private TextView expiryVipView;
    private TextView highSpeedView;
    private TextView liXianView;
    private TextView vipLevelView;
    private TextView logoutView;
    private Button payMemberButton;
    /**
     * A single shared instance handles the logout, username and avatar taps.
     */
    private View.OnClickListener clickListener = new LoginClickListener(this);

    public static PersonalCenterFragment newInstance() {
        return new PersonalCenterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView keeps event handlers from running
        // while the views they write are not bound.
        EventBusHelper.register(this);
        View v = inflater.inflate(R.layout.layout_fragment_personalcenter, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    /**
     * Every view field must be assigned before refreshUserInfo runs, since it writes to them
     * directly.
     */
    private void initViews(View v) {
        avatarView = (ImageView) v.findViewById(R.id.iv_mine_avatar);
        usernameView = (TextView) v.findViewById(R.id.tv_mine_username);
        expireDateView = (TextView) v.findViewById(R.id.expire_date);
        levelView = (TextView) v.findViewById(R.id.level);
        expiryVipView = (TextView) v.findViewById(R.id.expiry_vip);
        highSpeedView = (TextView) v.findViewById(R.id.high_speed);
        liXianView = (TextView) v.findViewById(R.id.li_xian);
        vipLevelView = (TextView) v.findViewById(R.id.tv_vip_level);
        logoutView = (TextView) v.findViewById(R.id.logout);
        payMemberButton = (Button) v.findViewById(R.id.pay_member);
        payMemberButton.setOnClickListener(new PayMemberClickListener(this));
        logoutView.setOnClickListener(clickListener);
        usernameView.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        XZBUserInfo info = LoginHelper.getInstance().getUserInfo();
        // Logged-out users get a hidden, still space-taking pay button and no avatar URL, so
        // updateUserInfo shows the default avatar.
        if (info.isNotLoggedIn()) {
            logoutView.setText("登录");
            payMemberButton.setVisibility(View.INVISIBLE);
            updateUserInfo("未登录", "");
        } else {
            logoutView.setText("退出登录");
            payMemberButton.setVisibility(View.VISIBLE);
            if (info.isVip()) {
                // A VIP user whose vasType equals 5 gets one button label, any other VIP type
                // another, and non-VIP users a third.
                if (info.getVasType() == 5) {
                    payMemberButton.setText("续费超级会员");
                } else {
                    payMemberButton.setText("升级超级会员");
                }
            } else {
                payMemberButton.setText("开通超级会员");
            }
            String nick = info.getNickOrId();
            // Falls back to the display name when the nickname or id is empty.
            updateUserInfo(TextUtils.isEmpty(nick) ? info.getDisplayName() : nick, info.getImgUrl());
        }

        // Membership details are refreshed on every call, logged in or not.
        refreshVipInfo();
    }

    /**
     * Called on the main thread by the event bus, so the view updates here need no extra thread
     * hop.
     */
    public void onEventMainThread(LoginHelper.LoginSuccessEvent event) {
        refreshUserInfo();
    }

    public void onEventMainThread(LoginHelper.LogoutEvent event) {
        refreshUserInfo();
    }

    public void onEventMainThread(LoginHelper.LoginResultEvent event) {
        refreshUserInfo();
    }

    /**
     * Static so LoginClickListener can show it with only an activity; the dialog keeps no
     * reference to this fragment.
     */
    public static void showLogoutDialog(Activity context) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitleVisibility(View.GONE);
        dialog.setContent("确定要退出登录吗？");
        dialog.setContentSize(15L);
        dialog.setContentColor(Color.parseColor("#999999"));
        dialog.setRightButtonSize(14L);
        dialog.setLeftButtonText("取消");
        dialog.setRightButtonText("确定");
        dialog.setRightButtonColor(Color.parseColor("#387aff"));
        // Only the right button is given a listener, and that listener is what performs the
        // logout.
        dialog.setRightButtonListener(new LogoutConfirmListener());
        dialog.show();
    }

    public void updateUserInfo(String username, String userImgUrl) {
        usernameView.setText(username);
        // An empty or null URL uses the default selector drawable at once instead of going through
        // the image loader.
        if (TextUtils.isEmpty(userImgUrl)) {
            avatarView.setImageResource(R.drawable.mine_icon_avatar_default_selector);
        } else {
            ImageLoaderUtil.displayImage(userImgUrl, avatarView, avatarOptions);
        }

    }

    /**
     * Chooses one of three layouts: own VIP, other VIP, or neither; each branch fills all six
     * detail fields from the current user info.
     */
    public void refreshVipInfo() {
        XZBUserInfo info = LoginHelper.getInstance().getUserInfo();
        if (info.isVip()) {
            expireDateView.setText(info.getExpireDateText());
            levelView.setText(info.formatRank(null));
            expiryVipView.setText(String.format("%s/%s", info.getAccount(), info.getLevelExp()));
            highSpeedView.setText(String.format("%s/%s", info.getTotalSpaceText(), info.getUsedSpaceText()));
            liXianView.setText(String.format("%s/%s", info.getTotalFlowText(), info.getUsedFlowText()));
            vipLevelView.setText(info.formatVipLevel(null));
            // Only own-VIP users get a background chosen by membership type and level.
            applyVipLevelBackground(vipLevelView);
        } else if (info.isOtherVip()) {
            expireDateView.setText(info.getOtherExpireDate());
            levelView.setText("LV" + info.getOtherVipLevel());
            expiryVipView.setText(String.format("%s/%s", info.getAccount(), info.getLevelExp()));
            highSpeedView.setText(String.format("%s/%s", info.getTotalSpaceText(), info.getUsedSpaceText()));
            liXianView.setText(String.format("%s/%s", info.getTotalFlowText(), info.getUsedFlowText()));
            vipLevelView.setText(info.formatVipLevel(null));
        } else {
            // Non-members see placeholder texts for space and flow and a fixed background,
            // centred.
            expireDateView.setText("请开通会员");
            levelView.setText(info.formatRank(null));
            expiryVipView.setText(String.format("%s/%s", info.getAccount(), info.getLevelExp()));
            highSpeedView.setText("--/--");
            liXianView.setText("未开通");
            vipLevelView.setText(info.formatVipLevel(null));
            vipLevelView.setBackgroundResource(R.drawable.no_vip_level_bg);
            vipLevelView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Reads the user info again rather than taking it as a parameter. For example, vasType 3 with
     * vipLevel 7 picks the gold_67 drawable aligned right, while an unknown vasType falls to the
     * default background, centred.
     */
    private void applyVipLevelBackground(TextView vipLevelView) {
        XZBUserInfo info = LoginHelper.getInstance().getUserInfo();
        int vasType = info.getVasType();
        int vipLevel = info.getVipLevel();
        switch (vasType) {
            case 2:
                vipLevelView.setBackgroundResource(R.drawable.vip_level_bg_normal);
                vipLevelView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            case 3:
                // Levels 6 and above use the _67 drawable; lower levels use the plain one.
                if (vipLevel >= 6) {
                    vipLevelView.setBackgroundResource(R.drawable.vip_level_bg_gold_67);
                } else {
                    vipLevelView.setBackgroundResource(R.drawable.vip_level_bg_gold);
                }
                vipLevelView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            case 5:
                if (vipLevel >= 6) {
                    vipLevelView.setBackgroundResource(R.drawable.vip_level_bg_super_67);
                } else {
                    vipLevelView.setBackgroundResource(R.drawable.vip_level_bg_super);
                }
                vipLevelView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            default:
                vipLevelView.setBackgroundResource(R.drawable.vip_level_bg);
                vipLevelView.setGravity(Gravity.CENTER);
                break;
        }
    }

}
