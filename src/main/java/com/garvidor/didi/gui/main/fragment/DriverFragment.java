/*
 * Shows the driver's header (name, photo, combined balance, settings hint, profile red dot) above
 * a paged list of trip orders, with a check box that switches the list to the orders returned by
 * getPaidOrderList. In the default mode each server response is written to OrderDatabase and
 * loadHistoryData then refills mData from that database. In the checked mode responses go straight
 * into mData. Page counters come in pairs: mPageNo and mWaitPayPageNo hold the last page applied,
 * and mRequestPageNo and mRequestWaitPayPageNo hold the page asked for. A later response is
 * applied only if its page is newer. Views are bound in onCreateView, and the callback and
 * broadcast receiver registered there are released in onDestroyView.
 */
package com.garvidor.didi.gui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.beatles.im.event.IMEventDispatcher;
import com.garvidor.didi.adapter.TripOrderAdapter;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.BaseFragment;
import com.garvidor.didi.basemodule.file.NetworkUtils;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.RedPointConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.DriverBalanceActivity;
import com.garvidor.didi.gui.PersonalProfileActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.manager.OrderSettingManager;
import com.garvidor.didi.helper.AccountKickHelper;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.DriverBasicInfo;
import com.garvidor.didi.model.PersonalSettingHint;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.RequestHelper;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.ui.CircleImageView;
import com.garvidor.didi.ui.PullIndicator;
import com.garvidor.didi.ui.XListView;
import com.garvidor.didi.ui.popupwindow.FullScreenPopupWindow;
import com.garvidor.didi.util.BitmapUtil;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.webview1.WebActivity1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverFragment extends BaseFragment implements XListView.XListViewListener {
    private static final String TAG = DriverFragment.class.getSimpleName();
    private View mProfileLayout;

    private RelativeLayout mMyBalanceLayout;
    private TextView mMyBalanceTextView;
    private View mFilterButton;
    private CheckBox mFilterWaitPayCheckBox;
    private ImageView mRedPotImageView;

    private XListView mList;
    private TextView mPersonalSettingHintTextView;

    private PullIndicator mPullIndicator;
    private TripOrderAdapter mAdapter;
    private TextView mDriverName;
    private CircleImageView mDriverPhoto;
    private View mHeaderDivider;
    private ProgressBar mLoadingProgress;
    private TextView mPullIndicatorTxt;
    private View mLoading;

    /**
     * Backs the adapter directly, so every change to it must be followed by notifyDataSetChanged
     * before the list redraws.
     */
    private ArrayList<TripOrder> mData = new ArrayList<TripOrder>();
    /**
     * Last order-list page applied; -1 means none yet, so a load-more before any success asks for
     * page 0.
     */
    private int mPageNo = -1;
    /**
     * Page sent with the latest default-mode request; it is copied into mPageNo when that request
     * succeeds.
     */
    private int mRequestPageNo = 0;
    private int mWaitPayPageNo = -1;
    private int mRequestWaitPayPageNo = 0;
    /**
     * Set after the first order-list response, success or failure, so onFirstFetchOrderListAction
     * runs its sync steps only once per fragment instance.
     */
    private boolean mHasForceUploadSetting = false;
    /**
     * Tracks whether this page is the selected one; onResume reads it to decide whether to
     * re-fetch the checked-mode list.
     */
    private boolean mPageSelected = false;

    private FullScreenPopupWindow mFullScreenPopupWindow;

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Clears the footer and stops list spinners before switching modes. Checking shows the
        // loading overlay and fetches page 0 of the checked-mode list. Unchecking resets
        // mRequestWaitPayPageNo to 0 so the next check records page 0, then refills the list from
        // the database. setChecked calls from the callbacks below also land here when the state
        // actually changes.
        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            mList.resetFooter();
            onLoad();
            if (arg1) {
                showLoadingDialog();
                ApiRequests.getPaidOrderList(mGetWaitPayOrdersListener, 0);
            } else {
                mRequestWaitPayPageNo = 0;
                loadHistoryData();
            }
        }
    };

    private View.OnClickListener mProfileClickListener = new View.OnClickListener() {
        // Hides the red dot on screen and clears its stored count before opening the profile, so
        // the dot stays hidden on the next onCreateView.
        @Override
        public void onClick(View v) {
            mRedPotImageView.setVisibility(View.GONE);
            RedPointConfig.getInstance().clearRedPoint("profile");
            Intent intent = new Intent(getActivity(),PersonalProfileActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mPhotoClickListener = new View.OnClickListener() {
        // Builds a signed page URL: common parameters are added to the map, the signature is
        // computed over that map, and only then put into it, so the signature does not cover
        // itself. All parameters are then appended to the base URL plus "d_profile?".
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(getActivity(), WebActivity1.class);
            intent.putExtra("web_activity_title", getString(R.string.title_my_profile));
            HashMap<String, String> params = new HashMap<String, String>();
            String url = ApiRequests.getBaseUrl() + "d_profile?";
            RequestHelper.addCommonParams(params);
            UrlUtils.addCommonParams(params);
            String sign = NetworkUtils.signParams(params, null);
            params.put("signature", sign);
            url = UrlUtils.buildUrl(url, params);
            intent.putExtra("web_activity_url", url);
            startActivity(intent);
        }
    };

    private View.OnClickListener mMyBalanceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            DriverBalanceActivity.start(getActivity());
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        // The first order sits at list position 2, so the position is reduced by two; for example
        // position 5 opens mData index 3. Positions below 2 or past the end of mData are ignored.
        // The activity to open is chosen per order by TripOrderManager.
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            int index = arg2 - 2;
            if (index >= 0 && mData.size() > index) {
                TripOrder order = mData.get(index);
                Intent intent = new Intent();

                Class<?> targetClass = TripOrderManager.getInstance()
                        .getActivityClass(order);
                intent.setClass(getActivity(), targetClass);

                intent.putExtra("extra_trip_id", order.mTripId);
                startActivity(intent);
            }
        }
    };

    /**
     * Handles the page-0 order-list request fired from onCreateView and onPageSelected.
     */
    private ResultCallback mDriverInfoListener = new ResultCallback() {

        // onResponse path: shows the error text if a response object is given. It still runs the
        // one-time sync so that step is not blocked by a failed first fetch, then hides the
        // overlay and stops the list spinners.
        @Override
        public void onResponse(String msg, BaseResponse mResponse) {
            if (mResponse != null) {
                ToastUtils.getInstance().showShort(mResponse.mErrMsg);
            }
            onFirstFetchOrderListAction();
            hideLoadingDialog();
            onLoad();
        }

        @Override
        public void onString(String msg, String sResponse) {
            DriverBasicInfo mResponse = ResponseParser.parseDriverBasicInfo(sResponse, false);
            if (mResponse != null && mResponse.mErrCode == 0) {
                OrderDatabase db = OrderDatabase.getInstance(BaseApplication.getAppContext());
                // The first fetch always asks for mRequestPageNo, which is 0 on every path that
                // fires it, so this marks page 0 as applied.
                mPageNo = mRequestPageNo;

                DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(BaseApplication
                        .getAppContext());
                prefs.setDriverName(mResponse.mDriverName);
                prefs.setDriverBalance(mResponse.mDriverBalance);
                prefs.setFastCarDriverBalance(mResponse.mDiDiFastCarBalance);

                if (ServerConfig.getInstance().isDisplayWithdraw() && mResponse.mGetFastCarBalanceFail) {
                    ToastUtils.getInstance().showShort(R.string.main_driver_get_fast_car_balance_fail);
                }

                // A photo download is needed when the server gives a non-empty URL that is new or
                // differs from the stored one, ignoring case. In that case the new URL is stored
                // first. It is also needed when no encoded photo is cached yet, even if the URL is
                // unchanged.
                String oldUrl = prefs.getDriverPhotoUrl();
                boolean needRequest = false;
                if (!TextUtils.isEmpty(mResponse.mDriverPhotoUrl)) {
                    if (TextUtils.isEmpty(oldUrl)) {
                        needRequest = true;
                    } else if (!mResponse.mDriverPhotoUrl.equalsIgnoreCase(oldUrl)) {
                        needRequest = true;
                    }
                }
                if (needRequest) {
                    prefs.setDriverPhotoUrl(mResponse.mDriverPhotoUrl);
                } else if (TextUtils.isEmpty(prefs.getDriverPhoto())) {
                    needRequest = true;
                }

                if (needRequest) {
                    String url = prefs.getDriverPhotoUrl();
                    // The download uses the stored URL, so nothing is fetched when neither the
                    // response nor the prefs hold a URL.
                    if (!TextUtils.isEmpty(url)) {
                        ApiRequests.requestUrlSimpleGet(url, mDriverPhotoListener);
                    }
                }

                List<TripOrder> orders = mResponse.mOrders;

                if (orders != null) {
                    ArrayList<TripOrder> data = new ArrayList<TripOrder>();
                    data.addAll(orders);

                    // Page 0 replaces the whole local order table, and loadHistoryData below then
                    // rebuilds mData from it.
                    db.clearAll();
                    db.saveTripOrders(data);
                    // Load-more is switched on only once page 0 has returned at least one order;
                    // an empty page 0 shows the no-more footer instead.
                    if (data.size() > 0) {
                        mList.setPullLoadEnable(true);
                        onLoad();
                    } else {
                        mList.showNoMore();
                    }
                    loadHistoryData();
                } else {
                    onLoad();
                }

            } else {
                if (mResponse != null) {
                    ToastUtils.getInstance().showShort(mResponse.mErrMsg);
                    // A non-zero error code while no IM user token is stored logs the user out and
                    // redirects.
                    if (mResponse.mErrCode != 0 && !ImConfig.getInstance().hasUserToken()) {
                        AccountKickHelper.logoutAndRedirect(true);
                    }
                }
                onLoad();
            }

            onFirstFetchOrderListAction();
            hideLoadingDialog();
        }

        @Override
        public void onBytes(String msg, byte[] bResponse) {

        }

    };

    /**
     * Handles page 0 of the checked-mode list, fetched from the check box, onOrderChanged and
     * onResume. Only the check-box path shows the loading overlay, so overlay visibility decides
     * whether errors and the all-loaded notice are toasted.
     */
    private ResultCallback mGetWaitPayOrdersListener = new ResultCallback() {
        @Override
        public void onResponse(String msg, BaseResponse mResponse) {
            if (mResponse != null && mLoading.getVisibility() == View.VISIBLE) {
                ToastUtils.getInstance().showShort(mResponse.mErrMsg);
            }
            // Unchecking on failure fires mOnCheckedChangeListener, which drops back to the
            // database list.
            mFilterWaitPayCheckBox.setChecked(false);
            hideLoadingDialog();
            onLoad();
        }

        @Override
        public void onString(String msg, String sResponse) {

            DriverBasicInfo mResponse = ResponseParser.parseDriverBasicInfo(sResponse, true);
            if (mResponse != null && mResponse.mErrCode == 0) {
                // Unchecking resets mRequestWaitPayPageNo to 0, so this normally records page 0 as
                // applied.
                mWaitPayPageNo = mRequestWaitPayPageNo;

                List<TripOrder> orders = mResponse.mOrders;

                if (orders != null) {
                    ArrayList<TripOrder> data = new ArrayList<TripOrder>();
                    data.addAll(orders);

                    // Unlike the default mode, these orders replace mData directly; they are also
                    // saved to the database when the page is non-empty.
                    mData.clear();
                    mData.addAll(data);
                    mAdapter.notifyDataSetChanged();

                    if (orders.size() > 0) {
                        OrderDatabase db = OrderDatabase.getInstance(BaseApplication.getAppContext());
                        db.saveTripOrders(data);
                        updateHeaderDivider();
                        onLoad();
                    } else {
                        mList.showNoMore();
                        if (mLoading.getVisibility() == View.VISIBLE) {
                            ToastUtils.getInstance().showShort(R.string.main_driver_info_all_order_loaded);
                        }
                    }
                } else {
                    onLoad();
                }

            } else {
                if (mLoading.getVisibility() == View.VISIBLE && mResponse != null) {
                    ToastUtils.getInstance().showShort(mResponse.mErrMsg);
                }
                // A failed or error response leaves checked mode the same way as onResponse.
                mFilterWaitPayCheckBox.setChecked(false);
                onLoad();
            }

            hideLoadingDialog();
        }

        @Override
        public void onBytes(String msg, byte[] bResponse) {
        }
    };


    /**
     * Handles default-mode load-more pages. All work is skipped when the box is checked, since the
     * box may have been toggled while the request was pending.
     */
    private ResultCallback mGetMoreListener = new ResultCallback() {

        @Override
        public void onResponse(String msg, BaseResponse mResponse) {
            onLoad();
            mAdapter.notifyDataSetChanged();
            // The toast is shown only when a failure response is present.
            if (!mFilterWaitPayCheckBox.isChecked() && mResponse != null) {
                ToastUtils.getInstance().showShort(mResponse.mErrMsg);
            }
        }

        @Override
        public void onString(String msg, String sResponse) {
            if (!mFilterWaitPayCheckBox.isChecked()) {
                DriverBasicInfo mResponse = ResponseParser.parseDriverBasicInfo(sResponse, true);
                if (mResponse != null && mResponse.mErrCode == 0) {
                    int pageNo = 0;

                    // msg carries the requested page number; an empty or non-numeric value counts
                    // as page 0.
                    try {
                        if (!TextUtils.isEmpty(msg)) {
                            pageNo = Integer.parseInt(msg);
                        }
                    } catch (NumberFormatException e) {
                    }

                    List<TripOrder> orders = mResponse.mOrders;
                    if (orders != null) {
                        if (!orders.isEmpty()) {
                            // Drops pages not newer than the last applied one. For example, with
                            // mPageNo at 2 a late reply for page 2 is ignored. Accepted orders are
                            // saved to the database and shown by reloading mData from it rather
                            // than by appending here.
                            if (pageNo > mPageNo) {
                                ArrayList<TripOrder> data = new ArrayList<TripOrder>();
                                data.addAll(orders);
                                OrderDatabase db = OrderDatabase.getInstance(BaseApplication.getAppContext());
                                db  .saveTripOrders(data);
                                mPageNo = mRequestPageNo;
                                loadHistoryData();
                                updateHeaderDivider();
                            }
                            onLoad();
                        } else {
                            mList.showNoMore();
                            ToastUtils.getInstance().showShort(R.string.main_driver_info_all_order_loaded);
                        }
                    } else {
                        onLoad();
                    }
                } else {
                    onLoad();
                    if (mResponse != null) {
                        ToastUtils.getInstance().showLong(mResponse.mErrMsg);
                    }
                }
            }
        }

        @Override
        public void onBytes(String msg, byte[] bResponse) {

        }

    };

    /**
     * Checked-mode counterpart of mGetMoreListener. It applies the same page check against
     * mWaitPayPageNo but appends new orders straight to mData.
     */
    private ResultCallback mGetMoreWaitPayOrderListener = new ResultCallback() {

        @Override
        public void onResponse(String msg, BaseResponse mResponse) {
            onLoad();
            mAdapter.notifyDataSetChanged();
            if (mFilterWaitPayCheckBox.isChecked() && mResponse != null) {
                ToastUtils.getInstance().showShort(mResponse.mErrMsg);
            }
        }

        @Override
        public void onString(String msg, String sResponse) {
            if (mFilterWaitPayCheckBox.isChecked()) {
                DriverBasicInfo mResponse = ResponseParser.parseDriverBasicInfo(sResponse, true);
                if (mResponse != null && mResponse.mErrCode == 0) {
                    List<TripOrder> orders = mResponse.mOrders;
                    if (orders != null) {
                        if (!orders.isEmpty()) {
                            int pageNo = 0;
                            try {
                                if (!TextUtils.isEmpty(msg)) {
                                    pageNo = Integer.parseInt(msg);
                                }
                            } catch (NumberFormatException e) {
                            }
                            // Example: after page 0 is applied, onLoadMore asks for page 1; a
                            // reply with msg "1" passes since 1 > 0, and mWaitPayPageNo becomes 1.
                            if (pageNo > mWaitPayPageNo) {
                                ArrayList<TripOrder> data = new ArrayList<TripOrder>();
                                data.addAll(orders);
                                OrderDatabase db = OrderDatabase.getInstance(BaseApplication.getAppContext());
                                db  .saveTripOrders(data);
                                mWaitPayPageNo = mRequestWaitPayPageNo;
                                mData.addAll(data);
                                mAdapter.notifyDataSetChanged();
                                updateHeaderDivider();
                                onLoad();
                            }
                        } else {
                            mList.showNoMore();
                            ToastUtils.getInstance().showShort(R.string.main_driver_info_all_order_loaded);
                        }
                    } else {
                        if (mResponse != null) {
                            ToastUtils.getInstance().showLong(mResponse.mErrMsg);
                        }
                        onLoad();
                    }
                } else {
                    onLoad();
                    if (mResponse != null) {
                        ToastUtils.getInstance().showLong(mResponse.mErrMsg);
                    }
                }
            }
        }

        @Override
        public void onBytes(String msg, byte[] bResponse) {

        }

    };

    /**
     * Receives the raw photo bytes. Only onBytes does work; the other two paths are left empty.
     */
    private ResultCallback mDriverPhotoListener = new ResultCallback() {
        @Override
        public void onResponse(String msg, BaseResponse mResponse) {
        }

        @Override
        public void onString(String msg, String sResponse) {
        }

        // Stores a rounded PNG of the photo as Base64 in prefs and shows it. If the bytes cannot
        // be turned into a bitmap, prefs keep the old value and the photo view is made invisible.
        // Any exception is printed and the view is left as it was.
        @Override
        public void onBytes(String msg, byte[] bResponse) {
            DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(BaseApplication
                    .getAppContext());
            Bitmap bitmap;

            try {
                String encodeBitmap = encodeDriverPhoto(bResponse);
                if (!TextUtils.isEmpty(encodeBitmap)) {
                    prefs.setDriverPhoto(encodeBitmap);
                }

                bitmap = decodeDriverPhoto(encodeBitmap);
                if (bitmap != null) {
                    mDriverPhoto.setImageBitmap(bitmap);
                    mDriverPhoto.setVisibility(View.VISIBLE);
                } else {
                    mDriverPhoto.setVisibility(View.INVISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fills the personal-setting hint: a non-empty abnormal description is shown, otherwise the
     * hint row is hidden. Parse failures and non-zero codes leave it unchanged.
     */
    private ResultCallback mPersonalSettingHintListener = new ResultCallback() {
        @Override
        public void onResponse(String msg, BaseResponse mResponse) {
            if (mResponse != null) {
                ToastUtils.getInstance().showShort(mResponse.mErrMsg);
            }
        }

        @Override
        public void onString(String msg, String sResponse) {
            if (!TextUtils.isEmpty(sResponse)) {
                PersonalSettingHint hint = ResponseParser.parsePersonalSettingHint(sResponse);
                // A null hint is ignored before its error code is read.
                if (hint != null && hint.mErrCode == 0) {
                    if (hint != null && !TextUtils.isEmpty(hint.mAbnormalDesc)) {
                        mPersonalSettingHintTextView.setText(hint.mAbnormalDesc);
                        mPersonalSettingHintTextView.setVisibility(View.VISIBLE);
                    } else {
                        mPersonalSettingHintTextView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Registered with TripOrderManager in onCreateView. On any order change it refreshes the
     * header and the database list. In checked mode it also re-fetches page 0 of that list without
     * the overlay.
     */
    private TripOrderManager.OrderChangeCallback mOrderStateUpdateListener = new TripOrderManager.OrderChangeCallback() {
        @Override
        public void onOrderChanged() {
            Context appContext = BaseApplication.getAppContext();
            loadHistoryData();
            if (mFilterWaitPayCheckBox.isChecked()) {
                mRequestWaitPayPageNo = 0;
                ApiRequests.getPaidOrderList(mGetWaitPayOrdersListener, 0);
            }
        }
    };

    /**
     * Listens for local "taxi_push" broadcasts, matched ignoring case. Their JSON extra may carry
     * a "profile" count, which is stored in RedPointConfig and shows the red dot when above zero.
     * A missing key changes nothing, and bad JSON is printed and ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("taxi_push")) {
                String json = intent.getStringExtra(IMEventDispatcher.IM_MESSAGE_EXTRA);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("profile")) {
                        int count = jsonObject.optInt("profile");
                        RedPointConfig.getInstance().setRedPoint("profile", count);
                        if (count > 0) {
                            mRedPotImageView.setVisibility(View.VISIBLE);
                        } else {
                            mRedPotImageView.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    } ;


    /**
     * The header view is inflated with no parent and added as a non-selectable list header, so
     * taps on it do not reach mItemClickListener. Load-more starts disabled and is enabled once
     * the first fetch returns orders. The order-change callback and receiver registered here are
     * removed in onDestroyView, and the first order-list and settings requests are fired from
     * here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        DriverLog.writeAppLog("DriverFragment creat");

        View v = inflater.inflate(R.layout.driver_fragment_layout, container,false);

        View driverInfoHeaderView = inflater.inflate(R.layout.driver_fragment_driver_info, null);
        View driverInfoFooterView = inflater.inflate(R.layout.driver_info_list_footer, null);
        mPullIndicator = (PullIndicator) driverInfoFooterView.findViewById(R.id.pull_indicator_ic);
        mLoadingProgress = (ProgressBar) driverInfoFooterView.findViewById(R.id.loading_progress);
        mPullIndicatorTxt = (TextView) driverInfoFooterView.findViewById(R.id.pull_indicator_txt);
        mDriverPhoto = (CircleImageView) driverInfoHeaderView.findViewById(R.id.driver_photo);
        mDriverName = (TextView) driverInfoHeaderView.findViewById(R.id.driver_name);
        mHeaderDivider = driverInfoHeaderView.findViewById(R.id.header_divider);
        mMyBalanceLayout = (RelativeLayout) driverInfoHeaderView.findViewById(R.id.layout_my_balance);
        mMyBalanceTextView = (TextView) driverInfoHeaderView.findViewById(R.id.txt_my_balance);

        mFilterButton = driverInfoHeaderView.findViewById(R.id.check_box);
        mFilterWaitPayCheckBox = (CheckBox) driverInfoHeaderView.findViewById(R.id.cb_wait_pay_orders);
        mPersonalSettingHintTextView = (TextView) driverInfoHeaderView.findViewById(R.id.tv_personal_setting_hint);
        mProfileLayout = driverInfoHeaderView.findViewById(R.id.ll_profile);
        mRedPotImageView = (ImageView) driverInfoHeaderView.findViewById(R.id.iv_red_pot);

        mList = (XListView) v.findViewById(R.id.list);
        mLoading = v.findViewById(R.id.loading_frame);

        mList.addHeaderView(driverInfoHeaderView, null, false);

        mAdapter = new TripOrderAdapter(getActivity(), mData);
        mList.setAdapter(mAdapter);
        mList.setPullLoadEnable(false);
        mList.setXListViewListener(this);
        mList.setSelected(true);
        mList.setNoMoreText(getString(R.string.no_more_order));

        mList.setOnItemClickListener(mItemClickListener);
        mMyBalanceLayout.setOnClickListener(mMyBalanceClickListener);
        mProfileLayout.setOnClickListener(mProfileClickListener);

        mFilterButton.setOnClickListener(mFilterClickListener);
        mFilterWaitPayCheckBox.setOnCheckedChangeListener(mOnCheckedChangeListener);

        BaseApplication.getAppContext();
        TripOrderManager.getInstance().setCallback(mOrderStateUpdateListener);
        ApiRequests.getOrderList(mRequestPageNo,mDriverInfoListener);

        ApiRequests.getSettings(mPersonalSettingHintListener);

        // Restores the red dot from the stored count, since broadcasts received while the view was
        // gone only updated RedPointConfig.
        if (RedPointConfig.getInstance().hasRedPoint("profile")) {
            mRedPotImageView.setVisibility(View.VISIBLE);
        }

        registerBroadcast();
        return v;
    }

    /**
     * Always refreshes header and list from local data first. If the box is checked and the page
     * is selected, page 0 of that list is fetched again. If checked with no orders shown, the
     * no-more footer is shown instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadHistoryData();
        if (mFilterWaitPayCheckBox.isChecked() && mPageSelected) {
            mRequestWaitPayPageNo = 0;
            ApiRequests.getPaidOrderList(mGetWaitPayOrdersListener, 0);
        } else {
            com.didichuxing.omega.sdk.b.a.a(this);
            if (mFilterWaitPayCheckBox.isChecked() && mData.isEmpty()) {
                mList.showNoMore();
            }

            DriverLog.logDebug(TAG, "onResume Called");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.didichuxing.omega.sdk.b.a.b(this);
    }

    /**
     * Undoes the registrations made in onCreateView so order changes and broadcasts stop reaching
     * views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        DriverLog.writeAppLog("AnnounceFragment destroy");
        BaseApplication.getAppContext();
        TripOrderManager.getInstance().clearCallback();
        unregisterBroadcast();
        super.onDestroyView();
    }

    /**
     * Shows the one-time guide when the page becomes visible to the user and dismisses it when
     * hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showPupupWindows();
        } else {
            hidePupupWindows();
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app process reach the
     * receiver.
     */
    private void registerBroadcast() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("taxi_push");
        lbm.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcast() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        lbm.unregisterReceiver(mBroadcastReceiver);
    }

    private void showPupupWindows() {
        // 显示引导view
        if (!ImConfig.getInstance().hasGuideFlag2()) {
            // The guide is built only while the stored flag is unset. The flag is set inside the
            // posted task right after showing, so the guide appears at most once. Posting defers
            // showAtLocation to a later main-thread turn; mPullIndicator serves only as the anchor
            // view.
            mFullScreenPopupWindow = new DismissablePopupWindow(
                    getActivity(), R.layout.full_popupwindows_my);
            MainThreadHelper.post(new Runnable() {

                @Override
                public void run() {
                    mFullScreenPopupWindow.showAtLocation(mPullIndicator,
                            Gravity.CENTER, 0, 0);
                    ImConfig.getInstance().setGuideFlag2();
                }
            });
        }
    }

    private void hidePupupWindows() {
        // The popup exists only if the guide was shown in this instance, hence the null check.
        if (mFullScreenPopupWindow != null && mFullScreenPopupWindow.isShowing()) {
            mFullScreenPopupWindow.dismiss();
        }
    }

    @Override
    public void onPageLeaved() {
        mPageSelected = false;
    }

    /**
     * A null mList means onCreateView has not run yet, so nothing is reset or fetched. Otherwise
     * it drops to default mode (which reloads from the database if the box was checked), resets
     * the page to 0, and re-fetches page 0 and the settings hint behind the overlay.
     */
    @Override
    public void onPageSelected() {
        mPageSelected = true;
        if (mList != null) {
            mList.resetFooter();
            onLoad();
            mRequestPageNo = 0;
            mFilterWaitPayCheckBox.setChecked(false);
            ApiRequests.getOrderList(mRequestPageNo, mDriverInfoListener);
            ApiRequests.getSettings(mPersonalSettingHintListener);
            showLoadingDialog();
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Requests the page after the last applied one in the current mode; for example mPageNo 0 asks
     * for page 1. The answer lands in the matching load-more callback.
     */
    @Override
    public void onLoadMore() {
        if (mFilterWaitPayCheckBox.isChecked()) {
            mRequestWaitPayPageNo = mWaitPayPageNo + 1;
            ApiRequests.getPaidOrderList(mGetMoreWaitPayOrderListener, mRequestWaitPayPageNo);
        } else {
            mRequestPageNo = mPageNo + 1;
            ApiRequests.getOrderList(mRequestPageNo, mGetMoreListener);
        }
    }

    private void showLoadingDialog() {
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingDialog() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the divider below the header when mData is empty; a non-empty list leaves its
     * visibility as it is.
     */
    private void updateHeaderDivider() {
        if (mData.size() <= 0) {
            mHeaderDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the filter area flips the check box, which triggers mOnCheckedChangeListener.
     */
    private View.OnClickListener mFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mFilterWaitPayCheckBox != null) {
                mFilterWaitPayCheckBox.toggle();
            }
        }
    };

    /**
     * Returns early when the fragment is not attached, since it is reached from network and
     * order-change callbacks that can fire after detach. Header fields always come from prefs; the
     * cached photo is applied only if it decodes. The list is refilled from the database only in
     * default mode, because in checked mode mData holds the server list.
     */
    private void loadHistoryData() {
        if (!isAdded()) {
            return;
        }

        DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(BaseApplication
                .getAppContext());
        Bitmap bitmap = decodeDriverPhoto(prefs.getDriverPhoto());
        if (bitmap != null) {
            mDriverPhoto.setImageBitmap(bitmap);
        }

        mDriverName.setText(prefs.getDriverName());
        mMyBalanceTextView.setText(getTotalBalance());

        Context appCtx = BaseApplication.getAppContext();
        if (!mFilterWaitPayCheckBox.isChecked()) {
            OrderDatabase db = OrderDatabase.getInstance(appCtx);
            ArrayList<TripOrder> historyList = db.loadTripOrders();
            if (historyList != null) {
                mData.clear();
                mData.addAll(historyList);
                mAdapter.notifyDataSetChanged();
                updateHeaderDivider();
            }
        }
    }

    /**
     * Returns null for an empty array or when the bitmap cannot be rounded. Otherwise the decoded
     * image is rounded with radius 10, written as PNG at quality 100 and Base64-encoded with flag
     * 0, the default flags.
     */
    private String encodeDriverPhoto(byte[] bResponse) {
        String encodeBitmap = null;
        if (bResponse.length > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = 220;
            options.outHeight = 220;

            Bitmap bitmap = BitmapFactory.decodeByteArray(bResponse, 0,
                    bResponse.length, options);
            Bitmap circularBitmap = BitmapUtil.toRoundCorner(bitmap, 10, true);
            if (circularBitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                circularBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                encodeBitmap = Base64.encodeToString(baos.toByteArray(), 0);
                try {
                    baos.close();
                } catch (IOException ex) {
                    DriverLog.logError(ex.toString());
                }

            }
        }

        return encodeBitmap;
    }

    /**
     * Reverses encodeDriverPhoto. It returns null for a null or empty string, and also when the
     * decoded bytes are not an image.
     */
    private Bitmap decodeDriverPhoto(String encodeBitmap) {
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(encodeBitmap)) {
            byte[] decodeBuf = Base64.decode(encodeBitmap, 0);
            bitmap = BitmapFactory.decodeByteArray(decodeBuf, 0, decodeBuf.length);
        }

        return bitmap;
    }

    /**
     * The fast-car balance is scaled by 100 and rounded, then added to the driver balance as
     * stored, and the sum is divided by 100. Example: driver balance 1200 and fast balance 3.5
     * give (1200 + 350) / 100 = 15.5, shown as "15.50".
     */
    private String getTotalBalance() {
        final DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(BaseApplication.getAppContext());

        float fastBalance = Math.round(prefs.getFastCarDriverBalance() * 100);
        float order = prefs.getDriverBalance();

        float retBalance = (order + fastBalance) / 100f;
        return String.format("%.2f", retBalance);
    }

    /**
     * Runs on the first order-list response of this instance: settings resync, then order sync to
     * the server, then order listening is enabled.
     */
    private void onFirstFetchOrderListAction() {
        if (!mHasForceUploadSetting) {
            OrderSettingManager.getInstance().resync();

            TripOrderManager.getInstance().syncOrdersToServer();
            TripOrderManager.getInstance().enableListen();

            mHasForceUploadSetting = true;
        }
    }

    /**
     * Full-screen guide popup that closes on any tap of its content view.
     */
    private class DismissablePopupWindow extends FullScreenPopupWindow {

        public DismissablePopupWindow(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void onViewCreated(Context context, View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Ends both the pull-refresh and the load-more indicators; each response path calls it so the
     * list does not stay in a loading state.
     */
    private void onLoad() {
        mList.stopRefresh();
        mList.stopLoadMore();
    }
}
