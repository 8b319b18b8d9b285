/*
 * A passenger card with avatar, nickname, label, IM and call buttons, and a retry overlay. The
 * caller passes the order through setOrder and then the passenger details through
 * setContactExtraInfo. The avatar comes from ImageDiskCache or from a download whose result is
 * matched back by passenger id. showRetrieving and showRetrieveFailed switch the overlay while
 * details load, and a tap on a failed overlay reports the order to the RetrieveClickListener.
 * setOrder must run before the retrieve methods or any overlay tap, because those read order
 * without a null check.
 */
package com.garvidor.didi.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.lrucache.ImageDiskCache;
import com.garvidor.didi.model.ContactExtraInfo;
import com.garvidor.didi.model.Order;

/**
 * 乘客信息界面
 */
public class PsngerInfoView extends FrameLayout {
    /*======================= Inner Interface =================*/
    /**
     * 重新获取数据的回调接口
     */
    public interface RetrieveClickListener {
        /**
         * Receives the current order's mOrderId and mIsFastCar.
         */
        void onRetrieveClick(String orderId, int fastCarTag);
    }

    /*======================= 组件 ==========================*/
    private CircleImageView avatarView; // 头像
    private IMButton imButton; // IM按钮
    private CallButton callButton; // 拨打电话按钮
    private TextView nickNameView; // 昵称
    private TextView descriptionView; // 备注
    private PsngerInfoRetrieveView retrieveView; // 数据重新加载UI
    private TextView callerView;
    /* ============================= 变量 ======================= */
    private Activity activity;
    private RetrieveClickListener retrieveListener; // 重试回调
    private Order order = null;
    private ContactExtraInfo extraInfo;

    /**
     * Acts only while the overlay reports itself clickable, which means its spinner is hidden, so
     * taps during loading are ignored.
     */
    private OnClickListener retrieveClickHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (retrieveView.isClickable() && retrieveListener != null) {
                retrieveListener.onRetrieveClick(order.mOrderId,
                        order.mIsFastCar);
            }
        }
    };

    /**
     * 构造函数
     */
    public PsngerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        activity = (Activity) context;
        initViews();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        View view = inflate(getContext(), R.layout.psnger_info_view, this);
        avatarView = (CircleImageView) view.findViewById(R.id.avatar);
        nickNameView = (TextView) view.findViewById(R.id.nick_name);
        descriptionView = (TextView) view.findViewById(R.id.description);
        imButton = (IMButton) view.findViewById(R.id.btn_im);
        callButton = (CallButton) view.findViewById(R.id.btn_call);
        callerView = (TextView) view.findViewById(R.id.tv_caller);

        retrieveView = (PsngerInfoRetrieveView) view
                .findViewById(R.id.psnger_info_retrieve);
        // The overlay stays hidden until showRetrieving makes it visible.
        retrieveView.setVisibility(View.GONE);
        retrieveView.setOnClickListener(retrieveClickHandler);
    }

    /**
     * 添加点击通话回调
     */
    public void setCallListener(CallButton.ActionListener listener) {
        callButton.addActionListener(listener);
    }

    /**
     * Registered with the cache on each cache miss. A finished download is used only if its "id"
     * matches the current passenger's mId, ignoring case, so a late download for an earlier
     * passenger does not replace the avatar. A failed download changes nothing.
     */
    private ImageDiskCache.CacheListener avatarLoadListener = new ImageDiskCache.CacheListener() {
        @Override
        public void onDownloadSucceeded(Bundle param) {
            String id = param.getString("id");
            if (extraInfo != null && extraInfo.mId.equalsIgnoreCase(id)) {
                ImageDiskCache cacher = ImageDiskCache.getInstance();
                String url = param.getString("url");
                // The file path is looked up in the cache again from the URL in the bundle, and
                // nothing is drawn unless the URL is now cached.
                if (cacher.isCached(url)) {
                    String path = cacher.getCachePath(url);
                    setAvatar(path);
                }
            }
        }

        @Override
        public void onDownloadFailed(Bundle param) {
        }
    };

    /**
     * 设置用户头像
     */
    private void setAvatar(String avatarKey) {
        // Decodes the cached file at the given path. An empty path or a missing avatar view does
        // nothing. A path that does not decode leaves the old image but still hides the overlay.
        if (avatarView != null && !TextUtils.isEmpty(avatarKey)) {
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.outWidth = 220;
            op.outHeight = 220;
            Bitmap bitmap = BitmapFactory.decodeFile(avatarKey, op);
            if (bitmap != null) {
                avatarView.setImageBitmap(bitmap);
            }

            if (retrieveView != null) {
                retrieveView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置乘客昵称
     */
    private void setNickName(CharSequence nickName) {
        // Fallback for an empty nickname. When the order has user contact info, the phone is
        // masked by keeping its first 3 and its 9th-onward characters, so "13812345678" becomes
        // "138****678"; this needs at least 8 characters. An empty phone leaves the name unset.
        // With no order or no contact info, the "passenger" string is used.
        if (TextUtils.isEmpty(nickName)) {
            if (order != null && order.mCarUserContactInfo != null) {
                String phone = order.mCarUserContactInfo.mPhone;
                if (!TextUtils.isEmpty(phone)) {
                    nickName = phone.substring(0, 3) + "****"
                            + phone.substring(8);
                }
            } else {
                Context mContext = getContext();
                if (mContext != null) {
                    nickName = mContext.getString(R.string.passenger);
                }
            }
        }
        if (!TextUtils.isEmpty(nickName)) {
            nickNameView.setText(nickName);
            // Writes the shown name, including any fallback, back into extraInfo.mName.
            if (extraInfo != null) {
                extraInfo.mName = nickName.toString();
            }
        }

        // The caller label is only ever shown here, and only when the order has caller contact
        // info.
        if (callerView != null && order != null
                && order.mCarCallerContactInfo != null) {
            callerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标签
     */
    private void setDescription(CharSequence desc) {
        // Setting the label also hides the retry overlay, since details have arrived.
        if (descriptionView != null) {
            descriptionView.setText(desc);
            if (retrieveView != null) {
                retrieveView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 同步订单
     */
    public void setOrder(Order order) {
        // The order is used without a null check. The call button is shown when user contact info
        // exists. It becomes INVISIBLE, keeping its space, when contact info was already fetched
        // and is absent. Otherwise its visibility is left as it was.
        this.order = order;
        // 同步IM按钮
        imButton.setOrder(order);
        callButton.setOrder(order);
        if (callButton != null) {
            if (order.mCarUserContactInfo != null) {
                callButton.setVisibility(View.VISIBLE);
            } else if (order.mHasFetchContactInfo) {
                callButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /*
    * 设置乘客信息
    */
    public void setContactExtraInfo(ContactExtraInfo info) {
        // A null info only clears the stored info and the IM button's copy and leaves the views as
        // they are. A non-null info hides the overlay, shows a cached avatar or starts a download,
        // and sets the name and label.
        extraInfo = info;
        imButton.setContactExtraInfo(extraInfo);
        if (extraInfo != null) {
            if (retrieveView != null) {
                retrieveView.setVisibility(View.GONE);
            }
            // 设置用户头像
            if (!TextUtils.isEmpty(extraInfo.mAvatarUrl)) {
                String avatarUrl = extraInfo.mAvatarUrl;
                ImageDiskCache cacher = ImageDiskCache.getInstance();
                // A cache hit shows the avatar at once, with no listener or download.
                if (cacher.isCached(avatarUrl)) {
                    String key = cacher.getCachePath(avatarUrl);
                    setAvatar(key);
                } else {
                    // The listener is added on each cache miss. The request bundle carries "url"
                    // and "id", so the callback can match the result to the current passenger.
                    cacher.addListener(avatarLoadListener);
                    Bundle param = new Bundle();
                    param.putString("url", avatarUrl);
                    param.putString("id", extraInfo.mId);
                    ImageDiskCache.getInstance().startDownload(avatarUrl, param);
                }
            }
            // The nickname fallback reads order, so setOrder should come first for the masked
            // phone to be used.
            setNickName(extraInfo.mName);
            setDescription(extraInfo.mLabel);
        }
    }

    /**
     * 设置重新加载数据的回调
     */
    public void setRetrieveClickListener(RetrieveClickListener listener) {
        retrieveListener = listener;
    }

    /**
     * 显示当前拉取数据的状态
     */
    public void showRetrieving() {
        // Shows the overlay in its loading state. Unlike setOrder, the call button is made
        // INVISIBLE whenever user contact info is absent, whether or not it was fetched.
        if (retrieveView != null) {
            retrieveView.setVisibility(View.VISIBLE);
            retrieveView.showLoading();
        }
        if (callButton != null) {
            if (order.mCarUserContactInfo != null) {
                callButton.setVisibility(View.VISIBLE);
            } else {
                callButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示重新拉取数据状态
     */
    public void showRetrieveFailed() {
        // Keeps the overlay visible and switches it to the failed state, which also makes it
        // clickable for a retry.
        if (retrieveView != null) {
            retrieveView.showFailed();
        }
        if (callButton != null) {
            if (order.mCarUserContactInfo != null) {
                callButton.setVisibility(View.VISIBLE);
            } else {
                callButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置im按钮状态
     */
    public void setImBtnClickable(boolean clickable) {
        imButton.setImBtnClickable(clickable);
    }

    /**
     * 设置IM按钮点击处理
     */
    public void setImBtnClickListener(OnClickListener handler) {
        imButton.setImBtnClickListener(handler);
    }

    /**
     * 添加IM点击的监听器
     */
    public void addClickListener(IMButton.ImClickListener listener) {
        imButton.addClickListener(listener);
    }

    /**
     * 重置IM按钮状态
     */
    public void resetImButton() {
        // Resetting means setting the unread count to zero.
        if (imButton != null) {
            imButton.setUnreadCount(0);
        }
    }

    public void setUnreadCount(int number) {
        if (null != imButton) {
            imButton.setUnreadCount(number);
        }
    }
}
