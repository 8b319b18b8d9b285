/*
 * Daily statistics response for the driver: order count, online time, deny count, forbid status
 * and texts, grade, merit items, grade score, a home page notice and a popup announcement. Inner
 * classes hold the nested records. They are non-static, so each one needs an enclosing
 * DayInfoResponse to be created.
 */
package com.garvidor.didi.model;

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

    public class MeritInfo {
        public String title;
        public String text;
        public String icon;
        public String unit;
        public String stat;
    }

    /**
     * The constructor starts this as an empty list. The other nested fields stay null until they
     * are set.
     */
    public List<MeritInfo> mMeritInfo;

    public class GradeScoreV2 {
        public int score;
        public String text;
        public int level;
        public int currScore;
        public int nextScore;
        public String unit;
    }

    public GradeScoreV2 mGradeScoreV2;
    public DeclarationInfo mDeclaration;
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

        /**
         * Returns false only when expireTime parses to a positive millisecond time at or before
         * server time, which is the seconds value times 1000. A null expiry or a non-positive
         * parse result counts as not expired. Example: a parse result of 5000 gives false at
         * server time 5 s (5000 <= 5000) and true at 4 s.
         */
        public boolean isNotExpired() {
            if (expireTime != null && (expireTime != "")) {
                long time = DateTimeFormatUtils.parseDateTime(expireTime);
                if (time > 0) {
                    if (time <= DateTimeFormatUtils.getServerTimeSeconds() * 1000) {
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
        public String picUrl;
        public String landingPageUrl;
        public int countdown;
        public int urlType;
    }

    /** The operator's notice on the home page. */
    public class DeclarationInfo {
        public long declarationId;
        public String title;
        public String content;
        public String landingPageUrl;
        public int contentType;
        public int portalType;
        public String endTime;
        public int urlType;
    }

    public DayInfoResponse() {
        mMeritInfo = new ArrayList<MeritInfo>();
    }
}
