package com.garvidor.didi.model;

import android.text.TextUtils;

import com.garvidor.didi.util.DateTimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class DayInfoResponse extends BaseResponse {

    public String mDimi;
    // 当日统计（旧版接口）
    public int mDayOrderCount;
    public String mDayOnlineTime;
    public String mDriverBuff;

    public int mDenyOrderNum;

    public int mForbiddenStatus = 0;

    public String mForbidTitle;

    public String mForbidContent;

    public String mFCarForbidTitle;
    public String mFCarForbidContent;

    public int mGradeStatus;
    public String mGradeTitle;

    /**
     * Non-static inner classes: each instance needs an enclosing DayInfoResponse to be created.
     */
    public class MeritInfo {
        public String title;
        public String text;
        public String icon;
        public String name;
        public String value;
        public String unit;
    }

    public List<MeritInfo> mMeritInfo;

    public class GradeScoreV2 {
        public int score;
        public String text;
        public int level;
        public int currentScore;
        public int totalScore;
        public String scoreSuffix;
    }

    public GradeScoreV2 mGradeScoreV2;
    public Declaration mDeclaration;
    public AnnounceInfo mPopupInfo;

    public class Declaration {
        public String title;
        public int level;
        public int status;
        public String content;
        public String subtitle;
        public String expireTime;
        public int type;
        public long timestamp;
        public long pushId;
        public String url;
        public int pushType;
        public int pageType;
        public int params;

        public boolean isEmpty() {
            return TextUtils.isEmpty(title) && TextUtils.isEmpty(content);
        }

        /**
         * A null expireTime, or one that parses to zero or less, always counts as not expired.
         */
        public boolean isNotExpired() {
            if (expireTime != null && (expireTime != "")) {
                long time = DateTimeFormatUtils.parseDateTime(expireTime);
                if (time > 0) {
                    if (time > DateTimeFormatUtils.getServerTimeMillis() * 1000) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    public class AnnounceInfo {
        public String content;
        public String title;
        public int type;
        public String url;
        public int status;
        public String imageUrl;
        public String linkUrl;
        public int linkType;
        public int countdown;
    }

    /**
     * mMeritInfo is non-null from construction. mGradeScoreV2, mDeclaration and mPopupInfo stay
     * null until assigned.
     */
    public DayInfoResponse() {
        mMeritInfo = new ArrayList<MeritInfo>();
    }
}
