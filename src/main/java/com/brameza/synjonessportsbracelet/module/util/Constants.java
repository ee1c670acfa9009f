/*
 * Gathers shared string keys and integer codes in one interface, so every class that writes or
 * reads a value, an activity result or a handler message uses the same literal.
 */
package com.brameza.synjonessportsbracelet.module.util;

public interface Constants {

	/**
	 * Each string key here is a distinct literal; two constants sharing a value would refer to the
	 * same entry wherever both are used as keys in one store.
	 */
	public final static String SERVER_TIME = "serverTime";
	public final static String TOKEN = "token";
	
	public final static String CURRENT_USER_PHONE = "current_user_phone";
	public final static String CURRENT_USER_PWD = "current_user_pwd";
	public final static String SUBMIT_BINDING_INFORMATION_SUCCESS_MOBILE = "submit_binding_information_success_mobile";
	public final static String SUBMIT_BINDING_INFORMATION_SUCCESS_USERID = "submit_binding_information_success_userid";
	public final static String SUBMIT_BINDING_INFORMATION_SUCCESS = "submit_binding_information_success";
	public final static String IS_BIND_PHONE = "is_bind_phone";

	public final static String MY_SHARKEY_USERID = "my_sharkey_userid";//我在sharkey云平台的sharkey_id
	public final static String MY_SHARKEY_PHONE_NUMBER = "my_sharkey_phone_number";//我在sharkey云平台第一次登录之后的手机号码
	/**
	 * Key for the stored date that is checked to decide whether the last seven days of sport and
	 * sleep history must be queried again.
	 */
	public final static String CURRENT_DATE_QUERY_SEVENDAY_DATA = "current_date_query_sevenday_data";//存储的当前时间用来判断是否需要查询最近7天运动和睡眠的历史数据
	public final static String JSON_MY_SHARKEY = "json_my_sharkey";//保存成json数据格式的用来存储我在sharkey上的所有信息

	public final static String HAS_QUERY_SPORT_AND_SLEEP_DATA = "has_query_sport_and_sleep_data";//今天是不是查询过运动和睡眠的历史数据
	public final static String HAS_QUERY_SPORT_AND_SLEEP_DATA_USERID = "has_query_sport_and_sleep_data_userid";//今天查询过运动和睡眠的手环id

	public final static String DATE_KEY_FOR_SPORT_DETAIL = "date_key_for_sport_detail";//带有时间的运动详情的key值
	public final static String DATE_KEY_FOR_SLEEP_DETAIL = "date_key_for_sleep_detail";//带有时间的睡眠详情的key值
	public final static String DATE_KEY_FOR_SPORT = "date_key_for_sport";//不带有时间的运动详情的key值
	public final static String DATE_KEY_FOR_SLEEP = "date_key_for_sleep";//不带有时间的睡眠详情的key值

	public final static String CURRENT_DATE_UPLOAD_SLEEP_DATA = "current_date_upload_sleep_data";//每次睡眠同步成功后根据此日期字段判断是否上传成功了
	public final static String CURRENT_DATE_BATCH_UPLOAD_SPORT_DATA = "current_date_batch_upload_sport_data";//每次批量上传运动成功后根据此日期字段判断是否上传成功了

	//蓝牙手环相关
	public static final int REQUEST_CODE_BLUETOOTH_ON = 10089;
	//连接手环相关
	public static final String DEVICEINFOACTIVITY_SHARKEY = "deviceinfoactivity_sharkey";
	//可提醒类型
	public static final String XXTX = "XXTX";//信息提醒
	public static final String TIME_CLOCK = "TIME_CLOCK";//闹钟提醒
	public static final String LDTX = "LDTX";//来电提醒

	//权限申请的返回码
	public static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 10086;
	/**
	 * Permission request codes 10086 to 10088 and the Bluetooth enable code 10089 are all
	 * different, so one result callback can tell the requests apart.
	 */
	public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 10087;
	public static final int MY_PERMISSIONS_REQUEST_RECEIVE_SMS = 10088;

	//Handler
	public static final int UPDATE_CONN_UI = 10090;//更新连接手环状态
	/**
	 * Handler message codes run from 10090 to 10095, right after the request codes and never
	 * overlapping them, so a single handler can switch on the message code without clashes.
	 */
	public static final int UPDATE_SPORT_UI = 10091;//更新上传运动数据状态
	public static final int UPDATE_SLEEP_UI = 10092;//更新上传睡眠数据状态
	public static final int UPDATE_HOME_UI = 10093;//更新首页运动数据状态
	public static final int UPDATE_DEVICEINFO_UI = 10094;//更新DeviceInfoActivity界面的各个信息
	public static final int UPDATE_BIND_DEVICE_UI = 10095;//更新绑定那个手环，这时候需要保存信息并重新获取数据

}
