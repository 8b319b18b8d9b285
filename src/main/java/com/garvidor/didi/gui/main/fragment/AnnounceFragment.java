package com.garvidor.didi.gui.main.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didichuxing.omega.sdk.tracking.OmegaSdk;
import com.garvidor.didi.adapter.AnnounceListAdapter;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.BaseFragment;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.database.AnnounceManager;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.DidiMsgActivity;
import com.garvidor.didi.gui.H5.MyGradeActivity1;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.lrucache.ImageDiskCache;
import com.garvidor.didi.gui.main.StartActivity;
import com.garvidor.didi.gui.manager.BitmapCacheManager;
import com.garvidor.didi.helper.ActivityHelper;
import com.garvidor.didi.model.AnnounceGroup;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.DayInfoResponse;
import com.garvidor.didi.model.OrderAnnounce;
import com.garvidor.didi.model.OrderOnTripAnnounce;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.protobuf.BinaryMsg;
import com.garvidor.didi.protobuf.PushMessageParser;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.RingerNotifier;
import com.garvidor.didi.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知Fragment
 */
public class AnnounceFragment extends BaseFragment {

    public static final String ACTION_ANNOUNCE_FRESH_ORDER_SETTING = "action_fresh_order_setting_data";
    public static final String ACTION_ANNOUNCE_FRESH_DRIVER_BUFF = "action_fresh_driver_buff";
    public static final String ACTION_ANNOUNCE_FRESH_ON_TRIP_ORDER = "action_fresh_on_trip_order";

    private ArrayList<AnnounceGroup> mData = new ArrayList<AnnounceGroup>();

    private AnnounceListAdapter mAdapter;

    /**
     * 顶部区域
     */
    private View mListHeader;

    /**
     * 列表
     */
    private ExpandableListView mList;

    //小黄页
    private ViewStub mViewStubForbid;

    private View mLltTaxiForbid;
    private TextView mTvTaxiForbidInfo;

    private View mLltFastCarForbid;
    private TextView mTvFastCarForbidInfo;

    //司机评分
    private ViewStub mViewStubGrade;

    private View mRltGrade;
    private TextView mTvGradeTitle;
    private TextView mTvGradeDescription;
    private ImageView mIvGrade;

    // 新司机评分
    private ViewStub mViewStubGradeV2;

    private View mRltGradeV2;
    private ImageView mIvGradeV2;
    private TextView mTvGradeDescriptionV2;
    private TextView mTvGradeCurrentScoreV2;
    private TextView mTvGradeTotalScoreV2;
    private ProgressBar mProgressGradeV2;

    private View mViewDimi;
    private TextView mTvDimi;
    private View mViewDimiDivider;

    //三项统计数据
    private View mViewMeritDevider;
    private View mViewMeritInfo1;
    private TextView mTvMeritInfoName1;
    private TextView mTvMeritInfoValue1;
    private TextView mTvMeritInfoUnit1;
    private View mViewMeritInfo2;
    private TextView mTvMeritInfoName2;
    private TextView mTvMeritInfoValue2;
    private TextView mTvMeritInfoUnit2;
    private View mViewMeritInfo3;
    private TextView mTvMeritInfoName3;
    private TextView mTvMeritInfoValue3;
    private TextView mTvMeritInfoUnit3;

    private ViewStub mViewStubDeclaration;

    //公告
    private View mViewDeclaration;
    private TextView mTvDeclarationTitle;
    private TextView mTvDeclarationContent;

    /**
     * 列表底部区域
     */
    private View mListFootView;

    private DayInfoResponse mDayInfo;
    private ImageDiskCache.CacheListener mPicDownloadListener;
    private int mNotificationID = 0;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!StringUtil.isEmpty(action)) {
                if (action.equalsIgnoreCase(ACTION_ANNOUNCE_FRESH_ORDER_SETTING)) {
                } else if (action.equalsIgnoreCase("action_strive_success")) {
                    ApiRequests.getDayInfo(mGetDayInfoListener);
                } else if (action.equalsIgnoreCase(ACTION_ANNOUNCE_FRESH_DRIVER_BUFF)) {
                    ApiRequests.getDayInfo(mGetDayInfoListener);
                } else if (action.equalsIgnoreCase(ACTION_ANNOUNCE_FRESH_ON_TRIP_ORDER)) {
                    refreshListData();
                }
            }
        }
    };

    private ResultCallback mGetDayInfoListener = new ResultCallback() {
        @Override
        public void onResponse(String request, BaseResponse response) {

        }

        @Override
        public void onString(String request, String response) {
            // The callback can arrive after the activity has gone; updating views then would touch
            // a detached fragment.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            parseAndUpdateDayInfo(response);
        }

        @Override
        public void onBytes(String request, byte[] response) {

        }
    };

    private BroadcastReceiver mDayInfoListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * 更新DayInfo
             */
            String action = intent.getAction();
            DriverLog.logDebug("Update", "act:" + action);
            // If the intent carries no action, this call throws a NullPointerException, because no
            // null check is made here.
            if (action.equalsIgnoreCase("action.get.dayinfo")) {
                ApiRequests.getDayInfo(mGetDayInfoListener);
            }
        }
    };

    private BroadcastReceiver mAnnounceListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] msgBytes = intent.getByteArrayExtra("msg_extra_protobuf_bytes");
            final String orderString = intent.getStringExtra("msg_extra_order");

            BinaryMsg binaryMsg = null;
            if (msgBytes != null) {
                try {
                    binaryMsg = BinaryMsg.ADAPTER.decode(msgBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                    DriverLog.logException(e);
                }
            }

            if (binaryMsg != null) {
                BaseModel model = PushMessageParser.parseMessage(binaryMsg);
                if (model == null) {
                    return;
                }
                if (model instanceof TextAnnounce) {
                    TextAnnounce announce = (TextAnnounce) model;
                    // While at work, the text is only spoken. When not at work it is spoken in the
                    // foreground, or shown as a system notification in the background.
                    if (AppState.mAtWork) {
                        if (announce.isTts()) {
                            PlayTaskManager.getInstance(getActivity()).enqueue(announce.getTitle() + " " + announce.getContent(), PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
                        }
                    } else {
                        if (DeviceInfoUtil.isAppInForeground()) {
                            if (announce.isTts()) {
                                PlayTaskManager.getInstance(getActivity()).enqueue(announce.getTitle() + " " + announce.getContent(), PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
                            }
                        } else {
                            //没登陆且在后台
                            if (announce.isNeedShow()) {
                                RingerNotifier.getInstance().notifyNewMessage();
                                String title, msgToNotify;
                                if (announce.isTts()) {
                                    title = announce.getTitle();
                                    msgToNotify = announce.getContent();
                                } else {
                                    title = announce.getTitle();
                                    // If there is no TTS, the notification shows a fixed resource
                                    // string instead of the announce content.
                                    msgToNotify = BaseApplication.getAppContext().getString(R.string.push_notification_broadcast_voice);
                                }
                                showBroadcastNotification(title, msgToNotify);
                            }
                        }
                    }
                    // Only announces flagged for display are stored; storing one triggers
                    // mDataChanged, which refreshes the list.
                    if (announce.isNeedShow()) {
                        AnnounceManager.getInstance(BaseApplication.getAppContext()).insertAnnounce((BaseAnnounce) model);
                    }
                }
                // A decoded protobuf message returns here, so the order string extra is only read
                // when there are no bytes or they fail to decode.
                return;
            }

            if (!TextUtils.isEmpty(orderString)) {
                OrderAnnounce announce = new OrderAnnounce(orderString);
                String speech = announce.getTitle();
                if (!TextUtils.isEmpty(speech)) {
                    PlayTaskManager.getInstance(getActivity()).enqueue(speech, PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
                }
                if (announce.isNeedRefreshUi()) {
                    //刷新订单列表
                    OrderDatabase.getInstance(context).clearAll();
                    refreshListData();
                }

                return;
            }
        }
    };

    /**
     * 通知列表点击事件
     */
    ExpandableListView.OnChildClickListener mListItemClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // 判断点击是订单还是消息,分别启动不同的行程界面
            boolean res = false;
            BaseAnnounce baseAnnounce = mAdapter.getAnnounce(groupPosition, childPosition);
            if (baseAnnounce instanceof OrderOnTripAnnounce) {
                OrderOnTripAnnounce announce = (OrderOnTripAnnounce) baseAnnounce;

                String tripId = announce.mTripId;
                Class<?> buf = TripOrderManager.getInstance().getActivityClassForTrip(tripId);
                Intent intent = new Intent(getActivity(), buf);
                intent.putExtra("extra_trip_id", tripId);

                startActivity(intent);
                android.support.v4.util.ArrayMap<String, Object> map = new android.support.v4.util.ArrayMap<String, Object>();
                map.put("order_id", announce.mTripId);
                map.put("driver_id", ImConfig.getInstance().getDriverId());
                OmegaTracker.trackEvent("taxi_d_x_home_card_ck", "首页行程卡片模块", map);
                res = true;
            } else if (baseAnnounce instanceof TextAnnounce) {
                AnnounceManager.getInstance(BaseApplication.getAppContext()).markRead(baseAnnounce.getIndex());
                ApiRequests.logMsgClick(baseAnnounce);
                OmegaTracker.trackEvent("taxi_d_x_listen_ddmsg_ck", "首页滴滴消息点击");
                if (!ActivityHelper.handleAction(getActivity(), baseAnnounce.getPortalUrl(), baseAnnounce.getTitle(), baseAnnounce.getNeedPublicParam(), baseAnnounce.getPortalType())) {
                    Intent intent = new Intent(getActivity(), DidiMsgActivity.class);
                    startActivity(intent);
                }
                res = true;
            }

            return res;
        }
    };

    /**
     * 公告删除按钮
     */
    private AnnounceListAdapter.OnAnnounceDeleteListener mDeleteListener = new AnnounceListAdapter.OnAnnounceDeleteListener() {

        @Override
        public void onAnnounceDelete(int position) {
            synchronized (mData) {
                if (mData.size() > 0) {
                    // Deletion always targets the last group, on the assumption that the delete
                    // button only appears on the unread message group, which refreshListData adds
                    // after the unfinished order group.
                    AnnounceGroup group = mAdapter.getAnnounceGroup(mData.size() - 1);
                    if (group.announces.size() > position) {
                        BaseAnnounce ann = group.announces.get(position);
                        AnnounceManager.getInstance(BaseApplication.getAppContext()).markRead(ann.getIndex());
                        // The row is marked read before it is removed from the list, so it does
                        // not come back from queryUnreadAnnounces on the next refresh.
                        mData.get(mData.size() - 1).announces.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * 公告点击事件
     */
    private View.OnClickListener mDeclarationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This assumes mDayInfo and its declaration are non-null; the listener is only
            // attached after setDeclarationInfo has checked both.
            DayInfoResponse.DeclarationInfo declaration = mDayInfo.mDeclaration;
            /**
             * 运营公告
             */
            ActivityHelper.handleAction(getActivity(), declaration.landingPageUrl, declaration.title, declaration.urlType, declaration.portalType);
            android.support.v4.util.ArrayMap<String, Object> map = new android.support.v4.util.ArrayMap<String, Object>();
            map.put("driver_id", ImConfig.getInstance().getDriverId());
            map.put("pushid", mDayInfo.mDeclaration.declarationId);
            OmegaTracker.trackEvent("taxi_d_x_home_pub_ck", "首页滴滴公告点击情况", map);
        }
    };

    /**
     * 司机评分
     */
    private View.OnClickListener mGradeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //跳转到司机评分
            Intent intent = new Intent(getActivity(), MyGradeActivity1.class);
            String url = ServerConfig.getInstance().getDrivergradeUrl();
            // Without a configured url, the tap does nothing.
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("web_activity_url", UrlUtils.buildUrlWithCommonParams(url));
                startActivity(intent);
            }
        }
    };

    /**
     * 新版司机评分
     */
    private View.OnClickListener mGradeV2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //跳转到司机评分详情页
            Intent intent = new Intent(getActivity(), MyGradeActivity1.class);
            String url = ServerConfig.getInstance().getDrivergradeV2Url();
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("web_activity_url", UrlUtils.buildUrlWithCommonParams(url));
                startActivity(intent);
            }
        }
    };

    private AnnounceManager.AnnounceListener mDataChanged = new AnnounceManager.AnnounceListener() {
        @Override
        public void onAnnouncesChanged(ArrayList<BaseAnnounce> announces) {
            refreshListData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DriverLog.writeAppLog("AnnounceFragment creat");
        View view = inflater.inflate(R.layout.announce_fragment_layout, container, false);

        mListHeader = inflater.inflate(R.layout.announce_fragment_list_header, null);
        mListFootView = inflater.inflate(R.layout.announce_fragment_list_footer, null);
        mLltTaxiForbid = mLltFastCarForbid = mViewDeclaration = mRltGrade = mRltGradeV2 = mViewDimi = null;

        mViewStubForbid = (ViewStub) mListHeader.findViewById(R.id.viewstub_main_announce_forbid);
        mViewStubDeclaration = (ViewStub) mListHeader.findViewById(R.id.viewstub_main_announce_declaration);
        mViewStubGrade = (ViewStub) mListHeader.findViewById(R.id.viewstub_main_announce_grade);
        mViewStubGradeV2 = (ViewStub) mListHeader.findViewById(R.id.viewstub_main_announce_grade_v2);

        mList = (ExpandableListView) view.findViewById(R.id.list);
        // The header is added as not selectable, so taps on it go to the views inside it and not
        // to the list's click handling.
        mList.addHeaderView(mListHeader, null, false);

        // Every registration here is paired with an unregister in onDestroyView, so receivers do
        // not outlive the view.
        AnnounceManager.getInstance(BaseApplication.getAppContext()).registerOrderListener(mDataChanged);
        mAdapter = new AnnounceListAdapter(getActivity(), mData, mDeleteListener);
        mList.setAdapter(mAdapter);
        mList.setOnChildClickListener(mListItemClickListener);

        LocalBroadcastManager mngr = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());

        IntentFilter calannounce = new IntentFilter("msg_action_announce");
        mngr.registerReceiver(mAnnounceListener, calannounce);

        IntentFilter filter = new IntentFilter("action.get.dayinfo");
        mngr.registerReceiver(mDayInfoListener, filter);

        IntentFilter assignFilter = new IntentFilter("action_strive_success");
        assignFilter.addAction(ACTION_ANNOUNCE_FRESH_ORDER_SETTING);
        assignFilter.addAction(ACTION_ANNOUNCE_FRESH_DRIVER_BUFF);
        assignFilter.addAction(ACTION_ANNOUNCE_FRESH_ON_TRIP_ORDER);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mBroadcastReceiver, assignFilter);

        // The order cache is cleared when the view is created, so rows left from earlier sessions
        // do not show.
        OrderDatabase.getInstance(BaseApplication.getAppContext()).clearAll();

        // The cached day info string draws the header right away, before a network refresh
        // arrives.
        mDayInfo = ResponseParser.parseDayInfo(ImConfig.getInstance().getDayInfoStr());
        refreshDayInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshListData();
        OmegaSdk.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        OmegaSdk.unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BitmapCacheManager.getInstance().removeListener(mPicDownloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DriverLog.writeAppLog("AnnounceFragment destroy");
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(mAnnounceListener);
        if (mDayInfoListener != null) {
            LocalBroadcastManager.getInstance(BaseApplication.getAppContext())
                    .unregisterReceiver(mDayInfoListener);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);

        AnnounceManager.getInstance(BaseApplication.getAppContext()).unregisterOrderListener(mDataChanged);
    }

    @Override
    public void onPageSelected() {
        ApiRequests.getDayInfo(mGetDayInfoListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 从数据库或者缓存中刷新通知相关数据
     */
    private void refreshListData() {
        // mData is shared with the adapter and the delete callback; holding its lock keeps a
        // delete from running against a list that is only half rebuilt.
        synchronized (mData) {

            List<TripOrder> unfinishedList = TripOrderManager.getInstance().getAllOrders();

            mData.clear();

            // Group order is fixed: unfinished orders first, then unread messages. The delete
            // handler depends on the message group being last.
            if (unfinishedList != null && !unfinishedList.isEmpty()) {
                AnnounceGroup orderAnnounces = new AnnounceGroup();
                orderAnnounces.announces = new ArrayList<>();

                for (TripOrder order : unfinishedList) {
                    OrderOnTripAnnounce tripAnnounce = new OrderOnTripAnnounce(order);
                    orderAnnounces.announces.add(tripAnnounce);
                }

                // The group title is a format string filled with the item count, e.g. 3 orders
                // give the resource text with 3 filled in.
                orderAnnounces.groupName = BaseApplication.getAppContext().getString(R.string.main_announce_unfinished_order_string, orderAnnounces.announces.size());
                mData.add(orderAnnounces);
            }

            ArrayList<BaseAnnounce> unreadMsg = AnnounceManager.getInstance(BaseApplication.getAppContext()).queryUnreadAnnounces();
            if (unreadMsg != null && unreadMsg.size() > 0) {
                AnnounceGroup unreadMsgGroup = new AnnounceGroup();
                unreadMsgGroup.announces = unreadMsg;
                unreadMsgGroup.groupName = BaseApplication.getAppContext().getString(R.string.main_announce_unread_msg_string, unreadMsgGroup.announces.size());
                mData.add(unreadMsgGroup);
            }

            // The footer is shown only while at least one group exists; the count check stops the
            // same footer being added twice.
            if (mData.size() == 0) {
                //没有数据
                mList.removeFooterView(mListFootView);
            } else {
                if (mList.getFooterViewsCount() == 0) {
                    mList.addFooterView(mListFootView, null, false);
                }
            }

            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 刷新统计信息
     */
    private void refreshDayInfo() {
        // A fragment that is not attached cannot resolve resources or strings, so nothing is drawn
        // until it is added and day info has been parsed.
        if (!isAdded() || mDayInfo == null) {
            return;
        }
        setForbidInfo();
        setDeclarationInfo();
        setGradeInfo();
    }

    /**
     * 设置小黄页内容
     */
    private void setForbidInfo() {
        String taxiForbidTitle = mDayInfo.mForbidTitle;
        String taxiForbidContent = mDayInfo.mForbidContent;
        String fastCarForbidTitle = mDayInfo.mFCarForbidTitle;
        String fastCarForbidContent = mDayInfo.mFCarForbidContent;

        StringBuilder taxiInfoBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(taxiForbidTitle)) {
            taxiInfoBuilder.append(taxiForbidTitle);
        }
        if (!TextUtils.isEmpty(taxiForbidContent)) {
            taxiInfoBuilder.append(" ").append(taxiForbidContent);
        }
        String taxiInfo = taxiInfoBuilder.toString();

        StringBuilder fastCarInfoBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(fastCarForbidTitle)) {
            fastCarInfoBuilder.append(fastCarForbidTitle);
        }
        if (!TextUtils.isEmpty(fastCarForbidContent)) {
            fastCarInfoBuilder.append(" ").append(fastCarForbidContent);
        }
        String fastCarInfo = fastCarInfoBuilder.toString();

        // If both texts are empty, the views are hidden only if they were ever inflated; a stub
        // that was never used stays uninflated.
        if (TextUtils.isEmpty(taxiInfo) && TextUtils.isEmpty(fastCarInfo)) {
            //两者都为空,将其全部隐藏
            if (mLltTaxiForbid != null && mLltTaxiForbid.getVisibility() == View.VISIBLE) {
                mLltTaxiForbid.setVisibility(View.GONE);
            }
            if (mLltFastCarForbid != null && mLltFastCarForbid.getVisibility() == View.VISIBLE) {
                mLltFastCarForbid.setVisibility(View.GONE);
            }
        } else {
            // The stub is inflated once; after that the cached views are reused, because a
            // ViewStub cannot be inflated a second time.
            if (mLltTaxiForbid == null || mLltFastCarForbid == null) {
                mViewStubForbid.setVisibility(View.VISIBLE);
                mLltTaxiForbid = mListHeader.findViewById(R.id.llt_main_announce_forbid_taxi);
                mTvTaxiForbidInfo = (TextView) mListHeader.findViewById(R.id.tv_main_announce_forbid_taxi);

                mLltFastCarForbid = mListHeader.findViewById(R.id.llt_main_announce_forbid_fastcar);
                mTvFastCarForbidInfo = (TextView) mListHeader.findViewById(R.id.tv_main_announce_forbid_fastcar);
            }
            //设置显示
            if (!TextUtils.isEmpty(fastCarInfo)) {
                mTvFastCarForbidInfo.setText(fastCarInfo);
                mLltFastCarForbid.setVisibility(View.VISIBLE);
            } else {
                mLltFastCarForbid.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(taxiInfo)) {
                mTvTaxiForbidInfo.setText(taxiInfo);
                mLltTaxiForbid.setVisibility(View.VISIBLE);
            } else {
                mLltTaxiForbid.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置公告内容
     */
    private void setDeclarationInfo() {
        // An absent or empty declaration hides the card but leaves any inflated views in place for
        // reuse.
        if (mDayInfo.mDeclaration == null || TextUtils.isEmpty(mDayInfo.mDeclaration.content)) {
            if (mViewDeclaration != null && mViewDeclaration.getVisibility() == View.VISIBLE) {
                mViewDeclaration.setVisibility(View.GONE);
            }
            return;
        }
        if (mViewDeclaration == null) {
            mViewStubDeclaration.setVisibility(View.VISIBLE);
            mViewDeclaration = mListHeader.findViewById(R.id.llt_main_announce_declaration);
            mTvDeclarationTitle = (TextView) mListHeader.findViewById(R.id.tv_main_announce_declaration_title);
            mTvDeclarationContent = (TextView) mListHeader.findViewById(R.id.tv_main_announce_declaration_content);
        }
        DayInfoResponse.DeclarationInfo declaration = mDayInfo.mDeclaration;
        mTvDeclarationTitle.setText(declaration.title);
        mTvDeclarationContent.setText(declaration.content);
        mViewDeclaration.setOnClickListener(mDeclarationClickListener);
    }

    /**
     * 司机评分
     */
    private void setGradeInfo() {
        // A null V2 score selects the old grade card, and the two cards are kept mutually
        // exclusive by hiding the other one.
        if (mDayInfo.mGradeScoreV2 == null) { // 旧版司机评分
            if (mRltGradeV2 != null && mRltGradeV2.getVisibility() == View.VISIBLE) {
                mRltGradeV2.setVisibility(View.GONE);
            }

            if (mRltGrade == null) {
                mViewStubGrade.setVisibility(View.VISIBLE);
                mRltGrade = mListHeader.findViewById(R.id.rlt_main_announce_grade);
                mTvGradeTitle = (TextView) mListHeader.findViewById(R.id.tv_main_announce_grade_title);
                mTvGradeDescription = (TextView) mListHeader.findViewById(R.id.tv_main_announce_grade_description);
                mIvGrade = (ImageView) mListHeader.findViewById(R.id.iv_main_announce_grade_status);

                mViewDimi = mListHeader.findViewById(R.id.llt_main_announce_dimi);
                mViewDimiDivider = mListHeader.findViewById(R.id.ll_main_announce_dimi_divider);
                mTvDimi = (TextView) mListHeader.findViewById(R.id.tv_main_announce_dimi);

                mViewMeritInfo1 = mListHeader.findViewById(R.id.llt_main_announce_merit_1);
                mViewMeritDevider = mListHeader.findViewById(R.id.llt_main_announce_merit_divider);
                mTvMeritInfoName1 = (TextView) mListHeader.findViewById(R.id.tv_main_announce_merit_title_1);
                mTvMeritInfoUnit1 = (TextView) mListHeader.findViewById(R.id.tv_main_announce_merit_unit_1);
                mTvMeritInfoValue1 = (TextView) mListHeader.findViewById(R.id.tv_main_announce_merit_value_1);

                mViewMeritInfo2 = mListHeader.findViewById(R.id.llt_main_announce_merit_2);
                mTvMeritInfoName2 = (TextView) mListHeader.findViewById(R.id.tv_main_announce_merit_title_2);
                mTvMeritInfoUnit2 = (TextView) mListHeader.findViewById(R.id.tv_main_announce_merit_unit_2);
                mTvMeritInfoValue2 = (TextView) mListHeader.findViewById(R.id.tv_main_announce_merit_value_2);

                mViewMeritInfo3 = mListHeader.findViewById(R.id.llt_main_announce_merit_3);
                mTvMeritInfoName3 = (TextView) mListHeader.findViewById(R.id.tv_main_announce_merit_title_3);
                mTvMeritInfoUnit3 = (TextView) mListHeader.findViewById(R.id.tv_main_announce_merit_unit_3);
                mTvMeritInfoValue3 = (TextView) mListHeader.findViewById(R.id.tv_main_announce_merit_value_3);
            }
            mRltGrade.setVisibility(View.VISIBLE);
            // An empty grade title turns the card into a plain operations data card: no status
            // icon, no arrow and no click target.
            if (TextUtils.isEmpty(mDayInfo.mGradeTitle)) {
                mTvGradeTitle.setText(getString(R.string.main_announce_operation_data));
                mTvGradeDescription.setVisibility(View.GONE);

                //运营数据
                mIvGrade.setVisibility(View.GONE);
                mListHeader.findViewById(R.id.iv_main_announce_grade_enter).setVisibility(View.GONE);
                mRltGrade.setOnClickListener(null);
            } else {
                mTvGradeTitle.setText(getString(R.string.main_announce_my_upgrade));
                mTvGradeDescription.setVisibility(View.VISIBLE);
                mTvGradeDescription.setText(mDayInfo.mGradeTitle);
                Bitmap grade = null;

                if (mDayInfo.mGradeStatus > 0) {
                    //显示
                    mIvGrade.setVisibility(View.VISIBLE);
                    //图标名称统一转化

                    int iconNameNum = mDayInfo.mGradeStatus;
                    // Status codes 10, 20, 30 and 40 map to icon suffixes 0, 2, 3 and 4, so 10
                    // gives "grade_status_ic_0" and 30 gives "grade_status_ic_3"; any other
                    // positive status is used unchanged as the suffix.
                    switch (iconNameNum) {
                        case 10:
                            iconNameNum = 0;
                            break;
                        case 20:
                        case 30:
                        case 40:
                            iconNameNum = iconNameNum / 10;
                            break;
                    }
                    String icName = "grade_status_ic_" + iconNameNum;
                    Resources res = getResources();
                    // The drawable is looked up by name in the "com.garvidor.didi.gui" package; if no
                    // such drawable exists the identifier is 0, and a null bitmap then leads to
                    // the transparent fallback below.
                    grade = BitmapFactory.decodeResource(res, res.getIdentifier(icName, "drawable", "com.garvidor.didi.gui"));
                }

                if (grade != null) {
                    mIvGrade.setImageBitmap(grade);
                } else {
                    mIvGrade.setImageResource(R.color.transparent);
                }
                mListHeader.findViewById(R.id.iv_main_announce_grade_enter).setVisibility(View.VISIBLE);
                mRltGrade.setOnClickListener(mGradeClickListener);
            }
            // Exactly three merit items select the wide dimi layout with no divider; any other
            // count uses the narrow width with the divider shown.
            if (mDayInfo.mMeritInfo != null) {
                ViewGroup.LayoutParams lp = mViewDimi.getLayoutParams();
                if (mDayInfo.mMeritInfo.size() == 3) {
                    mViewMeritDevider.setVisibility(View.GONE);
                    lp.width = getResources().getDimensionPixelSize(R.dimen.main_announce_dimi_width);
                } else {
                    mViewMeritDevider.setVisibility(View.VISIBLE);
                    lp.width = getResources().getDimensionPixelSize(R.dimen.main_announce_dimi_width_1);
                }
                mViewDimi.setLayoutParams(lp);

                DayInfoResponse.MeritInfo item1 = null;
                DayInfoResponse.MeritInfo item2 = null;
                DayInfoResponse.MeritInfo item3 = null;
                // Slots past the list size are hidden, so a list of two items hides the third
                // merit view.
                for (int i = 0; i < 3; i++) {

                    DayInfoResponse.MeritInfo buf = null;

                    if (mDayInfo.mMeritInfo.size() > i) {
                        buf = mDayInfo.mMeritInfo.get(i);
                    }

                    if (i == 0) {
                        if (buf == null) {
                            mViewMeritInfo1.setVisibility(View.GONE);
                        } else {
                            item1 = buf;
                            mViewMeritInfo1.setVisibility(View.VISIBLE);
                            mTvMeritInfoName1.setText(item1.title);
                            mTvMeritInfoValue1.setText(item1.stat);
                            if (TextUtils.isEmpty(item1.unit)) {
                                mTvMeritInfoUnit1.setVisibility(View.GONE);
                            } else {
                                mTvMeritInfoUnit1.setVisibility(View.VISIBLE);
                                mTvMeritInfoUnit1.setText(item1.unit);
                            }
                        }
                    }

                    if (i == 1) {
                        if (buf == null) {
                            mViewMeritInfo2.setVisibility(View.GONE);
                        } else {
                            item2 = buf;
                            mViewMeritInfo2.setVisibility(View.VISIBLE);
                            mTvMeritInfoName2.setText(item2.title);
                            mTvMeritInfoValue2.setText(item2.stat);
                            if (TextUtils.isEmpty(item2.unit)) {
                                mTvMeritInfoUnit2.setVisibility(View.GONE);
                            } else {
                                mTvMeritInfoUnit2.setVisibility(View.VISIBLE);
                                mTvMeritInfoUnit2.setText(item2.unit);
                            }
                        }
                    }

                    if (i == 2) {
                        if (buf == null) {
                            mViewMeritInfo3.setVisibility(View.GONE);
                        } else {
                            item3 = buf;
                            mViewMeritInfo3.setVisibility(View.VISIBLE);
                            mTvMeritInfoName3.setText(item3.title);
                            mTvMeritInfoValue3.setText(item3.stat);
                            if (TextUtils.isEmpty(item3.unit)) {
                                mTvMeritInfoUnit3.setVisibility(View.GONE);
                            } else {
                                mTvMeritInfoUnit3.setVisibility(View.VISIBLE);
                                mTvMeritInfoUnit3.setText(item3.unit);
                            }
                        }
                    }
                }
            }
            // This runs only on the old card, because the dimi views are only inflated with it;
            // setDimiInfo also returns early while they are null.
            setDimiInfo();
        } else { // 新版司机评分
            if (mRltGrade != null && mRltGrade.getVisibility() == View.VISIBLE) {
                mRltGrade.setVisibility(View.GONE);
            }

            if (mRltGradeV2 == null) {
                mViewStubGradeV2.setVisibility(View.VISIBLE);
                mRltGradeV2 = mListHeader.findViewById(R.id.rlt_main_announce_grade_v2);
                mIvGradeV2 = (ImageView) mListHeader.findViewById(R.id.iv_main_announce_grade_status_v2);
                mTvGradeDescriptionV2 = (TextView) mListHeader.findViewById(R.id.tv_main_announce_grade_description_v2);
                mTvGradeCurrentScoreV2 = (TextView) mListHeader.findViewById(R.id.tv_main_announce_grade_current_score_v2);
                mTvGradeTotalScoreV2 = (TextView) mListHeader.findViewById(R.id.tv_main_announce_grade_total_score_v2);
                mProgressGradeV2 = (ProgressBar) mListHeader.findViewById(R.id.prb_main_announce_grade_v2);
            }
            mRltGradeV2.setVisibility(View.VISIBLE);
            mRltGradeV2.setOnClickListener(mGradeV2ClickListener);

            mTvGradeDescriptionV2.setText(mDayInfo.mGradeTitle);

            Bitmap grade = null;

            // Unlike the old grade card, status 0 is accepted here and no 10/20/30/40 remapping is
            // applied, so status 10 looks for "grade_status_ic_10".
            if (mDayInfo.mGradeStatus >= 0) {
                //显示
                String icName = "grade_status_ic_" + mDayInfo.mGradeStatus;

                Resources res = getResources();
                grade = BitmapFactory.decodeResource(res, res.getIdentifier(icName, "drawable", "com.garvidor.didi.gui"));
            }

            if (grade != null) {
                mIvGradeV2.setImageBitmap(grade);
            } else {
                mIvGradeV2.setImageResource(R.color.transparent);
            }

            mTvGradeDescriptionV2.setText(mDayInfo.mGradeTitle);

            mTvGradeCurrentScoreV2.setText(String.valueOf(mDayInfo.mGradeScoreV2.currScore));
            // The result has the form "/" + total + suffix, e.g. total 100 and suffix "分" give
            // "/100分".
            String totalScore = "/" + mDayInfo.mGradeScoreV2.nextScore + mDayInfo.mGradeScoreV2.unit;
            mTvGradeTotalScoreV2.setText(totalScore);

            // The max is set before the progress, so the progress is clamped against the new total
            // rather than the old one.
            mProgressGradeV2.setMax(mDayInfo.mGradeScoreV2.nextScore);
            mProgressGradeV2.setProgress(mDayInfo.mGradeScoreV2.currScore);
        }
    }

    /**
     * 设置滴米
     */
    private void setDimiInfo() {
        if (mViewDimi == null) {
            return;
        }
        String dimi = ImConfig.getInstance().getDayInfoDimi();
        if (!TextUtils.isEmpty(dimi)) {
            mTvDimi.setText(dimi);
            mViewDimi.setVisibility(View.VISIBLE);
            mViewDimiDivider.setVisibility(View.VISIBLE);
        } else {
            mViewDimi.setVisibility(View.GONE);
            mViewDimiDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 解析DayInfo并更新
     */
    private void parseAndUpdateDayInfo(String response) {
        DayInfoResponse dayInfo = ResponseParser.parseDayInfo(response);
        if (dayInfo != null) {
            ImConfig buf = ImConfig.getInstance();
            // A true result is treated as "same as the stored string", and in that case the view
            // update below is skipped; dimi and the pending count are still written either way.
            boolean equalsMarker = buf.updateDayInfoStr(response);
            buf.setDayInfoDimi(dayInfo.mDimi);
            DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).setPendingCount(dayInfo.mDenyOrderNum);
            if (!equalsMarker) {
                mDayInfo = dayInfo;
                // A false result is treated as a change in the forbid status, which is broadcast
                // so the control panel can refresh.
                if (!buf.updateForbiddenStatus(dayInfo.mForbiddenStatus)) {
                    //小黄页状态变化
                    Intent intent = new Intent("refresh_control_panel");
                    LocalBroadcastManager.getInstance(BaseApplication.getAppContext())
                            .sendBroadcast(intent);
                }
                // A declaration is read aloud only when pushType is 1 and its content differs from
                // the last one spoken, so the same declaration is not repeated on every day info
                // poll.
                if (mDayInfo.mDeclaration != null && !TextUtils.isEmpty(mDayInfo.mDeclaration.content) && mDayInfo.mDeclaration.contentType == 1) {
                    if (!TextUtils.equals(mDayInfo.mDeclaration.content, ImConfig.getInstance().getDayInfoLastDeclaration())) {
                        ImConfig.getInstance().setDayInfoLastDeclaration(mDayInfo.mDeclaration.content);
                        //播报
                        String speech = mDayInfo.mDeclaration.title + " " + mDayInfo.mDeclaration.content;
                        PlayTaskManager.getInstance(BaseApplication.getAppContext()).enqueue(speech, PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
                    }
                }

                //预加载图片
                if (mDayInfo.mPopupInfo != null && !TextUtils.isEmpty(mDayInfo.mPopupInfo.url)) {
                    // This replaces the previous listener reference without removing it from
                    // BitmapCacheManager; onStop removes only the latest one.
                    mPicDownloadListener = new PopupPicListener(mDayInfo.mPopupInfo.url);
                    BitmapCacheManager.getInstance().addListener(mPicDownloadListener);
                    BitmapCacheManager.getInstance().preloadImage(mDayInfo.mPopupInfo.url);
                }
                refreshDayInfo();
            }
        }
    }

    /**
     * 展示广播通知
     */
    @SuppressWarnings("deprecation")
    private void showBroadcastNotification(String title, String content) {
        Context context = getActivity();
        // content must be non-null, because trim() is called on it.
        content = content.trim();
        NotificationManager mng = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notify = null;

        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(getActivity().getApplicationContext(), StartActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The request code is the notification id, so with FLAG_ONE_SHOT each notification's
        // intent can be sent once.
        PendingIntent pIntent = PendingIntent.getActivity(context, mNotificationID,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        // Below API 11 the legacy Notification constructor is used, because the compat builder
        // path is only taken on API 11 and later.
        if (Build.VERSION.SDK_INT < 11) {
            notify = new Notification(R.drawable.ic_notification, title,
                    TimeUtils2.nowMillis());
            notify.setLatestEventInfo(context, title,
                    content, pIntent);
        } else {
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.setBigContentTitle(title);
            bigText.bigText(content);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setStyle(bigText);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setAutoCancel(true);
            builder.setContentIntent(pIntent);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setPriority(2);
            notify = builder.build();
            // The small icon is overwritten after building, so the status bar shows
            // ic_notification while the builder's icon only applies during the build.
            notify.icon = R.drawable.ic_notification;
        }
        // The id goes up on each call, so every broadcast notification is posted separately
        // instead of replacing the last one; the count starts again at 0 with each new fragment
        // instance.
        mng.notify(mNotificationID, notify);
        ++mNotificationID;
    }

    private class PopupPicListener implements ImageDiskCache.CacheListener {

        private String url;

        public PopupPicListener(String url) {
            this.url = url;
        }

        @Override
        public void onDownloadFailed(Bundle results) {

        }

        @Override
        public void onDownloadSucceeded(Bundle results) {
            String cacheUrl = results.getString("url");
            if (ImageDiskCache.getInstance()
                    .isCached(cacheUrl) && url.equalsIgnoreCase(cacheUrl)) {
                //图片缓存下载成功
                LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(new Intent("download_popup_success"));
            }
        }
    }
}
