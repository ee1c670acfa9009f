package com.brameza.synjonessportsbracelet.api;

/**
 * Endpoint paths of the bracelet server; HttpUtil puts SportBraceletHandler.sportBraceletUrl, as the
 * host last set it, in front of them. Several paths are shared: MODIGY_PHONENO and MODIFY_PHONENO,
 * and MODIFY_NICKNAME and MODIFY_NICK_NAME each resolve to the same endpoint, so editing one leaves
 * the other unchanged. These constants are the only source of endpoint strings shown here.
 */
public interface ApiConstants {

    /**
     * 网络不可用时提示语
     */
    String NET_UNAVAILABLE_TIPS = "请检查您的网络";

    /**
     * 用户注册
     */
    String REGIST = "/user/userRegist";

    /**
     * 获取注册协议
     */
    String REGIST_AGREEMENT = "/user/userRegistAgreement";

    /**
     *  用户登录
     */
    String LOGIN = "/user/userLogin";

    /**
     *  发布数据
     */
    String PUBDATA = "/pub/braceletPubData";


    /**
     *  注销登录
     */
    String LOGOUT = "/user/logout";


    /**
     *  注册验证码
     */
    String REGIST_SMS_CODE = "/user/registSmscode";

    /**
     *  获取忘记密码短信
     */
    String SEND_FORGET_LOGIN_PWD_SMS = "/user/sendforgetLoginPwdSms";


    /**
     * 个人信息提交接口
     */
    String USER_INFO_SUBMIT = "/user/userInfoSubmit";

    /**
     *第三方用户信息提交
     */
    String THIRD_USER_INFO_SUBMIT = "/thirdPartUser/userInfoSubmit";

    /**
     * 忘记密码
     */
    String FORGET_LOGIN_PWD = "/user/forgetLoginPwd";

    /**
     * 绑定设备前的验证
     */
    String BIND_DEVICE_VERIFY = "/sportbracelet/bindDeviceVerify";


    /**
     * 绑定设备信息
     */
    String BIND_DEVICE_DATA = "/sportbracelet/bindDeviceData";

    /**
     * 解绑定设备信息
     */
    String UNBIND_DEVICE_DATA = "/sportbracelet/unBindDeviceData";

    /**
     * 更新固件
     */
    String UPDATE_GUJIAN = "/device/updateGuJian";

    /**
     * 修改电话号码
     */
    String MODIGY_PHONENO = "/user/modifyPhoneNo";


    /**
     * 修改性别信息
     */
    String MODIFY_SEX = "/user/modifySex";

    /**
     * 意见反馈
     */
    String FEED_BACK = "/pub/feedback";

    /**
     * 修改手机号码
     */
    String MODIFY_PHONENO = "/user/modifyPhoneNo";


    /**
     * 修改生日信息
     */
    String MODIFY_BRITHDAY = "/user/modifyBrithday";

    /**
     *第三方token判断
     */
    String THIRD_TOKEN_CHECK = "/thirdPartUser/check";

    /**
     * 修改目标步数
     */
    String MODIFY_STEP_TARGET = "/user/modifyStepTarget";


    /**
     * 修改身高
     */
    String MODIFY_HEIGHT = "/user/modifyHeight";

    /**
     * 修改体重
     */
    String MODIFY_WEIGHT = "/user/modifyWeight";
    /**
     * 修改用户昵称
     */
    String MODIFY_NICKNAME = "/user/modifyNickName";


    /**
     * 上传图片
     */
    String UPDATE_USER_IMG = "/user/updateUserImg";

    /**
     * 修改昵称
     */
    String MODIFY_NICK_NAME = "/user/modifyNickName";


    /**
     * 获取用户基本信息
     */
    String QUERY_USER_INFO = "/user/queryUserInfo";

    /**
     * 修改密码
     */
    String modify_PWD = "/user/modifyPwd";

    /**
     * 获取验证签名类型
     */
    String GET_SIGN_TYPE_URL = "/user/getSignType";


    /**
     * 上传单条运动记录
     */
    String UPLOAD_SPORT_DATA = "/sportbracelet/uploadSportData";

    /**
     * 批量上传运动记录
     */
    String BATCH_UPLOAD_SPORT_DATA = "/sportbracelet/batchUploadSportData";


    /**
     * 上传单条睡眠数据
     */
    String UPLOAD_SLEEP_DATA = "/sportbracelet/uploadSleepData";

    /**
     * 查询七天数据
     */
    String QUERY_SEVENDAY_DATA = "/sportbracelet/querySevendayData";


    /**
     * 查询运动四周数据
     */
    String QUERY_SPORT_FOUR_WEEKS_DATA = "/sportbracelet/querySportFourWeeksData";


    /**
     * 查询睡眠四周数据
     */
    String QUERY_SLEEP_FOUR_WEEKS_DATA = "/sportbracelet/querySleepFourWeeksData";

    /**
     * 手环产品介绍页面
     */
    String DESCRIPTION_SB = "/pub/descriptionSB";
}
