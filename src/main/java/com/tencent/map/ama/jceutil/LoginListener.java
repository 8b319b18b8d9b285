package com.tencent.map.ama.jceutil;

import android.graphics.Bitmap;

public interface LoginListener {


    /**
     * Codes passed to onFailed, in the range 10 to 12.
     */
    int LOGIN_ERROR_FAIL = 10;
    int LOGIN_ERROR_REFRESH = 11;
    int LOGIN_ERROR_PASSWORD_WRONG = 12;

    /**
     * 用户登录成功
     * @param account 登录后的用户信息
     */
    void onSuccess(Account account);

    /**
     * 用户登录失败，参数返回的错误代码
     * @param error 错误代码
     */
    void onFailed(int error);

    /**
     * 收到图像验证码
     * @param bmp 验证码图片
     */
    void onVerificationCode(Bitmap bmp);
    
    void onGetCode(int time);

}
