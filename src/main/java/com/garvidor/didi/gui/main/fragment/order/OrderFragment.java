/*
 * Drives the order card a driver sees for an incoming ride order: showOrder binds an OrderModel to
 * the title, address and map views, and grabOrder sends the grab both over HTTP and over the
 * long-lived push connection. The HTTP reply is handled by mStriveTenderResponseListener. A WAIT
 * code there starts a timed poll, in which mGetStriveStatusRunnable asks for the status and
 * mGetStriveStatusResponseListener reschedules it until join time plus mWaitPushStriveResult plus
 * three seconds. Results that arrive by other routes enter through handleStriveOrderResult and
 * preHandleStriveOrderResult. The mOrderHasStriveResult flag, shared by all these paths, lets only
 * the first result of a grab take effect. showOrder must run before grabOrder, because showOrder
 * creates the dialog that grabOrder marks as grabbing.
 */
package com.garvidor.didi.gui.main.fragment.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.AppConfig;
import com.garvidor.didi.config.ConfigManager;
import com.garvidor.didi.config.ConfigManager2;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.database.MessageDatabase;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.dialog.AuctionLoadingDialog;
import com.garvidor.didi.dialog.ConfirmDialogListener;
import com.garvidor.didi.dialog.GrabOrderDialog;
import com.garvidor.didi.dialog.TipOffDialog;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.tracking.OrderStateRecorder;
import com.garvidor.didi.gui.FastCarGoPickActivity;
import com.garvidor.didi.gui.GoPickActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.OrderController;
import com.garvidor.didi.gui.manager.CurrentOrderManager;
import com.garvidor.didi.helper.NaviHelper;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.lib.PushLib;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderLocation;
import com.garvidor.didi.model.OrderModel;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.StriveOrderResult.StriveOrderResultCode;
import com.garvidor.didi.model.RouteInfo;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.NetCallback;
import com.garvidor.didi.net.NetRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayManager;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.protobuf.MsgType;
import com.garvidor.didi.protobuf.OrderProtobufEncoder;
import com.garvidor.didi.push.OrderPushManager;
import com.garvidor.didi.util.AudioFileUtil;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.DateTimeFormatUtils;
import com.garvidor.didi.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends Fragment {
    /**
     * Recreated by clearDialog on every accepted showOrder. grabOrder sets its grabbing flag, and
     * while that flag is set showOrder drops incoming orders.
     */
    private GrabOrderDialog mDialog = null;
    /**
     * The order bound to the card. It stays null until the first showOrder, which is why most
     * callbacks check it before use.
     */
    private OrderModel mOrderModel = null;

    /**
     * Cached from mOrderModel in showOrder. The tip-off click handler and showResultInterface read
     * the first order from it.
     */
    private TripOrder mTripOrder = null;

    /**
     * Callbacks supplied by the host. Each one is optional, and when it is left null the matching
     * event is simply not reported.
     */
    private OrderFragmentCloseListener mCloseListener = null;
    private OrderFragmentInvalidListener mInvalidListener = null;
    private OrderFragmentEnableGrabListener mOrderFragmentEnableGrabListener = null;
    private OrderFragmentDenyListener mOrderDenyListener = null;

    private CommonOrderAddressView mAddressView;
    private CarpoolOrderAddressView mCarpoolAddressView;
    private OrderMapView mOrderMapView;
    private OrderTitleView mTitleView;
    private TextView mTipOffTextView;
    private View mContentView;
    private View mGrayCover;
    private OrderStrivedDetailView mOrderStrivedDetailView;
    private OrderStrivedBriefView mOrderStrivedBriefView;
    private ImageView mImgClose;
    private RelativeLayout mLayoutClose;

    /**
     * Set once showResultInterface has put the invalid message into the title, so that repeated
     * results do not redraw it. showOrder clears it for each new order.
     */
    private boolean isShowInvlidUI = false;
    private ImageView mIndicatorImageView;

    // 当前主单是否收到过竞标/枪单的结果
    private boolean mOrderHasStriveResult = false;

    // 是否在 XML 布局中声明隐藏地图
    private boolean mHideMap = false;

    /**
     * 抢单是否成功，用于{@link #onClose()}方法中Callback
     * {@link #mCloseListener#onOrderFragmentClosed(boolean}方法的参数
     */
    private boolean mGrabSuccess = false;

    /**
     * Extra polling window that follows the push wait. With the defaults, polling stops once now
     * reaches mJoinTenderTime + 6000 + 3000, nine seconds after the grab reply said WAIT.
     */
    private static final int WAIT_HTTP_STRIVE_RESULT = 3 * 1000;// 3秒
    private static final int POLL_INTERVAL = 1 * 1000;// 主动获取抢单结果的时间间隔
    /**
     * This field is public, static and mutable, so every instance shares one value. It sets the
     * delay before the first poll and also the seconds shown by the auction dialog: 6000 / 1000 =
     * 6.
     */
    public static int mWaitPushStriveResult = 6 * 1000;// 发送完抢单请求后, 等待推送抢单结果的时间
    /**
     * Set to zero when polling starts and raised by one on each WAIT poll reply. It gives the slot
     * of the next poll at mJoinTenderTime + mWaitPushStriveResult + mCurPollNum * POLL_INTERVAL.
     */
    private int mCurPollNum;// 主动同步重连竞标结果的当前次数
    private long mJoinTenderTime;// 参与竞标的时间戳, 与mWaitPushStriveResult、POLL_INTERVAL联合使用

    /**
     * Shown while a WAIT result is pending. dismissDialog closes it only while it is showing.
     */
    private AuctionLoadingDialog mAuctionGrabbedOrderLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up and listeners attached before the style helper runs, so the style is
        // applied to the fully wired layout.
        mContentView = inflater.inflate(R.layout.main_order_fragment_layout, container, false);
        initViews(mContentView);
        setListeners();
        ViewStyleHelper.applyStyle(mContentView);
        // mHideMap comes from onInflate, which runs before onCreateView when the fragment is
        // declared in XML. The map lifecycle calls below still reach mOrderMapView even when it
        // was never loaded.
        if (!mHideMap) {
            mOrderMapView.loadMap();
        }
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mOrderMapView.onMapStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mOrderMapView.onMapResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mOrderMapView.onMapPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mOrderMapView.onMapStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mOrderMapView.onMapDestroy();
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        TypedArray ta = activity.obtainStyledAttributes(attrs, R.styleable.OrderFragment);
        // Reads the first attribute of the OrderFragment styleable by index 0. When the attribute
        // is absent it defaults to false, so the map is shown.
        mHideMap = ta.getBoolean(0, false);
    }

    /**
     * 初始化View
     */
    private void initViews(View view) {
        mTitleView = (OrderTitleView) view.findViewById(R.id.main_order_title);
        mAddressView = (CommonOrderAddressView) view.findViewById(R.id.main_order_address);
        mCarpoolAddressView = (CarpoolOrderAddressView) view.findViewById(R.id.main_order_carpool_address);
        mTipOffTextView = (TextView) view.findViewById(R.id.btn_tip_off);
        mOrderMapView = (OrderMapView) view.findViewById(R.id.main_order_map);
        mGrayCover = view.findViewById(R.id.view_main_order_gray_cover);
        mOrderStrivedDetailView = (OrderStrivedDetailView) view.findViewById(R.id.view_main_order_strived_detail_cover);
        mOrderStrivedBriefView = (OrderStrivedBriefView) view.findViewById(R.id.view_main_order_strived_brief_cover);
        mLayoutClose = (RelativeLayout) view.findViewById(R.id.main_order_fragment_layout_close);
        mImgClose = (ImageView) view.findViewById(R.id.main_order_fragment_img_close);
        mIndicatorImageView = (ImageView) view.findViewById(R.id.main_order_indicator);
    }

    private void setListeners() {
        // One tip-off listener serves the plain button and the buttons on both result overlays, so
        // the report flow is the same from every state of the card.
        mLayoutClose.setOnClickListener(mOnCloseClickListener);
        mTipOffTextView.setOnClickListener(mTipOffClickListener);
        mOrderStrivedBriefView.getTipOffButton().setOnClickListener(mTipOffClickListener);
        mOrderStrivedDetailView.getTipOffButton().setOnClickListener(mTipOffClickListener);
    }

    private void updateAddressView() {
        // This always shows the common address view and hides the carpool view, whatever kind of
        // order is bound.
        mAddressView.setOrder(mOrderModel.getTripOrder());
        mAddressView.setVisibility(View.VISIBLE);
        mCarpoolAddressView.setVisibility(View.GONE);
    }

    private void updateMapView() {
        // The drawer is closed before the new order is set, so every order is bound with its
        // drawer collapsed.
        mOrderMapView.closeDrawer();
        mOrderMapView.setOrder(mTripOrder);
    }

    /**
     * Value 0 or 1 hides the gray cover and both result overlays. Value 2 closes the map drawer
     * and shows the gray cover, leaving the overlays for the caller to show. All three values pick
     * the indicator by night mode; any other value only resets the close icon to the default
     * drawable.
     */
    private void setBgByOrderType(int type) {
        // This is the fallback for any type value outside 0 to 2.
        int drawableId = R.drawable.main_order_ic_close_instant_selector;
        switch (type) {
            case 0:
                drawableId = R.drawable.main_order_ic_close_instant_selector;
                mGrayCover.setVisibility(View.GONE);
                mOrderStrivedDetailView.setVisibility(View.GONE);
                mOrderStrivedBriefView.setVisibility(View.GONE);
                if (!AppConfig.getInstance().isNightMode()) {
                    mIndicatorImageView.setBackgroundResource(R.drawable.main_order_indicator);
                } else {
                    mIndicatorImageView.setBackgroundResource(R.drawable.main_order_night_indicator);
                }
                break;
            case 1:
                drawableId = R.drawable.main_order_ic_close_preorder_selector;
                mGrayCover.setVisibility(View.GONE);
                mOrderStrivedDetailView.setVisibility(View.GONE);
                mOrderStrivedBriefView.setVisibility(View.GONE);
                if (!AppConfig.getInstance().isNightMode()) {
                    mIndicatorImageView.setBackgroundResource(R.drawable.main_order_indicator);
                } else {
                    mIndicatorImageView.setBackgroundResource(R.drawable.main_order_night_indicator);
                }
                break;
            case 2:
                drawableId = R.drawable.main_order_ic_close_invalid_selector;
                mOrderMapView.closeDrawer();
                mGrayCover.setVisibility(View.VISIBLE);
                if (!AppConfig.getInstance().isNightMode()) {
                    mIndicatorImageView.setBackgroundResource(R.drawable.main_order_indicator);
                } else {
                    mIndicatorImageView.setBackgroundResource(R.drawable.main_order_night_indicator);
                }
                break;
            default:
                break;
        }
        mImgClose.setImageResource(drawableId);
    }

    /**
     * Closes the previous order's dialog and replaces it with a new one, so the new order starts
     * with its grabbing flag cleared.
     */
    private void clearDialog() {
        if (mDialog != null) {
            mDialog.close();
        }
        mDialog = new GrabOrderDialog(getActivity());
    }

    private void updateUI() {
        // An order type of 1 selects style 1. Every other type, including unknown ones, falls back
        // to style 0.
        if (1 == mOrderModel.getTripOrder().mOrderType) {
            setBgByOrderType(1);
        }
        else {
            setBgByOrderType(0);
        }
        mTitleView.setTripOrder(mOrderModel.getTripOrder());

        updateAddressView();
        updateMapView();
    }

    /**
     * Closes both dialogs. The auction dialog is dismissed only when it is showing, so calling
     * this repeatedly from several result paths is harmless.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.close();
        }
        if (mAuctionGrabbedOrderLoadingDialog != null && mAuctionGrabbedOrderLoadingDialog.isShowing()) {
            mAuctionGrabbedOrderLoadingDialog.dismiss();
        }
    }

    /**
     * Teardown runs in this order: dialogs first, then the countdown, then the card is hidden, and
     * only then is the host told, with mGrabSuccess, whether the grab succeeded.
     */
    private void onClose() {
        dismissDialog();
        if (mOrderModel != null) {
            mOrderModel.cancelCountdown();
        }
        hide();
        if (mCloseListener != null) {
            mCloseListener.onOrderFragmentClosed(mGrabSuccess);
        }
    }

    /**
     * The model is marked grabbed only while it is not deleted. The card is closed in every case.
     */
    private void grabSuccess() {
        if (null != mOrderModel && !mOrderModel.isDeleted()) {
            mOrderModel.markGrabbed();
            mOrderModel.resetTender();
        }
        closeOrderCard();
    }

    /**
     * A StriveOrderResult is spoken only when its voice flag is set, using its spoken text or the
     * fallback text when that is empty. Any other non-null model plays the grab_fail string. The
     * countdown is cancelled just before either sound is played.
     */
    private void playInvalidOrderVoice(BaseModel obj) {
        if (obj != null) {
            if (obj instanceof StriveOrderResult) {
                StriveOrderResult striveOrderResult = (StriveOrderResult) obj;
                if (striveOrderResult.isVoiceEnabled()) {
                    if (mOrderModel != null) {
                        mOrderModel.cancelCountdown();
                    }
                    Context context = BaseApplication.getAppContext();
                    String text = striveOrderResult.getSpokenText();
                    if (TextUtils.isEmpty(text)) {
                        text = striveOrderResult.getFallbackText();
                    }
                    PlayManager.getInstance(context).play(text, PlayTask.TaskType.TASK_TYPE_ORDER);
                }
            } else {
                if (obj instanceof BaseModel) {
                    if (mOrderModel != null) {
                        mOrderModel.cancelCountdown();
                    }
                    Context context = BaseApplication.getAppContext();
                    ArrayList<PlayData> playDataList = new ArrayList<PlayData>();
                    PlayData playData = new PlayData(getString(R.string.grab_fail));
                    playDataList.add(playData);

                    PlayTask playTask = new PlayTask(context, PlayTask.TaskType.TASK_TYPE_ORDER, playDataList, null);
                    PlayManager.getInstance(context).play(playTask);
                }
            }
        }
    }

    /**
     * Puts the card back into a grabbable state: clears the pending tender and stops the
     * countdown. A negative tender count means no grabs remain, so the order is marked expired;
     * the host is then told it may enable grabbing again.
     */
    private void resumeOrderCard() {
        if (mOrderModel != null) {
            mOrderModel.resetTender();
            mOrderModel.cancelCountdown();
            if (mOrderModel.getTenderCount() < 0) {
                mOrderModel.markExpired();
            }
        }
        if (mOrderFragmentEnableGrabListener != null) {
            mOrderFragmentEnableGrabListener.onOrderFragmentEnableGrab();
        }
    }

    /**
     * This runs the same reset as resumeOrderCard, then also closes the dialogs, plays the failure
     * voice and shows an error toast saying that no grab result was received.
     */
    private void handleStriveException(BaseModel obj) {
        dismissDialog();
        if (mOrderModel != null) {
            mOrderModel.resetTender();
            mOrderModel.cancelCountdown();
            if (mOrderModel.getTenderCount() < 0) {
                mOrderModel.markExpired();
            }
        }
        playInvalidOrderVoice(obj);
        if (mOrderFragmentEnableGrabListener != null) {
            mOrderFragmentEnableGrabListener.onOrderFragmentEnableGrab();
        }
        Context context = BaseApplication.getAppContext();
        ToastUtils.getInstance().showShort(R.drawable.toast_ico_error, context.getString(R.string.do_not_get_strive_result), Gravity.CENTER, 0);
    }

    /**
     * Navigation is released before the guard, so it happens even for ignored results. The guard
     * needs a result, a visible fragment, a bound trip order and no earlier result, so a success
     * that arrives twice (by HTTP and by push) is applied only once.
     */
    private void handleStriveOrderSuccess(StriveOrderResult sor) {
        NaviHelper.getInstance().release();
        if (sor != null && isVisible() && mOrderModel != null && mOrderModel.getTripOrder() != null && !mOrderHasStriveResult) {
            mOrderHasStriveResult = true;
            mGrabSuccess = true;
            // Polling stops here because the result is already known.
            MainThreadHelper.removeTask(mGetStriveStatusRunnable);

            OrderPushManager.lastStriveTime = TimeUtils2.nowMillis();

            // 封装TripOrder
            TripOrder tripOrder = mOrderModel.getTripOrder();
            // Server-assigned ids are copied into the cached trip order, so the saved order and
            // the pick-up screen use them.
            tripOrder.mPublishId = sor.publishId;
            tripOrder.mTripId = sor.tripId;
            tripOrder.mTripDetail.tripId = tripOrder.mTripId;

            Order order = tripOrder.mOrders.get(0);
            order.mExpectGopickTime = sor.exGopickTime;

            String striveSucTxt = sor.getSpokenText();
            order.mStriveSucTxt = striveSucTxt;

            // 更新getCarUserContactInfo, getCarCallerContactInfo, pushRelation
            List<Order> orderList = tripOrder.mOrders;
            List<OrderLocation> orderLocations = sor.passengerInfos;
            // Contact details are merged only when the counts match. Each order scans every
            // location for a case-insensitive id match, and the last match wins. For example, with
            // 2 orders and 2 locations, each order compares against both locations.
            if (orderList.size() == orderLocations.size()) {
                int size = orderList.size();
                OrderLocation orderLocation;
                for (int i = 0; i < size; i++) {
                    Order o = orderList.get(i);
                    orderLocation = null;
                    for (int j = 0; j < size; j++) {
                        OrderLocation ol = orderLocations.get(j);
                        if (ol.orderId.equalsIgnoreCase(o.mOrderId)) {
                            orderLocation = ol;
                        }
                    }
                    if (orderLocation != null) {
                        o.mCarUserContactInfo = orderLocation.carUserContactInfo;
                        o.mCarCallerContactInfo = orderLocation.carCallerContactInfo;
                        o.mPushRelation = orderLocation.pushRelation;

                        // 本地记录时间
                        long time = orderLocation.time;
                        // Only positive times are written to the message database. A zero or
                        // negative time leaves the stored value unchanged.
                        if (time > 0) {
                            MessageDatabase.getInstance(BaseApplication.getAppContext()).updateTime(orderLocation.orderId, time);
                        }
                    }
                }
            }

            // This analytics event is sent only in grab mode 1. broad_type is "1" when broadcast
            // is enabled and "0" otherwise.
            if (ConfigManager.getInstance().getGrabMode() == 1) {
                Map<String, String> map = new HashMap<String, String>(3);
                map.put("order_id", order.mOrderId);
                map.put("system_type", ConfigManager.getInstance().getSystemType() + "");
                if (ConfigManager.getInstance().isBroadcastEnabled()) {// 广播单
                    map.put("broad_type", "1");
                } else {
                    map.put("broad_type", "0");
                }
                OmegaTracker.trackEvent("taxi_d_x_back_ck", "川流项目 出租车司机应答订单类型  ", map);
            }

            Context context = BaseApplication.getAppContext();

            //保存音频数据
            if (mOrderModel.getTripOrder().mOrders.get(0).mInput == 0) {
                tripOrder.mOrders.get(0).mAudioUrl = mOrderModel.getTripOrder().mOrders.get(0).mAudioUrl;
            }
            // The order is saved before the broadcast and activity start, so any listener or
            // screen that reads the database sees it.
            OrderDatabase.getInstance(BaseApplication.getAppContext()).saveOrder(tripOrder);

            ToastUtils.getInstance().showShort(R.string.grab_success);

            // 发送本地广播
            Intent intent = new Intent(OrderModel.ACTION_STRIVE_SUCCESS);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            // 订单操作
            grabSuccess();

            //更新当前订单
            CurrentOrderManager.getInstance().setCurrentOrder(order);

            // 启动go_pick页面
            Intent activityIntent = new Intent(context, GoPickActivity.class);
            // A fast-car order (mIsFastCar == 1) opens the fast-car pick-up screen instead of the
            // default one.
            if (order.mIsFastCar == 1) {
                activityIntent = new Intent(context, FastCarGoPickActivity.class);
            }
            activityIntent.putExtra("extra_trip_id", tripOrder.mTripId);
            // 在goPick界面播放用户引导的TTS
            activityIntent.putExtra("play_user_guide_tts", true);
            startActivity(activityIntent);

            String tripId = tripOrder.mTripId;

            //保存音频源数据到本地
            if (order.mInput == 0) {
                AudioFileUtil.saveAudio(mOrderModel.getAudioSource(), DeviceInfoUtil.getAudioDir() +
                        order.mOrderId + ".mp3");
            }
        }
    }

    /**
     * Marks the model as manually deleted before destroyOrder(true) deletes it, so the model
     * records that the driver closed it.
     */
    private View.OnClickListener mOnCloseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DriverLog.logDebug("通过右上角的“关闭”按钮来关掉订单");
            if (mOrderModel != null && !mOrderModel.isDeleted()) {
                mOrderModel.setManualDelete(true);
            }
            destroyOrder(true);
        }
    };

    private View.OnClickListener mTipOffClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog is shown first and filled in afterwards, from the first order of
            // mTripOrder.
            TipOffDialog loadingDialog = new TipOffDialog(getActivity());
            loadingDialog.setConfirmListener(mAffirmButtonOnClickListener);
            loadingDialog.show();

            Bundle data = new Bundle();
            Order order = mTripOrder.mOrders.get(0);
            int orderType = order.mOrderType;
            // Order type 1 sends a formatted start time, converting mStartTime from seconds to
            // milliseconds by multiplying by 1000. Every other type sends the distance with a
            // kilometre suffix.
            if (orderType == 1) {
                data.putBoolean("isInstant", false);
                data.putString("startTime", DateTimeFormatUtils.formatTimeStamp(order.mStartTime * 1000L));
            }
            else {
                data.putBoolean("isInstant", true);
                data.putString("distance", order.mDist + "公里");
            }

            data.putString("start", order.mFromName);
            data.putString("destination", order.mToName);
            data.putString("orderID", order.mOrderId);
            data.putInt("isFastCar", order.mIsFastCar);

            loadingDialog.setData(data);
        }
    };

    private ConfirmDialogListener mAffirmButtonOnClickListener = new ConfirmDialogListener() {
        @Override
        public void onConfirm(Dialog dialog) {
            // The report is sent only when the driver entered a non-empty reason. An empty reason
            // just closes the dialog.
            dialog.dismiss();

            String token = AppConfig.getInstance().getUserToken();
            String text = ((TipOffDialog) dialog).getTipReason();
            int impeachType = ((TipOffDialog) dialog).getTipType();
            if (!TextUtils.isEmpty(text)) {
                NetRequests.tipOff(mTipOffListener, token, text, impeachType);
            }
        }
    };

    private NetCallback mTipOffListener = new NetCallback() {

        @Override
        public void onResponse(String requestTag, String responseBody) {
            // The server message is toasted whatever the error code is. A reply that fails to
            // parse shows nothing.
            BaseResponse baseResponse = ResponseParser.parseBaseResponse(responseBody);
            if (baseResponse != null) {
                if (baseResponse.mErrCode == 0) {
                    ToastUtils.getInstance().showShort(baseResponse.mErrMsg);
                }
                else {
                    ToastUtils.getInstance().showShort(baseResponse.mErrMsg);
                }
            }
        }

        @Override
        public void onBytes(String requestTag, byte[] responseBytes) {
        }

        @Override
        public void onError(String requestTag, BaseResponse baseResponse) {
            if (baseResponse != null) {
                ToastUtils.getInstance().showShort(baseResponse.mErrMsg);
            }
        }
    };

    /**
     * 抢单请求完成的回调监听器 用于抢单重复或抢单成功或过期等情况
     */
    private NetCallback mStriveTenderResponseListener = new NetCallback() {

        @Override
        public void onResponse(String requestTag, String responseBody) {
            // requestTag carries the publishId of the grab. An empty tag means the request had no
            // publishId, so the card is simply made grabbable again.
            DriverLog.logDebug("grablistener--resp:" + responseBody);
            dismissDialog();
            if (TextUtils.isEmpty(requestTag)) {// publishId为空
                resumeOrderCard();
            } else {
                if (mOrderModel != null) {
                    mOrderModel.cancelCountdown();
                }

                // 处理订单已结束的情况
                try {
                    JSONObject jsonData = new JSONObject(responseBody);
                    if (ResponseParser.isResultEnded(jsonData)) {
                        mOrderModel.resetTender();
                        destroyOrder(false);
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                StriveOrderResult result = ResponseParser.parseStriveResult(responseBody);
                if (result != null) {
                    // A blank publishId is filled from the request tag so that checkResult can
                    // match the result to the current order.
                    if (StringUtil.isBlank(result.publishId)) {
                        result.publishId = requestTag;
                    }
                    StriveOrderResultCode code = result.getCode();
                    // These codes are settled results. If preHandleStriveOrderResult finds the
                    // result does not belong to the current order, the card is made grabbable
                    // again instead. Codes not handled below leave the card as it is.
                    if (code == StriveOrderResultCode.SUCCESS || code == StriveOrderResultCode.STRIVED_ORDER
                            || code == StriveOrderResultCode.OTHER) {// 已竞标/已被抢/未竞标上
                        if (!preHandleStriveOrderResult(result)) {
                            resumeOrderCard();
                        }
                    } else if (code == StriveOrderResultCode.WAIT) {// 启动定时器, 延迟等待抢单结果的推送
                        // 只在订单未处理过抢单结果的情况下启动定时器
                        if (!mOrderHasStriveResult) {
                            // Starts the poll window: the first status request runs after
                            // mWaitPushStriveResult, which is 6000 ms by default, and the
                            // countdown dialog appears.
                            mJoinTenderTime = TimeUtils2.nowMillis();
                            mCurPollNum = 0;// 清零
                            MainThreadHelper.postDelayed(mGetStriveStatusRunnable, mWaitPushStriveResult);
                            showAuctionGrabbedOrderLoadingDialog();
                        }
                    } else if (code == StriveOrderResultCode.ORDER_CANCEL) {// 已取消
                        // 只在订单未处理过抢单结果的情况下处理
                        if (!mOrderHasStriveResult) {
                            // A cancelled order is recorded once and polling stops, but the card
                            // stays open showing its stored result.
                            mOrderHasStriveResult = true;
                            MainThreadHelper.removeTask(mGetStriveStatusRunnable);
                            if (mOrderModel != null) {
                                mOrderModel.resetTender();
                                mOrderModel.setStriveResult(result);
                            }
                            playInvalidOrderVoice(result);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(String requestTag, BaseResponse baseResponse) {
            // On error only a non-empty tag is handled. A synthetic OTHER result carrying the
            // grab_fail message drives the failure voice, grabbing is re-enabled, and an error
            // toast is shown.
            DriverLog.logDebug("grablistener-err:" + baseResponse.mErrCode);
            if (!TextUtils.isEmpty(requestTag)) {// publishId不为空
                dismissDialog();
                if (mOrderModel != null) {
                    mOrderModel.resetTender();
                    mOrderModel.cancelCountdown();
                    if (mOrderModel.getTenderCount() < 0) {
                        mOrderModel.markExpired();
                    }
                }
                Context context = BaseApplication.getAppContext();
                String invalidMsg = context.getString(R.string.grab_fail);
                StriveOrderResult result = new StriveOrderResult();
                result.setErrorMsg(invalidMsg);
                result.setInvalid(true);
                result.setCode(StriveOrderResultCode.OTHER);
                playInvalidOrderVoice(result);
                if (mOrderFragmentEnableGrabListener != null) {
                    mOrderFragmentEnableGrabListener.onOrderFragmentEnableGrab();
                }
                ToastUtils.getInstance().showShort(R.drawable.toast_ico_error, invalidMsg, Gravity.CENTER, 0);
            }
        }
    };

    /**
     * 获取竞标结果的请求监听器
     */
    private NetCallback mGetStriveStatusResponseListener = new NetCallback() {

        @Override
        public void onResponse(String requestTag, String responseBody) {
            DriverLog.logDebug("GetStriveStatus--resp:" + responseBody);
            // This mirrors the grab-reply listener but parses with parseStriveStatus, and a WAIT
            // code here means the next poll or a timeout.
            if (!TextUtils.isEmpty(requestTag)) {
                if (mOrderModel != null) {
                    mOrderModel.cancelCountdown();
                }

                // 处理订单已结束的情况
                try {
                    JSONObject jsonData = new JSONObject(responseBody);
                    if (ResponseParser.isResultEnded(jsonData)) {
                        mOrderModel.resetTender();
                        destroyOrder(false);
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                StriveOrderResult result = ResponseParser.parseStriveStatus(responseBody);
                if (result != null) {
                    if (StringUtil.isBlank(result.publishId)) {
                        result.publishId = requestTag;
                    }
                    StriveOrderResultCode code = result.getCode();
                    if (code == StriveOrderResultCode.SUCCESS || code == StriveOrderResultCode.STRIVED_ORDER
                            || code == StriveOrderResultCode.OTHER) {// 已竞标/已被抢/未竞标上
                        if (!preHandleStriveOrderResult(result)) {
                            resumeOrderCard();
                        }
                    } else if (code == StriveOrderResultCode.WAIT) {
                        long now = TimeUtils2.nowMillis();
                        // 检查是否超过等待时间上限
                        // 检查的范围是mWaitPushStriveResult+WAIT_HTTP_STRIVE_RESULT
                        if (now < mJoinTenderTime + mWaitPushStriveResult + WAIT_HTTP_STRIVE_RESULT) {
                            // 重设定时器
                            mCurPollNum++;
                            // delay is how far now is past the next poll slot. Example: join at 0
                            // and first poll at 6000; a reply at 6200 raises mCurPollNum to 1, so
                            // the slot is 7000 and delay is -800, and the next poll runs in 800
                            // ms. A positive delay means the slot has already passed, so the poll
                            // runs at once.
                            int delay = (int) (now - (mJoinTenderTime + mWaitPushStriveResult + mCurPollNum * POLL_INTERVAL));
                            if (delay > 0) {
                                MainThreadHelper.post(mGetStriveStatusRunnable);
                            } else {
                                MainThreadHelper.postDelayed(mGetStriveStatusRunnable, -delay);
                            }
                        } else {
                            // The deadline has passed, so the wait is reset and the synthetic
                            // failure is handled as a missing result.
                            dismissDialog();
                            if (mOrderModel != null) {
                                mOrderModel.cancelCountdown();
                                mOrderModel.resetTender();
                                if (mOrderModel.getTenderCount() < 0) {
                                    mOrderModel.markExpired();
                                }
                            }

                            Context context = BaseApplication.getAppContext();
                            String invalidMsg = context.getString(R.string.grab_fail);
                            StriveOrderResult result2 = new StriveOrderResult();
                            result2.setErrorMsg(invalidMsg);
                            result2.setErrorDetail(context.getString(R.string.do_not_get_strive_result));
                            result2.setCode(StriveOrderResultCode.OTHER);
                            handleStriveException(result2);
                            if (mOrderFragmentEnableGrabListener != null) {
                                mOrderFragmentEnableGrabListener.onOrderFragmentEnableGrab();
                            }
                        }
                    } else if (code == StriveOrderResultCode.ORDER_CANCEL) {
                        // 只在订单未处理过抢单结果的情况下处理
                        if (!mOrderHasStriveResult) {
                            // This matches the cancel handling in the grab-reply listener, and
                            // also closes the countdown dialog that the WAIT path opened.
                            mOrderHasStriveResult = true;
                            dismissDialog();
                            MainThreadHelper.removeTask(mGetStriveStatusRunnable);
                            if (mOrderModel != null) {
                                mOrderModel.resetTender();
                                mOrderModel.setStriveResult(result);
                            }
                            playInvalidOrderVoice(result);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(String requestTag, BaseResponse baseResponse) {
            // A failed poll before the deadline is retried at once without raising mCurPollNum.
            // After the deadline, a synthetic invalid OTHER result ends the wait through
            // handleStriveException.
            DriverLog.logDebug("GetStriveStatus-err:" + baseResponse.mErrCode);
            if (!TextUtils.isEmpty(requestTag)) {
                long now = TimeUtils2.nowMillis();
                if (now < mJoinTenderTime + mWaitPushStriveResult + WAIT_HTTP_STRIVE_RESULT) {
                    // 重设定时器
                    MainThreadHelper.post(mGetStriveStatusRunnable);
                } else {
                    Context context = BaseApplication.getAppContext();
                    String invalidMsg = context.getString(R.string.grab_fail);
                    StriveOrderResult result = new StriveOrderResult();
                    result.setErrorMsg(invalidMsg);
                    result.setErrorDetail(context.getString(R.string.do_not_get_strive_result));
                    result.setInvalid(true);
                    result.setCode(StriveOrderResultCode.OTHER);
                    handleStriveException(result);
                }
            }
        }
    };

    private Runnable mGetStriveStatusRunnable = new Runnable() {

        @Override
        public void run() {
            // This is scheduled only after a WAIT reply to a grab, so mOrderModel is set. The
            // second order id stays null for single-order trips.
            TripOrder order = mOrderModel.getTripOrder();
            String orderId1 = order.mOrders.get(0).mOrderId;
            int isFastCar = order.mOrders.get(0).mIsFastCar;
            String orderId2 = null;
            if (order.mOrders.size() > 1) {
                orderId2 = order.mOrders.get(1).mOrderId;
            }
            // The deadline sent is the same instant the listeners use to stop polling.
            NetRequests.getStriveStatus(mGetStriveStatusResponseListener, order.mPublishId, orderId1, orderId2,
                    mJoinTenderTime + mWaitPushStriveResult + WAIT_HTTP_STRIVE_RESULT, isFastCar);
        }
    };

    public interface OrderFragmentCloseListener {
        /**
         * result is mGrabSuccess, which is true only after handleStriveOrderSuccess has accepted a
         * success.
         */
        void onOrderFragmentClosed(boolean result);
    }

    public interface OrderFragmentInvalidListener {
        void onOrderFragmentInvalid();
    }

    public interface OrderFragmentDenyListener {
        void onOrderDeny(Order order);
    }

    public interface OrderFragmentEnableGrabListener {
        void onOrderFragmentEnableGrab();
    }

    public void setOrderFragmentCloseListener(OrderFragmentCloseListener listener) {
        mCloseListener = listener;
    }

    public void setOrderFragmentInvalidListener(OrderFragmentInvalidListener listener) {
        mInvalidListener = listener;
    }

    public void setOrderFragmentEnableGrabListener(OrderFragmentEnableGrabListener listener) {
        mOrderFragmentEnableGrabListener = listener;
    }

    public void setOrderDenyListener(OrderFragmentDenyListener listener) {
        mOrderDenyListener = listener;
    }

    /**
     * 显示新订单, 正在抢单时丢弃新订单
     */
    public void showOrder(OrderModel model) {
        if (model != null && model != mOrderModel) {
            // The flags are reset after the grabbing check. A new order that is dropped while a
            // grab is in flight leaves the current order's result state as it is.
            if (mDialog != null && mDialog.isGrabbing()) {
                DriverLog.logDebug("OrderComing grabing:" + mTripOrder.mPublishId + "discard order:"
                        + model.getTripOrder().mPublishId);
                return;
            }
            // Both result flags start false for the new order, so its first result is processed.
            mGrabSuccess = false;
            mOrderHasStriveResult = false;

            DriverLog.logDebug("OrderComing showOrder:" + model.getTripOrder().mPublishId);

            // 赋值
            mOrderModel = model;
            mTripOrder = model.getTripOrder();
            isShowInvlidUI = false;
            // 更新界面
            updateUI();
            // This runs after updateUI and closes any dialog the previous order left open.
            clearDialog();

            //检测是否支持举报功能
            int tipOffSwitch = ConfigManager2.getInstance().getTipOffSwitch();
            // Only the value 1 shows the three tip-off buttons; any other value hides them.
            if (tipOffSwitch == 1) {
                mTipOffTextView.setVisibility(View.VISIBLE);
                mOrderStrivedBriefView.getTipOffButton().setVisibility(View.VISIBLE);
                mOrderStrivedDetailView.getTipOffButton().setVisibility(View.VISIBLE);
            } else {
                mTipOffTextView.setVisibility(View.GONE);
                mOrderStrivedBriefView.getTipOffButton().setVisibility(View.GONE);
                mOrderStrivedDetailView.getTipOffButton().setVisibility(View.GONE);
            }

            //夜间模式
            boolean isNightMode = AppConfig.getInstance().isNightMode();
            if (isNightMode) {
                mOrderMapView.setNightMode(true);
                mAddressView.setNightMode(true);
                mCarpoolAddressView.setNightMode(true);
                mTipOffTextView.setBackgroundResource(R.drawable.tip_off_night_mode_btn_selector);
                mOrderStrivedBriefView.getTipOffButton().setBackgroundResource(R.drawable.tip_off_night_mode_btn_selector);
                mOrderStrivedDetailView.getTipOffButton().setBackgroundResource(R.drawable.tip_off_night_mode_btn_selector);
            } else {
                mOrderMapView.setNightMode(false);
                mAddressView.setNightMode(false);
                mCarpoolAddressView.setNightMode(false);
                mTipOffTextView.setBackgroundResource(R.drawable.tip_off_btn_selector);
                mOrderStrivedBriefView.getTipOffButton().setBackgroundResource(R.drawable.tip_off_btn_selector);
                mOrderStrivedDetailView.getTipOffButton().setBackgroundResource(R.drawable.tip_off_btn_selector);
            }

            // 显示界面
            mContentView.setVisibility(View.VISIBLE);
        } else {
            DriverLog.logDebug("OrderComing showOrder Order is Showing");
        }
    }

    public void setCurOrderManualDelete() {
        if (mOrderModel != null && !mOrderModel.isDeleted()) {
            mOrderModel.setManualDelete(true);
        }
    }

    /**
     * 关闭当前订单
     */
    public void closeOrderCard() {
        mAddressView.stopPlay();

        // 卡片仍在显示且订单未处理时, 通知放弃该订单
        if (mOrderModel != null && !mOrderModel.isActive() && isShown() && !mOrderModel.isUnavailable()) {
            denyOrder();
        }

        onClose();

        mOrderMapView.closeDrawer();
    }

    /**
     * true deletes the model and false only hides it; a model already deleted is left as it is.
     * The card is closed in both cases.
     */
    public void destroyOrder(boolean callback) {
        if (mOrderModel != null && !mOrderModel.isDeleted()) {
            if (callback) {
                mOrderModel.deleteOrder();
            } else {
                mOrderModel.hideOrder(true);
            }
        }

        closeOrderCard();
    }

    /**
     * 点击抢单
     */
    public boolean grabOrder() {
        boolean result = false;

        if (mOrderModel == null) {
            result = false;
        } else if ((!mOrderModel.isGrabbable() && !ConfigManager.getInstance().isBroadcastEnabled())
                || mOrderModel.isDeleted() || mOrderModel.isUnavailable()) {
            StriveOrderResult sor = mOrderModel.getPendingResult();
            if (sor != null) {
                sor.setInvalid(true);
                playInvalidOrderVoice(sor);
            }
            result = false;
        } else {
            // The flag is cleared so that the reply to this grab is processed, even if an earlier
            // result was handled for the same order.
            mOrderHasStriveResult = false;
            mOrderModel.lockOrder();
            TripOrder tripOrder = mOrderModel.getTripOrder();

            String oid1 = null;
            String oid2 = null;
            float d1 = 0;
            float d2 = 0;
            int assignType = 0;
            int isFastCar = 0;
            String pushToken = null;
            int historyNumTag = 0;
            List<Order> orders = tripOrder.mOrders;
            // With no orders, both ids stay null and both tips stay 0, and the request is sent
            // anyway.
            if (orders.size() > 0) {
                oid1 = orders.get(0).mOrderId;
                d1 = orders.get(0).mTip;
                isFastCar = orders.get(0).mIsFastCar;
                if (orders.size() > 1) {
                    oid2 = orders.get(1).mOrderId;
                    d2 = orders.get(1).mTip;
                }
                assignType = orders.get(0).mAssignType;
                pushToken = orders.get(0).mPushToken;
                historyNumTag = orders.get(0).mHistory_num_tag;
            }
            NetRequests.tenderStrive(mStriveTenderResponseListener, tripOrder.mPublishId, oid1, oid2, null,
                    null, tripOrder.mTipKey, d1, d2,
                    assignType, isFastCar, pushToken, historyNumTag);
            // The grabbing flag makes showOrder drop new orders until clearDialog replaces this
            // dialog.
            mDialog.setGrabbing(true);

            // 通过长连接发送抢单消息
            byte[] body = OrderProtobufEncoder.encodeOrder(tripOrder);
            // The long-connection copy is sent only when the encoder returns bytes.
            if (body != null) {
                int msgType = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();
                OrderPushManager.getInstance(BaseApplication.getAppContext()).sendMessage(msgType, body, null, null);
            }
            PushLib.onStriveOrder(mOrderModel.getTripOrder().mPublishId);
            // 记录抢单动作
            OrderStateRecorder.getInstance().record(mOrderModel.getTripOrder().mPublishId, 3);

            result = true;
        }

        return result;
    }

    /**
     * Only failure codes are handled here; SUCCESS and WAIT are ignored. The result is shown only
     * when checkResult matches it to the current trip order.
     */
    public void handleStriveOrderResult(StriveOrderResult striveOrderResult) {
        DriverLog.logInfo("roctitle", "handleStriveOrderResult striveOrderResult=" + striveOrderResult);
        if (null != striveOrderResult) {
            StriveOrderResultCode code = striveOrderResult.getCode();
            if ((code == StriveOrderResultCode.STRIVED_ORDER || code == StriveOrderResultCode.LATE_MISS
                    || code == StriveOrderResultCode.ORDER_CANCEL || code == StriveOrderResultCode.OTHER)) {// 未抢到
                dismissDialog();
                // 检测是否对应该订单的消息
                if ((mOrderModel != null)
                        && (OrderController.getInstance().checkResult(mOrderModel.getTripOrder(), striveOrderResult))) {
                    showResultInterface(striveOrderResult);
                    mOrderModel.resetTender();
                }
            }
        }
    }

    /**
     * Returns whether the result belongs to the current order, and false when no model is bound.
     * Callers treat false as a reason to re-enable grabbing.
     */
    public boolean preHandleStriveOrderResult(StriveOrderResult striveOrderResult) {
        boolean result = false;
        if (mOrderModel != null) {
            result = OrderController.getInstance().checkResult(mOrderModel.getTripOrder(), striveOrderResult);
        }
        if (result && striveOrderResult != null) {
            dismissDialog();
            StriveOrderResultCode code = striveOrderResult.getCode();
            // A success is handed to handleStriveOrderSuccess, which applies its own guard against
            // repeat results.
            if (code == StriveOrderResultCode.SUCCESS) {// 已竞标
                handleStriveOrderSuccess(striveOrderResult);
            } else if (code == StriveOrderResultCode.STRIVED_ORDER || code == StriveOrderResultCode.LATE_MISS
                    || code == StriveOrderResultCode.ORDER_CANCEL || code == StriveOrderResultCode.OTHER) {// 未抢到
                // 停止轮询抢单结果
                MainThreadHelper.removeTask(mGetStriveStatusRunnable);
                // 只在主单没有处理过抢单结果的情况下才去记录
                if (!mOrderHasStriveResult) {
                    // The failure is stored and spoken only once per grab. A reason is recorded
                    // only if the recorder has nothing for this publishId yet: 4 for ORDER_CANCEL
                    // and 5 for LATE_MISS. STRIVED_ORDER and OTHER record nothing.
                    mOrderHasStriveResult = true;
                    mOrderModel.setStriveResult(striveOrderResult);
                    playInvalidOrderVoice(striveOrderResult);

                    // 记录主单失败原因
                    OrderStateRecorder recorder = OrderStateRecorder.getInstance();
                    String publishId = striveOrderResult.publishId;
                    if (!recorder.isRecorded(publishId)) {
                        if (code == StriveOrderResultCode.ORDER_CANCEL) {
                            recorder.record(publishId, 4);
                        } else if (code == StriveOrderResultCode.LATE_MISS) {
                            recorder.record(publishId, 5);
                        }
                    }
                }
            }
        }
        return result;
    }

    public void denyOrder() {
        // A deny is sent only before any result has been handled, and only when the first order
        // has assign type 1. The host listener is told even when the encoder returns no bytes.
        if (mOrderModel != null && !mOrderHasStriveResult) {
            TripOrder tripOrder = mOrderModel.getTripOrder();
            ArrayList<Order> orders = tripOrder.mOrders;
            if (orders != null && orders.size() > 0) {
                Order firstOrder = orders.get(0);
                if (firstOrder.mAssignType == 1) {
                    byte[] body = OrderProtobufEncoder.encodeDeny(tripOrder, mOrderModel.getDenyInfo());
                    if (body != null) {
                        int msgType = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();
                        OrderPushManager.getInstance(BaseApplication.getAppContext())
                                .sendMessage(msgType, body, null, null);
                    }
                    if (mOrderDenyListener != null) {
                        mOrderDenyListener.onOrderDeny(firstOrder);
                    }
                }
            }
        }
    }

    /**
     * Reflects the card view's visibility, not whether the fragment itself is visible.
     */
    public boolean isShown() {
        return mContentView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        DriverLog.logDebug("OrderFragment hide()");
        mContentView.setVisibility(View.GONE);
    }

    public void setVoiceFlipShow(boolean isVoiceShow) {
        if (isVoiceShow) {
            mAddressView.startVoiceFlip();
        } else {
            mAddressView.stopVoiceFlip();
        }
    }

    /**
     * Does nothing when the fragment is not attached to an activity. Any earlier dialog is
     * dismissed before the new one is shown with mWaitPushStriveResult / 1000 seconds.
     */
    private void showAuctionGrabbedOrderLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (mAuctionGrabbedOrderLoadingDialog != null) {
                mAuctionGrabbedOrderLoadingDialog.dismiss();
            }
            mAuctionGrabbedOrderLoadingDialog = new AuctionLoadingDialog(activity);
            mAuctionGrabbedOrderLoadingDialog.setSeconds(mWaitPushStriveResult / 1000);
            mAuctionGrabbedOrderLoadingDialog.show();
        }
    }

    private void showResultInterface(StriveOrderResult striveOrderResult) {
        if (striveOrderResult != null && mTripOrder != null) {
            Order order = mTripOrder.mOrders.get(0);
            RouteInfo myTendererInfo = striveOrderResult.getTendererInfo();
            RouteInfo compareTendererInfo = striveOrderResult.getCompareTendererInfo();
            DriverLog.logDebug("InvalidLog", "myTendererInfo:" + myTendererInfo + " compareTendererInfo=" + compareTendererInfo);
            // Without both tenderer infos, only the invalid title is shown, and only once per
            // order. The invalid listener is still told on every call.
            if (myTendererInfo == null || compareTendererInfo == null) {
                DriverLog.logDebug("InvalidLog", "isShowInvlidUI:" + isShowInvlidUI);
                if (!isShowInvlidUI) {
                    setBgByOrderType(2);
                    mTitleView.setInvalidMsg(striveOrderResult);
                    isShowInvlidUI = true;
                }
                if (mInvalidListener != null) {
                    mInvalidListener.onOrderFragmentInvalid();
                }
                return;
            }

            // A type of -1 or a level of -99999 on either side, or a fast-car order where both
            // sides have names, selects the brief overlay. All other results get the detail
            // overlay together with the title message.
            if (myTendererInfo.getType() == -1 || compareTendererInfo.getType() == -1) {
                setBgByOrderType(2);
                mOrderStrivedBriefView.setStriveOrderResult(striveOrderResult);
                mOrderStrivedBriefView.setVisibility(View.VISIBLE);
            } else if (myTendererInfo.getLevel() == -99999 || compareTendererInfo.getLevel() == -99999) {
                setBgByOrderType(2);
                mOrderStrivedBriefView.setStriveOrderResult(striveOrderResult);
                mOrderStrivedBriefView.setVisibility(View.VISIBLE);
            } else if (order.mIsFastCar == 1 && !TextUtils.isEmpty(myTendererInfo.name) && !TextUtils.isEmpty(compareTendererInfo.name)) {
                setBgByOrderType(2);
                mOrderStrivedBriefView.setStriveOrderResult(striveOrderResult);
                mOrderStrivedBriefView.setVisibility(View.VISIBLE);
            } else {
                setBgByOrderType(2);
                mTitleView.setInvalidMsg(striveOrderResult);
                mOrderStrivedDetailView.setStriveOrderResult(striveOrderResult);
                mOrderStrivedDetailView.setVisibility(View.VISIBLE);
            }
        }
    }
}
