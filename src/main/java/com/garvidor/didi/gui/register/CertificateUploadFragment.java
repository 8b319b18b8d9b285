/*
 * Runs the registration step where the driver attaches certificate photos, fills in their dates
 * and submits. setItems stores the certificate list, restores cached paths and server urls from
 * RegisterPrefs, and binds the list to the CertificatePhotos view; onCreateView binds it again if
 * the list arrived before the view existed. The picker listener starts an image picker or
 * CameraActivity, and onActivityResult turns the result into a local file and passes its path to
 * certificatePhotos.uploadPhoto. The loading listener turns the submit button on or off; submit
 * checks the required dates, collects the types and date fields and calls
 * ApiRequests.submitRegister. A successful reply stores the session and city, then a dialog leads
 * to MainActivity.
 */
package com.garvidor.didi.gui.register;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.RegisterPrefs;
import com.garvidor.didi.database.DatabaseHelper;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.helper.AccountKickHelper;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.util.BitmapUtil;
import com.garvidor.didi.util.FileUtil2;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.UriPathResolver;

import image.camera.CameraActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificateUploadFragment extends Fragment {
	
	private TextView uploadTextView;
	/**
	 * Target file for the current capture. onGallery sets it before starting the camera, and
	 * request 1 in onActivityResult reads its path back.
	 */
	protected Uri photoUri;
	private ArrayList<CertificateItem> items;
	private CertificatePhotos certificatePhotos;
	private Button submitButton;
	/**
	 * The two limits are passed together to BitmapUtil.compressImage for gallery picks: 1024 as
	 * the pixel bound and 1024 * 1024 = 1048576 bytes as the file size bound.
	 */
	private final int maxImageSize = 1024;//压缩最大分辨率
	private final int maxFileSize = 1024 * 1024;//压缩最大文件大小
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.register_four, null);
		uploadTextView = (TextView) layout.findViewById(R.id.textview_register_upload_text);
		certificatePhotos = (CertificatePhotos) layout.findViewById(R.id.certificates);
		submitButton = (Button) layout.findViewById(R.id.submit_btn);
		
		//给提示文字设置显示样式
		SpannableStringBuilder spanString = StringUtil.formatSpannable(getString(R.string.register_upload_text));
		uploadTextView.setText(spanString);
		//绑定证件列表及监听器
		if (items != null) {
			certificatePhotos.bind(getActivity(), items, photoListener, photoStatusListener);
		}
		submitButton.setOnClickListener(submitClickListener);
		return layout;
	}
	
	/**
	 * 主要用于上传照片后刷新certificatePhotos控件
	 */
	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick returns here, so nothing is uploaded and photoUri keeps its
		// earlier value.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Request 1 comes from the CameraActivity launch, which was given photoUri as
		// camera_file_uri, so its path is uploaded directly.
		if(requestCode == 1){//拍照后上传
			certificatePhotos.uploadPhoto(photoUri.getPath());
		}else if (requestCode == 2) {//相册中选取照片后上传
			if (data != null) {
				//将相册中选中的照片拷贝到photoUri存储位置中,新命名为最终的相片名称
				photoUri = certificatePhotos.newCameraUri();//待上传至服务器的图片路径photoUri定义
				final Uri uri = data.getData();
				String sourceFile = UriPathResolver.getPath(getActivity(), uri);
				String dstFile = photoUri.getPath();
				// When compression reports false, the raw file is copied instead, as long as the
				// source path could be resolved; dstFile is uploaded in either case.
				if (!BitmapUtil.compressImage(sourceFile, dstFile, maxImageSize, maxFileSize)) {
					if (!TextUtils.isEmpty(sourceFile))
						FileUtil2.copyFileToUri(sourceFile, photoUri);//此处讲相册中选中的照片内容直接复制到待上传文件的uri对应的路径
				}
				certificatePhotos.uploadPhoto(dstFile);
			}
		}else if (requestCode == 3){//裁剪好图片后上传
			Bundle extras = data.getExtras();
			if (extras != null) {
				Uri clipPhotoUri = (Uri) extras.getParcelable("crop_source_image_uri");
				if(clipPhotoUri != null){
					String sourceFile = clipPhotoUri.getPath();
					String dstFile = FileUtil2.getFilePath(certificatePhotos.newCameraUri());
					FileUtil2.copyFile(sourceFile, dstFile);
					FileUtil2.deleteFile(sourceFile);
					certificatePhotos.uploadPhoto(dstFile);
				}
			}
		}
	}
	
	/**
	 * 设置item列表，更新本UI（将相关控件初始化）
	 * @param items
	 */
	public void setItems(ArrayList<CertificateItem> items) {
		// A null or empty list is ignored, so any earlier items and bindings stay in place.
		if (items == null || items.isEmpty())
			return;
		//给item列表的相关控件设置监听器
		if (certificatePhotos != null)
			certificatePhotos.bind(getActivity(), items, photoListener, photoStatusListener);
		// Assigned before loadItemUrls because that method reads this.items.
		this.items = items;
		loadItemUrls();
	}
	
	/**
	 * 获取缓存的图片地址并赋给items中的每一项，避免重新上传图片
	 */
	private void loadItemUrls() {
		if (items == null || items.isEmpty()) {
			return;
		}
		RegisterPrefs prefs = RegisterPrefs.getInstance();
		for (CertificateItem item : items) {
			String uri = prefs.getPath(item.info.mType);
			String url = prefs.getUrl(item.info.mType);
			if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(url)) {
				item.url = uri;
				item.info.mUrl = url;
			}
		}
	}
	
	/**
	 * 当前需要上传图片按钮事件触发时对应的动作
	 */
	private CertificatePhotos.PickerListener photoListener = new CertificatePhotos.PickerListener(){
		
		// Opens a generic openable image picker with request code 2. If no app handles it, it
		// falls back to ACTION_PICK on external images. If that also fails, it shows a toast.
		@Override
		public void onCamera() {
			final Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			try {
				startActivityForResult(intent, 2);
			} catch (ActivityNotFoundException ignored) {
				try {
					final Intent galleryIntent = new Intent(Intent.ACTION_PICK, null);
					galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(galleryIntent, 2);
				} catch (ActivityNotFoundException ex) {
					ToastUtils.getInstance().showShort(R.string.register_no_gallery);
				}
			}
		}

		// Creates a new photoUri and starts CameraActivity with request code 1, writing to that
		// uri with the rear camera first. A failed launch is only printed.
		@Override
		public void onGallery() {
			photoUri = certificatePhotos.newCameraUri();
			Intent intent = new Intent(getActivity(), CameraActivity.class);
			intent.putExtra("camera_file_uri", photoUri);
			intent.putExtra("camera_front_first",false);
			try {
				startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		
	};
	private CertificatePhotos.LoadingListener photoStatusListener = new CertificatePhotos.LoadingListener() {

		// CertificatePhotos reports through canJump whether submitting is allowed. The null check
		// covers calls made before onCreateView has found the button.
		@Override
		public void onLoadingChanged(boolean canJump) {
			if (submitButton != null) {
				submitButton.setEnabled(canJump);
			}
		}
		
	};
	
	/**
	 * 当前需要上传按钮事件触发时对应的动作
	 */
	private View.OnClickListener submitClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The variable named phone holds verifyCode, the SMS code that PhoneVerifyFragment
			// stores in the activity when its view is destroyed.
			final NewRegisterActivity registerActivity = (NewRegisterActivity) getActivity();
			String phone = registerActivity.verifyCode;
			StringBuilder times = new StringBuilder();
			// Builds a comma-separated list of the selected types, so selecting types a and b
			// gives "a,b". The date checks run for every item, selected or not. The first missing
			// required date shows a toast and returns before the loading dialog opens.
			for (CertificateItem certificateItem : items) { // 时间类型判断
				if (certificateItem.selected) { // 选择了证件
					if (times.length() == 0) {
						times.append(certificateItem.info.mType);
					} else {
						times.append(",").append(certificateItem.info.mType);
					}
				}
				CertificatePhotoItem photoItem = certificatePhotos.getItemByType(
						certificateItem.info.mType);
				if (certificateItem.info.mIsNeedRegTime
						&& TextUtils.isEmpty(photoItem.getRegisterTime())) {
					String message = getString(R.string.certificate_time_null_hint,
							certificateItem.info.mName);
					ToastUtils.getInstance().showLong(message);
					return;
				}

				// Items that need an expiry range must have both the start and the end time. One
				// empty side is enough to stop the submit.
				if (certificateItem.info.mIsNeedExpireTime
						&& (TextUtils.isEmpty(photoItem.getExpiryStartTime())
								|| TextUtils.isEmpty(photoItem.getExpiryEndTime()))) {
					String message = getString(R.string.certificate_time_null_hint,
							certificateItem.info.mName);
					ToastUtils.getInstance().showLong(message);
					return;
				}
			}

			// 显示提交中对话框
			LoadingHelper.showWithResId(getActivity(), R.string.submitting);

			// Empty when no item is selected.
			String typesStr = times.toString();
			// 行驶证车牌号
			String certificateNum = "";
			// A date is put into the map only when it is non-empty, so missing dates are left out
			// instead of being sent blank.
			Map<String, String> timeMap = new HashMap<String, String>();
			
			//采用户手动输入的key-value进行map组装：除了"行驶证车牌号"字段是手动输入的，其他时间字段都是手动点选得来的
			CertificatePhotoItem itemDriver = certificatePhotos.getItemByType(
					"cross_lisence");
			// The cross_lisence item supplies both car_regedittime and the typed number sent as
			// certificateNum. Without that item the number stays "".
			if (itemDriver != null) {
				String time = itemDriver.getRegisterTime();//获取采集的首次取证时间：时间字段放入map
				if (!TextUtils.isEmpty(time)) {
					timeMap.put("car_regedittime", time);
				}
				certificateNum = itemDriver.getInputContent();
			}

			// The road_transport_lisence dates go under the keys roard_transport_starttime and
			// roard_transport_endtime, spelled as they stand here.
			itemDriver = certificatePhotos.getItemByType("road_transport_lisence");
			if (itemDriver != null) {
				String startTime = itemDriver.getExpiryStartTime();//获取有效起始时间，用于时间字段放入map
				String endTime = itemDriver.getExpiryEndTime();
				if (!TextUtils.isEmpty(startTime)) {
					timeMap.put("roard_transport_starttime", startTime);
				}
				if (!TextUtils.isEmpty(endTime)) {
					timeMap.put("roard_transport_endtime", endTime);
				}
			}

			itemDriver = certificatePhotos.getItemByType("driver_serial");
			if (itemDriver != null) {
				String startTime = itemDriver.getExpiryStartTime();
				String endTime = itemDriver.getExpiryEndTime();
				if (!TextUtils.isEmpty(startTime)) {
					timeMap.put("driver_serial_starttime", startTime);
				}
				if (!TextUtils.isEmpty(endTime)) {
					timeMap.put("driver_serial_endtime", endTime);
				}
			}

			itemDriver = certificatePhotos.getItemByType("driver_lisence");
			if (itemDriver != null) {
				String time = itemDriver.getRegisterTime();
				if (!TextUtils.isEmpty(time)) {
					timeMap.put("driver_lisence_regtime", time);
				}
			}
			// The reply arrives at requestCallback, which closes the loading dialog opened above.
			ApiRequests.submitRegister(requestCallback, items, phone,
					typesStr, timeMap,// map中装载了各种证件类型的首次取证日期和有效期时间
					certificateNum);
		}
	};
	
	private ResultCallback requestCallback = new ResultCallback() {
		// The BaseResponse path only closes the loading dialog and shows the error message.
		@Override
		public void onResponse(String tag, BaseResponse response) {
			LoadingHelper.dismissLoading(getActivity());
			ToastUtils.getInstance().showLong(response.mErrMsg);
		}

		@Override
		public void onString(String tag, String response) {
			LoadingHelper.dismissLoading(getActivity());
			try {
				JSONObject jo = new JSONObject(response);
				// If errno is missing it defaults to -1, which is handled as a failure.
				int errno = jo.optInt("errno", -1);
				if (errno == 0) {
					// 缓存token，cityName以及cityNo等
					String token = jo.optString("token");
					String phone = RegisterPrefs.getInstance().getPhone();
					// The session is saved only when both the stored phone and the returned token
					// are non-empty. The success dialog is shown either way.
					if (!StringUtil.isEmpty(phone) && !StringUtil.isEmpty(token)) {
						ImConfig imConfig = ImConfig.getInstance();
						String oldDriver = imConfig.getDriverPhone();
						// If a different phone was stored before (compared ignoring case), the IM
						// session is logged out and the database cleared before the new driver is
						// written. A null old phone means no earlier driver, so nothing is
						// cleared.
						if (oldDriver != null
								&& !phone.equalsIgnoreCase(oldDriver)) {
							imConfig.logout();
							DatabaseHelper.getInstance(BaseApplication.getAppContext()).clearAll();
						}
						imConfig.setDriverPhone(phone);
						imConfig.setUserToken(token);

						// store userId into ImConfig
						long uid = jo.optLong("uid");
						imConfig.setUserId(uid);
						imConfig.setDriverId("" + uid);

						// districtInfo is optional. Its "no" field is saved as the area code.
						JSONObject obj = jo.optJSONObject("districtInfo");
						if (obj != null) {
							String cityName = obj.optString("cityName");
							String cityNo = obj.optString("no");
							String cityId = obj.optString("cityId");
							Context context = BaseApplication.getAppContext();
							DriverInfoPrefs.getInstance(context)
									.setDriverAreaCode(cityNo);
							DriverInfoPrefs.getInstance(context)
									.setDriverCityId(cityId);
							DriverInfoPrefs.getInstance(context)
									.setDriverCityName(cityName);
						}
					}
					String msg = jo.optString("errmsg");
					if (TextUtils.isEmpty(msg)) {
						msg = getString(R.string.register_reg_license_success);
					}

					// kickOff runs before the dialog. Confirming the dialog goes to
					// dialogCallback.
					AccountKickHelper.kickOff();
					String text = getString(R.string.dialog_btn_know);
					TextDialogHelper.showConfirmWithButton(
							getActivity(), msg, text, dialogCallback);
				} else {
					ToastUtils.getInstance().showLong(jo.optString("errmsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.getInstance().showLong(R.string.server_err_2000);
			}
		}
	};
	
	private DialogCallback dialogCallback = new DialogCallback() {

		@Override
		public void onPositive() {
			// Opens MainActivity and finishes the registration activity, so going back does not
			// return to registration.
			Intent intent = new Intent(getActivity(), MainActivity.class);
			getActivity().startActivity(intent);
			getActivity().finish();
		}

	};
}
