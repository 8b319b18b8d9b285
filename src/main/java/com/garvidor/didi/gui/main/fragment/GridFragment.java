/*
 * Builds a screen with an image banner above a three-column grid of menu buttons, where each
 * button's string key picks its icon and click handler. On view creation it fills the grid with
 * seven default items, or restores items kept from an earlier view. It then registers a local
 * broadcast receiver and requests the menu from the server, at most once per 30 minutes. A
 * successful string response replaces the banners and items, sorts the items by index, and saves
 * the response so a later onResponse call can rebuild from the saved copy. Pushed broadcasts and
 * grid clicks set and clear per-item red dots, kept in step with RedPointConfig.
 */
package com.garvidor.didi.gui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.didi.beatles.im.event.IMEventDispatcher;
import com.garvidor.didi.adapter.MoreGridAdapter;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.BaseFragment;
import com.garvidor.didi.basemodule.net.NetConfigStore;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.RedPointConfig;
import com.garvidor.didi.gui.AcceptFareActivity;
import com.garvidor.didi.gui.DidiMsgActivity;
import com.garvidor.didi.gui.H5.RefuelH5Activity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.TrafficActivity;
import com.garvidor.didi.gui.loader.GlideImageLoader;
import com.garvidor.didi.gui.more.settings.SettingsActivity;
import com.garvidor.didi.helper.ActivityHelper;
import com.garvidor.didi.model.BannnerInfo;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.ButtonItem;
import com.garvidor.didi.model.MoreIconInfo;
import com.garvidor.didi.model.MoreMenuSettings;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.net.UrlUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Tab 更多 Fragment
 */
public class GridFragment extends BaseFragment {
	private static final String TAG = "GridFragment";
	public static final int GRID_COLUMN_NUMS = 3;
	
	/**
	 * 30 minutes in milliseconds (30 × 60 × 1000 = 1,800,000); doGetData skips the request until
	 * this much time has passed since the last accepted server response.
	 */
	private static final long GET_DATA_INTERVAL = 30L * 60L * 1000L;    //获取数据间隔
	
	// 保留最长的固定key
	public static final String KEY_ACCEPT_FARE = "accept_fare";
	public static final String KEY_TRAFFIC = "traffic";
	public static final String KEY_EXCEPTION = "exception";
	public static final String KEY_HONOUR = "honour";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_GUIDE = "guide";
	public static final String KEY_SETTINGS = "settings";
	public static final String KEY_SERVICE_CENTER = "service_center";
	// 保留的key
	public static final String KEY_TASK_CENTER = "task_center";
	public static final String KEY_REFUEL = "refuel";
	public static final String KEY_RECOMMEND = "recommend";
	public static final String KEY_STUDY = "study";     //课堂入口
	
	// 默认item列表Key
	private final String[] DEFAULT_ITEM_LIST_KEY = {
		KEY_ACCEPT_FARE,
		KEY_TRAFFIC,
		KEY_EXCEPTION,
		KEY_HONOUR,
		KEY_MESSAGE,
		KEY_GUIDE,
		KEY_SETTINGS
	};
	
	// 默认item列表title
	private final int[] DEFAULT_ITEM_LIST_TITLE_RES_ID = {
		R.string.more_title_accept_fare,
		R.string.more_title_traffic,
		R.string.more_title_exception,
		R.string.more_title_honor,
		R.string.more_title_message,
		R.string.more_title_guid,
		R.string.more_title_settings
	};

	// icon预留
	private final int[] RESERV_ICON_RES_ID = {
		R.attr.more_default_icon_1,
		R.attr.more_default_icon_2,
		R.attr.more_default_icon_3
	};
	/**
	 * Counts keys without a predefined icon in the list being built; getIconByKey uses it to pick
	 * from RESERV_ICON_RES_ID, so it is reset to 0 before each list is built.
	 */
	private int usedReservIconNum = 0;
	
	
	private Banner mBanner;
	private GridView mGridView;
	private View mRootView;
	private MoreGridAdapter mGridAdapter;
	private List<ButtonItem> mItems;
	/**
	 * Key to item for every item built so far; updateItems adds to it without clearing, and
	 * refuelListener reads its URL from here.
	 */
	private HashMap<String, ButtonItem> mItemMap;
	
	/** 存储key对应的icon */
	private HashMap<String, Integer> mIconMap;
	/**
	 * Fixed handlers per key; keys not found here fall back to ItemLinkClickListener.
	 */
	private HashMap<String, View.OnClickListener> mListenerMap;


	/**
	 * Banner entries from the latest menu; banner clicks index into it, so its order must match
	 * mBannerImageUrls.
	 */
	private List<BannnerInfo> mBannerInfos;
	/**
	 * Image URLs handed to the banner; kept across view recreation so initData can show them
	 * again.
	 */
	private List<String> mBannerImageUrls = new ArrayList<String>();
	
	private boolean mIsFirstGetServerData = true;
	/**
	 * Time of the last accepted server response; starting at 0 makes the first doGetData call
	 * always request.
	 */
	private long mLastReceiveDataTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.grid_fragment_layout, container,
				false);

		// initData uses the views found by initView, so this order is required.
		initView();

		initData();

		initBroadCast();

		// The response callback writes into mItemMap and mGridAdapter, so the request must come
		// after initData has created them.
		doGetData();

		DriverLog.logDebug(TAG, "onCreateView Called");

		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		com.didichuxing.omega.sdk.b.a.a(this);
		DriverLog.logDebug(TAG, "onResume Called");
	}

	/**
	 * Each switch to this page may request again, still limited by GET_DATA_INTERVAL, and restarts
	 * the banner.
	 */
	@Override
	public void onPageSelected() {
		// 数据放在getserver回复后处理，为了响应sever后台修改布局信息的需求
		usedReservIconNum = 0;
		
		// 每次切换到更多界面，请求后台接口获取数据
		doGetData();
		DriverLog.logDebug(TAG, "start cycle by onPageSelected!");
		startBannerCycle();
	}

	@Override
	public void onPageLeaved() {
		DriverLog.logDebug(TAG, "stop cycle by onPageLeaved view");
		stopBannerCycle();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.didichuxing.omega.sdk.b.a.b(this);
	}

	@Override
	public void onDestroyView() {
		DriverLog.logDebug(TAG, "stop cycle by destroy view");

		stopBannerCycle();
		//因为用的是单例的一个收广播，所以用完就得取消，否则内存泄露
		LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).unregisterReceiver(mBroadcastReceiver);
		
		super.onDestroyView();
	}

	private void initView() {
		mBanner = (Banner) mRootView.findViewById(R.id.banners_viewpager);
		mGridView = (GridView) mRootView.findViewById(R.id.gridview);
	}
	
	private void initData() {
		// Restart reserved icon numbering so unknown keys in this list take reserved icons from
		// the first one.
		usedReservIconNum = 0;
		
		// 初始化key和iconId的对应关系
		mIconMap = new HashMap<String, Integer>();
		mIconMap.put(KEY_ACCEPT_FARE, R.attr.grid_apply_accept_fare);
		mIconMap.put(KEY_TRAFFIC, R.attr.grid_apply_traffic_ic);
		mIconMap.put(KEY_REFUEL, R.attr.grid_apply_refuel_ic);
		mIconMap.put(KEY_GUIDE, R.attr.grid_apply_guide_ic);
		mIconMap.put(KEY_MESSAGE, R.attr.grid_apply_didi_message_ic);
		mIconMap.put(KEY_RECOMMEND, R.attr.grid_apply_recommand_ic);
		mIconMap.put(KEY_SERVICE_CENTER, R.attr.grid_apply_service_center_ic);
		mIconMap.put(KEY_TASK_CENTER, R.attr.grid_apply_task_center_ic);
		mIconMap.put(KEY_SETTINGS, R.attr.grid_apply_setting_ic);
		mIconMap.put(KEY_HONOUR, R.attr.grid_apply_honor_ic);
		mIconMap.put(KEY_STUDY, R.attr.grid_apply_study_ic);
		mIconMap.put(KEY_EXCEPTION,R.attr.grid_apply_exception_ic);

		// 初始化key和OnClickListener的对应关系
		mListenerMap = new HashMap<String, View.OnClickListener>();
		mListenerMap.put(KEY_ACCEPT_FARE, acceptFareListener);
		mListenerMap.put(KEY_RECOMMEND, recommendListener);
		mListenerMap.put(KEY_TASK_CENTER, taskCenterListener);
		mListenerMap.put(KEY_HONOUR, honourListener);
		mListenerMap.put(KEY_TRAFFIC, trafficListener);
		mListenerMap.put(KEY_MESSAGE, assistListener);
		mListenerMap.put(KEY_GUIDE, guideListener);
		mListenerMap.put(KEY_SETTINGS, settingListener);
		mListenerMap.put(KEY_SERVICE_CENTER, serverCenterListener);
		mListenerMap.put(KEY_REFUEL, refuelListener);
		mListenerMap.put(KEY_STUDY, mStudyListener);
		mListenerMap.put(KEY_EXCEPTION, mExceptionListener);

		// 初始化Banner和GridView
		mBanner.a(new GlideImageLoader());
		mBanner.a(mOnBannerClickListener);

		// 从内存中恢复cached数据
		if (mItems != null || mItemMap != null) {
			// Fields outlive a destroyed view, so the kept items, adapter and banner URLs are
			// reused instead of the defaults.
			mBanner.a(mBannerImageUrls);

			if (mBannerImageUrls.size() == 0) {
				mBanner.setVisibility(View.GONE);
			} else {
				mBanner.setVisibility(View.VISIBLE);
			}
		} else {
			// 内存中未缓存，则设置默认
			mItems = new ArrayList<ButtonItem>();
			mItemMap = new HashMap<String, ButtonItem>();

			// DEFAULT_ITEM_LIST_KEY and DEFAULT_ITEM_LIST_TITLE_RES_ID are read by the same index,
			// so both arrays must keep the same length and order.
			for (int i = 0; i < DEFAULT_ITEM_LIST_KEY.length; i++) {
				ButtonItem item = new ButtonItem(DEFAULT_ITEM_LIST_KEY[i]);
				item.setIconRes(getIconByKey(item.getName()));
				item.setSubtitle(getResources().getString(DEFAULT_ITEM_LIST_TITLE_RES_ID[i]));
				// Tint holds the sort index; defaults get 0 to 6 in array order, so sorting keeps
				// them as listed.
				item.setTint(i);
				item.setListener(getListenerByItem(item));
				
				// 详细信息需要更新的逻辑
				if(RedPointConfig.getInstance().hasRedPoint(item.getName())) {
					// 显示小红点
					item.setChecked(true);
				}
				
				mItems.add(item);
				mItemMap.put(item.getName(), item);
			}
			// RedPointConfig is given the same list the grid shows, so its red points refer to
			// these items.
			RedPointConfig.getInstance().setItems(mItems);

			mGridAdapter = new MoreGridAdapter(getActivity());
			mGridAdapter.setItems(mItems);

			ActivityHelper.setConfigs(mItemMap);
			
		}
		
		// Runs in both branches; in the restore branch mGridAdapter is the one created for the
		// earlier view.
		mGridView.setAdapter(mGridAdapter);
		mGridView.setNumColumns(GRID_COLUMN_NUMS);
		mGridView.setOnItemClickListener(mItemClickListener);
	}
	
	private void initBroadCast() {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
		IntentFilter intentFilter = new IntentFilter();
	
		// Only this action reaches mBroadcastReceiver, which checks it again before parsing.
		intentFilter.addAction("taxi_push");
		
		localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
	}
	
	private void doGetData() {
		// Example: on the first call mLastReceiveDataTime is 0, so the difference is the whole
		// current epoch time and a request goes out; after a response at time T, calls before T +
		// 1,800,000 ms do nothing. Failed or error responses leave the time unchanged, so the next
		// call retries.
		if((System.currentTimeMillis() - mLastReceiveDataTime) > GET_DATA_INTERVAL) {
			// 每次切换到更多界面，请求后台接口获取数据
			ApiRequests.getMenu(mResponseLister);
		}
	}
	
	private void startBannerCycle() {
		mBanner.b();
	}
	
	private void stopBannerCycle() {
		mBanner.c();
	}

	private void sortItemArrayList(ArrayList<ButtonItem> items) {
		// Exchange sort by ascending tint: each pass puts the smallest remaining tint at position
		// i. Example tints [3,1,2]: i=0 swaps 3 and 1 giving [1,3,2]; i=1 swaps 3 and 2 giving
		// [1,2,3].
		for (int i = 0; i < items.size()-1; i++) {
			for (int j = i+1; j < items.size(); j++) {
				if (items.get(i).getTint() > items.get(j).getTint()) {
					ButtonItem tmp = items.get(i);
					items.set(i, items.get(j));
					items.set(j, tmp);
				}
			}
		}
		// The sorted list replaces mItems, so callers must hand mItems to the adapter afterwards,
		// as updateItems does.
		mItems = items;
		
		RedPointConfig.getInstance().setItems(mItems);
	}

	private View.OnClickListener getListenerByItem(ButtonItem item) {
		// Keys with a fixed handler get it; any other key gets a listener that opens the URL
		// stored in the item's caption.
		if (mListenerMap.containsKey(item.getName())) {
			return mListenerMap.get(item.getName());
		} else {
			return new ItemLinkClickListener(item);
		}
	}

	// 根据key获取icon,先在mIconMap中查找是否预定义，预定义的直接返回，
	// 未定义的，返回预留的三个其中一个, 未定义的个数超过3个，显示默认icon
	private int getIconByKey(String key) {
		int dst = 0;

		if (mIconMap.containsKey(key)) {
			dst = mIconMap.get(key);
		} else {
			// Clamp to the last reserved icon. Example: unknown keys a, b, c, d get indexes 0, 1,
			// 2, 2.
			int index = usedReservIconNum >= RESERV_ICON_RES_ID.length ? RESERV_ICON_RES_ID.length-1 : usedReservIconNum;
			dst = RESERV_ICON_RES_ID[index];
			
			usedReservIconNum++;
		}
		return dst;
	}
	
	private class ItemLinkClickListener implements View.OnClickListener {
		private ButtonItem item;

		public ItemLinkClickListener(ButtonItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View view) {
			// Passes the server URL kept in the caption and the title kept in the subtitle to
			// ActivityHelper.
			ActivityHelper.handleAction(getActivity(), item.getCaption(),item.getSubtitle(),1,0);
		}
	}

	private ResultCallback mResponseLister = new ResultCallback() {
		// Last parsed copy of the saved menu response; filled lazily by onResponse and replaced by
		// each getMenuKeys call.
		private MoreMenuSettings cachedSettings;

		@Override
		public void onString(String url, String response) {
			MoreMenuSettings settings = ResponseParser.parseMoreMenuSettings(response);

			// Unparsable or error responses change nothing, and because the timestamp stays, the
			// next doGetData requests again.
			if(settings == null || settings.mErrCode!= 0) {
				return;
			}
			
			mLastReceiveDataTime = System.currentTimeMillis();
			
			updateBanners(settings);

			// Runs before the response is saved below, so getMenuKeys still reads the previous
			// menu and can tell which keys are new.
			updateItems(settings, true);
			
			// 保存这次数据，供recover使用
			NetConfigStore.getInstance().saveString("net_for_d_menu", response);
		}

		@Override
		public void onBytes(String url, byte[] response) {

		}

		@Override
		public void onResponse(String url, BaseResponse response) {
			// The saved response is parsed only once here; later calls reuse it unless getMenuKeys
			// has replaced it.
			if(cachedSettings == null) {
				cachedSettings = ResponseParser.parseMoreMenuSettings(NetConfigStore
						.getInstance().getString("net_for_d_menu"));
			}
			
			// With no saved response there is nothing to restore, and the grid keeps what it
			// shows.
			if(cachedSettings != null) {
				updateBanners(cachedSettings);
				
				// false: items rebuilt from the saved copy get no New mark.
				updateItems(cachedSettings, false);
			}
			
		}
		
		public void updateItems(MoreMenuSettings settings, boolean isOnString) {
			ArrayList<MoreIconInfo> moreIconInfos = settings.moreIconInfos;

			// A missing or empty icon list leaves the current grid as it is.
			if (moreIconInfos == null || moreIconInfos.size() == 0) {
				return;
			}
			
			ArrayList<ButtonItem> dataList = new ArrayList<ButtonItem>();
			ButtonItem item;

			// 每次都重置
			usedReservIconNum = 0;
			
			for (MoreIconInfo info : moreIconInfos) {
				item = new ButtonItem(info.key);
				item.setIconRes(getIconByKey(item.getName()));
				item.setSubtitle(info.title);
				item.setCaption(info.url);
				// The server index becomes the tint used for sorting.
				item.setTint(info.index);
				
				if(RedPointConfig.getInstance().hasRedPoint(item.getName())) {
					// 显示小红点
					item.setChecked(true);
				}
				
				// Example: if the saved menu holds accept_fare and traffic and the server now also
				// sends study, only study stays selected and shows New.
				if(isOnString) {
					// 服务端请求success，清楚缓存的New
					// CACHE中有，界面上该项无new;
					// CACHE没有，界面上展示New
					item.setSelected(true);
					// Parsed again for each item; with no saved menu the default keys count as
					// known, so default keys never show New.
					List<String> cacheMenuKeys = getMenuKeys();
					for (String key : cacheMenuKeys) {
						if(key.equals(item.getName())) {
							item.setSelected(false);
							break;
						}
					}
				}
				
				
				item.setListener(getListenerByItem(item));

				dataList.add(item);
				// Entries from earlier lists are not removed, so keys the server dropped still
				// resolve here.
				mItemMap.put(item.getName(), item);
			}
			
			// Sorting sets mItems to dataList, which the adapter then receives.
			sortItemArrayList(dataList);
			mGridAdapter.setItems(mItems);
			mGridAdapter.notifyDataSetChanged();
			ActivityHelper.setConfigs(mItemMap);
		}
		
		private List<String> getMenuKeys(){
			List<String> keys = new ArrayList<String>();
			
			cachedSettings = ResponseParser.parseMoreMenuSettings(NetConfigStore
					.getInstance().getString("net_for_d_menu"));
			if(cachedSettings != null && cachedSettings.moreIconInfos != null) {
				for (MoreIconInfo info : cachedSettings.moreIconInfos) {
					keys.add(info.key);
				}
			} else {
				// 获取默认项
				for (String key : DEFAULT_ITEM_LIST_KEY) {
					keys.add(key);
				}
			}
			
			return keys;
		}

		private void updateBanners(MoreMenuSettings settings) {
			mBannerInfos = settings.bannnerInfos;

			// 优先处理Banners
			if (mBannerInfos == null || mBannerInfos.size() == 0) {
				mBanner.setVisibility(View.GONE);
			} else {
				mBanner.setVisibility(View.VISIBLE);
				mBannerInfos = settings.bannnerInfos;
				
				// Cleared and refilled in place, in the same order as mBannerInfos, so a banner
				// position maps to the matching info.
				mBannerImageUrls.clear();
				for (BannnerInfo info : mBannerInfos) {
					mBannerImageUrls.add(info.picUrl);
				}
				
				mBanner.a(mBannerImageUrls);
			}
		}
	};
	
	/**
	 * Registered in initBroadCast and unregistered in onDestroyView; sets red dots on items in
	 * mItems from a pushed JSON payload.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			DriverLog.logDebug(TAG, "+++receive ACTION_TAXI_PUSH action broadcast++++");

			// The content is a JSON object keyed by item name; only items named in it are changed.
			if (action.equalsIgnoreCase("taxi_push")) {
				String content = intent.getStringExtra(IMEventDispatcher.IM_MESSAGE_EXTRA);
				DriverLog.logDebug(TAG, "+++receive content :+++" + content);

				try {
					JSONObject json = new JSONObject(content);
					List<String> keys = new ArrayList<String>();
					List<Integer> lastTimeStamps = new ArrayList<Integer>();
					
					for(ButtonItem item : mItems) {
						if (json.has(item.getName())) {
							
							// Example: {"honour":3,"guide":0} checks honour, unchecks guide, and
							// sends keys [honour, guide] with values [3, 0].
							if(json.optInt(item.getName()) > 0) {
								item.setChecked(true);
							} else {
								item.setChecked(false);
							}
							
							// 详细信息需要更新的逻辑
							keys.add(item.getName());
							// keys and lastTimeStamps grow together, so index i of each belongs to
							// the same item.
							lastTimeStamps.add(json.optInt(item.getName()));
						}
					}
					
					if(keys.size() > 0) {
						RedPointConfig.getInstance().setRedPoints(keys, lastTimeStamps);
					}

					// 刷新UI
					mGridAdapter.setItems(mItems);
					mGridAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					// A payload that fails to parse ends here, and the grid is not refreshed.
					e.printStackTrace();
				}
			}
		}
		
	};
	
	/**
	 * Clears an item's markers, runs its handler, then logs the click with key, index and title.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Guards against a position beyond mItems after the list has been replaced.
			if (position < mItems.size()) {
				ButtonItem item = mItems.get(position);
				// 根据是否选中，清除GridFragment里item的RedPoint
				if(item.isSelected() || item.isChecked() ) {
					// Both flags are cleared, removing the red dot and the New mark before the
					// item's own handler runs, and RedPointConfig is told so the dot stays
					// cleared.
					item.setChecked(false);
					item.setSelected(false);
					mGridAdapter.notifyDataSetChanged();
		
					RedPointConfig.getInstance().clearRedPoint(item.getName()); 
				}
				
				// Calls the listener chosen by getListenerByItem for this key.
				mItems.get(position).performClick(view);

				ArrayMap<String, Object> parms = new ArrayMap<String, Object>();
				parms.put("driver_id",ImConfig.getInstance().getDriverId());
				parms.put("key",item.getName());
				parms.put("index",item.getTint());
				parms.put("title1",item.getSubtitle());
				OmegaTracker.trackEvent("taxi_d_x_menu_operate_ck", 
						"\u66f4\u591a\u529f\u80fd\u533a\u70b9\u51fb", parms);

			}
		}

	};
	
	private View.OnClickListener acceptFareListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(getActivity(), AcceptFareActivity.class);
			startActivity(intent);

			// 埋点
			OmegaTracker.trackEvent("dtxscan_ck", "\u626b\u7801\u652f\u4ed8\u70b9\u51fb");
		}
	};
	
	private View.OnClickListener mExceptionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityHelper.openListenOrderException(getActivity());
		}
	};

	private View.OnClickListener recommendListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			ActivityHelper.openRecommend(getActivity());

			// 埋点
			OmegaTracker.trackEvent("dtxrecommend_ck", "\u63a8\u8350\u70b9\u51fb");
		}
	};

	private View.OnClickListener honourListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			ActivityHelper.openHonour(getActivity());

			// 埋点
			OmegaTracker.trackEvent("dtxsquare_ck", "\u8363\u8a89\u699c\u70b9\u51fb");
		}
	};

	private View.OnClickListener trafficListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(getActivity(), TrafficActivity.class);
			startActivity(intent);

			// 埋点
			OmegaTracker.trackEvent("dtxtraffic_ck", "\u8def\u51b5\u70b9\u51fb");
		}
	};

	private View.OnClickListener assistListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(getActivity(), DidiMsgActivity.class);
			startActivity(intent);

			// 埋点
			OmegaTracker.trackEvent("dtxmsg_ck", "\u661f\u8fb0\u6d88\u606f\u70b9\u51fb");
		}
	};

	private View.OnClickListener guideListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			ActivityHelper.openGuide(getActivity());

			// 埋点
			OmegaTracker.trackEvent("dtxguide_ck", "\u661f\u8fb0\u6307\u5357\u70b9\u51fb");
		}
	};

	private View.OnClickListener settingListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(getActivity(), SettingsActivity.class);
			startActivity(intent);
			// 埋点
			OmegaTracker.trackEvent("dtxsetting_ck", "\u8bbe\u7f6e\u70b9\u51fb");
		}
	};

	private View.OnClickListener taskCenterListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			ActivityHelper.openTaskCenter(getActivity());

			// 埋点
			OmegaTracker.trackEvent("dtxtask_ck", "\u4efb\u52a1\u4e2d\u5fc3\u70b9\u51fb");
		}
	};
	
	private View.OnClickListener serverCenterListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			ActivityHelper.openServiceCenter(getActivity());

			// 埋点
			OmegaTracker.trackEvent("taxi_d_x_servercenter_more01_ck", 
					"\u670d\u52a1\u4e2d\u5fc3\u70b9\u51fb");
		}
	};

	private View.OnClickListener refuelListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// refuel is not in the default list, so this only acts once a server menu has added
			// the item and its URL.
			ButtonItem item = mItemMap.get(KEY_REFUEL);
			
			if(item != null) {
				String url = item.getCaption();
				
				if(!TextUtils.isEmpty(url)) {
					Intent intent = new Intent(getActivity(), RefuelH5Activity.class);
					
					HashMap<String, String> params = new HashMap<String, String>();

					// Common parameters first, then two fixed ones; buildUrl combines them with
					// the server URL.
					UrlUtils.addCommonParams(params);
					params.put("bs_channel","12");
					params.put("amfrom","taxi");

					String keepUrl = UrlUtils.buildUrl(url, params);

					intent.putExtra("web_activity_url", keepUrl);
					intent.putExtra("web_activity_title",item.getSubtitle());
					intent.putExtra("discard_order", true);
					intent.putExtra("need_useragent", true);
					
					startActivity(intent);
					
					// 埋点
					OmegaTracker.trackEvent("taxi_d_x_discount9oil_more01_ck",
							"9\u6298\u52a0\u6cb9\u70b9\u51fb");
				}
			}
		}
	};
	
	private View.OnClickListener mStudyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityHelper.openStudy(getActivity());
			//埋点
			OmegaTracker.trackEvent("taxi_d_x_menu_studio_ck",
					"\u661f\u8fb0\u8bfe\u5802\u70b9\u51fb");
		}
	};

	/**
	 * Opens a banner's landing page through ActivityHelper with its urlType, then logs the click.
	 */
	private com.youth.banner.a.a mOnBannerClickListener = new com.youth.banner.a.a() {
		@Override
		public void a(int postion) {
			// The position is treated as 1-based: position 1 reads the first entry of
			// mBannerInfos.
			if (postion <= mBannerInfos.size()) {
				BannnerInfo bannnerInfo = mBannerInfos.get(postion - 1);
				
				// Banners without a landing URL or title ignore clicks.
				if (bannnerInfo != null && !TextUtils.isEmpty(bannnerInfo.landingPageUrl) && !TextUtils.isEmpty(bannnerInfo.title)) {
					ActivityHelper.handleAction(getActivity(), bannnerInfo.landingPageUrl, bannnerInfo.title, bannnerInfo.urlType, 0);
					
					// 埋点banner点击
					ArrayMap<String, Object> parmas = new ArrayMap<String, Object>();
					parmas.put("show", postion);
					parmas.put("title", bannnerInfo.title);
					OmegaTracker.trackEvent("taxi_d_x_menu_banner_ck", "Banner\u70b9\u51fb", parmas);
				}
			}
		}
	};
}
