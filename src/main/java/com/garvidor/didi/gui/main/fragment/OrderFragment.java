/*
 * Shows an incoming ride order as a card, lets the driver grab it through a StriveOrderController,
 * and explains a failed grab. showOrder binds a new OrderStriveSession, builds a controller for it
 * wired to mOrderPresentListener, and slides the card in. The controller then reports start,
 * loading, reset, end, push and result events back, which drive the loading dialog, the closing of
 * the card and the host's listeners. Failed results go through handleStriveOrderResult to
 * showResultInterface, which shows the invalid title plus a brief or detail comparison view. The
 * map view follows the fragment lifecycle, so initViews must run in onCreateView before any
 * lifecycle callback or showOrder.
 */
package com.garvidor.didi.gui.main.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.dialog.DialogListener;
import com.garvidor.didi.dialog.TipOffDialog;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.StriveOrderController;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.manager.OrderVoiceManager;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderStriveSession;
import com.garvidor.didi.model.RouteInfo;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.StriveOrderResult.StriveOrderResultCode;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.order.OrderInvalidTitle;
import com.garvidor.didi.ui.order.OrderMainComingView;
import com.garvidor.didi.ui.order.OrderMapView;
import com.garvidor.didi.ui.order.OrderStrivedBriefView;
import com.garvidor.didi.ui.order.OrderStrivedDetailView;
import com.garvidor.didi.util.DateTimeFormatUtils;
import com.garvidor.didi.util.ToastUtils;

public class OrderFragment extends Fragment {


    /**
     * Session currently on the card; it stays null until the first showOrder, and showOrder
     * compares it by reference so the same session is never rebound.
     */
    private OrderStriveSession mOrderModel = null;

    /**
     * Trip order taken from mOrderModel in showOrder; the map, tip-off and result views all read
     * it.
     */
    private TripOrder mTripOrder = null;

    /**
     * Replaced with a new controller for each order shown; it is null before the first showOrder,
     * which is why destroyOrder, closeOrderCard and preHandleStriveOrderResult check it.
     */
    private StriveOrderController mOrderPresent;

    private View mContentView;

    private OrderMainComingView mOrderComingView;

    private OrderMapView mOrderMapView;

    private OrderStrivedDetailView mOrderStrivedDetailView;

    private OrderStrivedBriefView mOrderStrivedBriefView;

    private OrderInvalidTitle mOrderInvalidTitle;

    // 回调接口
    private OrderFragmentCloseListener mCloseListener = null;

    private OrderFragmentInvalidListener mInvalidListener = null;

    private OrderFragmentEnableGrabListener mOrderFragmentEnableGrabListener = null;

    private OrderFragmentDenyListener mOrderDenyListener = null;

    /**
     * Receives the controller's grab events; every event touches only UI helpers or the host
     * listeners registered through the setters.
     */
    private StriveOrderController.StriveCallback mOrderPresentListener = new StriveOrderController.StriveCallback() {
        @Override
        public void onStriveStarted() {
            LoadingHelper.show(getActivity());
        }

        @Override
        public void onStriveCancelled() {
            LoadingHelper.dismissLoading(getActivity());
        }

        @Override
        public void onLoadingChanged(boolean cancelable) {
            // The controller's flag is passed straight on as the close-animation flag, so
            // cancelable true closes the card with the out animation.
            closeOrderCard(cancelable);
        }

        @Override
        public void onStriveReset() {
            // A reset always re-enables grabbing in the host, whereas onStriveEnded does so only
            // when isStrived is true.
            if (null != mOrderFragmentEnableGrabListener) {
                mOrderFragmentEnableGrabListener.onOrderFragmentEnableGrab();
            }
        }

        @Override
        public void onStriveEnded(boolean isStrived) {
            if (isStrived && null != mOrderFragmentEnableGrabListener) {
                mOrderFragmentEnableGrabListener.onOrderFragmentEnableGrab();
            }
        }

        @Override
        public void onOrderPushed(Order order) {
            // A pushed order is forwarded to the deny listener; nothing happens if none is set.
            if (null != mOrderDenyListener) {
                mOrderDenyListener.onOrderDeny(order);
            }
        }

        @Override
        public void onStriveResult(TripOrder tripOrder, StriveOrderResult resultObj) {
            // A null result is ignored; SUCCESS builds the voice text and shows a toast, and any
            // other code goes to handleStriveOrderResult, which acts on only four codes.
            if (resultObj != null) {
                StriveOrderResultCode resultCode = resultObj.getResultCode();
                if (resultCode == StriveOrderResult.StriveOrderResultCode.SUCCESS) {
                    // 抢单成功
                    OrderVoiceManager.getInstance().buildOrderVoiceText(tripOrder.mOrder);
                    ToastUtils.getInstance().showShort(getString(R.string.grab_success));
                } else {
                    // 处理抢单结果（抢单失败）
                    handleStriveOrderResult(resultObj);
                }
            }
        }
    };

    private OnClickListener mAddrViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the address shows the current trip order on the map.
            mOrderMapView.showOrder(mTripOrder);
        }
    };

    private OnClickListener mOnCloseClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            DriverLog.writeAppLog("通过右上角的“关闭”按钮来关掉订单");

            // The send flag is set only for an unexpired session, then destroyOrder(true) tells
            // the controller to finish and clear its table.
            if (null != mOrderModel && !mOrderModel.isExpired()) {
                mOrderModel.setSendFlag(true);
            }
            // 清除订单相关对象
            destroyOrder(true);
        }
    };

    private OnClickListener mTipOffClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is shown first and its data bound afterwards from a Bundle built from the
            // current order.
            TipOffDialog tipOffDialog = new TipOffDialog(getActivity());
            tipOffDialog.setConfirmListener(mAffirmButtonOnClickListener);
            tipOffDialog.show();
            Bundle bundle = new Bundle();

            Order order = mTripOrder.mOrder;
            // Order type 1 is marked not instant and shows a start time; mStartTime is in seconds,
            // so 1500 becomes 1500000 ms before formatting. Any other type is instant and shows
            // the distance text instead.
            if (order.mOrderType == 1) {
                bundle.putBoolean("isInstant", false);
                bundle.putString("startTime", DateTimeFormatUtils.getDateTimeText(order.mStartTime * 1000L));
            } else {
                bundle.putBoolean("isInstant", true);
                bundle.putString("distance", order.mDist + "公里");
            }
            bundle.putString("start", order.mFromName);
            bundle.putString("destination", order.mToName);
            bundle.putString("orderID", order.mOrderId);
            // The order id and fast-car flag are read back from the dialog when the driver
            // confirms.
            bundle.putInt("isFastCar", order.mIsFastCar);
            tipOffDialog.bindData(bundle);
        }
    };

    private DialogListener mAffirmButtonOnClickListener = new DialogListener() {

        @Override
        public void onDialogEvent(Dialog dialog) {
            // The dialog is dismissed first; the report is sent only when the dialog holds a
            // non-empty order id, and the reply goes to mTipOffListener.
            dialog.dismiss();
            String phone = ImConfig.getInstance().getDriverPhone();
            String orderId = ((TipOffDialog) dialog).getOrderId();
            int isFastCar = ((TipOffDialog) dialog).getFastCarFlag();
            if (!TextUtils.isEmpty(orderId)) {
                ApiRequests.reportOrder(mTipOffListener, phone, orderId, isFastCar);
            }
        }
    };

    /**
     * Handles the reply to the report request by showing the server's message as a toast.
     */
    private ResultCallback mTipOffListener = new ResultCallback() {

        @Override
        public void onString(String tag, String result) {
            // Both branches show the server message, so the error code only decides nothing here;
            // a null parse result shows no toast.
            BaseResponse base = ResponseParser.parseStrictSimpleResult(result);
            if (base != null) {
                if (base.mErrCode == 0) {
                    ToastUtils.getInstance().showShort(base.mErrMsg);
                } else {
                    ToastUtils.getInstance().showShort(base.mErrMsg);
                }
            }
        }

        @Override
        public void onBytes(String tag, byte[] result) {
        }

        @Override
        public void onResponse(String tag, BaseResponse response) {
            // A null response shows nothing.
            if (response != null) {
                ToastUtils.getInstance().showShort(response.mErrMsg);
            }
        }
    };

    /**
     * Host callback run from closeOrderCard after the card is hidden.
     */
    public interface OrderFragmentCloseListener {
        void onOrderFragmentClosed();
    }

    /**
     * Host callback run from showResultInterface when a result lacks either route for comparison.
     */
    public interface OrderFragmentInvalidListener {
        void onOrderFragmentInvalid();
    }

    /**
     * Host callback run when the controller resets a grab or ends one with isStrived true.
     */
    public interface OrderFragmentEnableGrabListener {
        void onOrderFragmentEnableGrab();
    }

    /**
     * Host callback that receives an order the controller pushes.
     */
    public interface OrderFragmentDenyListener {
        void onOrderDeny(Order order);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container; initViews must run here
        // because every lifecycle method below uses mOrderMapView.
        mContentView = inflater.inflate(R.layout.main_order_fragment_layout, container, false);
        initViews(mContentView);
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle step is forwarded to the map view in the same order.
        mOrderMapView.startMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        mOrderMapView.resumeMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        mOrderMapView.pauseMap();
    }

    @Override
    public void onStop() {
        super.onStop();
        mOrderMapView.stopMap();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mOrderMapView.destroyMap();
    }

    /**
     * 订单关闭监听器
     *
     * @param listener 订单关闭监听器
     */
    public void setOrderFragmentCloseListener(OrderFragmentCloseListener listener) {
        mCloseListener = listener;
    }

    /**
     * 订单不可抢监听器
     *
     * @param listener 订单不可抢监听器
     */
    public void setOrderFragmentInvalidListener(OrderFragmentInvalidListener listener) {
        mInvalidListener = listener;
    }

    /**
     * 使能抢单监听器
     *
     * @param listener 具体监听器
     */
    public void setOrderFragmentEnableGrabListener(OrderFragmentEnableGrabListener listener) {
        mOrderFragmentEnableGrabListener = listener;
    }

    public void setOrderDenyListener(OrderFragmentDenyListener listener) {
        mOrderDenyListener = listener;
    }

    /**
     * 显示新订单
     */
    public void showOrder(OrderStriveSession orderModel) {
        // A null session or the one already shown is only logged; while the loading dialog is
        // showing a grab is in progress, so a new session is discarded and logged.
        if (orderModel != null && orderModel != mOrderModel) {
            if (LoadingHelper.isLoading(getActivity())) {
                //抢单中不能刷新
                DriverLog.writeAppLog("OrderComing grabing:" + orderModel.getTripOrder().mPublishId +
                        "discard order:" + orderModel.getTripOrder().mPublishId);
            } else {
                DriverLog.writeAppLog("OrderComing showOrder:" + orderModel.getTripOrder().mPublishId);

                //1. 初始化UI内容
                mOrderModel = orderModel;

                mTripOrder = mOrderModel.getTripOrder();

                //2.创建对应的订单Present(主要处理抢单事件相关)
                mOrderPresent = new StriveOrderController(getActivity(), orderModel, mOrderPresentListener);

                //初始化UI
                mOrderComingView.bindOrder(mOrderModel.getTripOrder(), mAddrViewClickListener);

                // Overlays left by a previous order's result are hidden; the map is made INVISIBLE
                // rather than GONE.
                mOrderMapView.setVisibility(View.INVISIBLE);
                mOrderInvalidTitle.setVisibility(View.GONE);
                mOrderStrivedBriefView.setVisibility(View.GONE);
                mOrderStrivedDetailView.setVisibility(View.GONE);

                // Any leftover loading dialog is dismissed before the card becomes visible and
                // plays the in animation.
                LoadingHelper.dismissLoading(getActivity());
                mContentView.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(BaseApplication.getAppContext(), R.anim.main_order_in);
                mContentView.startAnimation(anim);
            }
        } else {
            DriverLog.writeAppLog("OrderComing showOrder Order is Showing");
        }
    }

    /**
     * 设置订单用户手动删除标志
     */
    public void setCurOrderManualDelete() {
        // Same rule as the close button: only an unexpired session gets the send flag.
        if (null != mOrderModel && !mOrderModel.isExpired()) {
            mOrderModel.setSendFlag(true);
        }
    }

    public TripOrder getTripOrder() {
        return mTripOrder;
    }

    /**
     * 清除对应的订单信息
     */
    public void destroyOrder(boolean isClearTable) {
        // With no controller yet there is nothing to finish, so the call does nothing.
        if (null != mOrderPresent) {
            mOrderPresent.onStriveFinished(isClearTable);
        }
    }

    public void closeOrderCard(boolean closeAnim) {
        if (null != mOrderPresent) {
            // The controller sends its dispatch push before the card hides; the loading dialog is
            // dismissed and the close listener is told even when no controller exists.
            mOrderPresent.sendDispatchPush();
        }
        LoadingHelper.dismissLoading(getActivity());
        hide(closeAnim);
        if (null != mCloseListener) {
            mCloseListener.onOrderFragmentClosed();
        }
    }

    /**
     * 抢单相关操作
     */
    public boolean grabOrder() {
        // Calls the controller with no null check, so showOrder must have run first.
        return mOrderPresent.grabOrder();
    }

    public void handleStriveOrderResult(StriveOrderResult striveOrderResult) {
        // Failed results arrive here from onStriveResult and may also be passed in from outside.
        DriverLog.logInfo("roctitle", "handleStriveOrderResult striveOrderResult=" + striveOrderResult);
        if (striveOrderResult != null) {
            StriveOrderResultCode resultCode = striveOrderResult.getResultCode();
            // Only STRIVED_ORDER, LATE_MISS, ORDER_CANCEL and OTHER are handled; any other code
            // leaves the card unchanged.
            if (resultCode == StriveOrderResultCode.STRIVED_ORDER ||
                    resultCode == StriveOrderResultCode.LATE_MISS ||
                    resultCode == StriveOrderResultCode.ORDER_CANCEL ||
                    resultCode == StriveOrderResultCode.OTHER) {
                LoadingHelper.dismissLoading(getActivity());
                // The result is applied only when it matches the session on the card, so a late
                // result for an earlier order cannot overwrite the current one; the session is
                // then resumed.
                if (mOrderModel != null &&
                        TripOrderManager.getInstance().isSameOrder(mOrderModel.getTripOrder(), striveOrderResult)) {
                    showResultInterface(striveOrderResult);
                    mOrderModel.resume();
                }
            }
        }
    }

    /**
     * 预处理抢单结果。
     *
     * @param striveOrderResult 抢单结果
     * @return true 结果被处理
     */
    public boolean preHandleStriveOrderResult(StriveOrderResult striveOrderResult) {
        // Returns false before any order is shown; otherwise the controller decides whether it
        // consumed the result.
        if (null == mOrderPresent) {
            return false;
        } else {
            return mOrderPresent.handleStriveResult(striveOrderResult);
        }
    }

    /**
     * 订单界面是否显示
     */
    public boolean isShown() {
        // Reads the root view's own visibility, so INVISIBLE and GONE both count as not shown.
        return mContentView.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏订单界面
     *
     * @param isAnim true 关闭有动画
     */
    public void hide(boolean isAnim) {
        DriverLog.writeAppLog("OrderFragment hide()");
        // The view goes GONE at once; with isAnim the out animation is then started on it.
        mContentView.setVisibility(View.GONE);
        if (isAnim) {
            Animation anim = AnimationUtils.loadAnimation(BaseApplication.getAppContext(), R.anim.main_order_out);
            mContentView.setVisibility(View.GONE);
            mContentView.startAnimation(anim);
        }
    }

    /**
     * Looks up the card's child views and sets up the close and report buttons; it must run before
     * any other method uses these fields.
     */
    private void initViews(View contentView) {
        // 初始化订单相关View
        mOrderComingView = (OrderMainComingView) contentView.findViewById(R.id.main_order_coming);
        mOrderMapView = (OrderMapView) contentView.findViewById(R.id.main_order_map);
        mOrderStrivedDetailView = (OrderStrivedDetailView) contentView.findViewById(R.id.view_main_order_strived_detail_cover);
        mOrderStrivedBriefView = (OrderStrivedBriefView) contentView.findViewById(R.id.view_main_order_strived_brief_cover);

        mOrderInvalidTitle = (OrderInvalidTitle) contentView.findViewById(R.id.view_main_order_invalid);

        // 关闭和投诉按钮
        ImageView closeImageCoverView = (ImageView) contentView.findViewById(R.id.iv_main_order_ic_close);
        ImageView tipOffImageCoverView = (ImageView) contentView.findViewById(R.id.iv_main_order_report);

        closeImageCoverView.setOnClickListener(mOnCloseClickListener);
        // The report button is shown and wired only when the server config value is 1; for any
        // other value it is GONE and has no listener.
        if (ServerConfig.getInstance().getOpenReport() == 1) {
            // 开启了投诉功能
            tipOffImageCoverView.setVisibility(View.VISIBLE);
            tipOffImageCoverView.setOnClickListener(mTipOffClickListener);
        } else {
            tipOffImageCoverView.setVisibility(View.GONE);
        }
    }

    /**
     * 抢单结果处理
     */
    private void showResultInterface(StriveOrderResult striveOrderResult) {
        // Without a result or a trip order nothing is shown.
        if (null == striveOrderResult || null == mTripOrder) {
            return;
        }
        Order order = mTripOrder.mOrder;
        RouteInfo myTendererInfo = striveOrderResult.getMyTendererInfo();
        RouteInfo compareInfo = striveOrderResult.getCompareTendererInfo();
        DriverLog.logDebug("InvalidLog", "myTendererInfo:" + myTendererInfo + " compareTendererInfo=" + compareInfo);

        // 显示失效标题
        mOrderInvalidTitle.setVisibility(View.VISIBLE);
        // The invalid title is shown for every result that gets past the null check, whichever
        // view follows.
        mOrderInvalidTitle.setResult(striveOrderResult);

        // Checks run in order: missing route info calls the invalid listener with no comparison
        // view; a lng of -1 or an alt of -99999 on either side shows the brief view; otherwise the
        // detail view is used.
        if (null == myTendererInfo || null == compareInfo) {
            // 缺少对比信息时通知不可抢
            if (null != mInvalidListener) {
                mInvalidListener.onOrderFragmentInvalid();
            }
        } else if (myTendererInfo.getLng() == -1 || compareInfo.getLng() == -1) {
            mOrderStrivedBriefView.bindResult(striveOrderResult);
            mOrderStrivedBriefView.setVisibility(View.VISIBLE);
        } else if (myTendererInfo.getAlt() == -99999 || compareInfo.getAlt() == -99999) {
            // 详细信息无法显示时只显示简要视图
            mOrderStrivedBriefView.bindResult(striveOrderResult);
            mOrderStrivedBriefView.setVisibility(View.VISIBLE);
        } else {
            // Exception to the detail rule: a fast-car order (mIsFastCar 1) whose routes both have
            // titles shows the brief view, while mIsFastCar 0 or an empty title shows the detail
            // view.
            if (order.mIsFastCar != 1 || TextUtils.isEmpty(myTendererInfo.title) || TextUtils.isEmpty(compareInfo.title)) {
                // 非快车或缺少标题时显示详细视图
                mOrderStrivedDetailView.bindResult(striveOrderResult);
                mOrderStrivedDetailView.setVisibility(View.VISIBLE);
            } else {
                mOrderStrivedBriefView.bindResult(striveOrderResult);
                mOrderStrivedBriefView.setVisibility(View.VISIBLE);
            }
        }
    }
}
