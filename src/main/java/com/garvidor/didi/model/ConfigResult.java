/*
 * Carries configuration values as public fields on top of BaseResponse, read and written directly
 * with no accessors. Many fields start with defaults, so a value that is never assigned keeps its
 * default: for example grab_forbid stays 6, speed_max 15.0f and logEnable 1.
 */
package com.garvidor.didi.model;

public class ConfigResult extends BaseResponse
{
    public String version = "";
    /**
     * Defaults to the three codes 30, 31 and 32 until something assigns a new array.
     */
    public int[] finish_msg = new int[]
    { 30, 31, 32 };

    public String complaint_msg_titles;
    public int[] complaint_msg =
    { 40, 41, 42, 43 };
    /**
     * Colon-separated ids in one string, kept separately from the complaint_msg array and not
     * derived from it.
     */
    public String complaint_msg_ids = "40:41:42:44:43";

    public String push_ip;
    public int push_port;

    public int heartBeatSec;
    public int heartBeatRetrySec;
    public int heartBeatRetryCount;

    public String pb_push_ip;
    public int pb_push_port;

    public int grab_forbid = 6;

    public int aversize = 0;

    public String d2p_msg = "";
    public String d2d_msg = "";

    public long serviceTime = 0L;

    public String scan_url;
    public boolean scan_is_open;
    public String dist_limit;
    public String scan_guide_url;
    public String scan_coupon_txt;
    public int scan_coupon_show_type;

    // 日志回传定位间隔
    public int collect_normal_interval;
    // 将离线与已离线的区分时间
    public int collect_max_off;
    // 与上一条位置信息的距离阈值
    public int collect_distance_off;

    public int open_report;

    public int open_on_board;

    /**
     * Defaults to 1 and tracelogEnable does too, so both stay at 1 unless assigned.
     */
    public int logEnable = 1;

    public String plusPkg = null;
    public String plusTip = null;

    public int tracelogEnable = 1;

    public int online_mode;

    // 是否强制检测并关闭模拟定位
    public boolean force_close_mock_gps = false;

    public int polling_interval;

    public boolean allow_media_btn_strive = true;
    /**
     * Defaults to 15.0f; min_speed_time and min_loc_times below default to 30 and 2.
     */
    public float speed_max = 15.0f;
    public int min_speed_time = 30;
    public int min_loc_times = 2;

    public boolean show_sync_dest = false;
    public boolean show_async_time = false;
}
