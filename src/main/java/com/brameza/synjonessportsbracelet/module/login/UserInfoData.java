/*
 * Holds the logged-in user's profile, device details and cached sport and sleep data as static
 * fields shared by every screen in the process. Setup and settings pages write fields such as
 * height, weight and stepsTarget. Pages such as PersonInfoView read them back for display, and
 * token is sent with each modify request. The class has no code of its own, so the values last
 * only as long as the process.
 */
package com.brameza.synjonessportsbracelet.module.login;

import com.brameza.synjonessportsbracelet.module.bean.SQLSleepBean;
import com.brameza.synjonessportsbracelet.module.bean.SQLSportBean;
import com.brameza.synjonessportsbracelet.module.bean.SleepBean;
import com.brameza.synjonessportsbracelet.module.bean.SportStepBean;
import com.brameza.synjonessportsbracelet.module.bean.SportStepWeekBean;
import com.garbebex.sharkey.sdk.Sharkey;
import com.garbebex.sharkey.sdk.api.comm.bean.AlarmBean;
import com.garbebex.sharkey.sdk.api.comm.bean.PedoData;
import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDataBean;

import java.util.ArrayList;
import java.util.List;

public class UserInfoData {

    /*
    * 保存用户登陆的基本信息
    * */
    public static String userId;
    public static String nickName;
    public static String sex;
    /**
     * The int profile fields start at 0 until a page sets them. The settings pages clamp such a 0
     * to the low end of their wheel lists.
     */
    public static int height;
    public static int weight;
    public static int stepsTarget;
    public static String birth;
    public static String lastLoginTime;
    public static String mobile;
    public static String totalLogin;
    public static String serverTime;
    /**
     * Sent as the "token" parameter by the height, weight and step-target modify requests.
     */
    public static String token;
    public static String firmwareVersion = "0";

    public static boolean isConnectDevice = false;
    public static boolean isBindingStutas=false;
    public static boolean isSubmitUserInfo=false;

    /**
     * Starts as an empty list, unlike the list and bean references below, which start as null
     * until something assigns them.
     */
    public static List<AlarmBean> alarmList = new ArrayList<>();//闹钟数据集

    public static int mSelectedClock;//闹钟索引
    public static String mSelectedClocked;//闹钟开关状态
    public static int mSelectedHour;//闹钟时
    public static int mSelectedMin;//闹钟分
    public static String mSelectedsxw;//闹钟属性位
    public static String mSelecteddate;//重复时间


    public static String deviceSN;//手表的SN码

    public static String mySharkeyMAC;//绑定手表的Mac

    public static Sharkey mySharkey;

    /**
     * Readers of these fields must allow for null, because nothing in this class fills them.
     */
    public static List<SQLSportBean> sqlSportBeanList;// 当前数据库中的Sport集合

    public static List<SportStepBean> sportStepBeenList;// 当前Sport的集合

    public static List<SportStepWeekBean> sportFourWeeksDataList;// 按周的运动数据

    public static List<PedoData> pedoInfos;// 过去天数的数据

    public static List<SQLSleepBean> sqlSleepBeanList;// 当前数据库中的Sleep集合

    public static List<SleepBean> sleepBeanList;// 当前Sleep的集合

    public static SleepDataBean sleepData;// 某天的睡眠数据

    public static String imgUrl;

    public static String downloadUrl;

    public static String gujianMsg;

    public static int downFlag=0;

}
