/*
 * Base activity for the app's screens. It keeps a shared static list of live instances and, on
 * screens that accept order pushes, lays a pop-up order card and a result layer over the normal
 * content. Incoming intents carry protobuf bytes, which handleIntent decodes into either a
 * TripOrder or a StriveOrderResult. A TripOrder starts an OrderStriveSession and a
 * StriveOrderController. A StriveOrderResult is forwarded to the current controller. The session's
 * tick listener and the controller's callback then drive the card buttons, the waiting and result
 * layer, and hiding, while the static list backs the lookups and exitApp.
 */
package com.garvidor.didi.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ddtaxi.common.tracesdk.TraceManager;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.dialog.OrderDenyReasonDialog;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OrderLifeCycle;
import com.garvidor.didi.gui.DriverBalanceActivity;
import com.garvidor.didi.gui.ForgetPwdActivity;
import com.garvidor.didi.gui.H5.ChargePopUrlH5Activity1;
import com.garvidor.didi.gui.H5.EndOrderH5Activity1;
import com.garvidor.didi.gui.H5.RefuelH5Activity;
import com.garvidor.didi.gui.H5.SplashActivity1;
import com.garvidor.didi.gui.LetPayActivity;
import com.garvidor.didi.gui.LoginActivity;
import com.garvidor.didi.gui.LoginDynamicCodeCheckActivity;
import com.garvidor.didi.gui.NewGoPickActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.StriveOrderController;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.main.GuideActivity;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.main.StartActivity;
import com.garvidor.didi.gui.manager.OrderVoiceManager;
import com.garvidor.didi.gui.more.settings.ChangeSkinActivity;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderStriveSession;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.protobuf.BinaryMsg;
import com.garvidor.didi.protobuf.PushMessageParser;
import com.garvidor.didi.push.PushEngine;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.ui.OrderPopResultView;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.ui.order.OrderSecondaryView;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.ViewUtil;

import image.camera.CameraActivity;
import image.crop.CropActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses can change what happens after a successful grab by overriding
 * finishSelfIfStriveSuccess and showOrderStriveResult. They can block order handling with the
 * intercept setters.
 */
public class RawActivity extends FragmentActivity {
    /**
     * Set in onPause and cleared in onResume. Other code reads it through isPaused(), and
     * isTopActivityPaused reads it on another instance in the stack.
     */
    private boolean isPaused = false; // hide or show
    /**
     * Set in onStop and cleared in onStart. It is only exposed through isStopped().
     */
    private boolean isStopped = false; // really run or run in background

    /**
     * Created only when setContentView ran while shouldListenToNewOrder was true. On other screens
     * it stays null, and showOrderPopView checks for that.
     */
    private OrderSecondaryView mOrderPopView = null;
    /**
     * Session of the order most recently accepted by TripOrderManager. It is never reset here, so
     * hasOrderPopTip also checks isExpired before treating it as live.
     */
    private OrderStriveSession mOrderModel = null;
    /**
     * Full-screen layer that shows the grabbing progress and the outcome messages. It is created
     * together with mOrderPopView.
     */
    private OrderPopResultView mOrderPopResultView;
    /**
     * Replaced with a new controller for every TripOrder the manager accepts. It is bound to the
     * same session as mOrderModel.
     */
    private StriveOrderController mOrderPresent;
    /**
     * At most one deny-reason dialog is kept. While it is showing, shouldListenToNewOrder returns
     * false, so no new order is handled.
     */
    private OrderDenyReasonDialog mOrderDenyReasonDialog;
    /**
     * When true, shouldListenToNewOrder returns false. jumpThirdActivity and onResume toggle it
     * unless the permanent flag is set.
     */
    private boolean mInterceptOrderPush = false;
    /**
     * Once set, setTemporaryInterceptOrderPush no longer changes mInterceptOrderPush. Nothing in
     * this class clears it.
     */
    private boolean mPermanentInterceptOrderPush = false;
    /**
     * Marks that jumpThirdActivity was called. The next onResume consumes it and lifts the
     * temporary intercept.
     */
    private boolean mJumpThirdActivity = false;
    /**
     * Soft input mode saved before the card is shown. hideOrderPopView puts it back.
     */
    private int mSoftInputMethod;

    /**
     * Every instance adds itself in onCreate, so the list is in creation order. Both finish and
     * onDestroy remove it; removing an element that is already gone leaves the list unchanged.
     */
    private static List<RawActivity> mActivityStack = Collections.synchronizedList(new ArrayList<RawActivity>());

    /**
     * Passed to every session created in handleIntent. Each callback does nothing while the card
     * is not visible.
     */
    private OrderStriveSession.StriveListener mTickCountListener = new OrderStriveSession.StriveListener() {
        @Override
        public void onFirstPhaseTick(int leftTick) {
            // During the first phase the card shows the forbid button with the ticks still left.
            if (mOrderPopView.getVisibility() == View.VISIBLE) {
                mOrderPopView.showForbidButton(leftTick);
            }
        }

        @Override
        public void onSecondPhaseTick(int leftTick) {
            // During the second phase the card shows the grab button counting down the remaining
            // ticks.
            if (mOrderPopView.getVisibility() == View.VISIBLE) {
                mOrderPopView.showGrabButton(leftTick);
            }
        }

        @Override
        public void onOrderResult(BaseModel obj, boolean manual) {
            // Hides the card. A special message is shown only when all of these hold: the result
            // is one of the four listed codes, the session was suspended at some point, and
            // TripOrderManager says the result belongs to the same order. In that case the session
            // resumes. In every other case the result layer is hidden.
            if (mOrderPopView.getVisibility() == View.VISIBLE) {
                hideOrderPopView();
                if (obj != null && obj instanceof  StriveOrderResult) {
                    StriveOrderResult result = (StriveOrderResult) obj;
                    StriveOrderResult.StriveOrderResultCode resultCode = result.getResultCode();
                    if (resultCode== StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER
                       || resultCode == StriveOrderResult.StriveOrderResultCode.LATE_MISS
                       || resultCode == StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL
                       || resultCode == StriveOrderResult.StriveOrderResultCode.OTHER) {

                        if (mOrderModel != null && mOrderModel.isEverSuspended()) {
                            TripOrder order = mOrderModel.getTripOrder();
                            TripOrderManager orderManager = TripOrderManager.getInstance();
                            if (orderManager.isSameOrder(order, result)) {
                                mOrderModel.resume();
                                // These defaults apply to OTHER. For example, OTHER shows
                                // grab_fail with the fail icon, while ORDER_CANCEL switches to the
                                // canceled text with the error icon.
                                int resId = R.string.grab_fail;
                                int imgId = R.drawable.toast_ico_fail;
                                if (resultCode == StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER
                                    || resultCode == StriveOrderResult.StriveOrderResultCode.LATE_MISS) {
                                    resId = R.string.main_order_order_grabed;
                                    imgId = R.drawable.toast_ico_error;
                                } else if (resultCode == StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL) {
                                    resId = R.string.main_order_order_canceled;
                                    imgId = R.drawable.toast_ico_error;
                                }
                                // The early return skips hideOrderResultView, so the message stays
                                // until the 3000 ms delayed hide that showOrderResultView posts.
                                showOrderResultView(imgId, resId, 3000);
                                return;
                            }
                        }
                    }
                }
                hideOrderResultView();
            }
        }
    };

    private View.OnClickListener mPopGrabBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the soft keyboard using the content view's window token before grabbing, so
            // the keyboard does not cover the result layer.
            View decoView = getWindow().getDecorView();
            ViewGroup contentView = (ViewGroup) decoView.findViewById(android.R.id.content);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // Buttons are disabled only when grabOrder reports that a grab actually started.
            // Otherwise the driver can press again.
            if (mOrderPresent.grabOrder()) {
                mOrderPopView.disableButtons();
            }
        }
    };

    private View.OnClickListener mPopCloseBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The debug log is written only when there was a live order to close. Otherwise the
            // click has no effect.
            if (destroyPopOrder()) {
                DriverLog.logDebug("通过右上角的“关闭”按钮来关掉订单");
            }
        }
    };

    private StriveOrderController.StriveCallback mOrderPresentListener = new StriveOrderController.StriveCallback() {
        @Override
        public void onStriveStarted() {
            showOrderWaitingView();
        }

        @Override
        public void onStriveCancelled() {
            hideOrderResultView();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Runs on every loading change, whether isLoading is true or false. After a successful
            // grab, the activity closes itself unless a subclass's finishSelfIfStriveSuccess
            // returns false.
            hideOrderPopView();
            hideOrderResultView();
            if (mOrderPresent.isGrabSuccess()) {
                if (finishSelfIfStriveSuccess()) {
                    finish();
                }
            }
        }

        @Override
        public void onStriveReset() {
            hideOrderResultView();
        }

        @Override
        public void onStriveEnded(boolean success) {
            // Re-enables the card buttons after a successful strive and disables them after a
            // failed one.
            if (success) {
                mOrderPopView.enableButtons();
            } else {
                mOrderPopView.disableButtons();
            }
        }

        @Override
        public void onStriveResult(TripOrder order, StriveOrderResult result) {
            showOrderStriveResult(order, result);
        }

        @Override
        public void onOrderPushed(Order order) {
            // Any previous deny dialog is dismissed and dropped first, so only the newest pushed
            // order's dialog exists.
            if (mOrderDenyReasonDialog != null) {
                if (mOrderDenyReasonDialog.isShowing()) {
                    mOrderDenyReasonDialog.dismiss();
                }
                mOrderDenyReasonDialog = null;
            }

            mOrderDenyReasonDialog = new OrderDenyReasonDialog(RawActivity.this, order.mOrderId, order.mIsFastCar);
            mOrderDenyReasonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Reads the field rather than the dialog argument. A selected reason id of 1
                    // also sends the local go-offline broadcast.
                    if (mOrderDenyReasonDialog != null) {
                        if (mOrderDenyReasonDialog.getSelectedReasonId() == 1) {
                            LocalBroadcastManager.getInstance(RawActivity.this).sendBroadcast(new Intent("action_go_offline"));
                        }

                        String reason = mOrderDenyReasonDialog.getSubmitNotice();
                        // An empty notice means nothing more is done. Otherwise the AppState flag
                        // stays set while the confirm dialog is open and is cleared in its
                        // onDismiss, and a day-info refresh broadcast is sent.
                        if (!TextUtils.isEmpty(reason)) {
                            AppState.mIsCurrentPageNotSupportOrder = true;
                            String textBtn = getString(R.string.dialog_btn_i_kown);
                            TextDialogHelper.showConfirmWithButton(RawActivity.this, reason, textBtn,
                                    new DialogCallback() {
                                        @Override
                                        public void onDismiss() {
                                            AppState.mIsCurrentPageNotSupportOrder = false;
                                        }
                                    });

                            LocalBroadcastManager.getInstance(RawActivity.this).sendBroadcast(
                                    new Intent("action.get.dayinfo"));
                        }
                    }
                }
            });
            mOrderDenyReasonDialog.show();
        }
    };

    /**
     * Wraps an intent for posting to the main thread.
     */
    private class HandleIntentTask implements Runnable {
        private Intent intent;
        public HandleIntentTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            // Re-checks shouldListenToNewOrder when it runs, because an intercept or the deny
            // dialog may have appeared between posting and running.
            if (shouldListenToNewOrder()) {
                handleIntent(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Registers in the shared stack first, so static lookups see this activity from creation
        // onward.
        mActivityStack.add(this);
        DriverLog.logDebug("RawActivity oncreat " + getClass().getName());

        // Handles the launch intent once the content, and with it the pop view, is set.
        if (shouldListenToNewOrder()) {
            postSetIntentData(getIntent());
        }

        // Lets this window appear above the lock screen and dismiss the keyguard, so a pushed
        // order can be seen on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // MainActivity keeps its own theme; every other subclass gets DayTheme.
        if(!(this instanceof MainActivity)) {
            setTheme(R.style.DayTheme);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and routes through the View overload, so layout-id calls get the
        // same order-overlay wrapping.
        final LayoutInflater inflater = getLayoutInflater();
        final View content = inflater.inflate(layoutResID, null);
        setContentView(content);
    }

    @Override
    public void setContentView(View view) {
        // The decision is made once, at the moment this is called. Intercept flags set later keep
        // order handling off through shouldListenToNewOrder, but they do not remove the overlays.
        if (shouldListenToNewOrder()) {
            final FrameLayout parent = new FrameLayout(view.getContext());
            parent.addView(view);
            mOrderPopView = new OrderSecondaryView(view.getContext());
            mOrderPopView.setId(R.id.pop_view);
            mOrderPopView.setGrabBtnClickListener(mPopGrabBtnClickListener);
            mOrderPopView.setCloseCliclListener(mPopCloseBtnClickListener);
            mOrderPopView.setVisibility(View.GONE);
            // Children are drawn in the order added. The card sits above the content at full width
            // with wrap-content height, and the result layer is added last so it covers both.
            parent.addView(mOrderPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mOrderPopResultView = new OrderPopResultView(view.getContext());
            mOrderPopResultView.setVisibility(View.GONE);
            parent.addView(mOrderPopResultView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            super.setContentView(parent);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Lifts only the temporary intercept set by jumpThirdActivity. A permanent intercept
        // stays, because the setter ignores calls once it is set.
        if (mJumpThirdActivity) {
            mJumpThirdActivity = false;
            setTemporaryInterceptOrderPush(false);
        }
        DriverLog.logDebug("RawActivity resume " + getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        DriverLog.logDebug("RawActivity pause " + getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
        DriverLog.logDebug("RawActivity stop " + getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the activity from the stack as soon as finish is called rather than waiting for
        // onDestroy. exitApp relies on this, since it has already removed each entry.
        mActivityStack.remove(this);
        DriverLog.logDebug("RawActivity finish " + getClass().getName());
    }

    @Override
    protected void onDestroy() {
        mActivityStack.remove(this);
        // If an order is still live when the screen is destroyed, it is reported as unanswered.
        destroyPopOrder();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike the launch intent in onCreate, a new intent is handled immediately, because the
        // content and the card already exist.
        if (shouldListenToNewOrder()) {
            handleIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes a live order first. The normal back behaviour happens only when there is no
        // live order.
        if (destroyPopOrder()) {
            DriverLog.logDebug("通过返回键关掉订单");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        /**
         * headset and media keys are consumed here;
         * a key press strives the pending order when one is active
         */
        int keyCode = event.getKeyCode();
        if (keyCode == 79 || keyCode == 128 || keyCode == 129 ||
                keyCode == 90 || keyCode == 87  || keyCode == 127  ||
                keyCode == 126 || keyCode == 85 || keyCode == 88 ||
                keyCode == 130 || keyCode == 89 || keyCode == 86) {
            // Only the key-down half sends the strive broadcast, and only while TripOrderManager
            // has an active model. Both halves return true, so these keys never reach the default
            // dispatch.
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                if (TripOrderManager.getInstance().isModelActive()) {
                    Intent intent = new Intent("action_strive_order");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Call before leaving for another app's screen. Orders are intercepted until the next onResume
     * of this activity.
     */
    public void jumpThirdActivity() {
        mJumpThirdActivity = true;
        setTemporaryInterceptOrderPush(true);
    }

    /**
     * Default makes onLoadingChanged finish the activity after a successful grab. Subclasses
     * return false to stay open.
     */
    protected boolean finishSelfIfStriveSuccess() {
        return true;
    }

    /**
     * True only while this screen listens for orders and the current session exists and has not
     * expired.
     */
    protected boolean hasOrderPopTip() {
        if (shouldListenToNewOrder() && mOrderModel != null && !mOrderModel.isExpired()) {
            return true;
        }
        return false;
    }

    /**
     * Defers handling to a later main-thread turn via HandleIntentTask, which re-checks the
     * listening state first.
     */
    public void postSetIntentData(Intent intent) {
        MainThreadHelper.post(new HandleIntentTask(intent));
    }

    /**
     * Linear scan of the stack. An instanceof check means subclasses of MainActivity also count.
     */
    public static boolean isMainActivityAlive() {
        if (!mActivityStack.isEmpty()) {
            for (RawActivity act : mActivityStack) {
                if (act instanceof MainActivity) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @function get the lastest activity on the top of the current activity stack
     * @return
     * <pre>
     *     1. if there is one activity or more, then return the last activity which is not StartActivity;
     *     2. if there is no activity, just return null
     * </pre>
     */
    public static RawActivity getTopActivity() {
        // Scans from the newest entry down. For example, a stack of [MainActivity, StartActivity]
        // returns MainActivity, and a stack holding only StartActivity returns null.
        RawActivity ret = null;
        int size = mActivityStack.size();
        if (!mActivityStack.isEmpty()) {
            for (int i=size-1;i>=0;i--) {
                RawActivity rawActivity = mActivityStack.get(i);
                if (!(rawActivity instanceof StartActivity)) {
                    ret = rawActivity;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Returns the earliest-created MainActivity in the stack, or null when there is none.
     */
    public static MainActivity getMainActivity() {
        if (!mActivityStack.isEmpty()) {
            for (RawActivity act : mActivityStack) {
                if (act instanceof MainActivity) {
                    return (MainActivity) act;
                }
            }
        }

        return null;
    }

    /**
     * Each entry is removed before its finish call, so finish's own removal finds nothing.
     * Location, the push service (only if it is running) and tracing (only if enabled) are then
     * stopped, and killing the process comes last.
     */
    public static void exitApp(){
        while (mActivityStack.size() > 0) {
            RawActivity act = mActivityStack.remove(0);
            act.finish();
        }

        LocateManager.getInstance().stopLocate();
        Context context = BaseApplication.getAppContext();
        if (PushManager.isPushServiceRunning(context)) {
            Intent serviceIntent = new Intent(context, PushEngine.class);
            context.stopService(serviceIntent);
        }
        if (ServerConfig.getInstance().isEnableTraceSdk()) {
            TraceManager.getInstance(context).stopTrace();
        }

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Simple class name used as the tag in order-handling debug logs.
     */
    public String getLogTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * Returns the first NewGoPickActivity in creation order, or null.
     */
    protected NewGoPickActivity getGoPickActivity() {
        if (!mActivityStack.isEmpty()) {
            for (RawActivity act : mActivityStack) {
                if (act instanceof NewGoPickActivity) {
                    return (NewGoPickActivity) act;
                }
            }
        }

        return null;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isStopped() {
        return isStopped;
    }

    public boolean shouldListenToNewOrder() {
        Class<? extends RawActivity> cls = this.getClass();
        // Compares exact classes, so a subclass of a listed screen still listens. Listening
        // requires three things: the class is not listed, no intercept is set, and no deny dialog
        // is showing. For example, LoginActivity always returns false, and any other screen
        // returns false while its deny dialog is up.
        return !(cls == ForgetPwdActivity.class
                || cls == SplashActivity1.class
                || cls == MainActivity.class
                || cls == LoginActivity.class
                || cls == CameraActivity.class
                || cls == CropActivity.class
                || cls == GuideActivity.class
                || cls == StartActivity.class
                || cls == LoginDynamicCodeCheckActivity.class
                || cls == EndOrderH5Activity1.class
                || cls == ChargePopUrlH5Activity1.class
                || cls == LetPayActivity.class
                || cls == DriverBalanceActivity.class
                || cls == ChangeSkinActivity.class
                || cls == RefuelH5Activity.class
                || mInterceptOrderPush)
                && (mOrderDenyReasonDialog == null || (!mOrderDenyReasonDialog.isShowing()));
    }

    /**
     * Combines the temporary and permanent flags, so order pushes stay blocked for the rest of
     * this instance's life.
     */
    protected void setPermanentInterceptOrderPush() {
        mInterceptOrderPush = true;
        mPermanentInterceptOrderPush = true;
    }

    /**
     * Has no effect once setPermanentInterceptOrderPush has been called.
     */
    protected void setTemporaryInterceptOrderPush(boolean intercept) {
        if (!mPermanentInterceptOrderPush) {
            mInterceptOrderPush = intercept;
        }
    }

    private void handleIntent(Intent intent) {
        DriverLog.logDebug("OrderComing" + " RawActivity " + getLogTag() +" handleIntent")  ;
        // Only the protobuf byte extra is read. A decode failure is logged and leaves msg null, so
        // the intent is then ignored.
        byte[] bodyBytes = intent.getByteArrayExtra("msg_extra_protobuf_bytes");
        BinaryMsg msg = null;
        if(bodyBytes != null) {
            try {
                msg = BinaryMsg.ADAPTER.decode(bodyBytes);
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
            }
        }
        if (msg != null) {
            BaseModel model = PushMessageParser.parseMessage(msg);
            DriverLog.logDebug("OrderComing" + " RawActivity " + getLogTag()+" json != null")  ;
            if (model != null) {
                DriverLog.logDebug("OrderComing" + " RawActivity " + getLogTag()+" msg != null")  ;
                if (model instanceof TripOrder) {
                    TripOrder order = (TripOrder) model;
                    // A session is built for every pushed TripOrder. It becomes current only if
                    // TripOrderManager accepts it; otherwise the previous session and controller
                    // stay in place.
                    OrderStriveSession orderStriveModel = new OrderStriveSession(order, mTickCountListener);
                    DriverLog.logDebug("OrderComing" + " RawActivity " + getLogTag()+" OrderModel:" +orderStriveModel.getTripOrder().mPublishId)  ;
                    if (TripOrderManager.getInstance().setModel(orderStriveModel)) {
                        mOrderModel = orderStriveModel;
                        DriverLog.logDebug("OrderComing" + " RawActivity " + getLogTag()+" startTickCount()")  ;
                        // Ticking starts before the controller and card are created, so the first
                        // ticks reach the tick listener, which skips them until the card is
                        // visible.
                        mOrderModel.startTicking();
                        mOrderPresent = new StriveOrderController(this, mOrderModel, mOrderPresentListener);
                        showOrderPopView(order);
                        // Auto-grab runs only when the setting is enabled and the order's assign
                        // type equals 1. Buttons are disabled only if the grab starts, just as for
                        // a manual click.
                        if (OrderSettings.getInstance().isAutoGrabEnabled() && (mOrderModel.getTripOrder().mOrder.mAssignType == 1)) {
                            if (mOrderPresent.grabOrder()) {
                                mOrderPopView.disableButtons();
                            }
                        }
                    } else {
                        DriverLog.logDebug("OrderComing" + " RawActivity " + getLogTag()+" Order discard:" + ((TripOrder) model).mPublishId);
                        // A rejected order is recorded as discarded under its publish id.
                        OrderLifeCycle.getInstance().discardRecord(((TripOrder) model).mPublishId, 2);
                    }
                } else if (model instanceof StriveOrderResult) {
                    StriveOrderResult result = (StriveOrderResult) model;
                    // A result is applied only when its publish id matches the current session's,
                    // ignoring case. Results for any other order are dropped.
                    if (mOrderModel != null
                        && mOrderModel.getTripOrder().mPublishId.equalsIgnoreCase(result.publishId)) {
                        mOrderPresent.handleStriveResult(result);
                    }
                }
            }
        }
    }

    private boolean isTopActivity() {
        int idx = mActivityStack.indexOf(this);
        // True when this activity is the last entry. For example, size 3 with index 2 gives true;
        // indexOf returns -1 for an absent entry, which is true only when the list is empty.
        return idx >= (mActivityStack.size() - 1);
    }

    private boolean isAllActivityRemoved() {
        return mActivityStack.isEmpty();
    }

    private boolean isTopActivityPaused() {
        // True when the stack is empty; otherwise it reports the paused flag of the entry at index
        // 0, the earliest still registered.
        return isAllActivityRemoved() || mActivityStack.get(0).isPaused;
    }

    protected void showOrderPopView(TripOrder tripOrder) {
        if (mOrderPopView != null) {
            // Saves the current soft input mode and switches to adjust-nothing, so an open
            // keyboard does not push the layout while the card is shown.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            mSoftInputMethod = layoutParams.softInputMode;
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            ViewUtil.hideKeyboard(this);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.order_secondary_in);
            mOrderPopView.setTripOrder(tripOrder);
            mOrderPopView.setVisibility(View.VISIBLE);
            mOrderPopView.startAnimation(anim);
        }
    }

    protected void showOrderStriveResult(TripOrder tripOrder, StriveOrderResult result) {
        // Only SUCCESS produces feedback: a long centered toast with the voice text. An empty text
        // means no toast.
        if (result.getResultCode() == StriveOrderResult.StriveOrderResultCode.SUCCESS) {
            String text = OrderVoiceManager.getInstance().buildOrderVoiceText(tripOrder.mOrder);
            if (!TextUtils.isEmpty(text)) {
                ToastUtils.getInstance().showCustomToast(R.drawable.toast_ico_right,
                        text, Gravity.CENTER, Toast.LENGTH_LONG);
            }
        }
    }

    private void hideOrderPopView() {
        DriverLog.logDebug("OrderComing" + " RawActivity " + getLogTag()+" hideOrderPopView()");
        // The card is set to GONE, and the controller's callback cleared, only when the slide-out
        // animation ends. The soft input mode is restored at once.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.order_secondary_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                mOrderPopView.setVisibility(View.GONE);
                if (mOrderPresent != null) {
                    mOrderPresent.clearCallback();
                }
            }
        });
        mOrderPopView.startAnimation(anim);
        getWindow().setSoftInputMode(mSoftInputMethod);
    }

    private boolean destroyPopOrder() {
        boolean ret = false;
        // Does nothing and returns false unless an order is live. Otherwise it marks the session
        // as sent, sends the no-response dispatch and records a completion reason for the order.
        if (hasOrderPopTip()) {
            mOrderModel.setSendFlag(true);
            mOrderModel.sendNoRspDispatch();
            OrderLifeCycle.getInstance().setOrderCompleteReason(mOrderModel.getTripOrder().mPublishId, 2);
            ret = true;
        }
        return ret;
    }

    private void showOrderWaitingView() {
        // Makes the layer visible if needed and shows the grabbing progress text.
        if (mOrderPopResultView.getVisibility() != View.VISIBLE) {
            mOrderPopResultView.setVisibility(View.VISIBLE);
        }
        mOrderPopResultView.showProgress(R.string.grabbing_order);
    }

    private void showOrderResultView(int imgId, int strId, int delayTime) {
        if (mOrderPopResultView.getVisibility() != View.VISIBLE) {
            mOrderPopResultView.setVisibility(View.VISIBLE);
        }

        mOrderPopResultView.showResultFromRes(imgId, strId);
        // A positive delay schedules hideOrderResultView on the main thread. That hide runs
        // regardless of what the layer shows by then, and zero or a negative delay leaves the
        // message up.
        if (delayTime > 0) {
            MainThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideOrderResultView();
                }
            }, delayTime);
        }
    }

    private void hideOrderResultView() {
        // Only touches visibility when the layer is visible, so calling this repeatedly is
        // harmless.
        if (mOrderPopResultView.getVisibility() == View.VISIBLE) {
            mOrderPopResultView.setVisibility(View.GONE);
        }
    }
}
