/*
 * Entry point for a host app: setOtherAppTokenAndData stores the host's token, URLs and school
 * code in static fields, shows a centered loading popup, then calls exchangeToken. exchangeToken
 * posts those values to the third-party token check endpoint; on success it copies the returned
 * profile into UserInfoData's static fields and opens either the home or the height screen. The
 * static popupWindow is shared between the two methods and dismissed from the callbacks, so
 * setOtherAppTokenAndData must run before exchangeToken.
 */
package com.brameza.synjonessportsbracelet.local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.api.ApiConstants;
import com.brameza.synjonessportsbracelet.api.bean.UserInfoBeanForThird;
import com.brameza.synjonessportsbracelet.api.callback.UserInofCallbackForThird;
import com.brameza.synjonessportsbracelet.module.home.HomeActivity;
import com.brameza.synjonessportsbracelet.module.login.SetHeightActivity;
import com.brameza.synjonessportsbracelet.module.login.UserInfoData;
import com.brameza.synjonessportsbracelet.module.util.HttpUtil;
import com.brameza.synjonessportsbracelet.module.util.Tools;
import com.brameza.synjonessportsbracelet.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

public class SportBraceletHandler {

    /**
     * These values come from the host app, are overwritten on every setOtherAppTokenAndData call,
     * and are read by exchangeToken as request parameters.
     */
    public static String schoolCode = "";
    public static String schooseUrl = "";
    public static String sportBraceletUrl = "";
    public static String otherAppToken = "";
    /**
     * The loading popup is created anew on each valid setOtherAppTokenAndData call and dismissed
     * by exchangeToken's callbacks.
     */
    static PopupWindow popupWindow;

    public static String getSchoolCode() {
        return schoolCode;
    }

    public static String getSchooseUrl() {
        return schooseUrl;
    }

    public static String getSportBraceletUrl() {
        return sportBraceletUrl;
    }

    public static String getOtherAppToken() {
        return otherAppToken;
    }

    public View loadingView;

    // Stores the host app's data, then shows a loading popup and exchanges the token when all values are present
    public static void setOtherAppTokenAndData(String strSportBraceletToken, String strSportBraceletUrl, String strSchooseUrl, String strSchoolCode, final Context cxt) {
        // Assigned before the check, so the fields hold these new values even when the check fails
        // and no request is sent.
        otherAppToken = strSportBraceletToken;
        sportBraceletUrl = strSportBraceletUrl;
        schooseUrl = strSchooseUrl;
        schoolCode = strSchoolCode;

        // All four values must be non-empty; if any one is missing, no popup or request happens
        // and only a long toast is shown.
        if ((!Tools.isStrEmpty(otherAppToken)) && (!Tools.isStrEmpty(sportBraceletUrl)) && (!Tools.isStrEmpty(schooseUrl)) && (!Tools.isStrEmpty(schoolCode))) {
            popupWindow = new PopupWindow();
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            View contentView = LayoutInflater.from(cxt).inflate(R.layout.loadingdialog, null);
            popupWindow.setContentView(contentView);
            // cxt must be an Activity, because it is cast to reach the decor view the popup is
            // centered on; any other Context throws ClassCastException.
            popupWindow.showAtLocation(((Activity) cxt).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            exchangeToken(cxt);
        } else {
            ToastUtils.showLongToast("手环SDK获取用户数据失败");
        }
    }

    public static void exchangeToken(final Context cxt) {
        // Sends the token, check URL and school code from the static fields, along with fixed
        // tradeId and thirdPartFlag values.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tradeId", "check");
        params.put("checkToken", otherAppToken);
        params.put("checkUrl", schooseUrl);
        params.put("schoolCode", schoolCode);
        params.put("thirdPartFlag", "xfb");
        HttpUtil.doPost(ApiConstants.THIRD_TOKEN_CHECK, params, new UserInofCallbackForThird() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShortToast("网络异常,请重试");
                // On network failure, a short toast is shown and the loading popup is dismissed.
                popupWindow.dismiss();
            }

            @Override
            public void onResponse(UserInfoBeanForThird authTokenResult, int id) {
                if (authTokenResult != null) {
                    if (authTokenResult.success) {
                        popupWindow.dismiss();
                        // The returned profile is copied into UserInfoData's static fields before
                        // any activity is started.
                        UserInfoData.userId = authTokenResult.data.getUserId();
                        UserInfoData.token = authTokenResult.data.getToken();
                        UserInfoData.stepsTarget = authTokenResult.data.getTargetStep();
                        UserInfoData.height = authTokenResult.data.getHeight();
                        UserInfoData.weight = authTokenResult.data.getWeight();
                        UserInfoData.totalLogin = authTokenResult.data.getTotalLogin();
                        UserInfoData.deviceSN = authTokenResult.data.getDeviceSN();
                        UserInfoData.mySharkeyMAC = authTokenResult.data.getMac();
                        UserInfoData.isSubmitUserInfo = authTokenResult.data.isSubmitUserInfo();

                        // isSubmitUserInfo picks the next screen: true opens HomeActivity, and
                        // false opens SetHeightActivity.
                        if (UserInfoData.isSubmitUserInfo) {
                            cxt.startActivity(new Intent(cxt, HomeActivity.class));
                        } else {
                            cxt.startActivity(new Intent(cxt, SetHeightActivity.class));
                        }
                    } else {
                        // When success is false, the popup is closed and resultMsg is appended to
                        // a long toast.
                        popupWindow.dismiss();
                        ToastUtils.showLongToast("失败, 请重试：" + authTokenResult.resultMsg);
                    }
                }
            }
        });
    }
}
