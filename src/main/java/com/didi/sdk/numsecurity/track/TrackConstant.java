/*
 * Holds the event ids, attribute keys and attribute values passed to TrackManager. Driver event
 * ids contain "_d_" and passenger ones contain "_p_". TrackManager.switchEventIdByClientSource
 * swaps that infix to match the recorded client role, so an id from either set can be passed from
 * either client and is rewritten before it is sent.
 */
package com.didi.sdk.numsecurity.track;

public class TrackConstant {

    // 司机端：

    //  A 【号码保护】拨号按钮（曝光、点击）
    public static final String TONE_D_X_WFPU_MCALL_CK = "tone_d_x_wfpu_mcall_ck";

    // B【号码保护】修改手机入口小按钮（曝光、点击）
    public static final String TONE_D_X_MMODIFY_MCALL_CK = "tone_d_x_mmodify_mcall_ck";

    // C【号码保护】设置页 修改手机号（曝光、点击）
    public static final String TONE_D_X_MMODIFY_MEDIT_CK = "tone_d_x_mmodify_medit_ck";

    // D【号码保护】输入手机号界面 仍绑定，仍修改（曝光、点击）
    public static final String TONE_D_X_MMODIFY_REBIND_CK = "tone_d_x_mmodify_rebind_ck";

    // 乘客端：

    //  A 【号码保护】拨号按钮（曝光、点击）
    public static final String TONE_P_X_WFPU_MCALL_CK = "tone_p_x_wfpu_mcall_ck";

    // B【号码保护】第一次加号要开通弹窗
    public static final String TONE_P_X_MCALL_MFIRST_SW = "tone_p_x_mcall_mfirst_sw";

    // C【号码保护】修改手机入口小按钮（曝光、点击）
    public static final String TONE_P_X_MMODIFY_MCALL_CK = "tone_p_x_mmodify_mcall_ck";

    // D【号码保护】设置页 修改手机号（曝光、点击）
    public static final String TONE_P_X_MMODIFY_MEDIT_CK = "tone_p_x_mmodify_medit_ck";

    // E【号码保护】拨打电话失败（曝光、点击）
    public static final String TONE_P_X_CALL_CK = "tone_p_x_call_ck";

    // 【号码保护】SDK是否调用接口,及时否正确（曝光、点击）
    public static final String TONE_P_X_SDK_REQUEST_CK = "tone_p_x_sdk_request_ck";

    // 【号码保护】同步乘客通讯录接口 - 上传的姓名（从手机通讯录获取的名字）
    public static final String TONE_P_X_ACTION_CONTACTSNAME_CK = "tone_p_x_action_contactsname_ck";

    // 【号码保护】同步乘客通讯录接口 - 上传的手机号码（从手机通讯录获取的手机号码）
    public static final String TONE_P_X_ACTION_CONTACTSCELL_CK = "tone_p_x_action_contactscell_ck";

    // 【号码保护】成功访问了横屏的写通讯录接口
    public static final String TONE_P_X_ACTION_CONTACTS_WRITE = "tone_p_x_action_contacts_write";


    // A【号码保护】拨号结果（成功\直接拨打成功\跳转拨号器成功\失败）
    public static final String STATUS_FOR_NET = "status";

    /**
     * TIME, like STATUS_FOR_NET ("status"), is a key in an event attribute map. SUCCESS, FAIL and
     * ZERO through THREE are string values, not numbers, so they must be compared as strings.
     */
    public static final String TIME = "time";

    public static final String SUCCESS = "success";

    public static final String FAIL = "failed";

    public static final String ZERO = "0";

    public static final String ONE = "1";

    public static final String TWO = "2";

    public static final String THREE = "3";

}
