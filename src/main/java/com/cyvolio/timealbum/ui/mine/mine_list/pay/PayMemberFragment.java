/*
 * Shows the super-membership purchase screen in one of three modes (open, upgrade, renew), loads
 * prices through XLPayUtil and submits an Alipay or WeChat order. newInstance stores the mode and
 * source in the arguments Bundle. onCreateView reads them back, and onViewCreated binds the views,
 * applies the mode with refreshViews and starts loadPrice. Price and payment replies arrive as
 * EventBus events, handled by the two onEvent overloads, which fill the price views or report
 * through the host PayMemberActivity. Taps on package rows and payment options only change
 * selectedMonths and payWay until the bottom button hands them to submitOrder.
 */
package com.cyvolio.timealbum.ui.mine.mine_list.pay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.util.Log;
import com.cyvolio.common.pay.XLPayUtil;
import com.cyvolio.common.pay.param.XLAlipayParam;
import com.cyvolio.common.pay.param.XLPriceParam;
import com.cyvolio.common.pay.param.XLWxPayParam;
import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.event.TaggedResult;
import com.cyvolio.timealbum.event.ExtendedResult;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import de.greenrobot.event.EventBus;

/**
 * Must be attached to a PayMemberActivity, because loading dialogs, toasts and closing the screen
 * all go through that host.
 */
public class PayMemberFragment extends Fragment implements View.OnClickListener {
    public static final String PAY_TYPE_KEY = "pay_Type";
    public static final int PAY_MODE_SINGLE = 0;
    public static final int PAY_MODE_BATCH = 1;
    public static final String PAYWAY_WEIXIN = "payway_weixin";
    public static final String PAYWAY_ALIPAY = "payway_alipay";
    public static final String FROM_WHERE_KEY = "from_Where";
    public static final String STAT_PREFIX_PROFILE = "v_an_xzb_grxq_";
    public static final String STAT_PREFIX_REMOTE = "v_an_xzb_ycxz_";
    public static final String STAT_PREFIX_SETTINGS = "v_an_xzb_szgl_";
    public static final String STAT_PREFIX_SHARE = "v_an_xzb_fj_";
    public static final String STAT_PREFIX_CONTACT = "v_an_xzb_lxkj_";
    public static int TYPE_OPEN = 0;
    public static int TYPE_UPGRADE = 1;
    public static int TYPE_RENEW = 2;
    /**
     * 支付回调监听器
     */
    private PayResultListener payListener;

    /**
     * Holds either PAYWAY_ALIPAY or PAYWAY_WEIXIN. It is reset to Alipay in onCreateView and
     * changed only by the payment option taps in onClick.
     */
    private String payWay;
    private int payType;
    /**
     * Month count of the chosen package: 1, 2, 6 or 12, as set in onClick. It starts at 2, so
     * submitting an open or renew order without tapping a package orders two months.
     */
    public int selectedMonths = 2;
    /**
     * Day count taken from the upgrade price reply. submitOrder passes it in the month slot of the
     * pay parameters for upgrades, and it stays 0 until that reply has arrived.
     */
    public int upgradeDays;
    /**
     * Host activity, set in onAttach, which runs before onCreateView and onViewCreated.
     */
    private PayMemberActivity payActivity;
    /**
     * Source tag from the arguments, sent as mReferFrom with both payment requests.
     */
    public String fromWhere;

    private LinearLayout openPriceLayout;// 开通超级会员的价格布局
    private LinearLayout updateLayout;// 升级超级会员价格布局
    private RelativeLayout loadOrPayLayout;// 等待或者支付的布局
    private TextView loadOrPayTip;// 等待或者支付的提示
    private TextView tvTitle;// 开通或者升级提示
    private TextView tvAverage;// 平均价格提示
    private TextView updateText;// 升级价格
    private TextView nextUpdateText;// 升级天数

    private TextView tvPrice1, tvPrice1Next, tvPrice2, tvPrice2Next, tvPrice6, tvPrice6Next, tvPrice12, tvPrice12Next,
            tvPrice12Average;// 1~12个月的价格
    private LinearLayout layout1, layout2, layout6, layout12;// 设置套餐
    private RadioButton rbClient, rbWap;
    private RelativeLayout llClient;
    private RelativeLayout llWap;
    private RelativeLayout bottomButtonLayout;


    /**
     * The framework recreates fragments through this empty constructor, so arguments must come
     * from newInstance and not from constructor parameters.
     */
    public PayMemberFragment() {
    }

    /**
     * Puts payType and fromWhere in the arguments Bundle, which the framework restores when the
     * fragment is recreated; onCreateView reads both keys back.
     */
    public static PayMemberFragment newInstance(int payType, String fromWhere) {
        PayMemberFragment fragment = new PayMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAY_TYPE_KEY, payType);
        bundle.putString(FROM_WHERE_KEY, fromWhere);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * payType must be read here because onViewCreated runs next and calls refreshViews and
     * loadPrice, which both branch on it. getArguments() is dereferenced directly, so the fragment
     * has to be created through newInstance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Matched by the unregister(this) call in onDestroy.
        EventBus.getDefault().register(this);
        payWay = PAYWAY_ALIPAY;
        payType = getArguments().getInt(PAY_TYPE_KEY);
        fromWhere = getArguments().getString(FROM_WHERE_KEY);
        View rootView = inflater.inflate(R.layout.fragment_pay_member, container, false);
        return rootView;
    }


    /**
     * The cast makes attaching to any host that is not a PayMemberActivity fail at once with
     * ClassCastException, instead of failing later when the host is first used.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            payActivity = (PayMemberActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Binds every view before refreshViews and loadPrice run, since both write to these fields.
     * The four package rows, both radio buttons, their containing rows and the bottom button all
     * route taps to onClick.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadOrPayLayout = (RelativeLayout) view.findViewById(R.id.rl_load_or_pay_layout);
        loadOrPayTip = (TextView) view.findViewById(R.id.tv_load_or_pay_tip);
        tvTitle = (TextView) view.findViewById(R.id.pay_tv_title);
        tvAverage = (TextView) view.findViewById(R.id.pay_pt_average);
        updateLayout = (LinearLayout) view.findViewById(R.id.pay_ll_1_update);
        nextUpdateText = (TextView) view.findViewById(R.id.pay_tv_1_next_update);
        updateText = (TextView) view.findViewById(R.id.pay_tv_1_update);
        openPriceLayout = (LinearLayout) view.findViewById(R.id.price_ll_open);


        tvPrice1 = (TextView) view.findViewById(R.id.pay_tv_1);
        tvPrice1Next = (TextView) view.findViewById(R.id.pay_tv_1_next);
        tvPrice2 = (TextView) view.findViewById(R.id.pay_tv_2);
        tvPrice2Next = (TextView) view.findViewById(R.id.pay_tv_2_next);
        tvPrice6 = (TextView) view.findViewById(R.id.pay_tv_6);
        tvPrice6Next = (TextView) view.findViewById(R.id.pay_tv_6_next);
        tvPrice12 = (TextView) view.findViewById(R.id.pay_tv_12);
        tvPrice12Next = (TextView) view.findViewById(R.id.pay_tv_12_next);
        tvPrice12Average = (TextView) view.findViewById(R.id.pay_tv_12_average);

        layout1 = (LinearLayout) view.findViewById(R.id.pay_ll_1);
        layout1.setOnClickListener(this);
        layout2 = (LinearLayout) view.findViewById(R.id.pay_ll_2);
        layout2.setOnClickListener(this);
        layout6 = (LinearLayout) view.findViewById(R.id.pay_ll_6);
        layout6.setOnClickListener(this);
        layout12 = (LinearLayout) view.findViewById(R.id.pay_ll_12);
        layout12.setOnClickListener(this);

        rbClient = (RadioButton) view.findViewById(R.id.rb_client);
        rbClient.setOnClickListener(this);
        rbWap = (RadioButton) view.findViewById(R.id.rb_wap);
        rbWap.setOnClickListener(this);
        llClient = (RelativeLayout) view.findViewById(R.id.ll_client);
        llClient.setOnClickListener(this);
        llWap = (RelativeLayout) view.findViewById(R.id.ll_wap);
        llWap.setOnClickListener(this);


        bottomButtonLayout=(RelativeLayout)view.findViewById(R.id.ll_buttom_btn);
        bottomButtonLayout.setOnClickListener(this);

        // Sets the layout for the mode first, then starts the price request whose reply fills the
        // views that this layout made visible.
        refreshViews();
        loadPrice();

    }

    /**
     * 加载价格信息
     */
    public void loadPrice() {
        // The loading dialog is non-cancelable here and is dismissed in onEvent(ExtendedResult)
        // when the price reply arrives.
        payActivity.showLoading("正在加载订单，请稍候", false);
        // A new listener bound to the current payType is attached to the shared XLPayUtil
        // instance; onDestroy detaches whichever listener this field holds at that time.
        payListener = new PayResultListener(payType);
        XLPayUtil.getInstance().attachListener(payListener);
        XLPriceParam priceParam = new XLPriceParam();
        priceParam.mVasType = 0;
        // Order type 1 requests upgrade pricing and 0 requests open or renew pricing. submitOrder
        // passes the same codes to payByAlipay and payByWeixin.
        priceParam.mOrderType = (payType == TYPE_UPGRADE) ? 1 : 0;
        // The user id string from LoginHelper is parsed with Integer.valueOf, which throws
        // NumberFormatException for a non-numeric id; both payment methods parse it the same way.
        priceParam.mUserId = Integer.valueOf(LoginHelper.getInstance().getUserInfo().getUserId());
        XLPayUtil.getInstance().userGetPrice(priceParam, "sence-wx-pay");
    }

    /**
     * Upgrade mode shows the tip bar and the single upgrade price block. Open and renew modes hide
     * both and show the package list with its average line, and these two differ only in the
     * title. A payType outside the three codes leaves the layout as inflated.
     */
    public void refreshViews() {
        if (payType == TYPE_UPGRADE) {
            loadOrPayLayout.setVisibility(View.VISIBLE);
            // A VIP type of 3 gets the 15-yuan monthly difference tip; every other type gets the
            // 25-yuan tip.
            if (LoginHelper.getInstance().getUserInfo().getVipType() == 3) {
                loadOrPayTip.setText("白金会员升级超级会员需月补差价15元");
            } else {
                loadOrPayTip.setText("普通会员升级超级会员需月补差价25元");
            }
            tvTitle.setText("升级超级会员");
            tvAverage.setVisibility(View.GONE);
            updateLayout.setVisibility(View.VISIBLE);
            openPriceLayout.setVisibility(View.GONE);
        } else if (payType == TYPE_RENEW) {
            loadOrPayLayout.setVisibility(View.GONE);
            tvTitle.setText("续费超级会员");
            tvAverage.setVisibility(View.VISIBLE);
            updateLayout.setVisibility(View.GONE);
            openPriceLayout.setVisibility(View.VISIBLE);
        } else if (payType == TYPE_OPEN) {
            loadOrPayLayout.setVisibility(View.GONE);
            tvTitle.setText("开通超级会员");
            tvAverage.setVisibility(View.VISIBLE);
            updateLayout.setVisibility(View.GONE);
            openPriceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detaches the pay listener and unregisters from EventBus, undoing loadPrice and onCreateView,
     * so events stop reaching this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        XLPayUtil.getInstance().detachListener(payListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A package tap gives the chosen row the selected background and white text, resets the other
     * three rows, and records that row's month count. A payment tap on either a radio button or
     * its row sets both buttons and payWay. The bottom button submits the order.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pay_ll_1) {
            layout1.setBackgroundResource(R.drawable.pay_setmeal_choiced);

            layout2.setBackgroundResource(R.drawable.pay_setmeal_unchoiced);
            layout6.setBackgroundResource(R.drawable.pay_setmeal_unchoiced);
            layout12.setBackgroundResource(R.drawable.pay_setmeal_unchoiced);

            tvPrice1.setTextColor(Color.parseColor("#FFFFFF"));
            tvPrice1Next.setTextColor(Color.parseColor("#FFFFFF"));
            tvPrice2.setTextColor(Color.parseColor("#FF943d"));
            tvPrice2Next.setTextColor(getResources().getColor(R.color.global_text_color_3));
            tvPrice6.setTextColor(Color.parseColor("#FF943d"));
            tvPrice6Next.setTextColor(getResources().getColor(R.color.global_text_color_3));
            tvPrice12.setTextColor(Color.parseColor("#FF943d"));
            tvPrice12Next.setTextColor(getResources().getColor(R.color.global_text_color_3));
            tvPrice12Average.setTextColor(getResources().getColor(R.color.global_text_color_3));
            selectedMonths = 1;
        } else if (id == R.id.pay_ll_2) {
            layout1.setBackgroundResource(R.drawable.pay_setmeal_unchoiced);

            layout2.setBackgroundResource(R.drawable.pay_setmeal_choiced);
            layout6.setBackgroundResource(R.drawable.pay_setmeal_unchoiced);
            layout12.setBackgroundResource(R.drawable.pay_setmeal_unchoiced);

            tvPrice1.setTextColor(Color.parseColor("#FF943d"));
            tvPrice1Next.setTextColor(getResources().getColor(R.color.global_text_color_3));
            tvPrice2.setTextColor(Color.parseColor("#FFFFFF"));
            tvPrice2Next.setTextColor(Color.parseColor("#FFFFFF"));
            tvPrice6.setTextColor(Color.parseColor("#FF943d"));
            tvPrice6Next.setTextColor(getResources().getColor(R.color.global_text_color_3));
            tvPrice12.setTextColor(Color.parseColor("#FF943d"));
            tvPrice12Next.setTextColor(getResources().getColor(R.color.global_text_color_3));
            tvPrice12Average.setTextColor(getResources().getColor(R.color.global_text_color_3));

            selectedMonths = 2;
        } else if (id == R.id.pay_ll_6) {
            layout1.setBackgroundResource(R.drawable.pay_setmeal_unchoiced);
            layout2.setBackgroundResource(R.drawable.pay_setmeal_unchoiced);

            layout6.setBackgroundResource(R.drawable.pay_setmeal_choiced);
            layout12.setBackgroundResource(R.drawable.pay_setmeal_unchoiced);

            tvPrice1.setTextColor(Color.parseColor("#FF943d"));
            tvPrice1Next.setTextColor(getResources().getColor(R.color.global_text_color_3));
            tvPrice2.setTextColor(Color.parseColor("#FF943d"));
            tvPrice2Next.setTextColor(getResources().getColor(R.color.global_text_color_3));
            tvPrice6.setTextColor(Color.parseColor("#FFFFFF"));
            tvPrice6Next.setTextColor(Color.parseColor("#FFFFFF"));
            tvPrice12.setTextColor(Color.parseColor("#FF943d"));
            tvPrice12Next.setTextColor(getResources().getColor(R.color.global_text_color_3));
            tvPrice12Average.setTextColor(getResources().getColor(R.color.global_text_color_3));
            selectedMonths = 6;
        } else if (id == R.id.pay_ll_12) {
            layout1.setBackgroundResource(R.drawable.pay_setmeal_unchoiced);

            layout2.setBackgroundResource(R.drawable.pay_setmeal_unchoiced);
            layout6.setBackgroundResource(R.drawable.pay_setmeal_unchoiced);
            layout12.setBackgroundResource(R.drawable.pay_setmeal_choiced);


            tvPrice1.setTextColor(Color.parseColor("#FF943d"));
            tvPrice1Next.setTextColor(getResources().getColor(R.color.global_text_color_3));
            tvPrice2.setTextColor(Color.parseColor("#FF943d"));
            tvPrice2Next.setTextColor(getResources().getColor(R.color.global_text_color_3));
            tvPrice6.setTextColor(Color.parseColor("#FF943d"));
            tvPrice6Next.setTextColor(getResources().getColor(R.color.global_text_color_3));
            tvPrice12.setTextColor(Color.parseColor("#FFFFFF"));
            tvPrice12Next.setTextColor(Color.parseColor("#FFFFFF"));
            tvPrice12Average.setTextColor(Color.parseColor("#FFFFFF"));

            selectedMonths = 12;
        } else if (id == R.id.rb_client || id == R.id.ll_client) {
            // Both buttons are set explicitly so that tapping the radio button and tapping its row
            // leave the same state. The rb_client option selects Alipay and rb_wap selects WeChat.
            rbClient.setChecked(true);
            rbWap.setChecked(false);
            payWay = PAYWAY_ALIPAY;

        } else if (id == R.id.rb_wap || id == R.id.ll_wap) {
            rbWap.setChecked(true);
            rbClient.setChecked(false);
            payWay = PAYWAY_WEIXIN;

        } else if (id == R.id.ll_buttom_btn) {
            submitOrder();
        }
    }


    /**
     * 从后台获取了价格信息
     * @param event
     */
    public void onEvent(ExtendedResult event) {
        Log.d("PayMemberFragment","获取到了价格");
        // Loading is dismissed before the result is checked, so the dialog closes on success and
        // on failure alike.
        payActivity.dismissLoading();
        // Success needs code 0 and a non-null payload. Any other code, or a null payload, shows a
        // toast and closes the whole activity.
        if (event.code == 0 && event.data != null) {
            Log.d("PayMemberFragment","event.errorCode==0");
            if (payType == TYPE_UPGRADE) {
                // The payload type depends on the mode: UpgradePrice for upgrades and
                // OpenAndRenewalPrice otherwise. payType must therefore still match the value
                // loadPrice used when it sent the request.
                UpgradePrice upgradePrice = (UpgradePrice) event.data;
                upgradeDays = upgradePrice.getTdays();
                nextUpdateText.setText("升级天数" + upgradeDays + "天，共需支付");
                updateText.setText("￥" + upgradePrice.getPrice());
            } else {
                OpenAndRenewalPrice price = (OpenAndRenewalPrice) event.data;
                PrizeEntity prize = price.getPrize();
                // Average monthly price from the 12-month price, rounded to one decimal. For
                // example, a twelve of 199.0 gives 16.583…; times 10 is 165.83, which rounds to
                // 166, and 166 divided by 10 as a float gives 16.6.
                double average = prize.getTwelve() / 12;
                tvAverage.setText(String.format(getString(R.string.per_moth_price), Float.toString((float) Math.round(average * 10) / 10)));
                tvPrice12Average.setText(String.format(getString(R.string.per_moth_price), Float.toString((float) Math.round(average * 10) / 10)));
                // Prices are doubles turned into text, so a whole price such as 30 appears as
                // ￥30.0.
                tvPrice1.setText("￥" + String.valueOf(prize.getOne()));
                tvPrice2.setText("￥" + String.valueOf(prize.getTwo()));
                tvPrice6.setText("￥" + String.valueOf(prize.getSix()));
                tvPrice12.setText("￥" + String.valueOf(prize.getTwelve()));
            }
        } else {
            payActivity.showToast("生成订单失败", 0);
            payActivity.finish();
        }
    }

    /**
     * If the network is down it shows a toast and returns before any loading dialog appears.
     * Otherwise the loading dialog stays up until onEvent(TaggedResult) dismisses it. Upgrades
     * send upgradeDays with order type 1; open and renew send selectedMonths with order type 0.
     */
    public void submitOrder() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            payActivity.showToast("网络异常", 0);
            return;
        }
        payActivity.showLoading("正在提交订单", false);
        if (payType == TYPE_UPGRADE) {
            if (PAYWAY_ALIPAY.equals(payWay)) {
                payByAlipay(upgradeDays, 1);
            } else {
                payByWeixin(upgradeDays, 1);
            }
        } else {
            if (PAYWAY_ALIPAY.equals(payWay)) {
                payByAlipay(selectedMonths, 0);
            } else {
                payByWeixin(selectedMonths, 0);
            }
        }
    }

    /**
     * Payment outcome: dismisses the submit dialog, then shows a success toast for code 0 or a
     * failure toast that includes the event message. Unlike a failed price load, this leaves the
     * screen open either way.
     */
    public void onEvent(TaggedResult event) {
        payActivity.dismissLoading();
        if (event.code == 0) {
            payActivity.showToast("支付成功", 0);
        } else {
            payActivity.showToast("支付失败:" + event.message, 0);
        }
    }

    /**
     * mMonth carries days instead of months when submitOrder calls this for an upgrade. The
     * current activity is attached to the parameters, and the request goes out under the scene tag
     * "sence-ali-pay".
     */
    public void payByAlipay(int mMonth, int mOrderType) {
        XLAlipayParam alipayParam = new XLAlipayParam();
        alipayParam.mVasType = 0;
        alipayParam.mMonth = mMonth;
        alipayParam.mOrderType = mOrderType;
        alipayParam.mUserId = Integer.valueOf(LoginHelper.getInstance().getUserInfo().getUserId());
        alipayParam.mActivity = getActivity();
        alipayParam.mSource = "xiazaibao";
        alipayParam.mReferFrom = fromWhere;
        XLPayUtil.getInstance().userAliPay(alipayParam, "sence-ali-pay");
    }

    /**
     * Fills the same fields as payByAlipay except that it sets an app id and attaches no activity.
     * The scene tag "sence-wx-pay" is the same one loadPrice uses for its price request.
     */
    public void payByWeixin(int mMonth, int mOrderType) {
        XLWxPayParam wxParam = new XLWxPayParam();
        wxParam.mAppId = "YOUR_WECHAT_APP_ID";
        wxParam.mVasType = 0;
        wxParam.mMonth = mMonth;
        wxParam.mOrderType = mOrderType;
        wxParam.mUserId = Integer.valueOf(LoginHelper.getInstance().getUserInfo().getUserId());
        wxParam.mSource = "xiazaibao";
        wxParam.mReferFrom = fromWhere;
        XLPayUtil.getInstance().userWxPay(wxParam, "sence-wx-pay");
    }

}
