/*
 * Singleton that drives the whole app-update flow and owns every dialog in it. doUpgrade starts a
 * check task that reports through a handler on the main looper. A parsed reply opens the confirm
 * dialog, whose submit starts a download with a progress dialog; on completion the code either
 * installs a full APK or starts a merge task, while codes 6 and 7 show a wait dialog and then
 * install the merged file. Negative codes and download stops or errors route to showErrorMsgDlg,
 * which first closes the other dialogs. The context, the parsed response and the user-click flag
 * are shared across these steps.
 */
package com.garvidor.didi.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.dialog.DialogListener;
import com.garvidor.didi.download.DownloadManager;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.UpdateResponse;
import com.garvidor.didi.net.JSONParser;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.FileUtil2;

public class UpgradeManager {
	
	private static UpgradeManager mInstance = null;
	/**
	 * Guards doUpgrade against repeated starts; it is cleared only by mEnableDelayed two seconds
	 * later, not when the flow ends.
	 */
	private volatile boolean mIsBusy = false;
	/**
	 * Decides whether the loading and error dialogs appear; a background check shows only the
	 * update prompt itself.
	 */
	private boolean mIsUserClicked = false;
	private Context mContext = null;
	
	private UpdateResponse mUpdateResponse = null;
	
	private UpgradeLoadingDlg mUpgradLoadingDlg = null;
	private UpgradeDownloadConfirmDlg mUpgradeDownloadConfirmDlg = null;
	private UpgradeDownloadProgressDlg mUpgradeDownloadProgressDlg = null;
	private UpgradeMsgInfoDlg mErrorUpgradeMsgInfoDlg = null;
	
	private UpgradeCheckTask mUpgradeCheckThread = null;
	private UpgradeOTAMergeTask mUpgradeOTAMergeTask = null;
	
	private Runnable mEnableDelayed = new Runnable() {
		@Override
		public void run() {
			mIsBusy = false;
		}
	};
	
	/*
	升级过程消息处理:
	1)CheckBegin
	2)CheckReportMsg
	6)OTABegin
	7)OTAEnd
	负数为错误消息
	*/
	private Handler mUpgradeMonitorHandler = new Handler(BaseApplication.getAppContext().getMainLooper()){
		// Bound to the main looper, so messages sent from the check thread are handled on the UI
		// thread, where dialogs can be shown.
		@Override
		public void handleMessage(Message msg) {			
			switch (msg.what) {
			case -10: /*增量包合成接口出错*/
				showErrorMsgDlg(mContext.getString(R.string.txt_upgrade_error_ota_jni));
				break;
			case -9:   /*空间不足*/
				showErrorMsgDlg(mContext.getString(R.string.txt_upgrade_error_ota_no_enough_space));
				break;	
			case -8: /*升级url上请求出错*/
				showErrorMsgDlg(mContext.getString(R.string.txt_upgrade_error_response_apk_upgrade_error));
				break;	
			case 1:   /*检查升级开始*/
				doHandlerMsgCheckLoadingBegin();
				break;
			case 2: /*检查升级消息*/
				doHandlerMsgCheckLoadingEnd((String)msg.obj);
				break;				
			case 6:       /*差量包合成开始*/
				doHandlerOTAApkBegin();				
				break;		
			case 7:         /*差量包合成结束*/
				doHandlerOTAApkEnd();
				break;			
			// Any code not listed, for example -1 or 3, shows the generic error text.
			default:       /*默认错误*/
				showErrorMsgDlg(mContext.getString(R.string.txt_upgrade_error_default));
				break;
			}
		}
	};
	
	public static synchronized UpgradeManager getInstance() {
		if (mInstance == null) {
			mInstance = new UpgradeManager();
		}
		return mInstance;
	}	
	
	/**
	 * 启动升级
	 * @param argContext
	 * @param argIsUserClicked
	 */
	public void doUpgrade(final Context argContext, final boolean argIsUserClicked) {
		// A second call within two seconds is dropped, even a user click that follows an automatic
		// check.
		if (mIsBusy) {
			return;
		}
		
		mIsBusy = true;
		// mContext is replaced on every call and used by all later dialogs, so they open on the
		// most recent caller's context.
		mContext = argContext;
		mIsUserClicked = argIsUserClicked;
		
		/*检查升级新版本*/
		mUpgradeCheckThread = new UpgradeCheckTask(mUpgradeMonitorHandler);
		mUpgradeCheckThread.start();
		
		/*2秒后，自动允许进入*/
		MainThreadHelper.postDelayed(mEnableDelayed, 2000L);
	}
	
	/*
	 * 下面是消息处理函数
	 */
	private void doHandlerMsgCheckLoadingBegin() {
		if (mIsUserClicked) {
			if (mUpgradLoadingDlg != null) {
				mUpgradLoadingDlg.dismiss();
			}
			
			mUpgradLoadingDlg = new UpgradeLoadingDlg(mContext, mContext.getString(R.string.wait_net));
			mUpgradLoadingDlg.show();
		}
	}

	private void doHandlerMsgCheckLoadingEnd(String argUpgradeMsgJson) {
		// The loading dialog exists only when the user clicked, matching
		// doHandlerMsgCheckLoadingBegin.
		if (mIsUserClicked) {
			if (mUpgradLoadingDlg != null) {
				mUpgradLoadingDlg.dismiss();
			}
		}

		BaseResponse result = JSONParser.parseUpdateResponse(argUpgradeMsgJson);
		// Both a null result and any result that is not an UpdateResponse count as a parse
		// failure.
		if (result != null && result instanceof UpdateResponse) {/*解析成功*/
			mUpdateResponse = (UpdateResponse) result;

			mUpgradeDownloadConfirmDlg = new UpgradeDownloadConfirmDlg(
					mContext, 
					mUpdateResponse,
					mUpgradeDownloadConfirmDlgListener
			);
			
					mUpgradeDownloadConfirmDlg.show(mIsUserClicked);
		} else {                                        /*解析失败*/
			showErrorMsgDlg(mContext.getString(R.string.txt_upgrade_error_response_apk_upgrade_json));
		}
	}
	
	private void doHandlerDownloadApkBegin() {
		/*取消已经显示的对话框*/
		if (mUpgradeDownloadProgressDlg != null && mUpgradeDownloadProgressDlg.isShowing()) {
			try {
				mUpgradeDownloadProgressDlg.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/*新生成dialog，开始进行进度实时显示*/
		mUpgradeDownloadProgressDlg = new UpgradeDownloadProgressDlg(mContext);
		mUpgradeDownloadProgressDlg.show();
	}
	
	private void doHandlerDownloadApkDoing(
			final int argTotal, 
			final int argDowned
	) {
		if (mUpgradeDownloadProgressDlg != null) {
			mUpgradeDownloadProgressDlg.setProgress(argTotal, argDowned);
			if(!mUpgradeDownloadProgressDlg.isShowing()) {
				mUpgradeDownloadProgressDlg.show();
			}		
		} else {
			// If no progress dialog exists yet, one is created and shown first, so the progress
			// always has views to fill.
			doHandlerDownloadApkBegin();
			mUpgradeDownloadProgressDlg.setProgress(argTotal, argDowned);
		}
	}
	
	private void doHandlerDownloadApkEnd() {
		/*取消进度显示*/
		if (mUpgradeDownloadProgressDlg != null && mUpgradeDownloadProgressDlg.isShowing()) {
			try {
				mUpgradeDownloadProgressDlg.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/*是全包升级还是差量升级*/
		if (mUpdateResponse.updateUrl.endsWith("apk")) {  /*全包升级*/
			Context c = BaseApplication.getAppContext();
			String path = AppUtils.getUpgradePath() + AppUtils.getFileName(mUpdateResponse.updateUrl);

			AppUtils.installApk(c, path);
		} else {	                                                 /*差量升级*/
			String otaFile = AppUtils.getFileName(mUpdateResponse.updateUrl);
			// The task is given the monitor handler, which maps codes 6 and 7 to the OTA handlers
			// below.
			mUpgradeOTAMergeTask = new UpgradeOTAMergeTask(
					mUpgradeMonitorHandler, 
					otaFile
			);
			mUpgradeOTAMergeTask.start();
		}
	}
	
	private void doHandlerOTAApkBegin() {
		if (mUpgradLoadingDlg != null) {
			mUpgradLoadingDlg.dismiss();
		}
		
		String tips = mContext.getString(R.string.wait_upgrade_merging);
		mUpgradLoadingDlg = new UpgradeLoadingDlg(mContext, tips);
		mUpgradLoadingDlg.show();		
	}
	
	private void doHandlerOTAApkEnd() {
		if (mUpgradLoadingDlg != null) {
			mUpgradLoadingDlg.dismiss();
		}
		
		// This relies on mUpgradeOTAMergeTask having been set by doHandlerDownloadApkEnd; a null
		// merged path shows the no-merged-APK error instead of installing.
		if (mUpgradeOTAMergeTask.getMergedApkPath() != null) {
			AppUtils.installApk(
					BaseApplication.getAppContext(), 
					mUpgradeOTAMergeTask.getMergedApkPath()
			);
		} else {
			showErrorMsgDlg(mContext.getString(R.string.txt_upgrade_error_ota_no_merged_apk));
		}
	}
	
	private void showErrorMsgDlg(final String argErrorMsg) {
		/*关闭其他对话框*/
		if (mUpgradLoadingDlg != null) {
			mUpgradLoadingDlg.dismiss();
		}
		if (mUpgradeDownloadConfirmDlg != null) {
			mUpgradeDownloadConfirmDlg.dismiss();
		}
		if (mUpgradeDownloadProgressDlg != null && mUpgradeDownloadProgressDlg.isShowing()) {
			try {
				mUpgradeDownloadProgressDlg.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/*关闭错误信息展示窗*/
		if (mErrorUpgradeMsgInfoDlg != null) {
			mErrorUpgradeMsgInfoDlg.dismiss();
		}
		
		/*显示错误信息*/
		if (mIsUserClicked) {
			mErrorUpgradeMsgInfoDlg = new UpgradeMsgInfoDlg(mContext, argErrorMsg, mErrorMsgDlgListener);
			mErrorUpgradeMsgInfoDlg.show();	
		}
	}
	
	private DialogListener mUpgradeDownloadConfirmDlgListener = new DialogListener() {
		@Override
		public void submit() {
			// Confirming counts as a user action, so later download or merge errors become visible
			// even after an automatic check.
			mIsUserClicked = true;
			
			/*取消升级检查消息框*/
			if (mUpgradeDownloadConfirmDlg != null) {
				mUpgradeDownloadConfirmDlg.dismiss();
			}
			
			if (!TextUtils.isEmpty(mUpdateResponse.updateUrl)) { /*有新的版本*/		
				// The checks run in order, SD card present and then free space; either failure
				// shows its error, and no download starts.
				if(!AppUtils.haveSDCard()) { /*无SD卡*/
					showErrorMsgDlg(mContext.getString(R.string.txt_upgrade_error_no_sd));					
				} else if(!AppUtils.isSpaceEnough()) { /*存储空间不足*/
					showErrorMsgDlg(mContext.getString(R.string.txt_upgrade_error_space_no_enough));					
				} else { /*下载安装*/
					/*删除之前的所有文件*/
					FileUtil2.deleteDirectory(AppUtils.getUpgradePath());
					
					doHandlerDownloadApkBegin();
					
					DownloadManager dm = DownloadManager.getInStance(BaseApplication.getAppContext());
					dm.setDownloadListener(mDownloadListener);
					String errStr = dm.addTask(mUpdateResponse.updateUrl, AppUtils.getUpgradePath());
					// addTask returns an error text; when it equals the "same task exists" string,
					// the existing task is resumed instead of being added again.
					if(mContext.getString(R.string.same_task_exists).equalsIgnoreCase(errStr)) {
						dm.resumeTask(mUpdateResponse.updateUrl);
					}
				}
			}
		}
		
		@Override
		public void cancel() {
			if (mUpgradeDownloadConfirmDlg != null) {
				mUpgradeDownloadConfirmDlg.dismiss();
			}
			
			/*是否强制升级*/
			if(mUpdateResponse.isForce) {
				 /*杀掉应用进程*/
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	};
	
	private DialogListener mErrorMsgDlgListener = new DialogListener() {
		@Override
		public void submit() {
			/*删除下载文件目录*/
			FileUtil2.deleteDirectory(AppUtils.getUpgradePath());
			
			if (mErrorUpgradeMsgInfoDlg != null) {
				mErrorUpgradeMsgInfoDlg.dismiss();
			}
		}

		@Override
		public void cancel() {
			/*删除下载文件目录*/
			FileUtil2.deleteDirectory(AppUtils.getUpgradePath());
			
			if (mErrorUpgradeMsgInfoDlg != null) {
				mErrorUpgradeMsgInfoDlg.dismiss();
			}
		}
	};
	
	private DownloadManager.DownloadListener mDownloadListener = new DownloadManager.DownloadListener() {
		@Override
		public void onStop(final String url) {			
			final DownloadManager dm = DownloadManager.getInStance(mContext);
			// The task is removed from the download manager before the error shows, so the URL is
			// no longer registered as a task.
			dm.removeTask(url);
			
			showErrorMsgDlg(mContext.getString(R.string.txt_upgrade_error_download_apk_stop));
		}
		
		@Override
		public void onProgressUpdate(final String url, final long totalsize,final long completesize) {
			doHandlerDownloadApkDoing((int)totalsize, (int)completesize);
		}
		
		@Override
		public void onError(final String url, final String errMsg) {			
			final DownloadManager dm = DownloadManager.getInStance(mContext);
			dm.removeTask(url);
			
			showErrorMsgDlg(mContext.getString(R.string.txt_upgrade_error_download_apk_error));
		}
		
		@Override
		public void onDelete(String url) {

		}
		
		@Override
		public void onComplete(final String url) {
			// Completion closes the progress dialog and branches to either a direct install or a
			// merge.
			doHandlerDownloadApkEnd();
		}
	};
}
