package com.brameza.synjonessportsbracelet.api;

import com.brameza.synjonessportsbracelet.local.SportBraceletHandler;

/**
 * Every URL is built by concatenation when this interface is first initialized, so a later change
 * to SportBraceletHandler.sportBraceletUrl does not reach these constants. Several paths are
 * shared: MODIGY_PHONENO and MODIFY_PHONENO, MODIFY_NICKNAME and MODIFY_NICK_NAME, and modify_PWD
 * and GET_SIGN_TYPE_URL each resolve to the same endpoint, so editing one leaves the other
 * unchanged. These constants are the only source of endpoint strings shown here.
 */
public interface ApiConstants {

    /**
     * 网络不可用时提示语
     */
    String NET_UNAVAILABLE_TIPS = "请检查您的网络";

    /**
     * 用户注册
     */
    String REGIST = SportBraceletHandler.sportBraceletUrl + "/user/userRegist";

    /**
     * 获取注册协议
     */
    String REGIST_AGREEMENT = SportBraceletHandler.sportBraceletUrl + "/user/userRegistAgreement";

    /**
     *  用户登录
     */
    String LOGIN = SportBraceletHandler.sportBraceletUrl + "/user/userLogin";

    /**
     *  发布数据
     */
    String PUBDATA = SportBraceletHandler.sportBraceletUrl + "/pub/braceletPubData";


    /**
     *  注销登录
     */
    String LOGOUT = SportBraceletHandler.sportBraceletUrl + "/user/logout";


    /**
     *  注册验证码
     */
    String REGIST_SMS_CODE = SportBraceletHandler.sportBraceletUrl + "/user/registSmscode";

    /**
     *  获取忘记密码短信
     */
    String SEND_FORGET_LOGIN_PWD_SMS = SportBraceletHandler.sportBraceletUrl + "/user/sendforgetLoginPwdSms";


    /**
     * 个人信息提交接口
     */
    String USER_INFO_SUBMIT =SportBraceletHandler.sportBraceletUrl + "/user/userInfoSubmit";

    /**
     *第三方用户信息提交
     */
    String THIRD_USER_INFO_SUBMIT = SportBraceletHandler.sportBraceletUrl + "/thirdPartUser/userInfoSubmit";

    /**
     * 忘记密码
     */
    String FORGET_LOGIN_PWD = SportBraceletHandler.sportBraceletUrl + "/user/forgetLoginPwd";

    /**
     * 绑定设备前的验证
     */
    String BIND_DEVICE_VERIFY =SportBraceletHandler.sportBraceletUrl + "/sportbracelet/bindDeviceVerify";


    /**
     * 绑定设备信息
     */
    String BIND_DEVICE_DATA = SportBraceletHandler.sportBraceletUrl + "/sportbracelet/bindDeviceData";

    /**
     * 解绑定设备信息
     */
    String UNBIND_DEVICE_DATA = SportBraceletHandler.sportBraceletUrl + "/sportbracelet/unBindDeviceData";

    /**
     * 更新固件
     */
    String UPDATE_GUJIAN = SportBraceletHandler.sportBraceletUrl + "/device/updateGuJian";

    /**
     * 修改电话号码
     */
    String MODIGY_PHONENO = SportBraceletHandler.sportBraceletUrl + "/user/modifyPhoneNo";


    /**
     * 修改性别信息
     */
    String MODIFY_SEX = SportBraceletHandler.sportBraceletUrl + "/user/modifySex";

    /**
     * 意见反馈
     */
    String FEED_BACK = SportBraceletHandler.sportBraceletUrl + "/pub/feedback";

    /**
     * 修改手机号码
     */
    String MODIFY_PHONENO = SportBraceletHandler.sportBraceletUrl + "/user/modifyPhoneNo";


    /**
     * 修改生日信息
     */
    String MODIFY_BRITHDAY = SportBraceletHandler.sportBraceletUrl + "/user/modifyBrithday";

    /**
     *第三方token判断
     */
    String THIRD_TOKEN_CHECK = SportBraceletHandler.sportBraceletUrl + "/thirdPartUser/check";

    /**
     * 修改目标步数
     */
    String MODIFY_STEP_TARGET = SportBraceletHandler.sportBraceletUrl + "/user/modifyStepTarget";


    /**
     * 修改身高
     */
    String MODIFY_HEIGHT = SportBraceletHandler.sportBraceletUrl + "/user/modifyHeight";

    /**
     * 修改体重
     */
    String MODIFY_WEIGHT = SportBraceletHandler.sportBraceletUrl + "/user/modifyWeight";
    /**
     * 修改用户昵称
     */
    String MODIFY_NICKNAME = SportBraceletHandler.sportBraceletUrl + "/user/modifyNickName";


    /**
     * 上传图片
     */
    String UPDATE_USER_IMG = SportBraceletHandler.sportBraceletUrl + "/user/updateUserImg";

    /**
     * 修改昵称
     */
    String MODIFY_NICK_NAME = SportBraceletHandler.sportBraceletUrl + "/user/modifyNickName";


    /**
     * 获取用户基本信息
     */
    String QUERY_USER_INFO = SportBraceletHandler.sportBraceletUrl + "/user/queryUserInfo";

    /**
     * 修改密码
     */
    String modify_PWD = SportBraceletHandler.sportBraceletUrl + "/user/modifyPwd";

    /**
     * 获取验证签名类型
     */
    String GET_SIGN_TYPE_URL = SportBraceletHandler.sportBraceletUrl + "/user/modifyPwd";


    /**
     * 上传单条运动记录
     */
    String UPLOAD_SPORT_DATA = SportBraceletHandler.sportBraceletUrl + "/sportbracelet/uploadSportData";

    /**
     * 批量上传运动记录
     */
    String BATCH_UPLOAD_SPORT_DATA = SportBraceletHandler.sportBraceletUrl + "/sportbracelet/batchUploadSportData";


    /**
     * 上传单条睡眠数据
     */
    String UPLOAD_SLEEP_DATA = SportBraceletHandler.sportBraceletUrl + "/sportbracelet/uploadSleepData";

    /**
     * 查询七天数据
     */
    String QUERY_SEVENDAY_DATA = SportBraceletHandler.sportBraceletUrl + "/sportbracelet/querySevendayData";


    /**
     * 查询运动四周数据
     */
    String QUERY_SPORT_FOUR_WEEKS_DATA = SportBraceletHandler.sportBraceletUrl + "/sportbracelet/querySportFourWeeksData";


    /**
     * 查询睡眠四周数据
     */
    String QUERY_SLEEP_FOUR_WEEKS_DATA = SportBraceletHandler.sportBraceletUrl + "/sportbracelet/querySleepFourWeeksData";
}
