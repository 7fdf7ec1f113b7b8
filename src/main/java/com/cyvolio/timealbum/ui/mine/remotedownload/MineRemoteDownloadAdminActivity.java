/*
 * Shows a device's remote-download admin screen: the binder's name, an allow-binding switch that
 * only the admin sees, and a list of the other accounts linked to the device, each with a detach
 * button. Requests go out through NetRequestManager or RemoteDownloadManger, and each request id
 * is stored as a cookie. Replies arrive as EventBus events on the main thread and are handled only
 * when their cookie matches. userName, userId and peerId come from the intent or the saved state
 * and must be set before initViews, because isAdmin and the presenter read them.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.QueryAccountByDeviceEvent;
import com.cyvolio.timealbum.event.devicemanager.UnbindSlaveEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadUnBindEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.response.QueryAccountByDeviceResponse;
import com.cyvolio.timealbum.net.task.devicemanager.QueryAccountByDeviceRequestTask;
import com.cyvolio.timealbum.net.task.devicemanager.UnBindDeviceSlaveidRequestTask;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.common_logic.bind_setting.BindSettingPresenter;
import com.cyvolio.timealbum.ui.common_logic.bind_setting.BindSettingPresenterImpl;
import com.cyvolio.timealbum.ui.common_logic.bind_setting.BindSettingView;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.dialog.Dialog;
import com.cyvolio.timealbum.ui.dialog.OneButtonDialog;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Mine Remote Download AdminInfo <br>
 */
public class MineRemoteDownloadAdminActivity extends TABaseActivity implements BindSettingView{

    /**
     * Intent keys read on first launch; a saved state is read back with literal keys of the same
     * text.
     */
    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_PEER_ID = "peerId";


    /**
     * Keeps the three ids so that a recreated activity can restore them in onCreate without the
     * intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("userName", userName);
            outState.putString("userId", userId);
            outState.putString("peerId", peerId);
        }
    }

    public static final String TAG = MineRemoteDownloadAdminActivity.class.getSimpleName();

    private ListView accountListView;// device account list

    private LinearLayout accountContent;

    private AccountAdapter accountAdapter;

    private String userName;// binder user name
    /**
     * Compared with the logged-in user's id to decide admin rights, and sent as the owner id in
     * both account requests.
     */
    String userId;// binder user id
    private String peerId;// device peerid

    private XLDevice device;// bind device

    /**
     * Each cookie holds the id of the last request of its kind; a reply carrying any other id is
     * ignored.
     */
    private int removePrivilegeCookie;// remove device privilege cookie

    private int queryAccountCookie;// query device binded user info cookie

    private int removeOtherUserCookie;// remove other user privilege cookie

    private View allowBindLayout;
    SwitchButton bindPermitSwitch;

    /**
     * Created only when the viewer is the admin; otherwise it stays null and the switch listener
     * never forwards to it.
     */
    BindSettingPresenter bindPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_remote_download_admin);
        // A saved state takes precedence over the intent, so ids restored after recreation are not
        // replaced by the launch values.
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("userName");
            userId = savedInstanceState.getString("userId");
            peerId = savedInstanceState.getString("peerId");
        } else {
            Intent intent = getIntent();
            userName = intent.getStringExtra(EXTRA_USER_NAME);
            userId = intent.getStringExtra(EXTRA_USER_ID);
            peerId = intent.getStringExtra(EXTRA_PEER_ID);
        }
        XLLog.c(TAG, "mBindedUserName="+userName +" mBinderUserId="+userId +" mPeerId="+ peerId);
        initViews();
        device = XZBDeviceManager.getInstance().getCurrentDevice();
        // Registration comes before queryAccounts, so the activity is already subscribed when its
        // request is sent.
        EventBus.getDefault().register(this);
        queryAccounts();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity tears down, and the bus is unregistered
        // last.
        if (bindPresenter != null) {
            bindPresenter.onDestroy();
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RemoteDownloadUnBindEvent ev) {
        // Only the reply to removeAdmin's request is handled.
        if (this.removePrivilegeCookie == ev.getCookie()) {
            hideDialog();
            if (ev.getErrorCode() == 0 || ev.getErrorCode()==45) {// 45 也按解除成功处理
                showMessage("解除成功！");
                StatHelperConst.admin_remove_privilege_success.onEvent();
                // After a successful removal the viewer is no longer admin, so the screen closes.
                finish();
            } else {
                StatHelperConst.admin_remove_privilege_fail.onEvent();
                showMessage("解除失败，请重试！" + "(" + ev.getErrorCode() + ")");
            }
        }
    }

    public void onEventMainThread(UnbindSlaveEvent ev) {
        // Only the reply to unbindAccount's request is handled. The event's slaveId must carry the
        // removed user's id, since the row is looked up by it; the section is hidden once no rows
        // remain.
        if (ev.getCookie() == removeOtherUserCookie) {
            hideDialog();
            if (ev.getErrorCode() == 0) {
                StatHelperConst.admin_remove_other_user_success.onEvent();
                showMessage("解除关联成功！");
                accountAdapter.removeAccount(ev.getSlaveId());
                if (accountAdapter.getCount() < 1) {
                    accountContent.setVisibility(View.GONE);
                }
            } else {
                StatHelperConst.admin_remove_other_user_fail.onEvent();
                showMessage("解除关联失败，请重试！");
            }
        }
    }

    public void onEventMainThread(QueryAccountByDeviceEvent event) {
        // Only the reply to queryAccounts' request is handled; any failure falls through to hiding
        // the list.
        if (queryAccountCookie == event.getCookie()) {
            if (event.getErrorCode() == 0) {
                QueryAccountByDeviceResponse resp = event.getResponse();
                if (resp.ret == 0) {

                    if (resp.userlist != null && resp.userlist.size() > 0) {
                        // 去掉管理员
                        for (int i = resp.userlist.size() - 1; i >= 0; i--) {
                            String uid = resp.userlist.get(i).userid;
                            // Drops the admin's own entry; userId must be non-null here because
                            // equals is called on it.
                            if (this.userId.equals(uid)) {
                                resp.userlist.remove(i);
                            } else {
                                // A user id that parses as an int keeps its name; any other id is
                                // shown as "匿名用户" plus its last four characters, e.g. "ab12cd34"
                                // becomes "匿名用户cd34".
                                try {
                                    Integer.parseInt(uid);
                                } catch (NumberFormatException e) {
                                    resp.userlist.get(i).username = "匿名用户"
                                            + uid.substring(uid.length() - 4, uid.length());
                                }
                            }
                        }

                        // The adapter keeps resp.userlist itself, so removeAccount later edits
                        // this same list.
                        if (resp.userlist.size() > 0) {
                            accountContent.setVisibility(View.VISIBLE);
                            accountAdapter = new AccountAdapter(this, resp.userlist, accountListView);
                            accountListView.setAdapter(accountAdapter);
                            return;
                        }
                    }


                } else {
                    XLLog.c(TAG, "获取设备所关联的账号信息失败 ret=" + resp.ret);
                }
            } else {
                showMessage(event.getErrorMsg());
            }
            // Reached on a request error, a nonzero ret, or a list that is empty after the admin
            // is filtered out.
            accountContent.setVisibility(View.GONE);
        }
    }

    private void addListener() {
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An offline user gets the offline notice, an online non-admin gets the no-permission
        // dialog, and only an online admin reaches the confirm dialog.
        findViewById(R.id.btn_detache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.getInstance().getUserInfo().isOffline()) {
                    if (isAdmin()) {
                        // 不是离线用户
                        showRemoveAdminDialog();
                    } else {
                        showUnbindFailed();
                    }
                } else {
                    showOffline();
                }
            }
        });
        // The empty listener makes the area clickable, so taps on it do nothing.
        findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initViews() {
        allowBindLayout = findViewById(R.id.ll_allow_others_bind);
        bindPermitSwitch = (SwitchButton) ButterKnife.findById(this, R.id.sb_bind_permit);
        if (isAdmin()) {
            allowBindLayout.setVisibility(View.VISIBLE);
            // The toggle is forwarded only when a presenter exists and nothing is pending;
            // otherwise it is reverted.
            bindPermitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (bindPresenter != null && !pending) {
                        bindPresenter.setBindAuth(isChecked);
                    } else {
                        if (bindPresenter != null) {
                            bindPresenter.onDestroy();
                            bindPresenter = null;
                        }
                        // The switch is reset without firing this listener again, which would
                        // otherwise loop back here.
                        bindPermitSwitch.setCheckedImmediatelyNoEvent(!isChecked);
                        pending = false;
                    }
                }
            });
            // Set up after the listener; the fetched state comes back through showBindAuth.
            bindPresenter = new BindSettingPresenterImpl(this, peerId, userId);
            bindPresenter.fetchBindAuth();
        }
        accountListView = (ListView) findViewById(R.id.lv_account);
        accountContent = (LinearLayout) findViewById(R.id.ll_accountContent);

        addListener();

        TextView titleTextView = (TextView) findViewById(R.id.titleText);
        titleTextView.setText(R.string.mine_download_manager_admin);

        TextView txtUserName = (TextView) findViewById(R.id.tv_userName);
        txtUserName.setText(userName);

        ImageView imageView = (ImageView) findViewById(R.id.iv_avatar);
        imageView.setImageResource(R.drawable.icon_account_admin);
    }

    // 查询设备关联的账号信息
    private void queryAccounts() {
        // Only an online admin queries, and the request carries the device serial and the admin
        // id; otherwise no request is sent.
        if (!LoginHelper.getInstance().getUserInfo().isOffline() && isAdmin()) {
            QueryAccountByDeviceRequestTask task = new QueryAccountByDeviceRequestTask(
                    device.getSerialNumber(), this.userId);
            NetRequestManager.getInstance().addTask(task);
            queryAccountCookie = task.getRequestId();
        }
    }

    private boolean isAdmin() {
        // TextUtils.equals treats two nulls as equal and never throws on null.
        return TextUtils.equals(LoginHelper.getInstance().getUserInfo().getUserId(), userId);
    }

    // remove binded account
    final void confirmUnbindAccount(final String userId, final String userName) {
        showUnbindAccountDialog(userId, userName);
    }

    private void showUnbindAccountDialog(final String uid, final String userName) {
        // Built on the application's top activity rather than on this activity.
        ConfirmDialog dialog = new ConfirmDialog(TimeAlbumApplication.getInstance()
                .getTopActivity());
        dialog.setTitleVisibility(View.VISIBLE);
        dialog.setTitle("温馨提示");
        dialog.setTitleSize(15L);
        dialog.setContent("确认要解除账号（" + userName + "）与此设备的关联吗？");
        dialog.setContentColor(Color.parseColor("#999999"));
        dialog.setContentSize(14L);
        dialog.setRightButtonColor(Color.parseColor("#387aff"));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setLeftButtonListener(new Dialog.DialogBtnOnClickListener() {
            @Override
            public void onDialogBtnClick(android.app.Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButtonListener(new Dialog.DialogBtnOnClickListener() {
            @Override
            public void onDialogBtnClick(android.app.Dialog dialog, View v) {
                dialog.dismiss();
                // Dismissed first, then the detach request goes out with the row's id.
                unbindAccount(uid);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    final void unbindAccount(String uid) {
        // 解除关联
        showDialog("解除关联中...", false);
        UnBindDeviceSlaveidRequestTask task =
                new UnBindDeviceSlaveidRequestTask(this.userId, uid, device.getSerialNumber(), this.peerId);
        NetRequestManager.getInstance().addTask(task);
        removeOtherUserCookie = task.getRequestId();
    }

    final void removeAdmin() {
        // The blocking dialog is closed by the RemoteDownloadUnBindEvent handler.
        showDialog("解除中...", false);
        // The returned cookie is matched in the RemoteDownloadUnBindEvent handler.
        removePrivilegeCookie = RemoteDownloadManger.getInstance().unBindDevice(device);
    }

    /**
     * Confirming removes the viewer's own admin rights; cancelling, tapping outside or pressing
     * the left button only dismisses.
     */
    final void showRemoveAdminDialog() {
        ConfirmDialog dialog = new ConfirmDialog(TimeAlbumApplication.getInstance()
                .getTopActivity());
        dialog.setTitleVisibility(View.VISIBLE);
        dialog.setTitle("温馨提示");
        dialog.setTitleSize(15L);
        dialog.setContent("确认要解除管理员权限吗？解除后将无法使用下载功能。");
        dialog.setContentColor(Color.parseColor("#999999"));
        dialog.setContentSize(14L);
        dialog.setRightButtonColor(Color.parseColor("#387aff"));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setLeftButtonListener(new Dialog.DialogBtnOnClickListener() {
            @Override
            public void onDialogBtnClick(android.app.Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButtonListener(new Dialog.DialogBtnOnClickListener() {
            @Override
            public void onDialogBtnClick(android.app.Dialog dialog, View v) {
                dialog.dismiss();
                removeAdmin();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown when a non-admin taps detach on the header.
     */
    final void showUnbindFailed() {
        OneButtonDialog oneButtonDialog = new OneButtonDialog(this);
        oneButtonDialog.setTitle("解绑失败");
        oneButtonDialog.setContent("您当前不是设备管理员，没有权限解绑。");
        oneButtonDialog.setBottomText("我知道了");
        oneButtonDialog.setButtonListener(new Dialog.DialogBtnOnClickListener() {
            @Override
            public void onDialogBtnClick(android.app.Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        oneButtonDialog.show();
    }


    /**
     * Shown to an offline user on either detach button.
     */
    final void showOffline() {
        OneButtonDialog oneButtonDialog = new OneButtonDialog(this);
        oneButtonDialog.setContent("当前账号离线，无法进行相关操作！");
        oneButtonDialog.setButtonListener(new Dialog.DialogBtnOnClickListener() {
            @Override
            public void onDialogBtnClick(android.app.Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        oneButtonDialog.show();
    }

    // 设备关联账号list adapter
    class AccountAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        List<QueryAccountByDeviceResponse.QueryAccountInfo> accounts;

        Context context;

        ListView listView;

        public AccountAdapter(Context context,
                              List<QueryAccountByDeviceResponse.QueryAccountInfo> accounts, ListView view) {
            this.context = context;
            this.accounts = accounts;
            inflater = LayoutInflater.from(this.context);
            listView = view;
        }

        /**
         * Removes only the first entry with a matching id and refreshes; an unknown id leaves the
         * list unchanged.
         */
        public void removeAccount(String userId) {
            for (int i = 0; i < accounts.size(); i++) {
                if (accounts.get(i).userid.equals(userId)) {
                    accounts.remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder and listeners are built only for a fresh view; recycled views keep them, and
            // bindView refreshes the row data.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_remotedownload_admin, null);
                AccountViewHolder holder = new AccountViewHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.name = (TextView) convertView.findViewById(R.id.tv_userName);
                holder.detachButton = (Button) convertView.findViewById(R.id.btn_detache);
                holder.detachButton.setText("解除关联");
                holder.detachButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position that bindView stored, so a recycled row acts on the
                        // account it currently shows.
                        int position = (Integer) v.getTag();
                        QueryAccountByDeviceResponse.QueryAccountInfo info = accounts.get(position);
                        if (!LoginHelper.getInstance().getUserInfo().isOffline()) {
                            confirmUnbindAccount(info.userid, info.username);
                        } else {
                            showOffline();
                        }
                    }
                });
                holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.extendLayout = (LinearLayout) convertView.findViewById(R.id.ll_extend);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.item_device_arrow);
                convertView.setTag(holder);
            }
            bindView(convertView, position);
            return convertView;
        }

        private void bindView(View view, int position) {
            AccountViewHolder holder = (AccountViewHolder) view.getTag();
            QueryAccountByDeviceResponse.QueryAccountInfo item = accounts.get(position);
            // Tags are refreshed on every bind, which keeps the reused click listener pointed at
            // the current row.
            holder.detachButton.setTag(position);
            holder.contentLayout.setTag(position);
            holder.name.setText(item.username);

            if (item.bExpand) {
                holder.extendLayout.setVisibility(View.VISIBLE);
                // A rotation of 180 flips the arrow; 360 looks the same as no rotation.
                holder.arrowView.setRotation(180);
            } else {
                holder.extendLayout.setVisibility(View.GONE);
                holder.arrowView.setRotation(360);
            }
        }

        class AccountViewHolder {
            ImageView avatar;
            TextView name;
            Button detachButton;
            LinearLayout contentLayout;
            LinearLayout extendLayout;
            ImageView arrowView;
        }
    }



    /**
     * Read and cleared by the switch listener; while it is true, the next toggle is reverted
     * instead of sent.
     */
    boolean pending = false;

    @Override
    public void showBindAuth(boolean isTrue) {
        // The state is set without firing the listener, so a fetched value is not sent back
        // through setBindAuth.
        bindPermitSwitch.setCheckedImmediatelyNoEvent(isTrue);
        if (!bindPermitSwitch.isEnabled()) {
            bindPermitSwitch.setEnabled(true);
        }
    }
}
