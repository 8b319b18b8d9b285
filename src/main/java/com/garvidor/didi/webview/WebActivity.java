/*
 * Hosts a web page in a CommonWebViewEx and links it to native features: title handling, a loading
 * dialog with a 30-second timeout, file and camera upload, dialing, external links, downloads and
 * share buttons. onCreate builds the views, then initData creates a JavascriptBridge, attaches it
 * to the view, exposes this activity to page script and starts the first load through loadPage;
 * the named JsHandlers are registered on that bridge afterwards. Page script calls back through
 * the @JavascriptInterface callHandler overloads, which forward to the bridge, while the static
 * overloads let other native code run a handler by name. loadPage starts the loading dialog and
 * the timeout task together, and page-finished, page-error or the timeout itself ends them.
 */
package com.garvidor.didi.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OneKeyShareModel;
import cn.sharesdk.onekeyshare.ShareUtil;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.basemodule.cache.LocalCacheManager;
import com.garvidor.didi.dialog.GrabOrderDialog;
import com.garvidor.didi.gui.NavigateActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.webview1.CommonWebViewEx;
import com.garvidor.didi.webview1.WebViewCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends RawActivity {

	/**
	 * Assigned in initViews; the callbacks, listeners and handlers here use it without a null
	 * check, so they rely on onCreate having run first.
	 */
	protected CommonWebViewEx webView;
    /**
     * Static, so it is shared by every instance: initData replaces it with a new bridge, onResume
     * points it back at this view's bridge, and onDestroy clears it only if it still belongs to
     * this view. The static callHandler overloads fall back to it.
     */
    protected static JavascriptBridge jsBridge;
    
    private TitleView titleView;
    private View errorView;
    /**
     * Holds the loading dialog created by showLoading, not a share dialog; null while no load is
     * in progress.
     */
    protected GrabOrderDialog shareDialog;

    /**
     * Keeps the current url and the fallback title; loadPage writes both, updateTitle reads title
     * and canChangeWebViewTitle, and initData hands it to the view.
     */
    private WebViewModel webViewModel = new WebViewModel();
    /**
     * 30,000 ms; a load that has not finished or failed by then is treated as failed by
     * timeoutRunnable.
     */
    private final int timeoutMs = 1000 * 30;
    private boolean debugMode = false;//true时启用WebView调试

    /**
     * Filled only by the "init_entrance" handler and null until then; the title-bar share button
     * and "invoke_entrance" both check that it is non-empty before opening the panel.
     */
    private List<WebButton> shareButtons;//多按钮WebButton列表
    /**
     * Pending callback from the page's file chooser; onActivityResult answers it once and then
     * clears it.
     */
    private ValueCallback<Uri> mUploadMessage = null;
    /**
     * Set by "nativeClose"; once true, back in either onBackPressed or onBackKeyDown closes the
     * activity instead of stepping back through page history.
     */
    private boolean closeRequested = false;
    /**
     * File the camera writes to; set in onCreate only when more than 15 MB of external storage is
     * free, otherwise it stays null and the camera option is refused.
     */
    private String cameraImagePath = null;

    /**
     *  左上角返回按钮点击事件
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        // Routes through onBackPressed so the title-bar button follows the same history rules as
        // the hardware back key.
        @Override
        public void onClick(View arg0) {
            onBackPressed();
        }
    };

    /**
     *  右上角分享按钮点击事件
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            SharePanel sharePanel = new SharePanel();
            // The panel opens only when init_entrance supplied at least one button; otherwise the
            // tap does nothing.
            if(shareButtons != null && shareButtons.size() > 0) {
                sharePanel.show(WebActivity.this, shareButtons, shareButtonListener);
            }
        }
    };

    private WebViewCallback webViewCallback = new WebViewCallback(){

		@Override
		public void onPageFinished(WebView view, String message) {
            // Cancels the pending timeout so a page that finished is not later reported as failed.
            MainThreadHelper.removeTask(timeoutRunnable);
            hideLoading();
        }

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			MainThreadHelper.removeTask(timeoutRunnable);
            hideLoading();
            // The error view stays visible until a refresh from the share panel hides it; while it
            // is visible onBackPressed skips history navigation.
            errorView.setVisibility(View.VISIBLE);
            // Localized error text followed by the WebView's description and error code, each
            // separated by " |".
            String errorMsg = WebActivity.this.getString(R.string.webview_net_error) + " |" + description + " |" + errorCode;
            ToastUtils.getInstance().showShort(errorMsg);
            DriverLog.writeAppLog("WebActivity errorCode:" + errorCode + " " + description);
            DriverLog.logError(errorMsg);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view,String callback) {
			// Returning true means the URL was handled here and the WebView will not load it;
			// false lets the WebView load it.
			boolean returnValue = true;
	              
			if (!TextUtils.isEmpty(callback)) {
              	
              	// 拨打电话
   	            if (callback.startsWith("tel:")) {

   		            // Example: "tel:12345" splits into ["tel", "12345"] and opens the dialer with
   		            // "tel:12345"; a bare "tel:" splits into one element and nothing happens.
   		            // ACTION_DIAL only fills in the number, the user still has to place the call.
   		            String message[] = callback.split(":");
   		            if (message.length > 1) {
   	            		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + message[1]));
   	            		startActivity(intent);
   	            	}
   		            
 	            } else if (callback.startsWith("http:") || callback.startsWith("https:") ||
 	            		   callback.startsWith("ftp:") || callback.startsWith("file:")
 	            		   || callback.startsWith("javascript:")) {
              		// Web, file and script schemes are left to the WebView itself.
              		returnValue = false;
              	} 
   	            else {
   	            	// Any other scheme is handed to the system; if no app accepts it the exception
   	            	// is only printed and true is still returned, so the page stays where it was.
   	            	try { 
   	            		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(callback)); 
   	            		startActivity(intent); 
   	            	} catch(Exception e) { 
   	            		e.printStackTrace(); 
   	            	}
   	            }
            } else {
				// An empty URL is left to the WebView.
				returnValue = false;
			}
            
            return returnValue;
		}

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

        }

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType) {
            // Kept so onActivityResult can answer it after the picker or the camera returns.
            mUploadMessage = uploadMsg;
            AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
			builder.setTitle(R.string.choose_picture);
            // Not cancelable, so the user must pick an item; the cancel item still answers the
            // upload callback.
            builder.setCancelable(false);
            // fileChooserListener treats index 0 as picking an image, 1 as the camera and 2 as
            // cancel, so the array resource must keep that order.
            builder.setItems(R.array.picture_chooser_with_cancel, fileChooserListener);
			AlertDialog imgDialog = builder.create();
			imgDialog.show();
		}

		@Override
		public void onReceivedTitle(WebView view, String text) {
			// updateTitle shortens the title and may replace it with the fallback one.
			updateTitle(text);
		}

		@Override
		public void onBackKeyDown() {
			// After "nativeClose", or at the start of the page history, the key closes the
			// activity.
			if (closeRequested || !webView.canGoBack()) {
				finish();
			} else {
				webView.goBack();
			}
		}
    };

    /**
     * Downloads are not handled in the app: the URL is opened with ACTION_VIEW, and when no app
     * can open it the URL is copied to the clipboard and a tip is shown.
     */
    @SuppressLint("NewApi")
    private DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimeType, long contentLength) {
			if(!TextUtils.isEmpty(url)){
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    String tip = getString(R.string.webview_err_url_clip);

                    ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

                    // If the version is Android 3.0 and above, call the method of new API
                    if(Build.VERSION.SDK_INT >= 11)
                    {
                        // The tip string is the clip label and the URL is the clip content.
                        ClipData clip = ClipData.newPlainText(tip, url);
                        cm.setPrimaryClip(clip);
                    }
                    else
                    {
                        cm.setText(url);
                    }
                    ToastUtils.getInstance().showShort(tip);
                }
			}
		}
	};

    /**
     * For each of the three items the flow ends in onActivityResult, either through a started
     * activity or a direct call, so the pending upload callback is answered.
     */
    private DialogInterface.OnClickListener fileChooserListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = null;
            switch (which) {
                case 0:
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    Intent chooser = Intent.createChooser(intent, "File Chooser");
                    // Request code 5200 marks a gallery pick and 5201 a camera capture;
                    // onActivityResult matches only these two.
                    startActivityForResult(chooser, 5200);
                    break;
                case 1:
                    // The camera needs more than 15 MB free and a path from onCreate; otherwise a
                    // toast is shown and the upload is answered with no file.
                    if(DeviceInfoUtil.getExternalStorageFreeMb() > 15 && !TextUtils.isEmpty(cameraImagePath)) {
                        intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The camera writes the full image to cameraImagePath, so onActivityResult
                        // builds the result from that path instead of from the returned intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
                        startActivityForResult(intent, 5201);
                    } else {
                        ToastUtils.getInstance().showShort(R.string.webview_upload_camera_no_sd_error);
                        // A null intent gives a null result, which tells the page that nothing was
                        // chosen.
                        onActivityResult(5200, RESULT_OK, null);
                    }
                    break;
                case 2: // 取消
                    onActivityResult(5200, RESULT_OK, null);
                    break;
            }
        }
    };

    /**
     * Posted by loadPage with a delay of timeoutMs and removed by onPageFinished or
     * onReceivedError; if it runs, it stops loading and shows the same error view and toast as a
     * network error, without a code.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            webView.stopLoading();
            hideLoading();
            errorView.setVisibility(View.VISIBLE);
            String errorMsg = WebActivity.this.getString(R.string.webview_net_error);
            ToastUtils.getInstance().showShort(errorMsg);
            DriverLog.writeAppLog("WebActivity errorMsg:timeout");
            DriverLog.logError("WebActivity errorMsg:timeout");
        }
    };

    /**
    * 初始化多按钮
    * */
    private JsHandler initEntranceHandler = new JsHandler() {

        // Parses an object with an optional "buttons" array into WebButtons and replaces
        // shareButtons; it does not show anything by itself.
        @Override
        public Object handle(JSONObject args) {
            // Null args leave shareButtons unchanged; any non-null args replace the whole list, so
            // a missing or empty "buttons" array clears it.
            if(args != null) {
                JSONObject entrance = args.optJSONObject("entrance");
                String string = "";
                if(entrance != null) {
                    string = entrance.optString("icon", "");
                }
                JSONArray buttons = args.optJSONArray("buttons");
                List<WebButton> list = new ArrayList<WebButton>();
                if(buttons != null) {
                    // Entries that are not objects are skipped, as are types outside the seven
                    // accepted ones; the buttons that remain keep their array order.
                    for(int i = 0; i < buttons.length(); i++) {
                        WebButton b = new WebButton();
                        JSONObject jsonObject = buttons.optJSONObject(i);
                        if(jsonObject != null) {
                            b.type = jsonObject.optString("type", "");

                            //如果type不在范围类，则该按钮不显示
                            if(! ("share_weixin_timeline".equals(b.type)
                                    || "share_weixin_appmsg".equals(b.type)
                                    || "share_sina_weibo".equals(b.type)
                                    || "share_qq_appmsg".equals(b.type)
                                    || "share_qzone".equals(b.type)
                                    || "page_refresh".equals(b.type)
                                    || "web_redirect".equals(b.type))) {
                                continue;
                            }

                            b.name = jsonObject.optString("name", "");
                            b.icon = jsonObject.optString("icon", "");
                            b.redirectUrl = jsonObject.optString("redirect_url", "");

                            // The refresh button gets a built-in icon; share types get theirs
                            // below only when a "data" object is present, and web_redirect is
                            // assigned no resource here.
                            if("page_refresh".equals(b.type)) {
                                b.iconRes = R.drawable.icon_webview_refresh;
                            }

                            // Without a "data" object a share button is still added, but with no
                            // shareModel and no icon resource.
                            JSONObject shareJson = jsonObject.optJSONObject("data");
                            if(shareJson != null) {
                                String shareUrl = shareJson.optString("share_url", "");
                                String iconUrl = shareJson.optString("share_icon_url", "");
                                String captureUrl = shareJson.optString("share_img_url", "");
                                String title = shareJson.optString("share_title", "");
                                String content = shareJson.optString("share_content", "");

                                OneKeyShareModel oneKeyShareModel = null;
                                if("share_weixin_timeline".equals(b.type)){
                                    oneKeyShareModel = new OneKeyShareModel(ShareSDK.getPlatform(WechatMoments.NAME));
                                    b.iconRes = R.drawable.share_btn_weixincircle_normal;
                                } else if("share_weixin_appmsg".equals(b.type)){
                                    oneKeyShareModel = new OneKeyShareModel(ShareSDK.getPlatform(Wechat.NAME));
                                    b.iconRes = R.drawable.share_btn_weixin_normal;
                                } else if("share_sina_weibo".equals(b.type)) {
                                    oneKeyShareModel = new OneKeyShareModel(ShareSDK.getPlatform(SinaWeibo.NAME));
                                    b.iconRes = R.drawable.share_btn_weibo_normal;
                                } else if("share_qq_appmsg".equals(b.type)) {
                                    oneKeyShareModel = new OneKeyShareModel(ShareSDK.getPlatform(QQ.NAME));
                                    b.iconRes = R.drawable.share_btn_qq_normal;
                                } else if("share_qzone".equals(b.type)) {
                                    oneKeyShareModel = new OneKeyShareModel(ShareSDK.getPlatform(QZone.NAME));
                                    b.iconRes = R.drawable.share_btn_qzone_normal;
                                }

                                if(oneKeyShareModel != null) {
                                    oneKeyShareModel.url = shareUrl;
                                    // The icon URL wins and the capture URL is used only when the
                                    // icon URL is empty; e.g. share_icon_url "" and share_img_url
                                    // "a.png" give imgUrl "a.png".
                                    oneKeyShareModel.imgUrl = !TextUtils.isEmpty(iconUrl) ? iconUrl : captureUrl;
                                    oneKeyShareModel.title = title;
                                    oneKeyShareModel.content = content;
                                    b.shareModel = oneKeyShareModel;
                                }
                            }
                            list.add(b);
                        }
                    }
                }
                shareButtons = list;
            }
            // Returns null, so the page receives no result.
            return null;
        }
    };

    /**
     * 调起分享面板，没有按钮时关闭页面
     * */
    private JsHandler invokeEntranceHandler = new JsHandler() {

        @Override
        public Object handle(JSONObject args) {
            // Runs on the UI thread because it builds the panel or finishes the activity, whatever
            // thread the bridge calls it from.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SharePanel sharePanel = new SharePanel();
                    if(shareButtons != null && shareButtons.size() > 0) {
                        sharePanel.show(WebActivity.this, shareButtons, shareButtonListener);
                    } else {
                        // With no buttons the page is closed instead of showing an empty panel.
                        finish();
                    }
                }
            });
            return null;
        }
    };

    /**
     * 在标题栏显示多按钮
     * */
    private JsHandler showEntranceHandler = new JsHandler() {

        @Override
        public Object handle(JSONObject args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The right button is labeled with the share string; the title comes from the
                    // intent extra or, when that is empty, the welcome string, not from
                    // webViewModel.
                    String stringShare = WebActivity.this.getString(R.string.share);

                    String activityTitle = WebActivity.this.getIntent().getStringExtra("web_activity_title");
                    if(TextUtils.isEmpty(activityTitle)) {
                        activityTitle = WebActivity.this.getString(R.string.welcome);
                    }
                    titleView.showTitleWithRightButton(activityTitle, stringShare, backClickListener, moreClickListener);
                }
            });
            return null;
        }
    };

    /**
     * Reads five share keys from args, builds a OneKeyShareModel for the WechatMoments platform
     * and shows it through ShareUtil. Null args fail on the first optString and the catch swallows
     * it, so nothing is shown.
     */
    private JsHandler shareWeixinTimelineHandler = new JsHandler()
    {

        @Override
        public Object handle(JSONObject args)
        {
            try
            {
                String shareUrl = args.optString("share_url", "");
                String iconUrl = args.optString("share_icon_url", "");
                String captureUrl = args.optString("share_img_url", "");

                String title = args.optString("share_title", "");
                String content = args.optString("share_content", "");

                OneKeyShareModel oneKeyShareModel = new OneKeyShareModel(ShareSDK.getPlatform(WechatMoments.NAME));
                oneKeyShareModel.title = title;
                oneKeyShareModel.content = content;
                // Same icon-then-capture fallback as in init_entrance.
                oneKeyShareModel.imgUrl = !TextUtils.isEmpty(iconUrl) ? iconUrl : captureUrl;
                oneKeyShareModel.url = shareUrl;
                ShareUtil.show(WebActivity.this, oneKeyShareModel, null);
            }
            catch(Exception e)
            {

            }
            return null;
        }
    };

    /**
     * Same flow as shareWeixinTimelineHandler, for the Wechat platform.
     */
    private JsHandler shareWeixinAppmsgHandler = new JsHandler() {

        @Override
        public Object handle(JSONObject args) {
            try {
                String shareUrl = args.optString("share_url", "");
                String iconUrl = args.optString("share_icon_url", "");
                String captureUrl = args.optString("share_img_url", "");

                String title = args.optString("share_title", "");
                String content = args.optString("share_content", "");

                OneKeyShareModel oneKeyShareModel = new OneKeyShareModel(ShareSDK.getPlatform(Wechat.NAME));
                oneKeyShareModel.title = title;
                oneKeyShareModel.content = content;
                oneKeyShareModel.imgUrl = !TextUtils.isEmpty(iconUrl) ? iconUrl : captureUrl;
                oneKeyShareModel.url = shareUrl;
                ShareUtil.show(WebActivity.this, oneKeyShareModel, null);
            } catch(Exception e) {

            }
            return null;
        }
    };

    /**
     * Same flow as shareWeixinTimelineHandler, for the SinaWeibo platform.
     */
    private JsHandler shareSinaWeiboHandler = new JsHandler() {

        @Override
        public Object handle(JSONObject args) {
            try {
                String shareUrl = args.optString("share_url", "");
                String iconUrl = args.optString("share_icon_url", "");
                String captureUrl = args.optString("share_img_url", "");

                String title = args.optString("share_title", "");
                String content = args.optString("share_content", "");

                OneKeyShareModel oneKeyShareModel = new OneKeyShareModel(ShareSDK.getPlatform(SinaWeibo.NAME));
                oneKeyShareModel.title = title;
                oneKeyShareModel.content = content;
                oneKeyShareModel.imgUrl = !TextUtils.isEmpty(iconUrl) ? iconUrl : captureUrl;
                oneKeyShareModel.url = shareUrl;
                ShareUtil.show(WebActivity.this, oneKeyShareModel, null);
            } catch(Exception e) {

            }
            return null;
        }
    };

    /**
     * Same flow as shareWeixinTimelineHandler, for the QQ platform.
     */
    private JsHandler shareQqHandler = new JsHandler() {

        @Override
        public Object handle(JSONObject args) {
            try {
                String shareUrl = args.optString("share_url", "");
                String iconUrl = args.optString("share_icon_url", "");
                String captureUrl = args.optString("share_img_url", "");

                String title = args.optString("share_title", "");
                String content = args.optString("share_content", "");

                OneKeyShareModel oneKeyShareModel = new OneKeyShareModel(ShareSDK.getPlatform(QQ.NAME));
                oneKeyShareModel.title = title;
                oneKeyShareModel.content = content;
                oneKeyShareModel.imgUrl = !TextUtils.isEmpty(iconUrl) ? iconUrl : captureUrl;
                oneKeyShareModel.url = shareUrl;
                ShareUtil.show(WebActivity.this, oneKeyShareModel, null);
            } catch(Exception e) {

            }
            return null;
        }
    };

    /**
     * Same flow as shareWeixinTimelineHandler, for the QZone platform.
     */
    private JsHandler shareQzoneHandler = new JsHandler() {

        @Override
        public Object handle(JSONObject args) {
            try {
                String shareUrl = args.optString("share_url", "");
                String iconUrl = args.optString("share_icon_url", "");
                String captureUrl = args.optString("share_img_url", "");

                String title = args.optString("share_title", "");
                String content = args.optString("share_content", "");

                OneKeyShareModel oneKeyShareModel = new OneKeyShareModel(ShareSDK.getPlatform(QZone.NAME));
                oneKeyShareModel.title = title;
                oneKeyShareModel.content = content;
                oneKeyShareModel.imgUrl = !TextUtils.isEmpty(iconUrl) ? iconUrl : captureUrl;
                oneKeyShareModel.url = shareUrl;
                ShareUtil.show(WebActivity.this, oneKeyShareModel, null);
            } catch(Exception e) {

            }
            return null;
        }
    };

    /**
     * Receives SharePanel actions: close finishes the activity, refresh reloads the page and
     * redirect loads a button's URL.
     */
    private ShareButtonListener shareButtonListener = new ShareButtonListener() {

        @Override
        public void onClose() {
            WebActivity.this.finish();
        }

        @Override
        public void onRefresh() {
            String webViewLoadingTitle = getString(R.string.webview_loading_title);
            WebActivity.this.showLoading(webViewLoadingTitle);
            // The error view is hidden before the reload and onReceivedError shows it again if the
            // reload fails. No timeout is posted here, so the dialog closes only when the page
            // finishes or fails.
            errorView.setVisibility(View.GONE);
            webView.reload();
        }

        @Override
        public void onRedirect(WebButton button) {
            if(button != null && !TextUtils.isEmpty(button.redirectUrl)) {//处理所有跳转按钮
                // Loads the URL directly rather than through loadPage, so webViewModel, the title,
                // the loading dialog and the timeout are left as they are.
                webView.loadUrl(button.redirectUrl);
            }
        }
    };

    private JsHandler nativeCloseHandler = new JsHandler() {

        @Override
        public Object handle(JSONObject args) {
            // Nothing closes now; this only changes what the back key and the back button do
            // later.
            closeRequested = true;
            return null;
        }
    };

    private JsHandler locationInfoHandler = new JsHandler() {

        @Override
        public Object handle(JSONObject args) {
            double lng = LocateManager.getInstance().getLongitude(false);
            double lat = LocateManager.getInstance().getLatitude();
            String result = "";
            // Both values must exceed 0.1, so a zero or negative coordinate gives an empty string;
            // otherwise the result looks like {"lat":30.5,"lng":114.3}.
            if (lng > 0.1f && lat > 0.1f) {
                JSONObject object = new JSONObject();
                try {
                    object.put("lat", lat);
                    object.put("lng", lng);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = object.toString();
            }
            return result;
        }
    };

    private JsHandler launchNavHandler = new JsHandler() {

        @Override
        public Object handle(JSONObject args) {
            String fromNameParam = "fromName";
            // optString returns "" for a missing key and optDouble returns NaN for a missing or
            // non-numeric one. Only the start name and the destination name and coordinates go
            // into the intent.
            String fromName = args.optString(fromNameParam);
            double fromLat = args.optDouble("fromLat");
            double fromLng = args.optDouble("fromLng");
            String toName = args.optString("toName");
            double toLat = args.optDouble("toLat");
            double toLng = args.optDouble("toLng");
            Intent intent = new Intent(WebActivity.this, NavigateActivity.class);
            intent.putExtra("start_location_name", fromName);
            intent.putExtra("dest_location_latitude", toLat);
            intent.putExtra("dest_location_longitude", toLng);
            intent.putExtra("dest_location_name", toName);
            startActivity(intent);
            return null;
        }
    };

    private JsHandler pageCloseHandler = new JsHandler() {

        @Override
        public Object handle(JSONObject args) {
            // Closes immediately, unlike "nativeClose", which only changes back handling.
            finish();
            return null;
        }
    };

	/**
	 * Order matters: initViews must find the views before initData uses them, and initData creates
	 * jsBridge, which the registerHandler calls below need. Handlers are registered after loadPage
	 * has started the load.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        if(DeviceInfoUtil.getExternalStorageFreeMb() > 15) {
            try {
                // A fixed file name, so each capture overwrites the previous one.
                cameraImagePath = BaseApplication.getAppContext().getExternalCacheDir().getCanonicalPath() + File.separator + "IMG_cache.jpg";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        initViews();
        initData();
        
        jsBridge.registerHandler("init_entrance", initEntranceHandler);
        jsBridge.registerHandler("invoke_entrance", invokeEntranceHandler);
        jsBridge.registerHandler("show_entrance", showEntranceHandler);
        jsBridge.registerHandler("share_weixin_timeline", shareWeixinTimelineHandler);
        jsBridge.registerHandler("share_weixin_appmsg", shareWeixinAppmsgHandler);
        jsBridge.registerHandler("share_sina_weibo", shareSinaWeiboHandler);
        jsBridge.registerHandler("share_qq_appmsg", shareQqHandler);
        jsBridge.registerHandler("share_qzone", shareQzoneHandler);

        jsBridge.registerHandler("nativeClose", nativeCloseHandler);
        jsBridge.registerHandler("getLocationInfo", locationInfoHandler);
        jsBridge.registerHandler("launchNav", launchNavHandler);
        jsBridge.registerHandler("page_close", pageCloseHandler);

        // Runs from the view's message queue after onCreate has returned.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if(debugMode) {
                    WebViewUtil.enableDebug(webView);
                }
            }
        });
    }
    
    /**
     * Looks up the title, web and error views and attaches webViewCallback, so page events reach
     * the callbacks above.
     */
    private void initViews(){
    	titleView = (TitleView) findViewById(R.id.web_title_view);
    	
	    webView = (CommonWebViewEx) findViewById(R.id.webView);
	    webView.setWebViewCallBack(webViewCallback);
	     
	    errorView = findViewById(R.id.error_view);

  		LocalCacheManager.initWebViewCache(BaseApplication.getAppContext());
        if(debugMode) {
            WebViewUtil.enableDebug(webView);
        }
    }
    
    private void initData(){
    	// When the extra is true the whole user agent is replaced: tag, "_", version name, "_",
    	// version code, e.g. name 1.2 and code 42 give "<tag>_1.2_42".
    	boolean needUserAgent = getIntent().getBooleanExtra("need_useragent", false);
    	if(needUserAgent){
    		String customUA = DeviceInfoUtil.getAppVersionName() + "_" + DeviceInfoUtil.getAppVersionCode();
    		String userAgent = getString(R.string.webview_useragent_tag) + "_" + customUA;
			webView.getSettings().setUserAgentString(userAgent);
        }

    	String title = getIntent().getStringExtra("web_activity_title");
    	webViewModel.title = title;
    	webViewModel.url = getIntent().getStringExtra("web_activity_url");
    	
    	// The "discard_order" extra turns on the base class's permanent order-push interception;
    	// showLoading and hideLoading only toggle the temporary one.
    	boolean discardOrder = getIntent().getBooleanExtra("discard_order", false);
        if(discardOrder){
        	setPermanentInterceptOrderPush();
        }
        
    	webView.setDownloadListener(downloadListener);
    	
    	// A new bridge for each activity, stored in the static field and attached to the view
    	// before the page is loaded.
    	jsBridge = new JavascriptBridge(webView);
    	jsBridge.init();
        webView.setJavascriptBridge(jsBridge);

    	// Page script can call this activity's @JavascriptInterface methods, the callHandler
    	// overloads, under this name; from API 17 only annotated methods are reachable.
    	webView.addJavascriptInterface(this, "DidiJSBridge");

    	webView.setWebViewModel(webViewModel);
        loadPage(webViewModel.url, webViewModel.title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared bridge back at this view whenever this activity returns to the front,
        // after another instance may have replaced it.
        jsBridge = webView.getJavascriptBridge();
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
        // Cleared only when it is this view's bridge, so another live instance keeps its own.
        if (jsBridge == webView.getJavascriptBridge()) {
            jsBridge = null;
        }
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.removeAllViews();
        webView.destroy();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes are ignored, and so is a result when no upload is pending.
        if(requestCode == 5200 || requestCode == 5201) {
            if(mUploadMessage != null) {
                Uri result = null;
                if (resultCode == RESULT_OK && intent != null) {
                    result = intent.getData();
                }

                // A successful camera capture uses the file URI because the image went to
                // EXTRA_OUTPUT; a cancelled one leaves the result null.
                if(resultCode == RESULT_OK && requestCode == 5201 && !TextUtils.isEmpty(cameraImagePath)) {
                    result = Uri.fromFile(new File(cameraImagePath));
                }
                // Null tells the page nothing was chosen; clearing the field makes sure the
                // callback is answered only once.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * An empty URL returns at once, with no title change, dialog or timeout. A null title is
     * stored as "".
     */
    protected void loadPage(String url, String activityTitle) {
        if (TextUtils.isEmpty(url)){
            return;
        }

        webViewModel.url = url;
        webViewModel.title = activityTitle;


        if (TextUtils.isEmpty(activityTitle)){
            webViewModel.title = "";
            titleView.showTitle(webViewModel.title, backClickListener);
        } else {
            titleView.showTitle(activityTitle, backClickListener);
        }

        // Starting the load, showing the dialog and posting the timeout happen together, so the
        // page callbacks and timeoutRunnable can end what this started.
        webView.loadUrl(url);
        String webViewLoadingTitle = WebActivity.this.getString(R.string.webview_loading_title);
        showLoading(webViewLoadingTitle);
        DriverLog.logInfo("WebActivity", "url:" + webViewModel.url);
        MainThreadHelper.postDelayed(timeoutRunnable, timeoutMs);
    }

	/**
	 * Page-script entry with only a handler name; does nothing when the shared bridge is null and
	 * always returns null, so any result must travel through the bridge.
	 */
	@JavascriptInterface
    public Object callHandler(String handlerName){
    	if(jsBridge != null){
            jsBridge.handleJsCall(handlerName, null, null);
        }
    	return null;
    }
    
    @JavascriptInterface
    public Object callHandler(String handlerName, String message){
    	if(jsBridge != null){
            jsBridge.handleJsCall(handlerName, message, null);
        }
    	return null;
    }
    
    /**
     * For other java class to call JS method, the result is returned as a String.
     */
    public static String callHandler(WebView webView, String handlerName) {
        // Native-side helpers: missing arguments become an empty message and null data.
        return callHandler(webView, handlerName, "", null);
    }
    
    public static String callHandler(WebView webView, String handlerName, String message) {
        return callHandler(webView, handlerName, message, null);
    }
    
    public static String callHandler(WebView webView, String handlerName, JSONObject message) {
        return callHandler(webView, handlerName, message, null);
    }
    
    /**
     * For other java class to call JS method.
     * The return type is String. 
     */
    public static String callHandler(WebView webView, String handlerName, String message, Object data) {
    	// When the shared field is null it adopts the view's own bridge and stores it there. The
    	// handler result is cast to String, so a handler returning another type throws
    	// ClassCastException.
    	if(jsBridge == null && webView instanceof CommonWebViewEx){
    		jsBridge = ((CommonWebViewEx)webView).getJavascriptBridge();
    	}
    	
		if(jsBridge != null){
	        return (String) jsBridge.callHandler(handlerName, message, data);
	    } else{
	    	return null;
	    }
    }
    
    /**
     * Runs the registered handler asynchronously; the result is delivered
     * through the callback as a JSONObject and null is returned.
     */
    public static String callHandler(WebView webView, final String handlerName, final JSONObject data, final NewJsCallback callback) {
    	// Prefers the given view's own bridge and falls back to the shared one without storing it.
    	JavascriptBridge tempBridge = null;
    	if(webView instanceof CommonWebViewEx){
    		tempBridge = ((CommonWebViewEx)webView).getJavascriptBridge();
    	}
    	if(tempBridge == null){
    		tempBridge = jsBridge;
    	}
    	
    	// A one-element array lets the posted runnable store the handler's return value for the
    	// callback check.
    	final String[] result = new String[]{""};
    	
    	if(tempBridge != null){
    		final JavascriptBridge bridge = tempBridge;
    		
    		// Posted to the main thread, so this method returns null before the handler runs;
    		// results reach the caller only through the callback.
    		MainThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JsHandler handler = (JsHandler) bridge.getHandlers().get(handlerName);
                        if (handler != null) {
                            // With non-empty data an AsyncJsHandler gets a wrapped callback, and a
                            // plain handler's String result is parsed into a JSONObject for the
                            // callback, e.g. getLocationInfo's {"lat":..,"lng":..}; an empty
                            // result skips the callback. Without data the handler runs with null
                            // and the callback is not called.
                            if (data != null && !TextUtils.isEmpty(data.toString())) {
                                if (handler instanceof JavascriptBridge.AsyncJsHandler) {
                                    JavascriptBridge.AsyncJsHandler asyncHandler = (JavascriptBridge.AsyncJsHandler) handler;
                                    asyncHandler.handle(data, new JsCallbackWrapper(callback));
                                } else {
                                    result[0] =  (String) handler.handle(data);
                                    if (!TextUtils.isEmpty(result[0]) && callback != null) {
                                        // A non-JSON result throws JSONException, which is
                                        // printed, and the callback is skipped.
                                        JSONObject retObj = new JSONObject(result[0]);
                                        callback.onResult(retObj);
                                    }
                                }
                            } else {
                                result[0] = (String) handler.handle(null);
                            }
                        }
                    } catch (NewJsCallback.JsCallbackException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    	}
		return null;
    }
    
    @JavascriptInterface
    public Object callHandler(String handlerName, String message, Object data){
    	// Logs a fixed debug entry, then forwards name, message and data.
    	DriverLog.logDebug("callhandlertest", "8");

    	if(jsBridge != null){
            jsBridge.handleJsCall(handlerName, message, data);
        }
    	return null;
    }
    
    @JavascriptInterface
    public Object callHandler(String handlerName, Object message, Object data){
    	if(jsBridge != null){
            // Forwards only the handler name and data; the message is passed as null.
            jsBridge.handleJsCall(handlerName, null, data);
        }
    	return null;
    }
    
    /**
     * Replaces any visible dialog with a new one, then turns on temporary order-push interception;
     * hideLoading reverses both.
     */
    private void showLoading(String info) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        shareDialog = new GrabOrderDialog(this);
        shareDialog.show(false, info);
        setTemporaryInterceptOrderPush(true);
    }

    /**
     * Safe to call repeatedly: the dialog is dismissed only when present and the field is cleared.
     */
    private void hideLoading() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog=null;
        }
        setTemporaryInterceptOrderPush(false);
    }

    @Override
    public void onBackPressed() {
        // Steps back only when the view's custom history allows it, no error view is shown and
        // "nativeClose" has not been called; the right button is hidden because its buttons
        // belonged to the current page. Otherwise the default back handling runs.
        if (webView.customCanGoBack() && errorView.getVisibility() != View.VISIBLE && !closeRequested) {
            titleView.hideRightButton();
            webView.customGoBack();
        } else {
            super.onBackPressed();
        }
    }

    private void updateTitle(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	 try{
                     String newText = text;
                     // Titles longer than 10 characters are cut, e.g. "Order details page" becomes
                     // "Order deta...".
                     if (!TextUtils.isEmpty(text) && text.length() > 10) {
                         newText = text.substring(0, 10) + "...";
                     }

                     if (!TextUtils.isEmpty(newText)) {
                         Pattern p = Pattern.compile("[0-9]*");
                         Matcher m = p.matcher(text);

                         // The digit and "NOT FOUND" checks use the full text: an all-digit title
                         // such as "404", a not-found page or a model that forbids title changes
                         // shows webViewModel.title instead.
                         if (!webViewModel.canChangeWebViewTitle || m.matches() || text.toUpperCase().toString().contains("NOT FOUND")) {
                             //如果是数字或者是404错误，则使用默认标题
                             titleView.setTitleName(webViewModel.title);
                         } else {
                             titleView.setTitleName(newText);
                         }
                     } else {
                         titleView.setTitleName(webViewModel.title);
                     }
                 } catch(Exception e) {

                 }
            }
        });
    }
}
