/*
 * Shows and edits a driver's certificate profile. onCreate builds the views and requests the
 * profile, and loadCallback hands a good reply to showCertificate, which fills the form and
 * records the initial values. Picking a region, company, plate letter or photo opens another
 * screen or dialog, and onActivityResult writes the choice back into the form; a region choice
 * also rebuilds the certificate list through applyCityConfig. On commit, getSubmitError validates
 * the form and compares it with the initial values, and after a confirm dialog
 * submitConfirmCallback sends only the fields that changed.
 */
package com.garvidor.didi.gui.more.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.CityListPrefs;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.lrucache.ImageDiskCache;
import com.garvidor.didi.gui.register.CertificateItem;
import com.garvidor.didi.gui.register.CertificateInfo;
import com.garvidor.didi.gui.register.CertificatePhotoItem;
import com.garvidor.didi.gui.register.CertificatePhotos;
import com.garvidor.didi.gui.register.CompanyActivity;
import com.garvidor.didi.gui.register.ProvinceActivity;
import com.garvidor.didi.gui.register.RegisterData;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.CertificateResponse;
import com.garvidor.didi.model.CityConfig;
import com.garvidor.didi.model.GetAllCityResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.ui.SensitiveNumEdit;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.ui.wheel.CarNumDialog;
import com.garvidor.didi.util.BitmapUtil;
import com.garvidor.didi.util.FileUtil2;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.UriPathResolver;
import com.garvidor.didi.webview1.WebActivity1;

import image.camera.CameraActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonalCertificateActivity extends RawActivity {
    /**
     * Request codes passed to startActivityForResult; onActivityResult checks the three photo
     * codes first and treats any other code with non-null data as a region or company result, told
     * apart by boolean extras.
     */
    private static final int REQUEST_CAMERA_PHOTO = 1;
    private static final int REQUEST_GALLERY_PHOTO = 2;
    private static final int REQUEST_CAMERA_PHOTO_CROP = 3;
    /**
     * Target file Uri for the current photo: set before the camera screen opens and replaced in
     * the gallery branch. The camera branch of onActivityResult reads its path, so it must still
     * hold the Uri that was passed to the camera.
     */
    protected Uri cameraUri;

    /**
     * Only used to start the picker screens; the results are told apart by the "return_region_ok"
     * and "return_company_ok" extras, not by these codes.
     */
    private static final int REQUEST_CODE_SELECT_REGION = 10;
    private static final int REQUEST_CODE_SELECT_COMPANY = 11;

    private TitleView titleView;
    private RelativeLayout stateLayout;
    private ImageView certificateIcon;
    private TextView contentView;
    private CertificatePhotos certificatePhotos;
    private TextView nameView;
    private SensitiveNumEdit idCardEdit;
    private EditText addressEdit;
    private EditText companyEdit;
    private TextView plateCityView;
    private Button plateLetterButton;
    private EditText plateNumberEdit;
    private EditText drivingPermitEdit;
    private Button commitButton;
    private TextView drivingPermitView;
    private CarNumDialog carNumDialog;

    /**
     * Snapshot of the server's values taken in showCertificate. The submit step and getSubmitError
     * compare the form against these to decide what changed and whether anything changed at all.
     */
    private String initialProvinceId;
    private String initialCityId;
    private String initialDistrictId;
    /**
     * Currently selected region IDs, first copied from the profile and then replaced when a region
     * is picked; they are also passed to the company picker.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    private String initialCompanyName;
    private String initialPlateNumber;
    private String initialDrivingPermit;
    private String initialIdCard;

    /**
     * Limits passed to BitmapUtil.compressImage for gallery photos: a 1024 pixel dimension and
     * 1048576 bytes, which is 1024 × 1024, one MiB.
     */
    private final int maxImageDimension = 1024;
    private final int maxImageBytes = 1048576;

    /**
     * Certificate rows shown in certificatePhotos. After showCertificate it is the list object
     * from the response, and applyCityConfig clears and refills that same object in place.
     */
    private ArrayList<CertificateItem> certificateItems = new ArrayList<>();
    /**
     * Certificate type mapped to whether it still needs a new photo after a plate change. Built
     * from mEditMust (1 means true), and set to false for a type once a new photo is taken for it.
     */
    private HashMap<String, Boolean> mustEditTypes = new HashMap<>();
    /**
     * Copied from the profile; 0 makes the ID card field read-only with a hint on click, and only
     * 1 makes an empty ID card a validation error.
     */
    private int idCardCanEdit = 0;

    /**
     * Fills in the local path of a certificate image once the shared disk cache has downloaded it.
     * Registered in initViews and removed in onDestroy.
     */
    private ImageDiskCache.CacheListener imageCacheListener = new ImageDiskCache.CacheListener() {
        @Override
        public void onDownloadSucceeded(Bundle data) {
            String key = data.getString("key");
            String url = data.getString("url");

            // The key in the bundle is matched against the certificate type. The loop stops at the
            // first item with that type, even when its URL does not match.
            for (CertificateItem item : certificateItems) {
                if (item.info.mType.equals(key)) {
                    // Only fills an empty local path whose server URL equals the downloaded one. A
                    // photo the user has already set is not overwritten, and a stale download for
                    // a replaced URL is ignored.
                    if (TextUtils.isEmpty(item.url) && url.equals(item.info.mUrl)) {
                        item.url = ImageDiskCache.getInstance().getCachePath(url);
                        certificatePhotos.refresh();
                    }

                    break;
                }
            }
        }
        @Override
        public void onDownloadFailed(Bundle data) {
        }
    };

    // 返回按钮响应
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    // 加载证件返回
    private ResultCallback loadCallback = new ResultCallback() {
        @Override
        public void onResponse(String tag, BaseResponse response) {
            // Any reply that is not a string closes the screen, because there is no profile to
            // show.
            LoadingHelper.dismissLoading(PersonalCertificateActivity.this);
            finish();
        }

        @Override
        public void onString(String tag, String result) {
            LoadingHelper.dismissLoading(PersonalCertificateActivity.this);
            CertificateResponse response = ResponseParser.parseCertificateResponse(result);
            // A parse failure or a non-zero code closes the screen and shows the server's message,
            // or a generic server error text when the reply could not be parsed at all.
            if (response != null && response.mErrCode == 0) {
                showCertificate(response);
            } else {
                finish();
                String errorMsg = getString(R.string.server_err_2000);
                if (response != null) {
                    errorMsg = response.mErrMsg;
                }
                ToastUtils.getInstance().showLong(errorMsg);
            }
        }
    };

    // 司机名称栏点击响应
    private View.OnClickListener nameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 禁止修改姓名
            ToastUtils.getInstance().showLong(R.string.name_click_hint);
        }
    };

    // 请求城市列表回调
    private ResultCallback cityListCallback = new ResultCallback() {
        @Override
        public void onResponse(String tag, BaseResponse response) {
            LoadingHelper.dismissLoading(PersonalCertificateActivity.this);
        }

        @Override
        public void onString(String tag, String result) {
            LoadingHelper.dismissLoading(PersonalCertificateActivity.this);

            // A new list (code 0) is cached together with its version, so the next request can
            // send that version. On the other code handled here, the cached list is parsed
            // instead; in both cases the provinces go into RegisterData before the province picker
            // opens.
            GetAllCityResponse response = ResponseParser.parseAllCities(result);
            if (response != null) {
                if (response.mErrCode == 0) {
                    CityListPrefs.getInstance().setCityData(result);
                    CityListPrefs.getInstance().setVersion(response.mVersion);
                    RegisterData.getInstance().provinces = response.mData;

                    Intent intent = new Intent(PersonalCertificateActivity.this, ProvinceActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_REGION);
                } else if (response.mErrCode == 1014008) {
                    String cachedCityList = CityListPrefs.getInstance().getCityData();
                    GetAllCityResponse cacheResponse = ResponseParser.parseAllCities(cachedCityList);
                    RegisterData.getInstance().provinces = cacheResponse.mData;

                    Intent intent = new Intent(PersonalCertificateActivity.this, ProvinceActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_REGION);
                }
            }
        }
    };

    // 加载城市列表响应
    private View.OnClickListener loadCityClickListener = new View.OnClickListener() {
        // The cached version is sent with the request so the server can tell whether the cached
        // copy is still current (see cityListCallback).
        @Override
        public void onClick(View v) {
            // 获取城市列表
            LoadingHelper.show(PersonalCertificateActivity.this);
            String version = CityListPrefs.getInstance().getVersion();
            ApiRequests.getAllCity(cityListCallback, version);
        }
    };

    // 公司名称编辑框响应
    private View.OnClickListener companyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Company choices depend on the region, so the picker only opens once an address is
            // shown; it receives the current region IDs.
            String address = addressEdit.getText().toString();
            if (TextUtils.isEmpty(address)) {
                ToastUtils.getInstance().showLong(R.string.certificate_no_address_hint);
            } else {
                Intent intent = new Intent(PersonalCertificateActivity.this, CompanyActivity.class);
                intent.putExtra("CITY_ID", cityId);
                intent.putExtra("DISTRICT_ID", districtId);
                intent.putExtra("PROVINCE_ID", provinceId);
                startActivityForResult(intent, REQUEST_CODE_SELECT_COMPANY);
            }
        }
    };

    // 车牌号码字母按钮点击响应
    private View.OnClickListener plateCityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPlateLetterDialog();
        }
    };

    // 提交编辑按钮响应
    private View.OnClickListener commitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getSubmitError returns an empty string when the form is valid and has changes;
            // otherwise the message is shown and nothing is sent.
            String error = getSubmitError();
            if (TextUtils.isEmpty(error)) {
                String content = getString(R.string.submit_file_hint);
                String confirm = getString(R.string.confirm);
                String cancel = getString(R.string.cancel);
                TextDialogHelper.showConfirmWithText(PersonalCertificateActivity.this, content, confirm, cancel, submitConfirmCallback);
            } else {
                ToastUtils.getInstance().showLong(error);
            }
        }
    };

    /**
     * Builds the update request. Each field is sent only if it differs from the value loaded in
     * showCertificate; unchanged fields are sent as null.
     */
    private DialogCallback submitConfirmCallback = new DialogCallback() {
        @Override
        public void onPositive() {
            LoadingHelper.showWithResId(PersonalCertificateActivity.this, R.string.submitting);

            String newProvinceId = null;
            String newCityId = null;
            String newDistrictId = null;

            // Region rule: if any current ID is empty, no region is sent. If any initial ID is
            // empty, the current region is sent. Otherwise it is sent only when at least one of
            // the three IDs differs; for example, a district-only change still sends all three
            // IDs.
            if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId)
                    || TextUtils.isEmpty(districtId)) {
                newProvinceId = null;
                newCityId = null;
                newDistrictId = null;
            } else if (TextUtils.isEmpty(initialProvinceId) || TextUtils.isEmpty(initialCityId)
                    || TextUtils.isEmpty(initialDistrictId)) {
                newProvinceId = provinceId;
                newCityId = cityId;
                newDistrictId = districtId;
            } else if (!provinceId.equals(initialProvinceId) || !cityId.equals(initialCityId) || !districtId.equals(
                    initialDistrictId)) {
                newProvinceId = provinceId;
                newCityId = cityId;
                newDistrictId = districtId;
            }

            String newCompanyName = companyEdit.getText().toString();
            // A null initial value means the current text is always sent.
            if (initialCompanyName != null && initialCompanyName.equals(newCompanyName)) {
                newCompanyName = null;
            }

            String newDrivingPermit = drivingPermitEdit.getText().toString();
            if (initialDrivingPermit != null && initialDrivingPermit.equals(newDrivingPermit)) {
                newDrivingPermit = null;
            }

            // Note that this uses equals, while getSubmitError compares ID cards with
            // equalsIgnoreCase.
            String  newIdCardNum = idCardEdit.getNum();
            if (initialIdCard != null && initialIdCard.equals(newIdCardNum)) {
                newIdCardNum = null;
            } else { //身份证改变了，清除储存的银行卡信息
                DriverInfoPrefs.getInstance(PersonalCertificateActivity.this).clearBankCardInfo();
            }

            // The plate is rebuilt from its three parts in the same order showCertificate split
            // it, so an untouched plate matches initialPlateNumber exactly.
            String newPlateNumber = plateCityView.getText().toString() + plateLetterButton.getText() + plateNumberEdit.getText();
            if (initialPlateNumber != null && initialPlateNumber.equals(newPlateNumber)) {
                newPlateNumber = null;
            }

            // Joins the types of selected items with commas: selected "cross_lisence" and
            // "driver_lisence" become "cross_lisence,driver_lisence"; with none selected the
            // string is empty.
            StringBuilder builder = new StringBuilder();
            for (CertificateItem item : certificateItems) {
                if (item.selected) {
                    if (builder.length() == 0) {
                        builder.append(item.info.mType);
                    } else {
                        builder.append(",").append(item.info.mType);
                    }
                }
            }

            final String certificateTypes = builder.toString();
            // Stays empty unless a "cross_lisence" photo item exists, in which case it takes that
            // item's input text.
            String newCarOwner = "";

            // Each non-empty date from a photo item goes under a fixed server key; empty dates are
            // left out rather than sent as blanks.
            Map<String, String> timeMap = new HashMap<>();

            CertificatePhotoItem driverLicense = certificatePhotos.getItemByType("cross_lisence");
            if (driverLicense != null) {
                String newRegisterTime = driverLicense.getRegisterTime();
                if (!TextUtils.isEmpty(newRegisterTime)) {
                    timeMap.put("car_regedittime", newRegisterTime);
                }
                newCarOwner = driverLicense.getInputContent();
            }

            CertificatePhotoItem transportLicense = certificatePhotos.getItemByType("road_transport_lisence");
            if (transportLicense != null) {
                String newExpiryStartTime = transportLicense.getExpiryStartTime();
                String newExpiryEndTime = transportLicense.getExpiryEndTime();
                if (!TextUtils.isEmpty(newExpiryStartTime)) {
                    timeMap.put("roard_transport_starttime", newExpiryStartTime);
                }

                if (!TextUtils.isEmpty(newExpiryEndTime)) {
                    timeMap.put("roard_transport_endtime", newExpiryEndTime);
                }
            }

            CertificatePhotoItem driverLicenseDate = certificatePhotos.getItemByType("driver_serial");
            if (driverLicenseDate != null) {
                String newExpiryStartTime = driverLicenseDate.getExpiryStartTime();
                String newExpiryEndTime = driverLicenseDate.getExpiryEndTime();
                if (!TextUtils.isEmpty(newExpiryStartTime)) {
                    timeMap.put("driver_serial_starttime", newExpiryStartTime);
                }

                if (!TextUtils.isEmpty(newExpiryEndTime)) {
                    timeMap.put("driver_serial_endtime", newExpiryEndTime);
                }
            }

            CertificatePhotoItem drivingLicense = certificatePhotos.getItemByType("driver_lisence");
            if (drivingLicense != null) {
                String newRegisterTime = drivingLicense.getRegisterTime();
                if (!TextUtils.isEmpty(newRegisterTime)) {
                    timeMap.put("driver_lisence_regtime", newRegisterTime);
                }
            }

            ApiRequests.updateProfile(submitCallback, newProvinceId, newCityId, newDistrictId, newCompanyName, newPlateNumber, newDrivingPermit, newIdCardNum, certificateTypes, timeMap, newCarOwner);
        }
    };

    /**
     * Puts the chosen letter on the plate button; the prefix and digits stay as they are.
     */
    private CarNumDialog.OnCarNumSelectedListener plateLetterSelectListener = new CarNumDialog.OnCarNumSelectedListener() {
        @Override
        public void onCarNumSelected(String letter) {
            plateLetterButton.setText(letter);
        }
    };

    // 证件图片点击选择回调
    private CertificatePhotos.PickerListener photoPickerListener = new CertificatePhotos.PickerListener() {
        // Despite its name, this opens an image picker: first ACTION_GET_CONTENT, then ACTION_PICK
        // on external media if no app handles the first. If neither is found, a toast is shown.
        // Both results arrive as REQUEST_GALLERY_PHOTO.
        @Override
        public void onCamera() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(intent, REQUEST_GALLERY_PHOTO);
            } catch (ActivityNotFoundException e) {
                try {
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, REQUEST_GALLERY_PHOTO);
                } catch (ActivityNotFoundException e2) {
                    ToastUtils.getInstance().showShort(R.string.register_no_gallery);
                }
            }
        }

        @Override
        public void onGallery() {
            // Despite its name, this starts CameraActivity, which writes to a new file Uri kept in
            // cameraUri so onActivityResult can upload it.
            cameraUri = certificatePhotos.newCameraUri();

            Intent intent = new Intent(PersonalCertificateActivity.this,
                    CameraActivity.class);
            intent.putExtra("camera_file_uri", cameraUri);
            intent.putExtra("camera_front_first", false);

            try {
                startActivityForResult(intent, REQUEST_CAMERA_PHOTO);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The screen closes only when a string reply parses with code 0. Any other reply just shows
     * its message, so the user can retry.
     */
    private ResultCallback submitCallback = new ResultCallback() {
        @Override
        public void onResponse(String tag, BaseResponse response) {
            LoadingHelper.dismissLoading(PersonalCertificateActivity.this);
            ToastUtils.getInstance().showShort(response.mErrMsg);
        }

        @Override
        public void onString(String tag, String result) {
            LoadingHelper.dismissLoading(PersonalCertificateActivity.this);
            BaseResponse baseResponse = ResponseParser.parseStrictSimpleResult(result);
            ToastUtils.getInstance().showLong(baseResponse.mErrMsg);

            if (baseResponse.mErrCode == 0) {
                finish();
            }
        }
    };

    private View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the help page in the in-app web view, with the app's common parameters added
            // by UrlUtils plus fixed values for this question.
            Intent intent = new Intent(getApplicationContext(), WebActivity1.class);
            intent.putExtra("web_activity_title", getString(R.string.do_not_work_title));

            String url = "http://help.example/static/questionList.html";
            HashMap<String, String> paramsMap = new HashMap<>();
            UrlUtils.addCommonParams(paramsMap);
            paramsMap.put("source", "app_czcsj_xgzcqa");
            paramsMap.put("businessType", "2");
            paramsMap.put("qid", "1000025");
            url = UrlUtils.buildUrl(url, paramsMap);
            intent.putExtra("web_activity_url", url);
            startActivity(intent);
        }
    };

    private View.OnClickListener idCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastUtils.getInstance().showLong(R.string.id_card_cannot_edit_hint);
        }
    };

    public PersonalCertificateActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView for the window feature to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_certificate);
        // initViews must run before the profile request, because loadCallback writes into these
        // views.
        initViews();

        // 加载证件
        LoadingHelper.show(this);
        String pid = ImConfig.getInstance().getDriverPhone();
        ApiRequests.getProfile(loadCallback, pid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initViews; the cache singleton outlives the activity.
        ImageDiskCache.getInstance().removeListener(imageCacheListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not OK, such as a cancelled pick, are ignored and leave the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_PHOTO) {
                // The camera wrote to cameraUri, set in onGallery. After upload, the selected
                // certificate no longer counts as needing a new photo.
                certificatePhotos.uploadPhoto(cameraUri.getPath());

                resetSelectedPhotoEdit();
            } else if (requestCode == REQUEST_GALLERY_PHOTO) {
                if (data != null) {
                    // A new file is made for each gallery pick. If compression to it fails, the
                    // original is copied there instead (when its path resolved), and that file is
                    // uploaded either way.
                    cameraUri = certificatePhotos.newCameraUri();
                    String galleryPhotoPath = UriPathResolver.resolvePath(this, data.getData());

                    String resizedPathName = cameraUri.getPath();
                    if (!BitmapUtil.compressImage(galleryPhotoPath, resizedPathName, maxImageDimension, maxImageBytes)) {
                        if (!TextUtils.isEmpty(galleryPhotoPath)) {
                            FileUtil2.copyFileToUri(galleryPhotoPath, cameraUri);
                        }
                    }
                    certificatePhotos.uploadPhoto(resizedPathName);

                    resetSelectedPhotoEdit();
                }
            } else if (requestCode == REQUEST_CAMERA_PHOTO_CROP) {
                // Copies the image from the "crop_source_image_uri" extra to a new file, deletes
                // the source, and uploads the copy; mustEditTypes is not changed here.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Uri uri = bundle.getParcelable("crop_source_image_uri");
                    if (uri != null) {
                        String camerPhotoPath = uri.getPath();
                        Uri resizedUri = certificatePhotos.newCameraUri();
                        String resizedPathName = FileUtil2.getFilePath(resizedUri);
                        FileUtil2.copyFile(camerPhotoPath, resizedPathName);
                        FileUtil2.deleteFile(camerPhotoPath);
                        certificatePhotos.uploadPhoto(resizedPathName);
                    }
                }
            } else if (data != null) {
                if (data.getBooleanExtra("return_region_ok", false)) {
                    String newProvinceId = RegisterData.getInstance().selectedProvince.mId;
                    String newCityId = RegisterData.getInstance().selectedCity.mId;
                    String newDistrictId = RegisterData.getInstance().selectedDistrict.mId;

                    // Only applies a pick in which all three IDs are non-empty.
                    if (!TextUtils.isEmpty(newProvinceId) && !TextUtils.isEmpty(newCityId)
                            && !TextUtils.isEmpty(newDistrictId)) {
                        // Company, permit and plate digits depend on province or city, so they are
                        // cleared when either changes; a change of district alone keeps them.
                        if (!newProvinceId.equals(provinceId) || !newCityId.equals(cityId)) {
                            companyEdit.setText("");
                            drivingPermitEdit.setText("");
                            plateNumberEdit.setText("");
                        }

                        provinceId = RegisterData.getInstance().selectedProvince.mId;
                        cityId = RegisterData.getInstance().selectedCity.mId;
                        districtId = RegisterData.getInstance().selectedDistrict.mId;

                        String newProvinceName = RegisterData.getInstance().selectedProvince.mName;
                        String newCityName = RegisterData.getInstance().selectedCity.mName;
                        String newDistrictName = RegisterData.getInstance().selectedDistrict.mName;

                        addressEdit.setText(newProvinceName + "-" + newCityName + "-" + newDistrictName);

                        // The plate prefix and first allowed letter come from the chosen city's
                        // config; with no allowed letters, the old letter button text stays.
                        String firstCarnumberCh = RegisterData.getInstance().cityConfig.mCarNumPrefix;
                        plateCityView.setText(firstCarnumberCh);

                        if (RegisterData.getInstance().cityConfig.mCarNumChar.length > 0) {
                            String firstCarnumberEn = RegisterData.getInstance().cityConfig.mCarNumChar[0];
                            plateLetterButton.setText(firstCarnumberEn);
                        }

                        String drivingPermitName = RegisterData.getInstance().cityConfig.mCardnoName;
                        drivingPermitView.setText(drivingPermitName);

                        // Rebuilds the certificate list for the new city, keeping matching
                        // existing items (see applyCityConfig).
                        applyCityConfig(RegisterData.getInstance().cityConfig.mJson);
                    }
                } else if (data.getBooleanExtra("return_company_ok", false)) {
                    // 选择公司完成
                    String selectedCompany = RegisterData.getInstance().company.mName;
                    companyEdit.setText(selectedCompany);
                }

            }
        }
    }

    /**
     * Finds the views and wires the click listeners. The ID card listener is only set later, in
     * showCertificate, when the card cannot be edited.
     */
    private void initViews() {
        titleView = (TitleView)findViewById(R.id.title_view);
        stateLayout = (RelativeLayout)findViewById(R.id.layout_certificate_state);
        certificateIcon = (ImageView)findViewById(R.id.iv_certificate_icon);
        contentView = (TextView)findViewById(R.id.tv_certificate_content);
        certificatePhotos = (CertificatePhotos)findViewById(R.id.certificates);
        nameView = (TextView)findViewById(R.id.tv_certificate_name);
        addressEdit = (EditText)findViewById(R.id.et_certificate_address);
        companyEdit = (EditText)findViewById(R.id.et_certificate_company);
        plateCityView = (TextView)findViewById(R.id.tv_license_plate_number_city);
        plateLetterButton = (Button)findViewById(R.id.btn_license_plate_number_letter);
        plateNumberEdit = (EditText)findViewById(R.id.et_license_plate_number_content);
        drivingPermitEdit = (EditText)findViewById(R.id.et_Driving_permit);
        commitButton = (Button)findViewById(R.id.btn_commit_audit);
        drivingPermitView = (TextView)findViewById(R.id.tv_Driving_permit);
        idCardEdit = (SensitiveNumEdit)findViewById(R.id.et_id_card);

        String title = getString(R.string.settings_personal_certificate);
        String helpText = getString(R.string.need_help);
        titleView.setTitleAndRightText(title, helpText, backClickListener, helpClickListener);
        titleView.setRightTextColor(getResources().getColor(R.color.c_orange_ff8b01));

        addressEdit.setOnClickListener(loadCityClickListener);
        companyEdit.setOnClickListener(companyClickListener);
        nameView.setOnClickListener(nameClickListener);
        plateLetterButton.setOnClickListener(plateCityClickListener);
        commitButton.setOnClickListener(commitClickListener);

        // Registered here so downloads that finish after the profile loads can fill in photo
        // paths.
        ImageDiskCache.getInstance().addListener(imageCacheListener);
    }

    /**
     * Fills the form from the profile and records the initial values that later diffs compare
     * against. Must run before any submit, since getSubmitError and submitConfirmCallback read
     * these values.
     */
    private void showCertificate(CertificateResponse response) {
        certificateItems = response.mPicInfos;

        // Rebuilt from mEditMust: an item with mEditMust of 1 maps to true, any other value to
        // false. A duplicate type keeps the last item's flag.
        mustEditTypes.clear();
        for (CertificateItem item : certificateItems) {
            if (item.info.mEditMust == 1) {
                mustEditTypes.put(item.info.mType, true);
            } else {
                mustEditTypes.put(item.info.mType, false);
            }
        }

        String  helpText = getString(R.string.need_help);
        // The server's status text replaces the screen title set in initViews.
        titleView.setTitleAndRightText(response.mStatusText, helpText, backClickListener, helpClickListener);
        
        // Picks the status icon: 0 or 7 show a warning, 1 success, 2 or 5 an error. Status 5 fills
        // the ID card with setText instead of setInitNum; any other status leaves the icon and ID
        // card untouched.
        if (response.mStatus == 0
                || response.mStatus == 7) {
            certificateIcon.setBackgroundResource(R.drawable.certificate_warn);
            idCardEdit.setInitNum(response.mIdCard);
        } else if (response.mStatus == 1) {
            certificateIcon.setBackgroundResource(R.drawable.certificate_success);
            idCardEdit.setInitNum(response.mIdCard);
        } else if (response.mStatus == 2) {
            certificateIcon.setBackgroundResource(R.drawable.certificate_wrong);
            idCardEdit.setInitNum(response.mIdCard);
        } else if (response.mStatus == 5) {
            certificateIcon.setBackgroundResource(R.drawable.certificate_wrong);
            idCardEdit.setText(response.mIdCard);
        }
        // Puts the cursor after the server's ID card number.
        if (!TextUtils.isEmpty(idCardEdit.getNum())) {
            idCardEdit.setSelection(response.mIdCard.length());
        }

        drivingPermitView.setText(response.mDrivingPermitName);
        String hint = getString(R.string.register_driving_permit_hint, response.mDrivingPermitName);
        drivingPermitEdit.setHint(hint);

        contentView.setText(response.mStatusRemark);
        nameView.setText(response.mName);

        StringBuilder builder = new StringBuilder();
        // The address is shown only when all three names are present, for example "P-C-D";
        // otherwise it stays empty, and the company picker will refuse to open.
        if (!TextUtils.isEmpty(response.mProvinceName)
            && !TextUtils.isEmpty(response.mCityName)
            && !TextUtils.isEmpty(response.mCountyName)) {
            builder.append(response.mProvinceName).append("-");
            builder.append(response.mCityName).append("-");
            builder.append(response.mCountyName);
        }
        addressEdit.setText(builder.toString());
        initialProvinceId = response.mProvinceId;
        initialCityId = response.mCityId;
        initialDistrictId = response.mCountyId;
        provinceId = response.mProvinceId;
        cityId = response.mCityId;
        districtId = response.mCountyId;

        companyEdit.setText(response.mCompanyName);
        // Read back from the field so the snapshot matches exactly what getText returns, even when
        // the server sends null.
        initialCompanyName = companyEdit.getText().toString();

        String numbersCh = "";
        String numbersEn = "";
        String numbers = "";
        // Splits the plate into a one-character prefix, one letter and the rest: "PA12345" becomes
        // "P", "A" and "12345". Plates shorter than 3 characters leave all three parts empty.
        if (response.mLicensePlateNumber.length() >= 3) {
            numbersCh = response.mLicensePlateNumber.substring(0, 1);
            numbersEn = response.mLicensePlateNumber.substring(1, 2);
            numbers = response.mLicensePlateNumber.substring(2);
        }
        plateCityView.setText(numbersCh);
        plateLetterButton.setText(numbersEn);
        plateNumberEdit.setText(numbers);
        initialPlateNumber = response.mLicensePlateNumber;

        drivingPermitEdit.setText(response.mDrivingPermit);
        initialDrivingPermit = drivingPermitEdit.getText().toString();

        initialIdCard = response.mIdCard;

        idCardCanEdit = response.mIdCardCanEdit;
        // With editing disabled, the field cannot take focus and a tap shows a hint instead.
        if (idCardCanEdit == 0) {
            idCardEdit.setFocusable(false);
            idCardEdit.setOnClickListener(idCardClickListener);
        }

        if (certificateItems != null
                && !certificateItems.isEmpty()
                && certificatePhotos != null) {
            // Binding is skipped for an empty list, so the photo grid shows only when the server
            // sent certificate items.
            certificatePhotos.bind(this, certificateItems, photoPickerListener, null);
        }

        TextView notification = (TextView)findViewById(R.id.textview_certificate_cant_modify);
        // Non-empty mBdInfo is shown in a dialog and in the notice, and disables commit for the
        // rest of this screen.
        if (!TextUtils.isEmpty(response.mBdInfo)) {
            String dialogBtnContent = getString(R.string.dialog_btn_i_kown);
            TextDialogHelper.showConfirmWithButton(this, response.mBdInfo, dialogBtnContent, null);
            notification.setVisibility(View.VISIBLE);
            notification.setText(response.mBdInfo);
            commitButton.setEnabled(false);
        } else {
            notification.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first problem found as a message, or an empty string when the form is valid and
     * something changed. Checks run in order: region, company, plate digits, permit, ID card,
     * uploads, per-certificate dates and car owner, then plate-change rules.
     */
    private String getSubmitError() {
        String error = "";

        // "0" is treated like an empty ID, so an unset region blocks submit.
        if (TextUtils.isEmpty(provinceId) || provinceId.equals("0")
                || TextUtils.isEmpty(cityId) || cityId.equals("0")
                || TextUtils.isEmpty(districtId) || districtId.equals("0")) {
            error = getString(R.string.district_null_hint);
        } else {
            String carPlateNumber = plateNumberEdit.getText().toString();
            String company = companyEdit.getText().toString();
            String drivingPermit = drivingPermitEdit.getText().toString();
            String idCardNum = idCardEdit.getNum();

            if (TextUtils.isEmpty(company)) {
                error = getString(R.string.company_null_hint);
            } else if (TextUtils.isEmpty(carPlateNumber)) {
                error = getString(R.string.plate_number_null_hint);
            } else if (carPlateNumber.length() < 5) {
                error = getString(R.string.plate_number_format_error_hint);
            }  else if (TextUtils.isEmpty(drivingPermit)) {
                error = getString(R.string.driving_permit_null_hint,
                        drivingPermitView.getText().toString());
            }
            else if ((TextUtils.isEmpty(idCardNum) && idCardCanEdit == 1)) {
                error = getString(R.string.id_card_null_hint);
            } else if (!certificatePhotos.isAllUploaded()) {
                error = getString(R.string.certificate_img_unfinish_hint);
            } else {
                // error2 starts as the "not modified" message and is cleared as soon as any change
                // is found; if it is never cleared, that message blocks submit.
                String error2 = getString(R.string.certificate_non_modified);
                StringBuilder builder = new StringBuilder();
                for (CertificateItem item : certificateItems) {
                    if (item.selected) {
                        if (builder.length() == 0) {
                            builder.append(item.info.mType);
                        } else {
                            builder.append(",").append(item.info.mType);
                        }
                    }
                }
                String certificateTypes = builder.toString();
                if (!TextUtils.isEmpty(certificateTypes)) {
                    error2 = "";
                }

                if (initialProvinceId == null || !initialProvinceId.equals(provinceId)) {
                    error2 = "";
                }

                if (initialCityId == null || !initialCityId.equals(cityId)) {
                    error2 = "";
                }

                if (initialDistrictId == null || !initialDistrictId.equals(districtId)) {
                    error2 = "";
                }

                if (initialCompanyName == null || !initialCompanyName.equals(company)) {
                    error2 = "";
                }

                if (initialDrivingPermit == null || !initialDrivingPermit.equals(drivingPermit)) {
                    error2 = "";
                }

                // Compared without case, so a change only in the case of letters does not count as
                // a change here.
                if (initialIdCard == null || !initialIdCard.equalsIgnoreCase(idCardNum)) {
                    error2 = "";
                }

                for (CertificateItem item : certificateItems) {
                    CertificatePhotoItem photoItem = certificatePhotos.getItemByType(item.info.mType);

                    // A required date that is missing fails at once, before the change checks. An
                    // expiry range needs both the start and the end.
                    if (item.info.mIsNeedRegTime && TextUtils.isEmpty(photoItem.getRegisterTime())) {
                        return getString(R.string.certificate_time_null_hint, item.info.mName);
                    } else if (item.info.mIsNeedExpireTime
                            && (TextUtils.isEmpty(photoItem.getExpiryStartTime())
                            || TextUtils.isEmpty(photoItem.getExpiryEndTime()))) {
                        return getString(R.string.certificate_time_null_hint, item.info.mName);
                    }

                    // A non-empty date that differs from the server's value counts as a change;
                    // clearing a date does not.
                    if (!TextUtils.isEmpty(photoItem.getRegisterTime())
                            && !TextUtils.equals(photoItem.getRegisterTime(), item.info.mRegisterTime)) {
                        error2 = "";
                    }

                    if (!TextUtils.isEmpty(photoItem.getExpiryStartTime())
                            && !TextUtils.equals(photoItem.getExpiryStartTime(), item.info.mExpiryStartTime)) {
                        error2 = "";
                    }

                    if (!TextUtils.isEmpty(photoItem.getExpiryEndTime())
                            && !TextUtils.equals(photoItem.getExpiryEndTime(), item.info.mExpiryEndTime)) {
                        error2 = "";
                    }
                    // 行驶证的所有权人
                    if ("cross_lisence".equals(item.info.mType)) {
                        String carOwner = photoItem.getInputContent();
                        if (TextUtils.isEmpty(carOwner)) {
                            return getString(R.string.certificate_car_owner_null_hint);
                        } else if (!TextUtils.equals(item.info.mCarOwner, carOwner)) {
                            error2 = "";
                        }
                    }
                }

                String newCarPlateNumber = plateCityView.getText().toString() + plateLetterButton.getText() + plateNumberEdit.getText();
                // 车牌号改变后，必须重新上传的证件需要修改
                if (initialPlateNumber == null || !initialPlateNumber.equals(newCarPlateNumber)) {
                    for (Map.Entry<String, Boolean> entry : mustEditTypes.entrySet()) {
                        String key = entry.getKey();
                        if (entry.getValue() && !TextUtils.isEmpty(key)) {
                            // Types with no matching item in certificateItems have an empty name
                            // and are skipped.
                            String name = getCertificateName(key);
                            if (!TextUtils.isEmpty(name)) {
                                return getString(R.string.register_modify_license_plate_number_hint, name);
                            }
                        }
                    }
                    for (CertificateItem item : certificateItems) {
                        if (item.info.mEditMust == 1) {
                            String name = item.info.mName;
                            CertificatePhotoItem photoItem = certificatePhotos.getItemByType(item.info.mType);
                            if (item.info.mIsNeedRegTime && !TextUtils.isEmpty(item.info.mRegisterTime)) {
                                // For example, a register date still equal to the server's date
                                // makes that certificate fail with the second hint.
                                if (TextUtils.equals(photoItem.getRegisterTime(), item.info.mRegisterTime)) {
                                    return getString(R.string.register_modify_license_plate_number_hint2, name);
                                }
                            }
                            if (item.info.mIsNeedExpireTime) {
                                    if ((!TextUtils.isEmpty(item.info.mExpiryStartTime)
                                            && TextUtils.equals(photoItem.getExpiryStartTime(), item.info.mExpiryStartTime))
                                            || (!TextUtils.isEmpty(item.info.mExpiryEndTime)
                                            && TextUtils.equals(photoItem.getExpiryEndTime(), item.info.mExpiryEndTime))) {
                                        return getString(R.string.register_modify_license_plate_number_hint2, name);
                                    }
                            }
                        }
                    }
                    error2 = "";
                }

                error = error2;
            }
        }

        return error;
    }

    /**
     * Wraps each info in a new item with no selection or local path; a null or empty list gives an
     * empty result.
     */
    private ArrayList<CertificateItem> wrapCertificates(ArrayList<CertificateInfo> certificates) {
        ArrayList<CertificateItem> items = new ArrayList<>();

        if (certificates != null && !certificates.isEmpty()) {
            for (CertificateInfo info : certificates) {
                CertificateItem item = new CertificateItem();
                item.info = info;
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Replaces the certificate list with the city's list. The order follows the config; an
     * existing item with the same type and name is kept with its state, otherwise a fresh item is
     * added, and items not in the config are dropped. For example, config [A, B] with current [B,
     * C] gives [A new, B kept].
     */
    private void applyCityConfig(String configJson) {
        CityConfig cityConfig = new CityConfig(configJson);
        ArrayList<CertificateItem> items = wrapCertificates(cityConfig.mPic);

        ArrayList<CertificateItem> applied = new ArrayList<CertificateItem>();

        int size = 0, size1 = 0;
        size = items.size();
        size1 = certificateItems.size();
        for (int i = 0; i < size; i++) {
            CertificateItem config = items.get(i);
            boolean exist = false;
            for (int j = 0; j < size1; j++) {
                CertificateItem synced = certificateItems.get(j);
                if (config.info.mType.equals(synced.info.mType)
                        && config.info.mName.equals(synced.info.mName)) {
                    exist = true;
                    applied.add(synced);
                    break;
                }
            }

            if (!exist) {
                applied.add(config);
            }
        }

        // Refills the same list object in place rather than assigning a new one.
        certificateItems.clear();
        certificateItems.addAll(applied);

        // Rebuilt so the plate-change check uses the new city's mEditMust flags; this also resets
        // any flags cleared by earlier uploads.
        mustEditTypes.clear();
        for (CertificateItem item : certificateItems) {
            if (item.info.mEditMust == 1) {
                mustEditTypes.put(item.info.mType, true);
            } else {
                mustEditTypes.put(item.info.mType, false);
            }
        }

        if (certificatePhotos != null) {
            certificatePhotos.bind(this, certificateItems, photoPickerListener, null);
        }
    }

    private void showPlateLetterDialog() {
        // Passes null when no city config has been loaded yet, leaving CarNumDialog to handle that
        // case.
        String[] numbers = null;
        if (RegisterData.getInstance().cityConfig != null) {
            numbers = RegisterData.getInstance().cityConfig.mCarNumChar;
        }
        carNumDialog = new CarNumDialog(this, numbers);
        carNumDialog.setOnCarNumSelectedListener(plateLetterSelectListener);
        carNumDialog.show();
    }

    /**
     * Returns the name of the first item of the given type, or an empty string when the type is
     * empty or not found.
     */
    private String getCertificateName(String type) {
        String name = "";

        if (!TextUtils.isEmpty(type)) {
            for (CertificateItem item : certificateItems) {
                if (type.equals(item.info.mType)) {
                    name = item.info.mName;
                    break;
                }
            }
        }

        return name;
    }

    /**
     * Marks the certificate selected in the photo grid as replaced, so the plate-change check in
     * getSubmitError no longer asks for it. An index outside certificateItems is ignored.
     */
    private void resetSelectedPhotoEdit() {
        int index = certificatePhotos.getSelectedIndex();
        if (index >= 0 && index < certificateItems.size()) {
            String type = certificateItems.get(index).info.mType;
            if (!TextUtils.isEmpty(type)) {
                mustEditTypes.put(type, false);
            }
        }
    }

}
