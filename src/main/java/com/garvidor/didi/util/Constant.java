/*
 * Holds app-wide constants: analytics event ids and labels, storage paths, server hosts and ports,
 * order, listen-mode and business-state codes, and Intent extra keys. All are compile-time
 * constants, so callers compiled against them embed the value rather than reading it at run time.
 */
package com.garvidor.didi.util;

import java.io.File;

public class Constant {


    /**
     * TALKING_EVENTID_ names are analytics event ids, and TALKING_EVENTLABEL_ names are labels
     * that go with them, e.g. NaviRoute with NaviRouteSuccess or NaviRouteFail.
     */
    public static final String TALKING_EVENTID_NAVI = "NaviRoute";
    public static final String TALKING_EVENTLABEL_NAVI_OK = "NaviRouteSuccess";
    public static final String TALKING_EVENTLABEL_NAVI_NG = "NaviRouteFail";
    public static final String TALKING_EVENTID_MAP = "MapData";
    public static final String TALKING_EVENTLABEL_MAP_REPEAT_DOWNLOAD = "RepeatDownload";
    public static final String TALKING_EVENTID_NET = "Network";
    public static final String TALKING_EVENTLABEL_NET_OK = "NetworkSuccess";
    public static final String TALKING_EVENTLABEL_NET_NG = "NetworkFail";
    public static final String TALKING_EVENTID_EXIT_APP = "ExitAppByExitButton";
    public static final String TALKING_EVENTID_NO_GPS_MOBILE = "NoGPSMobile";
    public static final String TALKING_EVENTID_TENDER_NO_RESULT = "TenderNoResult";
    public static final String TALKING_EVENTID_TENDER_TIME_LENGTH = "TenderTimeLength";
    public static final String TALKING_EVENTID_NO_GPS_DRIVER = "NoGPSDriver";
    public static final String TALKING_EVENTID_NAVILOCCOUNT = "NaviLocCount";
    public static final String TALKING_EVENTLABEL_NO_GPS = "NaviNoGPS";
    public static final String TALKING_EVENTLABEL_GPS_CLOSED = "NaviGPSClosed";
    public static final String TALKING_EVENTLABEL_GPS_OTHER = "NaviGPSOther";

    public static final String TALKING_EVENTID_MOCK_GPS = "MockGPS";

    public static final String TALKING_EVENTID_GPS = "NaviGPS";
    public static final String TALKING_EVENTID_NAVI_STATE = "NaviState";
    public static final String TALKING_EVENTLABEL_NAVI_STATE_NORMAL = "NaviStateNormal";
    /**
     * The value ends with a space, so anything compared against it must keep that space.
     */
    public static final String TALKING_EVENTLABEL_NAVI_STATE_ABNORMAL = "NaviStateAbnormal ";


    // 调试模式的时候，需要本地开启日志
    public static final boolean DEBUG_MODE = false;


    /**
     * Both MUTE and DEBUG_MODE are compile-time constants, so flipping either one takes a rebuild.
     */
    public static final boolean MUTE = false; // 一键屏蔽所有的语音


    public static final String SDCARD_FILE_DIR = "SystemControl";
    /**
     * Relative paths under SDCARD_FILE_DIR joined with the platform separator, giving
     * SystemControl/VoicesFile and SystemControl/TraceLog on Android.
     */
    public static final String VOICE_FILE = SDCARD_FILE_DIR + File.separator + "VoicesFile";

    public static final String TRACE_LOG_DIR = SDCARD_FILE_DIR + File.separator + "TraceLog";
    public static final String TRACE_LOG = "TraceLog.txt";

    public static final String SESSION_ID = "seesion_id";

    public static final String mDevelopConfigFile = "DiDiDriver.txt";

    public static final String COMMON_HOST = "http://common.ridehail.example/";

    public static final String API_HOST = "http://api.ridehail.example/";

    /**
     * Order type codes; INVALID (2) follows the two real types.
     */
    public final static int ORDER_TYPE_INSTANT = 0;
    public final static int ORDER_TYPE_PREORDER = 1;
	public final static int ORDER_TYPE_INVALID = 2;

    /**
     * 聊天服务器相关
     */
    public final static String PUSH_HOST = "gwd.ridehail.example";
    /**
     * Host and port pairs for the chat push connection and its file server.
     */
    public final static int PUSH_PORT = 25270;
    public final static String FILE_SERVER_HOST = "imcache.ridehail.example";
    public static final int FILE_SERVER_PORT = 11116;


    public static final String FRAGMENT_ORDER = "fragment_order";

    /**
     * 听单模式
     */
    public static final int LISTEN_MODE_ALL = 1;
    /**
     * Listen-mode codes run from 1 to 4, from all orders to none.
     */
    public static final int LISTEN_MODE_INSTANT = 2;
    public static final int LISTEN_MODE_PREORDER = 3;
    public static final int LISTEN_MODE_NO_ORDER = 4;

    public static final String REDIRECT_FRAGMENT = "redirect_fragment";


    /**
     * 司机的开工状态
     *
     */
    public final static int BUSINESS_STATE_OPEN = 1;
    /**
     * Driver work state: 1 is open, 2 is closed.
     */
    public final static int BUSINESS_STATE_CLOSED = 2;

    // 在拍照返回的时候，用来表示是否在相机里切换了相机类型的
    public static final String CAMERA_FILE_URI = "camera_file_uri";
    public static final String CAMERA_FRONT_FIRST = "camera_front_first";

    public static final String ACTION_IM_NOTIFICATION = "action_im_notification";
    /**
     * Broadcast action names; the bring-to-front action is fully qualified, while the IM one is a
     * bare name.
     */
    public static final String ACTION_BRING_TO_FRONT = "com.didi.driver.BRING_TO_FRONT";

    /**
     * Avatar size limits as plain ints; their units depend on the code that reads them.
     */
    public static final int DRIVER_AVATAR_SOURCE_MAX_SIZE = 500;
    public static final int DRIVER_AVATAR_SIZE = 300;
    public static final int DRIVER_AVATAR_RADIUS = 10;

    // 拨打电话的目标号码
    public static final String EXTRA_PHONE = "extra_phone";
    /**
     * Keys for Intent extras carrying a phone number, a nested intent, an order id, an order and
     * content.
     */
    public static final String EXTRA_INTENT = "extra_intent";
    public static final String EXTRA_OID = "extra_oid";
    public static final String EXTRA_ORDER = "extra_order";
    public static final String EXTRA_CONTENT = "extra_content";

    public static final String MESSAGE_OBJECT = "message_object";

    /**
     * Key for a flag telling whether IM history should be fetched.
     */
    public static final String IS_IM_FETCH_HISTORY = "is_fetch_history";

}
