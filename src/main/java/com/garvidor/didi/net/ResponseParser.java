/*
 * Converts the JSON text returned by the driver server into the app's response and model objects,
 * with one static method for each kind of reply. Many public methods first call isTokenExpired,
 * which logs the account out when errno is 101, and then return null instead of a response, so
 * their callers must treat null as the kicked-off case. Parse failures are mostly mapped onto
 * error code 2000 with the server_err_2000 string, though some methods return null or a partly
 * filled object instead. Nested pieces such as orders, fee lists and contact data go through the
 * shared helpers parseTripOrder, parsePayInfo, parseContactInfo and parseContactExtraInfo. The two
 * strive parsers also write timing values into StriveOrderController and LocationUploader, which
 * outlive the parsed result.
 */
package com.garvidor.didi.net;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.StriveOrderController;
import com.garvidor.didi.gui.register.CertificateInfo;
import com.garvidor.didi.gui.register.CertificateItem;
import com.garvidor.didi.gui.register.UploadState;
import com.garvidor.didi.helper.AccountKickHelper;
import com.garvidor.didi.model.A3DeviceInfo;
import com.garvidor.didi.model.BankCardResponse;
import com.garvidor.didi.model.BankCheckInfo;
import com.garvidor.didi.model.BannnerInfo;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.CertificateResponse;
import com.garvidor.didi.model.CheckFastCarWithDrawPermitResponse;
import com.garvidor.didi.model.ContactExtraInfo;
import com.garvidor.didi.model.ContactInfo;
import com.garvidor.didi.model.CreditExtraInfo;
import com.garvidor.didi.model.DayInfoResponse;
import com.garvidor.didi.model.DriverArrivedResponse;
import com.garvidor.didi.model.DriverBasicInfo;
import com.garvidor.didi.model.DriverNearbyResponse;
import com.garvidor.didi.model.EvaluateInfo;
import com.garvidor.didi.model.EvaluateTag;
import com.garvidor.didi.model.EvaluateTagsEntity;
import com.garvidor.didi.model.GetAllCityResponse;
import com.garvidor.didi.model.GetCashResponse;
import com.garvidor.didi.model.GetCityConfigResponse;
import com.garvidor.didi.model.KuaicheWithdrawResult;
import com.garvidor.didi.model.LetPayResponse;
import com.garvidor.didi.model.LoginResponse;
import com.garvidor.didi.model.MoreIconInfo;
import com.garvidor.didi.model.MoreMenuSettings;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderDetailResponse;
import com.garvidor.didi.model.OrderSettingResponse;
import com.garvidor.didi.model.PassengerPushRelationInfo;
import com.garvidor.didi.model.PayInfo;
import com.garvidor.didi.model.PersonalSettingHint;
import com.garvidor.didi.model.PsngerGetOffResponse;
import com.garvidor.didi.model.RegisterStatus;
import com.garvidor.didi.model.RemindPayResponse;
import com.garvidor.didi.model.ResponseInformation;
import com.garvidor.didi.model.RouteInfo;
import com.garvidor.didi.model.SearchPoi;
import com.garvidor.didi.model.SplashPicEntity;
import com.garvidor.didi.model.SplashSettingResponse;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.Transaction;
import com.garvidor.didi.model.TripInfo;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.model.UpdateResponse;
import com.garvidor.didi.model.OrderState;
import com.garvidor.didi.tracking.LocationUploader;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.NumberUtils;
import com.garvidor.didi.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json(响应)解析器
 */
public class ResponseParser {
    /**
     * Reads errno and, only for the account-kicked code 101, calls AccountKickHelper.logout and
     * writes an app log line before returning true. The check has a side effect, so running it on
     * a reply logs the user out even if the caller then ignores the returned flag. A missing errno
     * reads as 0 and returns false without touching the account.
     */
    public static boolean isTokenExpired(JSONObject jsonObj) {
        boolean kickOff = false;
        int errno = jsonObj.optInt("errno");
        // 101:账号被踢
        if (errno == 101) {
            AccountKickHelper.logout();
            DriverLog.writeAppLog("infsreq:KickOff-JSONParser isTokenExpired");
            kickOff = true;
        }
        return kickOff;
    }
    
    /***
     * 函数: parseTripOrder<br>
     * 描述: 解析Json返回订单<br>
     * 参数: jsonObj<br>
     * 返回: TripOrder<br>
     ***/
    public static TripOrder parseTripOrder(JSONObject jsonObj) {
        // Builds one TripOrder from an element of d_order_info. The trip id is read and the order
        // state is set to 1 before anything that can throw, so even a reply without order_info
        // still yields a TripOrder that carries its id and that state.
        TripOrder tripOrder = new TripOrder();
        tripOrder.mTripId = jsonObj.optString("trip_id");
        tripOrder.getOrderState().setState(1);
        
        try {
            // getJSONObject throws when order_info is absent; the catch at the end then returns
            // the TripOrder with only the trip id and state filled in, and no Order attached.
            JSONObject orderInfo = jsonObj.getJSONObject("order_info");
            List<JSONObject> listJson = new ArrayList<JSONObject>();
            if (null != orderInfo) {
                // first is added before second, so the loop below always handles first before
                // second when both exist.
                if (orderInfo.has("first")) {
                    listJson.add(orderInfo.getJSONObject("first"));
                }
                
                if (orderInfo.has("second")) {
                    listJson.add(orderInfo.getJSONObject("second"));
                }
            }
            
            // Each pass overwrites tripOrder.mTripType and tripOrder.mOrder, so when both first
            // and second are present, the values taken from second are the ones the TripOrder
            // keeps.
            for (JSONObject downJson : listJson) {
                tripOrder.mTripType = downJson.optInt("is_carpool");
                
                Order order = new Order();
                order.mOrderId = downJson.optString("oid");
                order.mTipKey = downJson.optString("key");
                // The state is built from status and then given the order type as its sub-state,
                // so type has to be read before the OrderState is complete.
                order.mOrderState = new OrderState(downJson.optInt("status"));
                
                order.mOrderType = downJson.optInt("type");
                order.mOrderState.setSubState(order.mOrderType);
                
                order.mInput = downJson.optInt("input");
                try {
                    // setuptime is taken as a string and parsed here; a missing field gives an
                    // empty string, Long.parseLong throws NumberFormatException, and mStartTime
                    // keeps its default while the rest of the order is still parsed.
                    order.mStartTime = Long.parseLong(downJson.optString("setuptime"));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                try {
                    order.mGetOffTime = downJson.optLong("getofftime");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // optDouble yields a double that is narrowed to float; when tip is absent the 0.0
                // default gives 0.0f, and the same pattern applies to the fee fields further down.
                order.mTip = (float) downJson.optDouble("tip", 0.0);
                order.mBonus = downJson.optInt("bonus");
                order.mDimi = downJson.optInt("dimi");
                order.mFromName = downJson.optString("from");
                order.mToName = downJson.optString("to");
                order.mExtraInfo = downJson.optString("extra_info"); // 备注
                // When disableTime is absent the delay from ServerConfig is used instead, and a
                // negative value is clamped to zero, so -3 becomes 0 while 5 stays 5 before it is
                // stored as the grab-forbid time.
                int disableTime = downJson.optInt("disableTime", ServerConfig.getInstance().getDelay());
                if (disableTime < 0) {
                    disableTime = 0;
                }
                order.mGrabForbidTime = disableTime;
                // The two look-mode limits fall back to 6 and 3 when the server omits them,
                // whereas t_wait has no explicit default and reads as 0 when missing.
                order.mQuickGrabForbidTime = downJson.optInt("disableTime4look", 6);
                order.mQuickMaxGrabTime = downJson.optInt("tWaitMax4look", 3);
                order.mMaxGrabTime = downJson.optInt("t_wait");
                // The pickup coordinates are kept twice: as the raw strings here and as doubles
                // converted by DeviceInfoUtil.parseDoubleSafe a few fields later.
                order.mLng = downJson.optString("from_lng");
                order.mLat = downJson.optString("from_lat");
                order.mScore = downJson.optInt("exp");
                order.mAudioUrl = downJson.optString("audio_url");
                order.mMsg = downJson.optString("msg");
                order.mCommentLevel = downJson.optInt("comment_level");
                order.mCommentSubLevel = downJson.optString("comment_sub_level");
                order.mCommentTxt = downJson.optString("comment_txt");
                order.mCancelType = downJson.optInt("cancel_type");
                order.mCancelTxt = downJson.optString("cancel_txt_title");
                
                // Double copies of both trip ends; parseDoubleSafe receives the raw optString
                // value, which is an empty string whenever the coordinate key is missing.
                order.mFromLng = DeviceInfoUtil.parseDoubleSafe(downJson.optString("from_lng"));
                order.mFromLat = DeviceInfoUtil.parseDoubleSafe(downJson.optString("from_lat"));
                order.mToLng = DeviceInfoUtil.parseDoubleSafe(downJson.optString("to_lng"));
                order.mToLat = DeviceInfoUtil.parseDoubleSafe(downJson.optString("to_lat"));
                
                order.mComplaintType = downJson.optInt("complaint_type");
                order.mComplaintTxt = downJson.optString("complaint_txt");
                order.mPushRelation = downJson.optInt("push_relation");
                
                order.mTotalFare = (float) downJson.optDouble("total_fee", 0.0);
                order.mBaseTotalFare = (float) downJson.optDouble("base_total_fee",
                        0.0);
                order.mOtherFare = (float) downJson.optDouble("other", 0.0);
                order.mFare = (float) downJson.optDouble("fare", 0.0);
                order.mReward = (float) downJson.optDouble("reward_fee", 0.0);
                order.mAssignType = downJson.optInt("assign_type");
            
                // The rider (useTaxi) and the person who called the car (callTaxi) each get their
                // own ContactInfo; either field stays unset when its object is absent from the
                // reply.
                JSONObject useTaxi = downJson.optJSONObject("useTaxi");
                if (useTaxi != null) {
                    order.mCarUserContactInfo = parseContactInfo(useTaxi);
                }
            
                JSONObject callTaxi = downJson.optJSONObject("callTaxi");
                if (callTaxi != null) {
                    order.mCarCallerContactInfo = parseContactInfo(callTaxi);
                }
                order.mIsFastCar = downJson.optInt("is_fastcar", 0);
                // push_order_letpay defaults to 1 when missing, whereas is_fastcar defaults to 0.
                order.mPushOrderLetPay = downJson.optInt("push_order_letpay", 1);
                tripOrder.mOrder = order;
            }
            
            // Copies the start time of the order kept in mOrder onto the trip, so it matches
            // whichever of first or second was parsed last.
            tripOrder.mStartTime = tripOrder.mOrder.mStartTime;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tripOrder;
    }
    
    /**
     * Parses the order detail reply. A kicked account gives null; a nonzero errno gives a plain
     * BaseResponse with the server's errno and errmsg; errno 0 gives an OrderDetailResponse. Both
     * errno 0 without data and unparsable text become code 2000 with the server_err_2000 message.
     */
    public static BaseResponse parseOrderDetail(String json) {
        BaseResponse result = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (isTokenExpired(jsonObj)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("KickOff-parseOrderDeatail isTokenExpired");
                }
            } else {
                int errno = jsonObj.optInt("errno");
                
                // price_accuracy is read from the top level rather than from data, and it is
                // copied onto the response only on the success path.
                int priceAccuracy = jsonObj.optInt("price_accuracy");
                
                if (errno == 0) {
                    JSONObject data = jsonObj.optJSONObject("data");
                    if (data == null) {
                        result = new OrderDetailResponse();
                        result.mErrCode = 2000;
                        result.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
                    } else {
                        OrderDetailResponse orderDetailRes = new OrderDetailResponse();
                        result = orderDetailRes;
                        
                        orderDetailRes.mPriceAccuracy = priceAccuracy;
                        
                        // A PayInfo is built only when the item array exists; total_fee sits in
                        // data next to that array and is written onto the PayInfo, so without item
                        // there is no PayInfo and the total is not kept anywhere.
                        JSONArray item = data.optJSONArray("item");
                        if (null != item) {
                            PayInfo payInfo = parsePayInfo(item);
                            payInfo.mTotalFee = (float) data.optDouble("total_fee",
                                    0.0);
                            orderDetailRes.mPayInfo = payInfo;
                        }
                        
                        // urge_status defaults to -1 so that a missing value can be told apart
                        // from a real status of 0.
                        orderDetailRes.mRemindPayStatus = data.optInt("urge_status", -1);
                        orderDetailRes.mJudgeText = data.optString("breach_judge_text");
                        orderDetailRes.mOrderState = data.optInt("order_full_status");
                        orderDetailRes.mDimi = data.optString("dimi");
                        orderDetailRes.mDimiStatus = data.optString("dimi_status_msg");
                        orderDetailRes.mCommentStatus = data.optInt("comment_status");
                        orderDetailRes.mCommentScore = data.optInt("comment_score");
                        orderDetailRes.mMyComment = data.optInt("my_comment");
                        
                        // Follows the same rule as parseContactExtraInfo: the chat contact is
                        // created only when uid is non-empty, otherwise mContactExtraInfo stays
                        // unset.
                        JSONObject imSessionInfo = data.optJSONObject("im_session_info");
                        if (null != imSessionInfo) {
                            String id = imSessionInfo.optString("uid");
                            if (!TextUtils.isEmpty(id)) {
                                ContactExtraInfo contactExtraInfo = new ContactExtraInfo();
                                contactExtraInfo.mId = id;
                                contactExtraInfo.mName = imSessionInfo.optString("uname");
                                contactExtraInfo.mkey = imSessionInfo.optString("skey");
                                contactExtraInfo.mAvatarUrl = imSessionInfo.optString("portrait");
                                contactExtraInfo.mLabel = imSessionInfo.optString("ulabel");
                                orderDetailRes.mContactExtraInfo = contactExtraInfo;
                            }
                        }
                        
                        JSONObject useTaxi = data.optJSONObject("useTaxi");
                        if (useTaxi != null) {
                            orderDetailRes.mCarUserContactInfo = parseContactInfo(useTaxi);
                        }
                        
                        JSONObject callTaxi = data.optJSONObject("callTaxi");
                        if (callTaxi != null) {
                            orderDetailRes.mCarCallerContactInfo = parseContactInfo(callTaxi);
                        }
                    }
                } else {
                    result = new BaseResponse();
                    result.mErrCode = jsonObj.optInt("errno");
                    result.mErrMsg = jsonObj.optString("errmsg");
                }
            }
        } catch (JSONException e) {
            // Any JSONException, from the outer parse or a nested field, replaces the partly built
            // result with a fresh OrderDetailResponse carrying code 2000, and the raw json is
            // logged.
            result = new OrderDetailResponse();
            result.mErrCode = 2000;
            result.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
            e.printStackTrace();
            DriverLog.writeAppLog("parseOrderDeatail json:" + json);
        }
        return result;
    }
    
    /**
     * Parses the evaluation reply. On errno 0 an EvaluateInfo is returned, otherwise the plain
     * BaseResponse holding errno and errmsg; a JSONException sets code 2000 on whichever object
     * result refers to at that moment.
     */
    public static BaseResponse parseEvaluateInfo(String json) {
        BaseResponse result = new BaseResponse();
        try {
            JSONObject jsonObj = new JSONObject(json);
            result.mErrCode = jsonObj.optInt("errno");
            result.mErrMsg = jsonObj.optString("errmsg");
            
            if (result.mErrCode == 0) {
                EvaluateInfo evaluateInfo = new EvaluateInfo();
                // From here on result refers to the new EvaluateInfo, and that object is what gets
                // returned on the success path.
                result = evaluateInfo;
                JSONObject data = jsonObj.optJSONObject("data");
                evaluateInfo.mStatus = data.optInt("status");
                evaluateInfo.mTitle = data.optString("title");
                evaluateInfo.mContent = data.optString("content");
                JSONObject cmtInfo = data.optJSONObject("cmt_info");
                if (cmtInfo != null) {
                    evaluateInfo.mLevel = cmtInfo.optInt("score");
                    evaluateInfo.mExtra = cmtInfo.optString("cmt_content");
                    // Tags the driver already chose in an earlier evaluation come back marked as
                    // checked; entries with empty content are dropped, so three tags with one
                    // blank content give a list of two.
                    JSONArray tags = cmtInfo.optJSONArray("tags");
                    if (tags != null) {
                        evaluateInfo.mEvaluatedTags = new ArrayList<EvaluateTag>();
                        for (int i = 0, len = tags.length(); i < len; ++i) {
                            JSONObject tagObj = tags.optJSONObject(i);
                            String content = tagObj.optString("content");
                            if (!TextUtils.isEmpty(content)) {
                                EvaluateTag curTag = new EvaluateTag();
                                curTag.mContent = content;
                                curTag.ischecked = true;
                                evaluateInfo.mEvaluatedTags.add(curTag);
                            }
                        }
                    }
                }
                
                // The selectable tag groups are parsed first and buildSortedTags is called only
                // afterwards, because it works on the freshly assigned mEvaluateTags.
                JSONObject cmtTags = data.optJSONObject("cmt_tags");
                if (cmtTags != null) {
                    evaluateInfo.mEvaluateTags = parseEvaluateTags(cmtTags);
                    evaluateInfo.buildSortedTags();
                }
            }
        } catch (JSONException e) {
            result.mErrCode = 2000;
            result.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * Collects the tag groups in the fixed order low, level2, mid, level4, high, skipping any key
     * that is absent, so list positions follow this sequence and not the key order in the JSON. A
     * null input returns null rather than an empty list.
     */
    private static ArrayList<EvaluateTagsEntity> parseEvaluateTags(JSONObject cmtTags) {
        ArrayList<EvaluateTagsEntity> result = new ArrayList<EvaluateTagsEntity>();
        if (cmtTags == null) {
            result = null;
        } else {
            try {
                JSONObject tagsDown = cmtTags.optJSONObject("low");
                if (tagsDown != null) {
                    EvaluateTagsEntity lowEntity = parseEvaluateTagsEntity(tagsDown);
                    if (lowEntity != null) {
                        result.add(lowEntity);
                    }
                }
                
                JSONObject tagsMiddle = cmtTags.optJSONObject("level2");
                if (tagsMiddle != null) {
                    EvaluateTagsEntity midEntity = parseEvaluateTagsEntity(tagsMiddle);
                    if (midEntity != null) {
                        result.add(midEntity);
                    }
                }
                
                JSONObject tagsLehgthDown = cmtTags.optJSONObject("mid");
                if (tagsLehgthDown != null) {
                    EvaluateTagsEntity lengthDownEntity = parseEvaluateTagsEntity(tagsLehgthDown);
                    if (lengthDownEntity != null) {
                        result.add(lengthDownEntity);
                    }
                }
                
                JSONObject tagsLehgthUp = cmtTags.optJSONObject("level4");
                if (tagsLehgthUp != null) {
                    EvaluateTagsEntity lengthUpEntity = parseEvaluateTagsEntity(tagsLehgthUp);
                    if (lengthUpEntity != null) {
                        result.add(lengthUpEntity);
                    }
                }
                
                JSONObject tagsUp = cmtTags.optJSONObject("high");
                if (tagsUp != null) {
                    EvaluateTagsEntity upEntity = parseEvaluateTagsEntity(tagsUp);
                    if (upEntity != null) {
                        result.add(upEntity);
                    }
                }
                
            } catch (Exception e) {
                // Any exception while reading a group is printed, and the groups added before it
                // are still returned.
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * Builds one tag group: guide becomes the hint text and each tag element with non-empty
     * content is kept with its content and tag_id. When the tag array is absent the tags list
     * stays unset instead of empty.
     */
    private static EvaluateTagsEntity parseEvaluateTagsEntity(JSONObject tagsEntity) {
        EvaluateTagsEntity evaluateTagsEntity = new EvaluateTagsEntity();
        if (tagsEntity == null) {
            evaluateTagsEntity = null;
        } else {
            evaluateTagsEntity.mHintText = tagsEntity.optString("guide");
            
            JSONArray tagJsonArray = tagsEntity.optJSONArray("tag");
            if (tagJsonArray != null) {
                evaluateTagsEntity.tags = new ArrayList<EvaluateTag>();
                
                int len = tagJsonArray.length();
                for (int i = 0; i < len; ++i) {
                    JSONObject tagObj = tagJsonArray.optJSONObject(i);
                    EvaluateTag evaluateTag = new EvaluateTag();
                    evaluateTag.mContent = tagObj.optString("content");
                    evaluateTag.mId = tagObj.optString("tag_id");
                    if (!TextUtils.isEmpty(evaluateTag.mContent)) {
                        evaluateTagsEntity.tags.add(evaluateTag);
                    }
                }
            }
        }
        return evaluateTagsEntity;
    }
    
    /***
     * 函数: parseLoginResult<br>
     * 描述: 解析登陆返回<br>
     * 参数: jsonStr<br>
     * 返回: BaseResponse<br>
     ***/
    public static BaseResponse parseLoginResult(String jsonStr) {
        // Login replies become a LoginResponse on success and for errno 1002, 1008 and 1015006, so
        // callers can read login-specific fields in those cases; any other errno gives a plain
        // BaseResponse, and unparsable text gives code 2000 after logging the raw string.
        BaseResponse baseRes = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            int errno = jsonObj.optInt("errno");
            if (errno == 0) {
                LoginResponse loginResponse = new LoginResponse();
                baseRes = loginResponse;
                loginResponse.mToken = jsonObj.optString("token");
                // uid is read twice: as a long defaulting to -1 here, and below as a string for
                // mDriverId, where a missing uid gives an empty string instead.
                loginResponse.mUsrId = jsonObj.optLong("uid", -1l);
                JSONObject bio = jsonObj.optJSONObject("bio");
                if (bio != null) {
                    loginResponse.mName = bio.optString("name");
                    loginResponse.mCompany = bio.optString("company");
                    loginResponse.mCarNo = bio.optString("license");
                    loginResponse.mServNo = bio.optString("serial");
                }
                loginResponse.mDriverId = jsonObj.optString("uid");
                // 司机免费接送单信息
                JSONObject freeRide = jsonObj.optJSONObject("freeride");
                if (freeRide != null) {
                    loginResponse.mFreeRideAddr = freeRide.optString("address");
                    loginResponse.mFreeRideLng = freeRide.optDouble("lng", 0.0);
                    loginResponse.mFreeRideLat = freeRide.optDouble("lat", 0.0);
                    loginResponse.mFreeRideStartOffStartTime = freeRide.optString("on_start");
                    loginResponse.mFreeRideStartOffEndTime = freeRide.optString("on_end");
                    loginResponse.mFreeRideGoHomeStartTime = freeRide.optString("off_start");
                    loginResponse.mFreeRideGoHomeEndTime = freeRide.optString("off_end");
                    loginResponse.mFreeRideSwitch = freeRide.optInt("freeRideIsClose");
                    // The two limit fields keep the server's value when present and otherwise fall
                    // back to the literal defaults written here; freeRideIsClose reads as 0 when
                    // absent.
                    loginResponse.mFreeRideLimitTime = freeRide.optInt("address_update_limit", 2592000);
                    loginResponse.mFreeRideIntervalTime = freeRide.optInt("time_interval_limit", 7200);
                }
                JSONObject districtInfo = jsonObj.optJSONObject("districtInfo");
                if (districtInfo != null) {
                    loginResponse.mCityName = districtInfo.optString("cityName");
                    loginResponse.mAreaCode = districtInfo.optString("no");
                    loginResponse.mCityId = districtInfo.optString("cityId");
                }
                
            } else if (errno == 1002) {
                // For errno 1002 the reply also carries vcode, which is kept on the LoginResponse
                // next to the error code and message.
                LoginResponse loginResponse = new LoginResponse();
                baseRes = loginResponse;
                loginResponse.mErrCode = errno;
                loginResponse.mErrMsg = jsonObj.optString("errmsg");
                loginResponse.mVcode = jsonObj.optString("vcode");
            } else if (errno == 1008) {
                // 1008 and 1015006 produce the same shape: a LoginResponse holding only errno and
                // errmsg.
                LoginResponse loginResponse = new LoginResponse();
                baseRes = loginResponse;
                loginResponse.mErrCode = errno;
                loginResponse.mErrMsg = jsonObj.optString("errmsg");
            } else if (errno == 1015006) {
                LoginResponse loginResponse = new LoginResponse();
                baseRes = loginResponse;
                loginResponse.mErrCode = errno;
                loginResponse.mErrMsg = jsonObj.optString("errmsg");
            } else {
                baseRes = new BaseResponse();
                baseRes.mErrCode = errno;
                baseRes.mErrMsg = jsonObj.optString("errmsg");
                
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parseLoginResult json:" + jsonStr);
            baseRes = new BaseResponse();
            baseRes.mErrCode = 2000;
            baseRes.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return baseRes;
    }
    
    /***
     * 函数: parseSimpleResult<br>
     * 描述: 解析简单返回结果<br>
     * 参数: json<br>
     * 返回: BaseResponse<br>
     ***/
    public static BaseResponse parseSimpleResult(String json, boolean needTokenCheck) {
        // Returns null only when needTokenCheck is true and the account was kicked; otherwise
        // errno and errmsg are copied as they are, so a missing errno reads as 0. Passing false
        // skips isTokenExpired, so errno 101 comes back as an ordinary error without logging the
        // user out.
        BaseResponse baseResponse = new BaseResponse();
        try {
            JSONObject jsonResult = new JSONObject(json);
            if (needTokenCheck && isTokenExpired(jsonResult)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-ParseSimpleResult isTokenExpired");
                }
                
                baseResponse = null;
            } else {
                int errNo = jsonResult.optInt("errno");
                String errMsg = jsonResult.optString("errmsg");
                baseResponse.mErrCode = errNo;
                baseResponse.mErrMsg = errMsg;
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("ParseSimpleResult json:" + json);
            baseResponse.mErrCode = 2000;
            baseResponse.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return baseResponse;
    }
    
    /**
     * Behaves like parseSimpleResult with needTokenCheck fixed to true: a kicked account yields
     * null, other replies their errno and errmsg, and unparsable text code 2000 with the raw json
     * logged.
     */
    public static BaseResponse parseStrictSimpleResult(String json) {
        BaseResponse baseResponse = new BaseResponse();
        try {
            JSONObject jsonResult = new JSONObject(json);
            if (isTokenExpired(jsonResult)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-ParseSimpleResult isTokenExpired");
                }
                
                baseResponse = null;
            } else {
                int errNo = jsonResult.optInt("errno");
                String errMsg = jsonResult.optString("errmsg");
                baseResponse.mErrCode = errNo;
                baseResponse.mErrMsg = errMsg;
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("ParseSimpleResult json:" + json);
            baseResponse.mErrCode = 2000;
            baseResponse.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return baseResponse;
    }
    
    /***
     * 函数: parseDayInfo<br>
     * 描述: 解析获取daily信息<br>
     * 参数: json<br>
     * 返回: DayInfoResponse<br>
     ***/
    public static DayInfoResponse parseDayInfo(String json) {
        // Returns a DayInfoResponse only for a reply that parses and has errno 0. Empty input, a
        // kicked account, any other errno and a JSONException all give null, so callers cannot see
        // the server's error code from this method.
        DayInfoResponse dayInfoResponse = null;
        // The raw reply is logged before the empty check, so even empty input leaves a log entry.
        DriverLog.logInfo("dayInfo", json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (isTokenExpired(jsonObject)) {
                    if (ImConfig.getInstance().getLogEnable() == 1) {
                        DriverLog.writeAppLog("infsreq:KickOff-parseDayInfo isTokenExpired");
                    }
                    
                } else {
                    int err = jsonObject.optInt("errno");
                    if (err == 0) {
                        dayInfoResponse = new DayInfoResponse();
                        dayInfoResponse.mDimi = jsonObject.optString("buff_num");
                        dayInfoResponse.mDenyOrderNum = jsonObject.optInt("deny_order_count");
                        dayInfoResponse.mGradeStatus = jsonObject.optInt("d_grade_status");
                        dayInfoResponse.mGradeTitle = jsonObject.optString("d_grade_str");
                        JSONArray meritInfo = jsonObject.optJSONArray("d_merit_info");
                        if (meritInfo != null) {
                            // Each non-null element becomes a MeritInfo and null elements are
                            // skipped; the inner classes are created with dayInfoResponse.new, so
                            // each belongs to this response instance.
                            dayInfoResponse.mMeritInfo = new ArrayList<DayInfoResponse.MeritInfo>();
                            for (int i = 0; i < meritInfo.length(); i++) {
                                JSONObject jsonObj = meritInfo.optJSONObject(i);
                                if (jsonObj != null) {
                                    DayInfoResponse.MeritInfo mInfo = dayInfoResponse.new MeritInfo();
                                    mInfo.title = jsonObj.optString("title");
                                    mInfo.unit = jsonObj.optString("unit");
                                    mInfo.stat = jsonObj.optString("stat");
                                    dayInfoResponse.mMeritInfo.add(mInfo);
                                }
                            }
                        }
                        JSONObject DMeritInfoV2 = jsonObject.optJSONObject("d_merit_info_v2");
                        if (DMeritInfoV2 != null) {
                            // The v2 merit block is optional; without d_merit_info_v2,
                            // mGradeScoreV2 stays unset and callers have to check it before use.
                            dayInfoResponse.mGradeScoreV2 =
                                    dayInfoResponse.new GradeScoreV2();
                            dayInfoResponse.mGradeScoreV2.currScore = DMeritInfoV2.optInt("curr_score");
                            dayInfoResponse.mGradeScoreV2.nextScore = DMeritInfoV2.optInt("next_score");
                            dayInfoResponse.mGradeScoreV2.unit = DMeritInfoV2.optString("unit");
                        }
                        
                        // notice and fastcar_notice fill separate title and content pairs, and
                        // abnormal_status defaults to 0 when absent.
                        JSONObject forbiddenInfo = jsonObject.optJSONObject("notice");
                        if (forbiddenInfo != null) {
                            dayInfoResponse.mForbidTitle = forbiddenInfo.optString("title");
                            dayInfoResponse.mForbidContent = forbiddenInfo.optString("content");
                        }
                        JSONObject fcForbiddenInfo = jsonObject.optJSONObject("fastcar_notice");
                        if (fcForbiddenInfo != null) {
                            dayInfoResponse.mFCarForbidTitle = fcForbiddenInfo.optString("title");
                            dayInfoResponse.mFCarForbidContent = fcForbiddenInfo.optString("content");
                        }
                        dayInfoResponse.mForbiddenStatus = jsonObject.optInt("abnormal_status", 0);
                        
                        JSONObject mAnnounceInfo = jsonObject.optJSONObject("popup_info");
                        if (mAnnounceInfo != null) {
                            DayInfoResponse.AnnounceInfo mInfo = dayInfoResponse.new AnnounceInfo();
                            mInfo.title = mAnnounceInfo.optString("title");
                            mInfo.picUrl = mAnnounceInfo.optString("pic_url");
                            // url receives the same value as picUrl, so both fields hold pic_url.
                            mInfo.url = mInfo.picUrl;
                            mInfo.landingPageUrl = mAnnounceInfo.optString("landing_page_url");
                            mInfo.countdown = mAnnounceInfo.optInt("countdown");
                            mInfo.urlType = mAnnounceInfo.optInt("url_type");
                            dayInfoResponse.mPopupInfo = mInfo;
                        }
                        
                        JSONObject declarationInfo = jsonObject.optJSONObject("declaration");
                        if (declarationInfo != null) {
                            // The declaration block is optional; declaration_id is read as a long
                            // and content_type, portal_type and url_type read as 0 when missing.
                            DayInfoResponse.DeclarationInfo mDeclaration = dayInfoResponse.new DeclarationInfo();
                            mDeclaration.declarationId = declarationInfo.optLong("declaration_id");
                            mDeclaration.title = declarationInfo.optString("title");
                            mDeclaration.content = declarationInfo.optString("content");
                            mDeclaration.landingPageUrl =
                                    declarationInfo.optString("landing_page_url");
                            mDeclaration.contentType = declarationInfo.optInt("content_type");
                            mDeclaration.portalType = declarationInfo.optInt("portal_type");
                            mDeclaration.endTime = declarationInfo.optString("end_time");
                            mDeclaration.urlType = declarationInfo.optInt("url_type");
                            dayInfoResponse.mDeclaration = mDeclaration;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DriverLog.writeAppLog("parseDayInfo json:" + json);
                dayInfoResponse = null;
            }
        }
        return dayInfoResponse;
    }
    
    /***
     * 函数: parseDriverBasicInfo<br>
     * 描述: 解析司机基本信息<br>
     * 参数: json<br>
     * 返回: DriverBasicInfo<br>
     ***/
    public static DriverBasicInfo parseDriverBasicInfo(String json, boolean isHead) {
        // Returns null for a kicked account, for errno 0 without data, and for text that cannot be
        // parsed at all; a nonzero errno returns a DriverBasicInfo holding only errno and errmsg.
        // With isHead true the name, photo and balances are skipped and only orders are read.
        DriverBasicInfo driverBasicInfo = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (isTokenExpired(jsonObj)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDriverBasicInfo isTokenExpired");
                }
            } else {
                driverBasicInfo = new DriverBasicInfo();
                if (jsonObj.optInt("errno") == 0) {
                    JSONObject data = jsonObj.optJSONObject("data");
                    if (data == null) {
                        driverBasicInfo = null;
                    } else {
                        // 心跳不解析司机名、余额
                        if (!isHead) {
                            driverBasicInfo.mDriverName = data.optString("d_name");
                            driverBasicInfo.mDriverPhotoUrl = data.optString("head_url");
                            driverBasicInfo.mDriverBalance = data.optInt("balance");
                            
                            // 获取快车余额
                            if (data.has("kuaiche_balance")) {
                                // kuaiche_balance is read only when the key exists and goes
                                // through BigDecimal before narrowing to float; getDouble throws
                                // if it is not numeric, which ends parsing. kuaiche_balance_fail
                                // equal to 1 sets the failure flag, any other or missing value
                                // clears it.
                                driverBasicInfo.mDiDiFastCarBalance = new BigDecimal(
                                        data.getDouble("kuaiche_balance")).floatValue();
                            }
                            // 快车余额获取是否失败
                            driverBasicInfo.mGetFastCarBalanceFail =
                                    (data.optInt("kuaiche_balance_fail") == 1);
                        }
                        
                        // getJSONArray throws when d_order_info is absent; the catch does not
                        // reset driverBasicInfo, so the object comes back with the fields read so
                        // far and mOrders unset. Each element is turned into a TripOrder by
                        // parseTripOrder.
                        JSONArray jsonOrder = data.getJSONArray("d_order_info");
                        if (jsonOrder != null) {
                            List<TripOrder> orders = new ArrayList<TripOrder>();
                            for (int i = 0; i < jsonOrder.length(); i++) {
                                orders.add(parseTripOrder(jsonOrder.getJSONObject(i)));
                            }
                            driverBasicInfo.mOrders = orders;
                        }
                    }
                } else {
                    driverBasicInfo.mErrCode = jsonObj.optInt("errno");
                    driverBasicInfo.mErrMsg = jsonObj.optString("errmsg");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parseDriverBasicInfo json:" + json);
        }
        return driverBasicInfo;
    }
    
    /***
     * 函数: parseUpdateResponse<br>
     * 描述: 解析更新结果<br>
     * 参数: response<br>
     * 返回: BaseResponse<br>
     ***/
    public static BaseResponse parseUpdateResponse(String response) {
        // Update check: errno 0 becomes an UpdateResponse with version, URL, texts and flags; any
        // other errno a BaseResponse with errno and errmsg; unparsable text code 2000 after
        // logging the response.
        BaseResponse baseRes = null;
        try {
            JSONObject json = new JSONObject(response);
            int errno = json.optInt("errno");
            if (errno == 0) {
                UpdateResponse updateInfo = new UpdateResponse();
                baseRes = updateInfo;
                updateInfo.mErrCode = 0;
                updateInfo.version = json.optString("version");
                // is_force counts as forced for any positive value, so 2 gives true while 0, a
                // negative value or a missing field gives false.
                updateInfo.isForce = (0 < json.optInt("is_force"));
                updateInfo.updateUrl = json.optString("update_url");
                updateInfo.updateMessage = json.optString("update_msg");
                // 升级弹框标题和按钮文案
                updateInfo.updateTitle = json.optString("update_title");
                updateInfo.updateConfirm = json.optString("update_btn");
                updateInfo.updateIgnore = json.optString("ignore_btn");
                // is_offical defaults to 1, so a missing field gives md5Normal true; only an
                // explicit value other than 1 gives false.
                updateInfo.md5Normal = (json.optInt("is_offical", 1) == 1);
            } else {
                baseRes = new BaseResponse();
                baseRes.mErrCode = errno;
                baseRes.mErrMsg = json.optString("errmsg");
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("getUpdateResponse json:" + response);
            baseRes = new BaseResponse();
            baseRes.mErrCode = 2000;
            baseRes.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return baseRes;
    }
    
    /***
     * 函数: parseBaseResponse<br>
     * 描述: 解析基本响应（BaseResponse）<br>
     * 参数: response<br>
     * 返回: BaseResponse<br>
     ***/
    public static BaseResponse parseBaseResponse(String response) {
        // Empty or null text returns null without parsing; the catch takes any Exception, not only
        // JSONException, and turns it into code 2000.
        BaseResponse baseRes = null;
        if (TextUtils.isEmpty(response)) {
            baseRes = null;
        } else {
            
            try {
                JSONObject jsonObj = new JSONObject(response);
                int errno = jsonObj.optInt("errno");
                baseRes = new BaseResponse();
                baseRes.mErrCode = errno;
                baseRes.mErrMsg = jsonObj.optString("errmsg");
            } catch (Exception e) {
                e.printStackTrace();
                baseRes = new BaseResponse();
                baseRes.mErrCode = 2000;
                baseRes.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
            }
        }
        return baseRes;
    }
    
    public static Transaction parseTransaction(JSONObject jsonObject) {
        // Builds one Transaction; the stored amount carries a sign derived from isincome below.
        Transaction transaction = new Transaction();
        // 交易id
        transaction.setTransId(jsonObject.optLong("transid"));
        // 交易描述
        transaction.setDesc(jsonObject.optString("desc"));
        // 入账还是出账标识，1：入账，其他：出账
        int isIncome = jsonObject.optInt("isincome");
        // Only isincome equal to 1 keeps the amount positive; isincome 0 with amount 500 stores
        // -500, and a missing isincome also counts as outgoing.
        int amount = jsonObject.optInt("amount");
        if (isIncome != 1) {
            amount = -amount;
        }
        // 是否收入
        transaction.setIsIncome(isIncome);
        // 金额
        transaction.setAmount(amount);
        // 交易时间
        transaction.setTime(jsonObject.optString("time"));
        transaction.setPartnerId(jsonObject.optString("partner_id"));
        return transaction;
    }
    
    /**
     * Returns a list of two possible shapes: Transaction entries from translist on errno 0, or a
     * single BaseResponse holding errno and errmsg on failure. A kicked account gives null, and a
     * JSONException returns whatever entries were added before it.
     */
    public static List<BaseModel> parseDriverTransactions(String response) {
        List<BaseModel> models = new ArrayList<BaseModel>();
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (isTokenExpired(jsonObj)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDriverOrder isTokenExpired");
                }
                models = null;
            } else if (jsonObj.optInt("errno") == 0) {
                JSONArray jsonAccount = jsonObj.getJSONArray("translist");
                for (int i = 0; i < jsonAccount.length(); i++) {
                    models.add(parseTransaction(jsonAccount.getJSONObject(i)));
                }
            } else {
                BaseResponse errRes = new BaseResponse();
                errRes.mErrCode = jsonObj.optInt("errno");
                errRes.mErrMsg = jsonObj.optString("errmsg");
                models.add(errRes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parseDriverTransactions json:" + response);
        }
        return models;
    }
    
    /**
     * Same flow as parseDriverTransactions except that translist sits inside data; a missing data
     * or translist throws before anything is added, leaving an empty list.
     */
    public static List<BaseModel> parseDriverTransactionsData(String response) {
        List<BaseModel> models = new ArrayList<BaseModel>();
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (isTokenExpired(jsonObj)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDriverOrder isTokenExpired");
                }
                models = null;
            } else if (jsonObj.optInt("errno") == 0) {
                JSONObject data = jsonObj.getJSONObject("data");
                if (data != null) {
                    JSONArray jsonAccount = data.getJSONArray("translist");
                    for (int i = 0; i < jsonAccount.length(); i++) {
                        models.add(parseTransaction(jsonAccount.getJSONObject(i)));
                    }
                }
            } else {
                BaseResponse errRes = new BaseResponse();
                errRes.mErrCode = jsonObj.optInt("errno");
                errRes.mErrMsg = jsonObj.optString("errmsg");
                models.add(errRes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parseDriverTransactions json:" + response);
        }
        
        return models;
    }
    
    /**
     * Copies errno, errmsg, support and bank_name onto a new BankCheckInfo; any exception replaces
     * it with a fresh BankCheckInfo carrying code 2000.
     */
    public static BankCheckInfo parseBankCheckInfo(String result) {
        BankCheckInfo bankCheckInfo = null;
        try {
            JSONObject jsonObj = new JSONObject(result);
            int errno = jsonObj.optInt("errno");
            bankCheckInfo = new BankCheckInfo();
            bankCheckInfo.mErrCode = errno;
            bankCheckInfo.mErrMsg = jsonObj.optString("errmsg");
            bankCheckInfo.setSupport(jsonObj.optInt("support"));
            bankCheckInfo.setBankName(jsonObj.optString("bank_name"));
        } catch (Exception e) {
            e.printStackTrace();
            bankCheckInfo = new BankCheckInfo();
            bankCheckInfo.mErrCode = 2000;
            bankCheckInfo.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return bankCheckInfo;
    }
    
    /**
     * Maps one address object; both coordinates default to 0 and the caller's maxCount is copied
     * onto every SearchPoi built here.
     */
    public static SearchPoi parseSearchPoi(JSONObject json, int maxCount) {
        SearchPoi searchPoi = new SearchPoi();
        searchPoi.address = json.optString("address");
        searchPoi.name = json.optString("displayname");
        searchPoi.city = json.optString("city");
        searchPoi.lat = json.optDouble("lat", 0);
        searchPoi.lng = json.optDouble("lng", 0);
        searchPoi.type = json.optInt("cotype");
        searchPoi.maxCount = maxCount;
        return searchPoi;
    }
    
    /**
     * Parses a POI search reply. A kicked account gives null; on errno 0 each result entry becomes
     * a SearchPoi stored in baseMsgs; other errnos copy errno and errmsg. A JSONException is
     * logged and the object is returned as it stands.
     */
    public static ResponseInformation parsePOIs(String result, int maxCount) {
        ResponseInformation responseInfo = new ResponseInformation<SearchPoi>();
        try {
            JSONObject jsonObj = new JSONObject(result);
            if (isTokenExpired(jsonObj)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDriverOrder isTokenExpired");
                }
                responseInfo = null;
            } else {
                int errno = jsonObj.optInt("errno");
                if (errno == 0) {
                    responseInfo.mErrCode = errno;
                    List<SearchPoi> pois = new ArrayList<SearchPoi>();
                    JSONArray jsonResults = jsonObj.getJSONArray("result");
                    for (int i = 0; i < jsonResults.length(); i++) {
                        pois.add(parseSearchPoi(jsonResults.getJSONObject(i), maxCount));
                    }
                    responseInfo.baseMsgs = pois;
                } else {
                    responseInfo.mErrCode = jsonObj.optInt("errno");
                    responseInfo.mErrMsg = jsonObj.optString("errmsg");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parsePOIs json:" + result);
        }
        return responseInfo;
    }
    
    /**
     * Same flow as parsePOIs, but the entries are read from addrlist.
     */
    public static ResponseInformation parseAddressList(String result, int maxCount) {
        ResponseInformation responseInformation = new ResponseInformation<SearchPoi>();
        try {
            JSONObject jsonObj = new JSONObject(result);
            if (isTokenExpired(jsonObj)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDriverOrder isTokenExpired");
                }
                responseInformation = null;
            } else {
                int errno = jsonObj.optInt("errno");
                if (errno == 0) {
                    responseInformation.mErrCode = errno;
                    List<SearchPoi> pois = new ArrayList<SearchPoi>();
                    JSONArray jsonResults = jsonObj.getJSONArray("addrlist");
                    for (int i = 0; i < jsonResults.length(); i++) {
                        pois.add(parseSearchPoi(jsonResults.getJSONObject(i), maxCount));
                    }
                    responseInformation.baseMsgs = pois;
                } else {
                    responseInformation.mErrCode = jsonObj.optInt("errno");
                    responseInformation.mErrMsg = jsonObj.optString("errmsg");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parsePOIs json:" + result);
        }
        return responseInformation;
    }
    
    /**
     * Copies errno, errmsg, type and oid; any exception replaces the object with a fresh one
     * carrying code 2000.
     */
    public static PassengerPushRelationInfo parsePushRelationInfo(String result) {
        PassengerPushRelationInfo pushRes = null;
        try {
            JSONObject jsonObj = new JSONObject(result);
            int errno = jsonObj.optInt("errno");
            pushRes = new PassengerPushRelationInfo();
            pushRes.mErrCode = errno;
            pushRes.mErrMsg = jsonObj.optString("errmsg");
            pushRes.setType(jsonObj.optInt("type"));
            pushRes.setOrderID(jsonObj.optString("oid"));
        } catch (Exception e) {
            e.printStackTrace();
            pushRes = new PassengerPushRelationInfo();
            pushRes.mErrCode = 2000;
            pushRes.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return pushRes;
    }
    
    /**
     * 生成OrderSettingResponse对象
     * 
     * @param json
     *            返回结果json串
     * @return OrderSettingResponse对象
     */
    public static OrderSettingResponse parseOrderSetting(String json) {
        // errno and errmsg are copied before the kick check, so even for a kicked account a
        // non-null OrderSettingResponse comes back carrying errno 101, unlike most parsers here.
        OrderSettingResponse result = new OrderSettingResponse();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int errno = jsonObject.optInt("errno");
            String errmsg = jsonObject.optString("errmsg");
            
            result.mErrCode = errno;
            result.mErrMsg = errmsg;
            
            if (isTokenExpired(jsonObject)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-ParseSimpleResult isTokenExpired");
                }
            } else {
                if (errno != 0) {
                    // 失败时解析失败参数
                    String errFields = jsonObject.optString("params_err");
                    // On failure params_err lists the rejected fields separated by commas, so
                    // "a,b" becomes the array a, b handed to setErrorFields.
                    if (!StringUtil.isEmpty(errFields)) {
                        String[] fields = errFields.split(",");
                        if (fields != null) {
                            result.setErrorFields(fields);
                        } else {
                            fields = new String[] { errFields };
                        }
                    }
                }
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("ParseSimpleResult json:" + json);
            result.mErrCode = 2000;
            result.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return result;
    }
    
    /**
     * Parses the reply to a grab request; the result code follows errno: 0 SUCCESS, 1006 WAIT,
     * 1001 STRIVED_ORDER, 1002 or 1004 ORDER_CANCEL, anything else OTHER. A kicked account returns
     * null, and a JSONException anywhere sets the grab_fail title and OTHER code.
     */
    public static StriveOrderResult parseStriveTender(String striveOrderRsp) {
        StriveOrderResult striveOrderResult = new StriveOrderResult();
        DriverLog.logInfo("striveorderrrs", "tender-----" + striveOrderRsp);
        try {
            JSONObject json = new JSONObject(striveOrderRsp);
            if (isTokenExpired(json)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-StriveTender isTokenExpired");
                }
                striveOrderResult = null;
            } else {
                int errno = json.optInt("errno");
                String errMsg = json.optString("errmsg");
                json.optString("strivemodel");
                String title = json.optString("title", "");
                // These common fields are set before branching, so every non-kicked outcome
                // carries errno, errmsg, title, text, broadcast id and trip id, and
                // setStriveResult(true) is applied in all of them.
                striveOrderResult.mErrCode = errno;
                striveOrderResult.mErrMsg = errMsg;
                striveOrderResult.setTitle(title);
                striveOrderResult.setText(json.optString("text", ""));
                striveOrderResult.publishId = json.optString("broadcastid");
                striveOrderResult.tripId = json.optString("trip_id");
                // 设置是抢成功了还是server应答超时
                striveOrderResult.setStriveResult(true);
                
                striveOrderResult.setReason(json.optString("rst_tts"));
                if (errno == 0) {
                    
                    striveOrderResult
                            .setResultCode(StriveOrderResult.StriveOrderResultCode.SUCCESS);
                    // On success the order id, phone, relation and session id are packed into one
                    // TripInfo, which is stored as a single-element list in passengerInfos.
                    List<TripInfo> tripInfos_json = new ArrayList<TripInfo>();
                    TripInfo tripinfo = new TripInfo();
                    tripinfo.orderId = json.optString("oid");
                    tripinfo.phone = json.optString("phone");
                    tripinfo.pushRelation = json.optInt("push_relation");
                    tripinfo.sessionId = json.optLong("sessionid", 0);
                    
                    JSONObject useTaxi = json.optJSONObject("useTaxi");
                    if (useTaxi != null) {
                        tripinfo.carUserContactInfo = parseContactInfo(useTaxi);
                    }
                    
                    JSONObject callTaxi = json.optJSONObject("callTaxi");
                    if (callTaxi != null) {
                        tripinfo.carCallerContactInfo = parseContactInfo(callTaxi);
                    }
                    
                    tripInfos_json.add(tripinfo);
                    striveOrderResult.exGopickTime = json.optInt("nearbyTime");
                    striveOrderResult.passengerInfos = tripInfos_json;
                    // r_withinorder is multiplied by 1000 before being passed on, so the default 3
                    // becomes 3000; this changes LocationUploader's shared state rather than
                    // anything on the returned result.
                    int inter = json.optInt("r_withinorder", 3);
                    LocationUploader.getInstance().setStrivedOrderInterval(inter * 1000);
                } else if (errno == 1006) {
                    // 服务端延时应答
                    striveOrderResult.setResultCode(StriveOrderResult.StriveOrderResultCode.WAIT);
                    // timeout is multiplied by 1000 and written to the static
                    // StriveOrderController.striveTimeoutMs: 4 gives 4000, a missing field gives
                    // 6000, and 0 or a negative value also falls back to 6000.
                    int timeout = json.optInt("timeout", 6) * 1000;
                    StriveOrderController.striveTimeoutMs = timeout > 0 ? timeout
                            : 6000;
                    
                } else if (errno == 1001) { // PK情况
                    // A non-empty title wins over errmsg; when both are empty the
                    // main_order_order_canceled text is used, so errmsg "x" with an empty title
                    // yields "x" as the title.
                    if (TextUtils.isEmpty(errMsg) && TextUtils.isEmpty(title)) {
                        errMsg = BaseApplication.getAppContext().getString(
                                R.string.main_order_order_canceled);
                    } else if (!TextUtils.isEmpty(title)) {
                        errMsg = title;
                    }
                    striveOrderResult.setTitle(errMsg);
                    // 1001 PK情况,弹获胜框,多了json内的info字段
                    striveOrderResult
                            .setResultCode(StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER);
                    
                    // info and winner_info arrive as JSON text inside string fields and are parsed
                    // a second time; malformed text throws JSONException, which sends the whole
                    // result to the catch and turns it into OTHER with the grab_fail title.
                    String myinfo = json.optString("info");
                    if (!StringUtil.isEmpty(myinfo)) {
                        JSONObject myinfojson = new JSONObject(myinfo);
                        RouteInfo myinfo_json = new RouteInfo();
                        
                        // The driver's multi, leng and buff values go into the RouteInfo's lat,
                        // lng and alt slots, and name and license into its from and to names;
                        // readers have to use this mapping.
                        myinfo_json.setLat(myinfojson.optInt("multi"));
                        myinfo_json.setLng(myinfojson.optInt("leng"));
                        myinfo_json.setAlt(myinfojson.optInt("buff"));
                        
                        myinfo_json.setFromName(myinfojson.optString("name"));
                        // 从后台下发字段中获取车牌信息
                        myinfo_json.setToName(myinfojson.optString("license"));
                        // 司机信息,标题+描述
                        myinfo_json.title = myinfojson.optString("driver_grade");
                        // pkDesc is written from info first and from winner_info second, so when
                        // both carry a non-empty multi_desc the winner's text is the one kept.
                        String description = myinfojson.optString("multi_desc");
                        if (!TextUtils.isEmpty(description)) {
                            striveOrderResult.pkDesc = description;
                        }
                        striveOrderResult.setMyTendererInfo(myinfo_json);
                    }
                    
                    String compareinfo = json.optString("winner_info");
                    if (!StringUtil.isEmpty(compareinfo)) {
                        JSONObject compareinfo_json = new JSONObject(compareinfo);
                        RouteInfo compareinfo_json22 = new RouteInfo();
                        
                        compareinfo_json22.setLat(compareinfo_json.optInt("multi"));
                        compareinfo_json22.setLng(compareinfo_json.optInt("leng"));
                        compareinfo_json22.setAlt(compareinfo_json.optInt("buff"));
                        compareinfo_json22.setFromName(compareinfo_json.optString("name"));
                        // 从后台下发字段中获取车牌信息
                        compareinfo_json22.setToName(compareinfo_json.optString("license"));

                        // 司机信息,标题+描述
                        compareinfo_json22.title = compareinfo_json.optString("driver_grade");
                        String description = compareinfo_json.optString("multi_desc");
                        if (!TextUtils.isEmpty(description)) {
                            striveOrderResult.pkDesc = description;
                        }
                        striveOrderResult.setCompareTendererInfo(compareinfo_json22);
                    }

                } else if (errno != 1002 && errno != 1004) {
                    // Reached for any errno other than 0, 1001, 1006, 1002 and 1004. With both
                    // title and errmsg empty, 1003 uses account_examining, 1005 account_forbid and
                    // every other code grab_fail.
                    if (TextUtils.isEmpty(errMsg) && TextUtils.isEmpty(title)) {
                        Context context = BaseApplication.getAppContext();
                        if (errno == 1003) { // 审核中
                            errMsg = context.getString(R.string.account_examining);
                        } else if (errno == 1005) { // 封号
                            errMsg = context.getString(R.string.account_forbid);
                        } else {
                            errMsg = context.getString(R.string.grab_fail);
                        }
                    } else if (!TextUtils.isEmpty(title)) {
                        errMsg = title;
                    }
                    striveOrderResult.setTitle(errMsg);
                    striveOrderResult
                            .setResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
                } else {
                    // Only 1002 and 1004 reach here; the title follows the same fallback as the PK
                    // branch and the code becomes ORDER_CANCEL.
                    if (TextUtils.isEmpty(errMsg) && TextUtils.isEmpty(title)) {
                        errMsg = BaseApplication.getAppContext().getString(
                                R.string.main_order_order_canceled);
                    } else if (!TextUtils.isEmpty(title)) {
                        errMsg = title;
                    }
                    striveOrderResult.setTitle(errMsg);
                    
                    // 1002,1004 取消订单了
                    striveOrderResult
                            .setResultCode(StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The catch overwrites title and result code but leaves mErrCode, mErrMsg and every
            // other field already set.
            DriverLog.logException(e);
            striveOrderResult.setTitle(BaseApplication.getAppContext().getString(
                    R.string.grab_fail));
            striveOrderResult.setResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
        }
        return striveOrderResult;
    }
    
    public static StriveOrderResult parseStriveStatus(String striveOrderRspStatus) {
        // Parses a polled grab status with the same fields, branches and fallbacks as
        // parseStriveTender; the PK check simply comes before the wait check, which cannot change
        // the outcome since the errno values differ.
        StriveOrderResult striveOrderResult = new StriveOrderResult();
        DriverLog.logInfo("striveorderrrs", "status-----" + striveOrderRspStatus);
        
        try {
            JSONObject json = new JSONObject(striveOrderRspStatus);
            if (isTokenExpired(json)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDriverOrder isTokenExpired");
                }
                // As in the tender parser, a kicked account yields null rather than a result.
                striveOrderResult = null;
            } else {
                int errno = json.optInt("errno");
                String errMsg = json.optString("errmsg");
                String title = json.optString("title", "");
                striveOrderResult.mErrCode = errno;
                striveOrderResult.mErrMsg = errMsg;
                striveOrderResult.setTitle(title);
                striveOrderResult.setText(json.optString("text", ""));
                striveOrderResult.publishId = json.optString("broadcastid");
                striveOrderResult.tripId = json.optString("trip_id");
                // 设置是抢成功了还是server应答超时
                striveOrderResult.setStriveResult(true);
                
                striveOrderResult.setReason(json.optString("rst_tts"));
                if (errno == 0) {
                    striveOrderResult
                            .setResultCode(StriveOrderResult.StriveOrderResultCode.SUCCESS);
                    List<TripInfo> tripInfos_json = new ArrayList<TripInfo>();
                    TripInfo tripinfo = new TripInfo();
                    tripinfo.orderId = json.optString("oid");
                    tripinfo.phone = json.optString("phone");
                    tripinfo.pushRelation = json.optInt("push_relation");
                    tripinfo.sessionId = json.optLong("sessionid", 0);
                    
                    JSONObject useTaxi = json.optJSONObject("useTaxi");
                    if (useTaxi != null) {
                        tripinfo.carUserContactInfo = parseContactInfo(useTaxi);
                    }
                    
                    JSONObject callTaxi = json.optJSONObject("callTaxi");
                    if (callTaxi != null) {
                        tripinfo.carCallerContactInfo = parseContactInfo(callTaxi);
                    }
                    
                    tripInfos_json.add(tripinfo);
                    // On success the single TripInfo list, nearbyTime and the LocationUploader
                    // interval are handled exactly as for the tender reply.
                    striveOrderResult.passengerInfos = tripInfos_json;
                    striveOrderResult.exGopickTime = json.optInt("nearbyTime");
                    int inter = json.optInt("r_withinorder", 3);
                    LocationUploader.getInstance().setStrivedOrderInterval(inter * 1000);
                } else if (errno == 1001) { // PK情况
                    if (TextUtils.isEmpty(errMsg) && TextUtils.isEmpty(title)) {
                        errMsg = BaseApplication.getAppContext().getString(
                                R.string.main_order_order_canceled);
                    } else if (!TextUtils.isEmpty(title)) {
                        errMsg = title;
                    }
                    striveOrderResult.setTitle(errMsg);
                    
                    // 1001 PK情况,弹获胜框,多了json内的info字段
                    striveOrderResult
                            .setResultCode(StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER);
                    
                    // info and winner_info are JSON text parsed a second time; a malformed value
                    // ends in the catch with OTHER and grab_fail.
                    String myinfo = json.optString("info");
                    if (!StringUtil.isEmpty(myinfo)) {
                        JSONObject myinfojson = new JSONObject(myinfo);
                        RouteInfo myinfo_json = new RouteInfo();
                        
                        myinfo_json.setLat(myinfojson.optInt("multi"));
                        myinfo_json.setLng(myinfojson.optInt("leng"));
                        myinfo_json.setAlt(myinfojson.optInt("buff"));
                        
                        myinfo_json.setFromName(myinfojson.optString("name"));
                        // 从后台下发字段中获取车牌信息
                        myinfo_json.setToName(myinfojson.optString("license"));
                        // 司机信息,标题+描述
                        myinfo_json.title = myinfojson.optString("driver_grade");
                        // The winner's multi_desc, read afterwards, overwrites this one when both
                        // are non-empty.
                        String description = myinfojson.optString("multi_desc");
                        if (!TextUtils.isEmpty(description)) {
                            striveOrderResult.pkDesc = description;
                        }
                        striveOrderResult.setMyTendererInfo(myinfo_json);
                    }
                    
                    String compareinfo = json.optString("winner_info");
                    if (!StringUtil.isEmpty(compareinfo)) {
                        JSONObject compareinfo_json = new JSONObject(compareinfo);
                        RouteInfo compareinfo_json22 = new RouteInfo();
                        
                        compareinfo_json22.setLat(compareinfo_json.optInt("multi"));
                        compareinfo_json22.setLng(compareinfo_json.optInt("leng"));
                        compareinfo_json22.setAlt(compareinfo_json.optInt("buff"));
                        compareinfo_json22.setFromName(compareinfo_json.optString("name"));
                        // 从后台下发字段中获取车牌信息
                        compareinfo_json22.setToName(compareinfo_json.optString("license"));
                        // 司机信息,标题+描述
                        compareinfo_json22.title = compareinfo_json.optString("driver_grade");
                        String description = compareinfo_json.optString("multi_desc");
                        if (!TextUtils.isEmpty(description)) {
                            striveOrderResult.pkDesc = description;
                        }
                        striveOrderResult.setCompareTendererInfo(compareinfo_json22);
                    }
                    
                } else if (errno == 1006) {
                    striveOrderResult.setResultCode(StriveOrderResult.StriveOrderResultCode.WAIT);
                    // Same timeout rule: 5 gives 5000, and 0, negative or missing values leave
                    // 6000 in StriveOrderController.striveTimeoutMs.
                    int timeout = json.optInt("timeout", 6) * 1000;
                    StriveOrderController.striveTimeoutMs = timeout > 0 ? timeout
                            : 6000;
                } else if (errno != 1002 && errno != 1004) {
                    // Messages for 1003 and 1005 come from local strings only when the server sent
                    // neither title nor errmsg.
                    if (TextUtils.isEmpty(errMsg) && TextUtils.isEmpty(title)) {
                        Context context = BaseApplication.getAppContext();
                        if (errno == 1003) { // 审核中
                            errMsg = context.getString(R.string.account_examining);
                        } else if (errno == 1005) { // 封号
                            errMsg = context.getString(R.string.account_forbid);
                        } else {
                            errMsg = context.getString(R.string.grab_fail);
                        }
                    } else if (!TextUtils.isEmpty(title)) {
                        errMsg = title;
                    }
                    striveOrderResult.setTitle(errMsg);
                    
                    striveOrderResult
                            .setResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
                } else {
                    // 1002 and 1004 end here and map to ORDER_CANCEL.
                    if (TextUtils.isEmpty(errMsg) && TextUtils.isEmpty(title)) {
                        errMsg = BaseApplication.getAppContext().getString(
                                R.string.main_order_order_canceled);
                    } else if (!TextUtils.isEmpty(title)) {
                        errMsg = title;
                    }
                    striveOrderResult.setTitle(errMsg);
                    
                    // 1002,1004 取消订单了
                    striveOrderResult
                            .setResultCode(StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only title and result code are reset; the errno and other fields set before the
            // failure stay on the result.
            DriverLog.logException(e);
            striveOrderResult.setTitle(BaseApplication.getAppContext().getString(
                    R.string.grab_fail));
            striveOrderResult.setResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
        }
        return striveOrderResult;
    }
    
    /**
     * 司机接乘客完成发送以后，解析返回信息
     * 
     * @param result
     * @return
     */
    public static DriverArrivedResponse parseDriverArrived(String result) {
        // Returns null for a kicked account; otherwise errno, errmsg, cancel message, cancel
        // reason, toast text and the relation flag, with empty strings for missing text fields.
        // Unparsable text gives code 2000 after logging the raw reply.
        DriverArrivedResponse driverArrivedResponse = new DriverArrivedResponse();
        
        try {
            JSONObject jsonObj = new JSONObject(result);
            if (isTokenExpired(jsonObj)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-ParseSimpleResult isTokenExpired");
                }
                
                driverArrivedResponse = null;
            } else {
                int errNo = jsonObj.optInt("errno");
                String errMsg = jsonObj.optString("errmsg");
                String cancelMessage = jsonObj.optString("msg", "");
                String cancelReason = jsonObj.optString("cancelReason", "");
                
                driverArrivedResponse.mErrCode = errNo;
                driverArrivedResponse.mErrMsg = errMsg;
                driverArrivedResponse.mCancelMsg = cancelMessage;
                driverArrivedResponse.mCancelReason = cancelReason;
                driverArrivedResponse.mToastMsg = jsonObj.optString("toastMsg", "");
                // relation_del is read with optInt, so a missing flag becomes 0.
                driverArrivedResponse.setDelRelationStatus(jsonObj.optInt("relation_del"));
                
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("ParseSimpleResult json:" + result);
            driverArrivedResponse.mErrCode = 2000;
            driverArrivedResponse.mErrMsg =
                    BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        
        return driverArrivedResponse;
    }
    
    /**
     * 司机临近乘客完成发送以后，解析返回信息
     * 
     * @param json
     * @return
     */
    public static DriverNearbyResponse parseDriverNearby(String json) {
        // Same shape as parseDriverArrived without the relation flag: null for a kicked account,
        // code 2000 for unparsable text.
        DriverNearbyResponse driverNearbyResponse = new DriverNearbyResponse();
        
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (isTokenExpired(jsonObj)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-ParseSimpleResult isTokenExpired");
                }
                
                driverNearbyResponse = null;
            } else {
                int errNo = jsonObj.optInt("errno");
                String errMsg = jsonObj.optString("errmsg");
                String toastMsg = jsonObj.optString("toastMsg", "");
                String cancelMessage = jsonObj.optString("msg", "");
                String cancelReason = jsonObj.optString("cancelReason", "");
                
                driverNearbyResponse.mErrCode = errNo;
                driverNearbyResponse.mErrMsg = errMsg;
                driverNearbyResponse.mToastMsg = toastMsg;
                driverNearbyResponse.mCancelMsg = cancelMessage;
                driverNearbyResponse.mCancelReason = cancelReason;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("ParseSimpleResult json:" + json);
            driverNearbyResponse.mErrCode = 2000;
            driverNearbyResponse.mErrMsg =
                    BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        
        return driverNearbyResponse;
    }
    
    /**
     * 解析乘客下车接口json响应
     * 
     * @param json
     *            json格式应答
     * @return PsngerGetOffResponse对象
     */
    public static PsngerGetOffResponse parsePassengerGetOff(String json) {
        // Parses the passenger get-off reply; a kicked account gives null and unparsable text code
        // 2000. Every other field is copied whatever errno is, so fee data is filled even for
        // error replies that contain it.
        PsngerGetOffResponse result = new PsngerGetOffResponse();
        try {
            JSONObject jsonObject = new JSONObject(json);
            
            if (isTokenExpired(jsonObject)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-ParseSimpleResult isTokenExpired");
                }
                
                result = null;
            } else {
                int errno = jsonObject.optInt("errno");
                String errmsg = jsonObject.optString("errmsg");
                String toastMsg = jsonObject.optString("toastMsg", "");
                String oid = jsonObject.optString("oid");
                String tip = jsonObject.optString("tip");
                String driverCanLetPay = jsonObject.optString("driverCanLetPay");
                String priceDesc = jsonObject.optString("price_desc");
                String cancelMessage = jsonObject.optString("msg", "");
                String cancelReason = jsonObject.optString("cancelReason", "");
                int priceAccuracy = jsonObject.optInt("price_accuracy");
                // pay_info is optional; parsePayInfo returns null for a missing array, so mPayInfo
                // can be null here.
                JSONArray payInfoArray = jsonObject.optJSONArray("pay_info");
                
                result.mErrCode = errno;
                result.mErrMsg = errmsg;
                result.mToastMsg = toastMsg;
                result.mOrderId = oid;
                result.mCancelMsg = cancelMessage;
                result.mCancelReason = cancelReason;
                result.mPriceAccuracy = priceAccuracy;
                result.mPrice = (float) jsonObject.optDouble("price", 0.0);
                result.mShowPrice =
                        (float) jsonObject.optDouble("show_price", 0.0);
                
                result.mPayInfo = parsePayInfo(payInfoArray);
                // is_end_charge defaults to 1 and input_change to 0 when absent.
                result.mChargeFinish = jsonObject.optInt("is_end_charge", 1);
                result.mLetPayPrice = jsonObject.optString("input_price");
                result.mLetPayPriceDisable = jsonObject.optInt("input_change", 0);
                
                DriverLog.logDebug("getoff_log", "psngerGetOffResponse.mPayInfo=" + result.mPayInfo);
                // tip arrives as a string; a missing tip gives an empty string, parseFloat throws,
                // and the tip is set to 0.
                try {
                    result.mTip = Float.parseFloat(tip); // 打赏
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    result.mTip = 0.0F;
                }
                
                // Only the exact string "1" allows let-pay; "true", "0" or a missing field all
                // give false.
                if (driverCanLetPay.equals("1")) {
                    result.mDriverCanLetPay = true;
                } else {
                    result.mDriverCanLetPay = false;
                }
                
                result.mPriceDesc = priceDesc;
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("ParseSimpleResult json:" + json);
            result.mErrCode = 2000;
            result.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return result;
    }
    
    /**
     * 提现
     * 
     * @param result
     *            接口返回的result字段
     * @return GetCashResponse对象
     */
    public static GetCashResponse parseGetCash(String result) {
        // Returns null for a kicked account; otherwise errno, errmsg, cancel message and reason,
        // with code 2000 for unparsable text.
        GetCashResponse simpleRsp = new GetCashResponse();
        try {
            JSONObject jsonObj = new JSONObject(result);
            
            if (isTokenExpired(jsonObj)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseGetCash isTokenExpired");
                }
                
                simpleRsp = null;
            } else {
                int errno = jsonObj.optInt("errno");
                String errmsg = jsonObj.optString("errmsg");
                String cancelMessage = jsonObj.optString("msg", "");
                String cancelReason = jsonObj.optString("cancelReason", "");
                simpleRsp.mErrCode = errno;
                simpleRsp.mErrMsg = errmsg;
                simpleRsp.mCancelMsg = cancelMessage;
                simpleRsp.mCancelReason = cancelReason;
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
            simpleRsp.mErrCode = 2000;
            simpleRsp.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        
        return simpleRsp;
    }
    
    /**
     * 发起代付
     * 
     * @param json
     *            json格式应答
     * @return LetPayResponse对象
     */
    public static LetPayResponse parseLetPay(String json) {
        // A kicked account gives null and unparsable text code 2000; fee data is read only on the
        // two accepted codes below.
        LetPayResponse result = new LetPayResponse();
        try {
            JSONObject jsonObject = new JSONObject(json);
            
            if (isTokenExpired(jsonObject)) {
                if (ImConfig.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseLetPay isTokenExpired");
                }
                
                result = null;
            } else {
                int errno = jsonObject.optInt("errno");
                String errmsg = jsonObject.optString("errmsg");
                String cancelMessage = jsonObject.optString("msg", "");
                String cancelReason = jsonObject.optString("cancelReason", "");
                JSONArray payInfoArray = jsonObject.optJSONArray("item");
                
                result.mErrCode = errno;
                result.mErrMsg = errmsg;
                result.mCancelMsg = cancelMessage;
                result.mCancelReason = cancelReason;
                // For errno 0 or 1005009 the item array becomes a PayInfo, and an empty PayInfo is
                // created when item is absent so that total_fee always has a place to go.
                if (errno == 0 || errno == 1005009) {
                    result.mPayInfo = parsePayInfo(payInfoArray);
                    if (result.mPayInfo == null) {
                        // 为空时创建一个空的PayInfo
                        result.mPayInfo = new PayInfo();
                    }
                    result.mPayInfo.mTotalFee =
                            (float) jsonObject.optDouble("total_fee", 0.0);
                    result.mPrice =
                            (float) jsonObject.optDouble("price", 0.0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.mErrCode = 2000;
            result.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return result;
    }
    
    public static SplashSettingResponse parseSplashSetting(String result) {
        // Text that fails to parse returns null; otherwise errno and errmsg are kept and the
        // pictures are read only on errno 0.
        SplashSettingResponse splashRspGet = new SplashSettingResponse();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(result);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (jsonObj == null) {
            splashRspGet = null;
        } else {
            
            int errno = jsonObj.optInt("errno");
            String errmsg = jsonObj.optString("errmsg");
            splashRspGet.mErrCode = errno;
            splashRspGet.mErrMsg = errmsg;
            if (splashRspGet.mErrCode == 0) {
                try {
                    // url and md5 are required through getString; if any picture lacks one, the
                    // exception is caught here and setPics is never called, so no pictures are
                    // stored, including those parsed before it. start_time and end_time default to
                    // 0.
                    JSONArray picArray = jsonObj.getJSONArray("pics");
                    List<SplashPicEntity> picEntities = new ArrayList<SplashPicEntity>();
                    for (int i = 0; i < picArray.length(); i++) {
                        JSONObject picInfoJsonObj = picArray.getJSONObject(i);
                        SplashPicEntity entity = new SplashPicEntity();
                        entity.setUrl(picInfoJsonObj.getString("url"));
                        entity.setMd5(picInfoJsonObj.getString("md5"));
                        entity.setStartTime(picInfoJsonObj.optLong("start_time"));
                        entity.setEndTime(picInfoJsonObj.optLong("end_time"));
                        // 解析跳转连接
                        entity.setRedirectUrl(picInfoJsonObj.optString("redirect_url"));
                        picEntities.add(entity);
                    }
                    splashRspGet.setPics(picEntities);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return splashRspGet;
    }
    
    // 金额为0的费用项不展示
    private static PayInfo parsePayInfo(JSONArray array) {
        // Returns null for a null array. Each item keeps name and value, but items whose value
        // DeviceInfoUtil.parseFloatSafe turns into something NumberUtils.isZero accepts are
        // skipped, so "0" is dropped while "12.5" is kept as "12.5元".
        PayInfo result = null;
        if (array == null) {
            result = null;
        } else {
            result = new PayInfo();
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                JSONObject jsonObj = array.optJSONObject(i);
                PayInfo.Item item = new PayInfo.Item();
                item.mName = jsonObj.optString("name", "");
                item.mValue = jsonObj.optString("value", "");

                if (NumberUtils.isZero(DeviceInfoUtil.parseFloatSafe(item.mValue))) {
                    continue;
                }
                // The currency suffix is appended to the original string rather than to a
                // reformatted number, so the server's formatting of the value is kept.
                item.mValue += "元";
                // Child items use the same zero filter and suffix; a parent is kept even when all
                // its children are filtered out, while a zero-valued parent is dropped along with
                // all its children.
                JSONArray items = jsonObj.optJSONArray("item");
                if (items != null) {
                    int itemLen = items.length();
                    for (int j = 0; j < itemLen; ++j) {
                        JSONObject childJsonObj = items.optJSONObject(j);
                        PayInfo.ChildItem childItem = new PayInfo.ChildItem();
                        childItem.mName = childJsonObj.optString("name", "");
                        childItem.mValue = childJsonObj.optString("value", "");
                        if (NumberUtils.isZero(DeviceInfoUtil.parseFloatSafe(childItem.mValue))) {
                            continue;
                        }
                        childItem.mValue += "元";
                        item.mChildItems.add(childItem);
                    }
                }
        
                result.mPayItems.add(item);
            }
        }
        return result;
    }
    
    /**
     * 生成RegisterStatus对象
     * 
     * @param s
     *            reg/status返回结果json串
     * @return RegisterStatus对象
     */
    public static RegisterStatus parseRegisterStatus(String s) {
        // Returns null only when the text cannot be parsed; otherwise errno, errmsg, token and
        // uid, with uid -1 when missing. No kick check is made here.
        RegisterStatus status = null;
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(s);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (jsonObj != null) {
            status = new RegisterStatus();
            status.errno = jsonObj.optInt("errno");
            status.errmsg = jsonObj.optString("errmsg");
            status.token = jsonObj.optString("token");
            status.usrId = jsonObj.optLong("uid", -1l);
        }
        return status;
    }
    
    /**
     * 
     * 函数: parseCertificateResponse<br>
     * 描述: 解析资格认证资料返回<br>
     * 参数: result<br>
     * 返回: CertificateResponse<br>
     */
    public static CertificateResponse parseCertificateResponse(String result) {
        // Unparsable text returns null. data, n_pool_info and img are read with getJSONObject or
        // getJSONArray, so a missing one throws; the catch only prints, leaving errno, errmsg and
        // the fields read before the missing key.
        CertificateResponse response = null;
        try {
            JSONObject resultObj = new JSONObject(result);
            if (resultObj == null) {
                response = null;
            } else {
                response = new CertificateResponse();
                response.mErrCode = resultObj.optInt("errno");
                response.mErrMsg = resultObj.optString("errmsg");
                
                JSONObject data = resultObj.getJSONObject("data");
                if (data != null) {
                    JSONObject resultJson = data.getJSONObject("n_pool_info");
                    if (resultJson != null) {
                        response.mName = resultJson.optString("driver_name");
                        response.mCompanyName = resultJson.optString("company");
                        response.mDrivingPermit = resultJson.optString("driver_serial");
                        response.mLicensePlateNumber = resultJson.optString("license_number");
                        response.mStatus = resultJson.optInt("status");
                        response.mProvinceName = resultJson.optString("driver_province_cn");
                        response.mProvinceId = resultJson.optString("driver_province");
                        response.mCityName = resultJson.optString("driver_city_cn");
                        response.mCityId = resultJson.optString("driver_city");
                        response.mCountyName = resultJson.optString("driver_county_cn");
                        response.mCountyId = resultJson.optString("driver_county");
                        response.mIdCard = resultJson.optString("id_card");
                        response.mIdCardCanEdit = resultJson.optInt("id_card_canedit");
                    }
                    
                    response.mStatusText = data.optString("status_desc");
                    response.mStatusRemark = data.optString("remark");
                    response.mDrivingPermitName = data.optString("cardno_name");
                    JSONArray imgArray = data.getJSONArray("img");
                    if (imgArray != null) {
                        int len = imgArray.length();
                        response.mPicInfos = new ArrayList<CertificateItem>();
                        for (int i = 0; i < len; ++i) {
                            JSONObject imgObj = imgArray.getJSONObject(i);
                            CertificateItem certificateItem = new CertificateItem();
                            certificateItem.info = new CertificateInfo();
                            // Each img element is handed to CertificateInfo.parseJson; an item
                            // whose resulting mUrl is non-empty is marked UploadState.SUCCESS,
                            // others keep their default state.
                            certificateItem.info.parseJson(imgObj);
                            if (!TextUtils.isEmpty(certificateItem.info.mUrl)) {
                                certificateItem.state = UploadState.SUCCESS;
                            }
                            response.mPicInfos.add(certificateItem);
                        }
                    }
                    // BD审核
                    response.mBdInfo = data.optString("is_bd_alert");
                    
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return response;
    }
    
    /***
     * 函数: parseAllCities<br>
     * 描述: 解析请求默认开通城市返回的json串<br>
     * 参数: json<br>
     * 返回: GetAllCityResponse<br>
     ***/
    public static GetAllCityResponse parseAllCities(String json) {
        // Delegates to GetAllCityResponse.parseJson after a successful parse; unparsable text
        // returns null without a kick check.
        GetAllCityResponse response = null;
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObj != null) {
            response = new GetAllCityResponse();
            response.parseJson(jsonObj);
        }
        return response;
    }
    
    /***
     * 函数: parseCityConfig<br>
     * 描述: 解析请求城市配置返回的json串<br>
     * 参数: json<br>
     * 返回: GetCityConfigResponse<br>
     ***/
    public static GetCityConfigResponse parseCityConfig(String json) {
        // Same pattern: a parsed object is handed to GetCityConfigResponse.parseJson, unparsable
        // text gives null.
        GetCityConfigResponse response = null;
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObj != null) {
            response = new GetCityConfigResponse();
            response.parseJson(jsonObj);
        }
        return response;
    }
    
    /***
     * 函数: parseDefaultResponse<br>
     * 描述: 解析 BaseResponse 返回的json串<br>
     * 参数: json<br>
     * 返回: BaseResponse<br>
     ***/
    public static BaseResponse parseDefaultResponse(String json) {
        // Same pattern for a plain BaseResponse, whose own parseJson decides which fields are
        // read.
        BaseResponse response = null;
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObj != null) {
            response = new BaseResponse();
            response.parseJson(jsonObj);
        }
        return response;
    }
    
    /***
     * 函数: parseCreditExtraInfo<br>
     * 描述: 解析信用分返回扩展字段<br>
     * 参数: json<br>
     * 返回: CreditExtraInfo<br>
     ***/
    public static CreditExtraInfo parseCreditExtraInfo(String json) {
        // Empty input returns null, and a JSONException also returns null, discarding fields
        // already read. Only errno is copied, not errmsg, and the data fields are read whenever
        // data exists, whatever errno is.
        CreditExtraInfo creditExInfo = null;
        if (!TextUtils.isEmpty(json)) {
            creditExInfo = new CreditExtraInfo();
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(json);
                creditExInfo.mErrCode = jsonObj.optInt("errno");
                JSONObject data = jsonObj.optJSONObject("data");
                if (data != null) {
                    creditExInfo.mPsgCreditInfo = data.optString("passenger_credit_info");
                    creditExInfo.mExtraInfo = data.optString("banner_driving_txt");
                    
                    JSONObject taxiCancelInfo = data.optJSONObject("taxi_cancel_info");
                    if (taxiCancelInfo != null) {
                        creditExInfo.mTitle = taxiCancelInfo.optString("title");
                        JSONArray content = taxiCancelInfo.optJSONArray("content");
                        if (content != null) {
                            // Each non-empty content string is appended to mContents in array
                            // order; empty strings are skipped.
                            for (int i = 0; i < content.length(); ++i) {
                                String s = content.optString(i);
                                if (!TextUtils.isEmpty(s)) {
                                    creditExInfo.mContents.add(s);
                                }
                            }
                        }
                    }
                    
                    JSONObject fastcarTeachInfo = data.optJSONObject("fastcar_teach_info");
                    if (fastcarTeachInfo != null) {
                        creditExInfo.mFastCarHintTitle = fastcarTeachInfo.optString("title");
                        JSONArray contents = fastcarTeachInfo.optJSONArray("content");
                        if (contents != null) {
                            // The fast-car hint lines follow the same rule and are appended to
                            // mFastCarHintContents.
                            for (int i = 0; i < contents.length(); ++i) {
                                String s = contents.optString(i);
                                if (!TextUtils.isEmpty(s)) {
                                    creditExInfo.mFastCarHintContents.add(s);
                                }
                            }
                        }
                    }
                    
                    JSONObject extraObj = data.optJSONObject("extrainfo");
                    if (extraObj != null) {
                        JSONObject useTaxi = extraObj.optJSONObject("useTaxi");
                        if (useTaxi != null) {
                            creditExInfo.mCarUserContactInfo = parseContactInfo(useTaxi);
                        }
                        JSONObject callTaxi = extraObj.optJSONObject("callTaxi");
                        if (callTaxi != null) {
                            creditExInfo.mCarCallerContactInfo = parseContactInfo(callTaxi);
                        }
                    }
                    
                    // free_time reads as 0 when absent.
                    creditExInfo.mFreeTime = data.optInt("free_time");
                 
                    JSONObject letPayNotice = data.optJSONObject("letpay_notice");
                    if (letPayNotice != null) {
                        creditExInfo.mLetPayNoticeContent = letPayNotice.optString("content");
                        creditExInfo.mLetPayNoticeHighlight = letPayNotice.optInt("highlight");
                    }

                    // 一口价订单的价格
                    creditExInfo.mPrice = (float)data.optDouble("one_price", 0.0);
                    
                    // breach_info holds two countdowns, one for nearing the passenger and one for
                    // the passenger's arrival, each with a count, a running text, a timeout text
                    // and a timestamp read as a long.
                    JSONObject breach_info = data.optJSONObject("breach_info");
                    if (breach_info != null) {
                        creditExInfo.mNearbyCountDown = breach_info.optInt("driver_nearby_countdown");
                        creditExInfo.mNearbyCountDownText = breach_info.optString("driver_nearby_content");
                        creditExInfo.mNearbyCountDownFinishText = breach_info.optString("driver_timeout_content");
                        
                        creditExInfo.mGetPsngerCountDown = breach_info.optInt("passenger_arrive_countdown");
                        creditExInfo.mGetPsngerCountDownText = breach_info.optString("passenger_arrive_content");
                        creditExInfo.mGetPsngerCountDownFinshText = breach_info.optString("passenger_timeout_content");
                        
                        creditExInfo.mNearbyControlTimeStamp= breach_info.optLong("driver_nearby_time");
                        creditExInfo.mGetPsngerControlTimeStamp=breach_info.optLong("passenger_arrive_time");
                    }
                    
                    // im_session_info may be absent; parseContactExtraInfo returns null for a null
                    // object or an empty uid, so mContactExtraInfo can be set to null here.
                    JSONObject im_session_info = data.optJSONObject("im_session_info");
                    creditExInfo.mContactExtraInfo = parseContactExtraInfo(im_session_info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                creditExInfo = null;
            }
        }
        return creditExInfo;
    }
    
    public static RemindPayResponse parseRemindPay(String json) {
        // Returns the RemindPayResponse even after a JSONException, holding the fields read before
        // the failure.
        RemindPayResponse accountDetail = new RemindPayResponse();
        try {
            JSONObject jsonObj = new JSONObject(json);
            accountDetail.mErrCode = jsonObj.optInt("errno");
            accountDetail.mErrMsg = jsonObj.optString("errmsg");
            if (accountDetail.mErrCode == 0) {
                JSONObject data = jsonObj.optJSONObject("data");
                if (data != null) {
                    accountDetail.mServicePhone = data.optString("custom_service_phone");
                    accountDetail.mStatus = data.optInt("urge_status");
                    JSONObject urgeTxtJson = data.optJSONObject("urge_detail_text");
                    if (urgeTxtJson != null) {
                        accountDetail.mTitle = urgeTxtJson.optString("title");
                        JSONArray content = urgeTxtJson.optJSONArray("content");
                        if (content != null) {
                            for (int i = 0, len = content.length(); i < len; ++i) {
                                // getString converts each element to text; non-empty entries are
                                // appended to mContents in order.
                                String s = content.getString(i);
                                if (!TextUtils.isEmpty(s)) {
                                    accountDetail.mContents.add(s);
                                }
                            }
                        }
                        
                        JSONArray subTitles = urgeTxtJson.optJSONArray("sub_title");
                        if (subTitles != null) {
                            for (int i = 0, len = subTitles.length(); i < len; ++i) {
                                // Subtitles use the same rule and go into mSubTitles.
                                String subtitle = subTitles.getString(i);
                                if (!TextUtils.isEmpty(subtitle)) {
                                    accountDetail.mSubTitles.add(subtitle);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accountDetail;
    }
    
    public static ContactInfo parseContactInfo(JSONObject curObj) {
        // A null object gives null; otherwise phone and virtualData are kept as plain strings,
        // each an empty string when missing.
        ContactInfo contactInfo = null;
        if (curObj != null) {
            String phone = curObj.optString("phone");
            String bindString = curObj.optString("virtualData");
            contactInfo = new ContactInfo();
            contactInfo.mPhone = phone;
            contactInfo.mBindStr = bindString;
        }
        return contactInfo;
    }
    
    public static ContactExtraInfo parseContactExtraInfo(JSONObject jsonObject) {
        // Creates a ContactExtraInfo only for a non-null object with a non-empty uid; otherwise
        // returns null.
        ContactExtraInfo extraInfo = null;
        if(null!=jsonObject){
            String id = jsonObject.optString("uid");
            if (!TextUtils.isEmpty(id)) {
                ContactExtraInfo contactExtraInfo = new ContactExtraInfo();
                contactExtraInfo.mId = id;
                contactExtraInfo.mName = jsonObject.optString("uname");
                contactExtraInfo.mkey = jsonObject.optString("skey");
                contactExtraInfo.mAvatarUrl = jsonObject.optString("portrait");
                contactExtraInfo.mLabel = jsonObject.optString("ulabel");
                extraInfo = contactExtraInfo;
            }
        }
        return extraInfo;
    }

    public static BankCardResponse parseBankCard(String json) {
        // errno defaults to -1, so a reply without errno is not read as success; a JSONException
        // returns null. status defaults to -1 when data lacks it.
        BankCardResponse result = new BankCardResponse();
        try {
            JSONObject jsonObj = new JSONObject(json);
            result.mErrCode = jsonObj.optInt("errno", -1);
            result.mErrMsg = jsonObj.optString("errmsg");
            if (result.mErrCode == 0) {
                JSONObject data = jsonObj.optJSONObject("data");
                if (data != null) {
                    result.mStatus = data.optInt("status", -1);
                    result.mBankCard = data.optString("bank_card");
                    result.mDriverName = data.optString("driverName");
                    result.mStatusText = data.optString("status_text");
                }
            }
        } catch (JSONException e) {
            result = null;
        }
        return result;
    }
    
    /***
     * 函数: parseCheckFastCarWithdrawPermit<br>
     * 描述: 解析快车提现是否可提现<br>
     * 参数: json<br>
     * 返回: CheckFastCarWithDrawPermitResponse<br>
     ***/
    public static CheckFastCarWithDrawPermitResponse
            parseCheckFastCarWithdrawPermit(String json) {
        
        // data is read with getJSONObject, so a missing data throws and the response keeps only
        // errno and errmsg. money goes through BigDecimal to float and is read only when present.
        CheckFastCarWithDrawPermitResponse response =
                new CheckFastCarWithDrawPermitResponse();
        try {
            JSONObject jsonObj = new JSONObject(json);
            response.mErrCode = jsonObj.optInt("errno", -1);
            response.mErrMsg = jsonObj.optString("errmsg");
            JSONObject data = jsonObj.getJSONObject("data");
            if (data != null) {
                response.withdrawTitle = data.optString("withdraw_title", "");
                response.withdrawCnt = data.optInt("withdraw_cnt");
                response.withdrawLimit = data.optInt("withdraw_limit");
                if (data.has("money")) {
                    response.money =
                            new BigDecimal(data.getDouble("money")).floatValue();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
    
    public static KuaicheWithdrawResult parseKuaicheWithdraw(String json) {
        // Empty input returns null; data is read only when the key exists, and any exception
        // leaves errno and errmsg as already set.
        KuaicheWithdrawResult kWithdrawResult = null;
        if (!TextUtils.isEmpty(json)) {
            kWithdrawResult = new KuaicheWithdrawResult();
            try {
                JSONObject jsonObj = new JSONObject(json);
                kWithdrawResult.mErrCode = jsonObj.optInt("errno");
                kWithdrawResult.mErrMsg = jsonObj.optString("errmsg");
                if (jsonObj.has("data")) {
                    JSONObject data = jsonObj.getJSONObject("data");
                    if (data != null) {
                        kWithdrawResult.withdrawTimeNotice =
                                data.optString("withdraw_time_notice");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return kWithdrawResult;
    }
    
    public static A3DeviceInfo parseA3DeviceInfo(String result) {
        // Empty input is turned into null before parsing. errno defaults to -1, and the catch
        // takes any Exception, so a failed parse leaves mErrCode 2000 with mErrMsg untouched.
        if (TextUtils.isEmpty(result)) {
            result = null;
        }
        A3DeviceInfo a3DeviceInfo = new A3DeviceInfo();
        
        try {
            JSONObject objectResult = new JSONObject(result);
            a3DeviceInfo.mErrCode = objectResult.optInt("errno", -1);
            a3DeviceInfo.mErrMsg = objectResult.optString("errmsg");
            JSONObject objectData = objectResult.optJSONObject("data");
            if (null != objectData) {
                a3DeviceInfo.data = objectData.optString("a3_mark");
            }
        } catch (Exception e) {
            e.printStackTrace();
            a3DeviceInfo.mErrCode = 2000;
        }
        return a3DeviceInfo;
    }
    
    public static PersonalSettingHint parsePersonalSettingHint(String result) {
        // Same handling as parseA3DeviceInfo: empty input becomes null, errno defaults to -1 and
        // any exception sets 2000. The score fields are read as longs and default to 0 when data
        // lacks them.
        if (TextUtils.isEmpty(result)) {
            result = null;
        }
        PersonalSettingHint personalSettingHint = new PersonalSettingHint();
        
        try {
            JSONObject objectResult = new JSONObject(result);
            personalSettingHint.mErrCode = objectResult.optInt("errno", -1);
            personalSettingHint.mErrMsg = objectResult.optString("errmsg");
            JSONObject objectData = objectResult.optJSONObject("data");
            if (null != objectData) {
                personalSettingHint.mCerificationDesc = objectData.optString("audit_desc");
                personalSettingHint.mBankCardDesc = objectData.optString("bankcard_desc");
                personalSettingHint.mFastCarDesc = objectData.optString("fastcar_desc");
                personalSettingHint.mAbnormalDesc = objectData.optString("abnormity_desc");
                personalSettingHint.mStarLevel = objectData.optInt("level");
                personalSettingHint.mScore = objectData.optLong("exp");
                personalSettingHint.mCurScore = objectData.optLong("curr_score");
                personalSettingHint.mNextScore = objectData.optLong("next_score");
            }
        } catch (Exception e) {
            e.printStackTrace();
            personalSettingHint.mErrCode = 2000;
        }
        return personalSettingHint;
    }
    
    public static MoreMenuSettings parseMoreMenuSettings(String result) {
        // Empty input returns null at once. banner_info and more_sequence are parsed independently
        // by each element class's parseJson; an exception partway leaves the lists as filled so
        // far and sets mErrCode to 2000.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        MoreMenuSettings moreMenuSettings = new MoreMenuSettings();
        try {
            JSONObject jsonObject = new JSONObject(result);
            moreMenuSettings.mErrCode = jsonObject.optInt("errno", -1);
            moreMenuSettings.mErrMsg = jsonObject.optString("errmsg");
            
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (null != dataObject) {
                JSONArray bannerInfoJsonArray = dataObject.optJSONArray("banner_info");
                if (null != bannerInfoJsonArray) {
                    int count = bannerInfoJsonArray.length();
                    moreMenuSettings.bannnerInfos = new ArrayList<BannnerInfo>();
                    for (int i = 0; i < count; ++i) {
                        JSONObject bannerInfoJsonObj = bannerInfoJsonArray.getJSONObject(i);
                        BannnerInfo bannerInfo = new BannnerInfo();
                        bannerInfo.parseJson(bannerInfoJsonObj);
                        moreMenuSettings.bannnerInfos.add(bannerInfo);
                    }
                    
                }
                JSONArray moreSequenceJsonArray = dataObject.optJSONArray("more_sequence");
                if (null != moreSequenceJsonArray) {
                    int count = moreSequenceJsonArray.length();
                    moreMenuSettings.moreIconInfos = new ArrayList<MoreIconInfo>();
                    for (int i = 0; i < count; ++i) {
                        JSONObject moreIconInfoJsonObj = moreSequenceJsonArray.getJSONObject(i);
                        MoreIconInfo moreIconInfo = new MoreIconInfo();
                        moreIconInfo.parseJson(moreIconInfoJsonObj);
                        moreMenuSettings.moreIconInfos.add(moreIconInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            moreMenuSettings.mErrCode = 2000;
        }
        return moreMenuSettings;
    }
}
