/*
 * Turns SDK calls into device commands for the currently linked Bluetooth LE device and maps each
 * outcome onto a result bean with a numeric code. Each public method looks up the linked device
 * through getConnectedDevice, validates its arguments (throwing IllegalArgumentException), builds
 * a command object, calls sendCmd and treats a null response as failure. Codes used here are 0 for
 * success, -1004 when no device with link kind 1 is present, -1001 when a capability flag is
 * missing, -1005 for an empty record set, -1000 for inconsistent data and -1002 for a missing
 * response; other failures take the command's own error code. The one piece of shared state is the
 * SMS handler, which is registered on the default EventBus when the singleton is built and holds
 * the listener passed to setSmsRespListener.
 */
package com.garbebex.sharkey.sdk.api.comm;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.core.device.ble.cmd.AlarmCmd;
import com.garbebex.sharkey.core.device.ble.cmd.AlarmResp;
import com.garbebex.sharkey.core.device.ble.cmd.CallReminderCmd;
import com.garbebex.sharkey.core.device.ble.cmd.CallReminderResp;
import com.garbebex.sharkey.core.device.ble.cmd.CityCodeGetCmd;
import com.garbebex.sharkey.core.device.ble.cmd.CityCodeGetResp;
import com.garbebex.sharkey.core.device.ble.cmd.DeviceNameCmd;
import com.garbebex.sharkey.core.device.ble.cmd.DeviceNameResp;
import com.garbebex.sharkey.core.device.ble.cmd.ElecQuantityCmd;
import com.garbebex.sharkey.core.device.ble.cmd.ElecQuantityResp;
import com.garbebex.sharkey.core.device.ble.cmd.EventReminderCmd;
import com.garbebex.sharkey.core.device.ble.cmd.EventReminderResp;
import com.garbebex.sharkey.core.device.ble.cmd.LanguageCmd;
import com.garbebex.sharkey.core.device.ble.cmd.LanguageResp;
import com.garbebex.sharkey.core.device.ble.cmd.NfcConfCmd;
import com.garbebex.sharkey.core.device.ble.cmd.NfcConfResp;
import com.garbebex.sharkey.core.device.ble.cmd.PedoAimCmd;
import com.garbebex.sharkey.core.device.ble.cmd.PedoAimResp;
import com.garbebex.sharkey.core.device.ble.cmd.PedoCmd;
import com.garbebex.sharkey.core.device.ble.cmd.PedoResp;
import com.garbebex.sharkey.core.device.ble.cmd.PedoResp.PedoItem;
import com.garbebex.sharkey.core.device.ble.cmd.SleepDataCmd;
import com.garbebex.sharkey.core.device.ble.cmd.SleepDataResp;
import com.garbebex.sharkey.core.device.ble.cmd.SmsReminderCmd;
import com.garbebex.sharkey.core.device.ble.cmd.TimeSetCmd;
import com.garbebex.sharkey.core.device.ble.cmd.TimeSetResp;
import com.garbebex.sharkey.core.device.ble.cmd.weather.CityCodeSetCmd;
import com.garbebex.sharkey.core.device.ble.cmd.weather.CityCodeSetResp;
import com.garbebex.sharkey.device.protocol.cmd.resp.SmsRemindCmdResp;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.sdk.api.comm.bean.AlarmBean;
import com.garbebex.sharkey.sdk.api.comm.bean.CityCodeRes;
import com.garbebex.sharkey.sdk.api.comm.bean.CmdRes;
import com.garbebex.sharkey.sdk.api.comm.bean.ElecQuantityRes;
import com.garbebex.sharkey.sdk.api.comm.bean.FirmwareVerRes;
import com.garbebex.sharkey.sdk.api.comm.bean.NfcConfRes;
import com.garbebex.sharkey.sdk.api.comm.bean.PedoData;
import com.garbebex.sharkey.sdk.api.comm.bean.PedoRes;
import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDataBean;
import com.garbebex.sharkey.util.DateTimeUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharkeyCommApiImpl implements ISharkeyCommApi{
	/**
	 * The logger is named by the simple class name, not the fully qualified one.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(SharkeyCommApiImpl.class.getSimpleName());
	
	/**
	 * Created lazily by getInstance and kept for the life of the process; the constructor is
	 * private, so getInstance is the only way in.
	 */
	private static ISharkeyCommApi instance = null;
	private static final Object LOCK = new Object();

	/**
	 * Created once with the singleton and registered on the EventBus by the constructor, so a
	 * second instance would register a second handler.
	 */
	private SmsRemindHandler smsRespManager = new SmsRemindHandler();
	private SharkeyCommApiImpl(){
		EventBus.getDefault().register(smsRespManager);
	}

	/**单例*/
	public static ISharkeyCommApi getInstance(){
		// The outer check avoids taking the lock once the instance exists; the inner check under
		// LOCK stops two threads that both saw null from each building an instance.
		if(instance == null){
			synchronized (LOCK) {
				if(instance==null){
					instance = new SharkeyCommApiImpl();
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * The day count is checked before the connection, so 0 or 8 throws even when no device is
	 * linked. Devices with motion type 1 are queried twice, with modes 2 and 3, and the items are
	 * paired into run and walk counts marked type 1; every other motion type gets one mode 1 query
	 * whose items become total counts marked type 2.
	 */
	@Override
	public PedoRes getPedo(int days) {
		LOG.info("getPedo......");
		PedoRes res = new PedoRes();
		if (days < 1 || days > 7) {
			LOG.error("arg must be 1-7 days!");
			throw new IllegalArgumentException("arg must be 1-7 days!");
		}

		BleDevice device = getConnectedDevice();
		if(device == null){
			LOG.error("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		
		List<PedoData> pedoDataList = new ArrayList<PedoData>();
		if (device.getMotionType() == 1) {
			PedoCmd pedoCmd = new PedoCmd(days,2);
			PedoResp pedoInfoResp = (PedoResp) pedoCmd.sendCmd();
			if (null == pedoInfoResp) {
				res.setRes(pedoCmd.getErrCode());
				return res;
			}
			if (pedoInfoResp.isRecordEmpty()) {
				//记录数为0的情况
				res.setRes(-1005);
				return res;
			}
			List<PedoItem> pedoList1 = pedoInfoResp.getPedoItems();
			
			
			// The second query reuses the same day count, so both lists should cover the same
			// days; a null or empty reply here discards the first list as well.
			pedoCmd = new PedoCmd(days,3);
			pedoInfoResp = (PedoResp) pedoCmd.sendCmd();
			if (null == pedoInfoResp) {
				res.setRes(pedoCmd.getErrCode());
				return res;
			}
			if (pedoInfoResp.isRecordEmpty()) {
				//记录数为0的情况
				res.setRes(-1005);
				return res;
			}
			List<PedoItem> pedoList2 = pedoInfoResp.getPedoItems();
			//大小不同为错误
			if(pedoList1.size() != pedoList2.size()){
				LOG.error("RUN and WALK NUM DIFF!");
				res.setRes(-1000);
				return res;
			}
			// Items are paired by position. With days = 3 and three items in each list, this gives
			// three PedoData entries, the i-th holding run item i and walk item i.
			for(int i = 0;i<pedoList1.size();i++){
				PedoData pedoData = new PedoData();
				pedoData.setRunNumData(pedoList1.get(i).getNumData());
				pedoData.setWalkNumData(pedoList2.get(i).getNumData());
				pedoData.setType(1);
				pedoDataList.add(pedoData);
			}
		}else {
			PedoCmd pedoCmd = new PedoCmd(days,1);
			PedoResp pedoInfoResp = (PedoResp) pedoCmd.sendCmd();
			if (null == pedoInfoResp) {
				res.setRes(pedoCmd.getErrCode());
				return res;
			}
			if (pedoInfoResp.isRecordEmpty()) {
				//记录数为0的情况
				res.setRes(-1005);
				return res;
			}
			List<PedoItem> pedoList = pedoInfoResp.getPedoItems();
			for(int i = 0;i<pedoList.size();i++){
				PedoData pedoData = new PedoData();
				pedoData.setAllNumData(pedoList.get(i).getNumData());
				pedoData.setType(2);
				pedoDataList.add(pedoData);
			}
		}
		// Catches replies that were not flagged as empty but still produced no items; the caller
		// then sees -1000 rather than success with an empty list.
		if(pedoDataList.size() == 0){
			LOG.error("pedo size 0!");
			res.setRes(-1000);
			return res;
		}
		
		res.setRes(0);
		res.setPedoInfos(pedoDataList);
		LOG.info("getPedo ok!");
		return res;
	}


	/**
	 * Checks connection first and then the capability flag, so an unsupported device gets -1001
	 * without any command being sent; a failed send reports the command's own error code.
	 */
	@Override
	public ElecQuantityRes queryElecQuantity() {
		LOG.info("queryElecQuantity......");
		ElecQuantityRes res = new ElecQuantityRes();
		BleDevice device = getConnectedDevice();
		
		if(device == null){
			LOG.error("no sharkeyDevice conn");
			res.setRes(-1004);
			return res;
		}
		if(!device.getCapabilities().isSupportElecQuantity()){
			res.setRes(-1001);
			return res;
		}
		ElecQuantityCmd elecQuantityCmd = new ElecQuantityCmd();
		ElecQuantityResp elecQuantityResp = (ElecQuantityResp) elecQuantityCmd.sendCmd();
		if(null == elecQuantityResp){
			res.setRes(elecQuantityCmd.getErrCode());
			return res;
		}
		res.setRes(0);
		res.setElecQuantity(elecQuantityResp.getElecQuantity());
		return res;
	}


	/**
	 * Only the connection is checked here; there is no capability test as in queryElecQuantity.
	 */
	@Override
	public CityCodeRes getCityCode() {
		LOG.info("getCityCode......");
		CityCodeRes res = new CityCodeRes();
		if (!isConnected()) {
			LOG.error("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		CityCodeGetCmd cityCodeGetCmd = new CityCodeGetCmd();
		CityCodeGetResp cityCodeGetResp = (CityCodeGetResp) cityCodeGetCmd.sendCmd();
		if(null == cityCodeGetResp){
			res.setRes(cityCodeGetCmd.getErrCode());
			return res;
		}
		res.setRes(0);
		res.setCityCode(cityCodeGetResp.getCityCode());
		return res;
	}
	
	/**
	 * 查询NFC配置
	 * 
	 * @return NfcConfRes
	 */
	private NfcConfRes queryNfcConf(byte[] nfcData) {
		// The caller's bytes go to the device unchanged and the raw reply bytes come back
		// unchanged; unlike the public methods, there is no connection check here.
		NfcConfRes res = new NfcConfRes();
		NfcConfCmd nfcConfCmd = new NfcConfCmd(nfcData);
		NfcConfResp nfcConfResp = (NfcConfResp) nfcConfCmd.sendCmd();
		if(null == nfcConfResp){
			res.setRes(nfcConfCmd.getErrCode());
			return res;
		}
		res.setRes(0);
		res.setRespData(nfcConfResp.getRespData());
		return res;
	}

	/**
	 * The connection is checked before the content, so empty content on an unlinked device returns
	 * -1004 instead of throwing. Whether the command carries an image comes from the device's
	 * capability flag. A null reply or any exception is only logged, and the result keeps the code
	 * CmdRes starts with.
	 */
	@Override
	public CmdRes eventReminder(long time, String content) {
		LOG.info("eventReminder......");
		CmdRes res = new CmdRes();
		BleDevice device = getConnectedDevice();
		
		if(device == null){
			LOG.error("no sharkeyDevice conn");
			res.setRes(-1004);
			return res;
		} 
		if(content == null || content.length() == 0){
			throw new IllegalArgumentException("reminderContent is null");
		}
		boolean isHasImage = device.getCapabilities().hasEventReminderImg();
		EventReminderCmd eventReminderCmd;
		try {
			eventReminderCmd = new EventReminderCmd(time, content, isHasImage);
			EventReminderResp eventReminderResp = (EventReminderResp) eventReminderCmd.sendCmd();
			if(null != eventReminderResp){
				LOG.debug("EventReminderCmd success");
				res.setRes(0);
			}else{
				LOG.debug("EventReminderCmd fail");
			}
			
		} catch (Exception e) {
			LOG.error("EventReminderCmd error!",e);
		}
		return res;
	}

	/**
	 * Reads sleep data in two requests. Disconnection gives -1004, an unknown motion type gives
	 * -1000, and a null reply to either request gives -1002.
	 */
	@Override
	public SleepDataBean getSleepData() {
		LOG.info("getSleepData......");
		SleepDataBean res = new SleepDataBean();
		BleDevice device = getConnectedDevice();
		//没连接则退出
		if(device == null){
			LOG.error("no sharkeyDevice conn");
			res.setRes(-1004);
			return res;
		}
	
		// Motion type 1 maps to command flag 1 and reported type 1, and motion type 2 maps to 0
		// and 0; any other value ends the call with -1000.
		byte new_old = 0;
		int type = 0;
		if (1 == device.getMotionType()) {
				new_old = 1;
				type = 1;
		} else if (2 == device.getMotionType()) {
				new_old = 0;
				type = 0;
		} else {
				LOG.error("type = " + device.getMotionType() + "Unknown motion type");
				res.setRes(-1000);
				return res;
		}

		try {
			// The first request is sent with both short arguments 0 and is used only to learn
			// getDataLen(). The second request passes that length as its third argument, and only
			// its reply fills the result.
			SleepDataCmd sleepDataCmd = new SleepDataCmd(new_old,(short) 0, (short) 0);
			SleepDataResp sleepDataResp = (SleepDataResp) sleepDataCmd.sendCmd();
			if (null == sleepDataResp) {
				res.setRes(-1002);
				return res;
			}
	
			sleepDataCmd = new SleepDataCmd(new_old,(short) 0,
					sleepDataResp.getDataLen());
			sleepDataResp = (SleepDataResp) sleepDataCmd.sendCmd();
			if (null == sleepDataResp) {
				res.setRes(-1002);
				return res;
			}
			// The device reports a start in minutes, and DateTimeUtils.minutesToDate turns it into
			// a date. If an exception is thrown, none of these fields is set and the code stays at
			// the bean's initial value.
			res.setStartMinutes(DateTimeUtils.minutesToDate(sleepDataResp.getStartMinutes()));
			res.setRawData(sleepDataResp.getRawData());
			res.setType(type);
			res.setRes(0);
		} catch (Exception e) {
			LOG.error("getSleepData error!",e);
		}
		return res;
	}


	/**
	 * Needs a non-empty time and at least one non-blank name or number, but only once the device
	 * is linked. The device receives a single text with name, time and number on separate lines,
	 * and blank parts are dropped.
	 */
	@Override
	public CmdRes callReminder(String time, String number ,String name) {
		LOG.info("callReminder......");
		CmdRes res = new CmdRes();
		if (!isConnected()) {
			LOG.error("no sharkeyDevice conn");
			res.setRes(-1004);
			return res;
		}
		
		if(time == null || time.length() == 0){
			throw new IllegalArgumentException("callTime is null");
		}
		if(StringUtils.isBlank(name) && StringUtils.isBlank(number) ){
			throw new IllegalArgumentException("phoneName and callNumber is null");
		}
		String callPhoneNumber = "";

		// For example, name "X", time "10:30" and a blank number give "X\n10:30\n"; a blank name
		// and number "123" give "10:30\n123".
		if(!StringUtils.isBlank(name)){
			callPhoneNumber += name + "\n";
		}
		callPhoneNumber += time + "\n";
		
		
		if(!StringUtils.isBlank(number)){
			callPhoneNumber +=number;
		}
		CallReminderCmd callReminderCmd;
		try {
			callReminderCmd = new CallReminderCmd(callPhoneNumber);
			CallReminderResp callReminderResp  = (CallReminderResp) callReminderCmd.sendCmd();
			if(null != callReminderResp){
				LOG.debug("callReminder success");
				res.setRes(0);
			}else{
				LOG.debug("callReminder fail");
			}
		} catch (Exception e) {
			LOG.error("callReminder error!",e);
		}
		return res;
		
	}

	/**
	 * getDisplayLanguage() names the default language in the default display locale, so the match
	 * succeeds only when that name is written in Chinese; every other locale sends
	 * LANGUAGE_DEFAULT.
	 */
	@Override
	public CmdRes changeLanguage() {
		LOG.info("changeLanguage......");
		CmdRes res = new CmdRes();
		if (!isConnected()) {
			LOG.error("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		
		byte supportLanguage = LanguageCmd.LANGUAGE_DEFAULT;
		String country = Locale.getDefault().getDisplayLanguage();
		if ("中文".equals(country)) {
			supportLanguage = LanguageCmd.LANGUAGE_CHINESE;
		}
		LanguageCmd languageCmd;
		
		try {
			languageCmd = new LanguageCmd(supportLanguage);
			LanguageResp languageResp  = (LanguageResp) languageCmd.sendCmd();
			if(null != languageResp){
				LOG.debug("change language info success");
				res.setRes(0);
			}else{
				LOG.debug("change language info fail");
			}
		} catch (Exception e) {
			LOG.error("change language info error!",e);
		}
		
		return res;
	}
	
	/**
	 * 设置天气代码
	 * 
	 * @param cityCode
	 * @return CmdRes
	 */
	private CmdRes setCityCode(byte[] cityCode) {
		// The connection is checked before the argument, so a bad array on an unlinked device
		// returns -1004; once linked, anything other than exactly two bytes (a 3-byte array, say)
		// throws.
		CmdRes res = new CmdRes();
		BleDevice device = getConnectedDevice();
		if(device == null ){
			LOG.error("no sharkeyDevice conn");
			res.setRes(-1004);
			return res;
		}
		if (null == cityCode || cityCode.length != 2) {
			throw new IllegalArgumentException("cityCode error!!");
		}
		
		try {
			CityCodeSetCmd cityCodeSetCmd  = new CityCodeSetCmd(cityCode);
			CityCodeSetResp cityCodeSetResp  = (CityCodeSetResp) cityCodeSetCmd.sendCmd();
			if(null != cityCodeSetResp){
				LOG.debug("setCityCode success");
				res.setRes(0);
			}else{
				LOG.debug("setCityCode fail");
			}
		} catch (Exception e) {
			LOG.error("setCityCode error!",e);
		}
		
		return res;
	}


	/**
	 * TimeSetCmd takes no arguments, so the time it sends is chosen inside the command; a null
	 * reply or an exception leaves the initial code.
	 */
	@Override
	public CmdRes setTime() {
		LOG.info("setTime......");
		CmdRes res = new CmdRes();
		if (!isConnected()) {
			LOG.error("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		try {
			TimeSetCmd timeSetCmd = new TimeSetCmd();
			TimeSetResp  timeSetResp = (TimeSetResp) timeSetCmd.sendCmd();
			if(null != timeSetResp){
				LOG.debug("set time success");
				res.setRes(0);
			}else{
				LOG.debug("set time fail");
			}
		} catch (Exception e) {
			LOG.error("set time error!",e);
		}
		return res;
	}
	
	/**
	 * Only a current device whose link kind is 1 counts as connected; a device with any other link
	 * kind is treated like no device, which makes the callers return -1004.
	 */
	private BleDevice getConnectedDevice(){
		BleDevice device = DeviceManager.getCurrentDevice();
		if((device != null)&&(device.getLinkKind() == 1)){
				return device;
		}
		return null;
	}
	
	private boolean isConnected(){
		if(getConnectedDevice()!=null){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * The name is limited to 15 bytes of UTF-8, not 15 characters: five three-byte Chinese
	 * characters (15 bytes) pass, six (18 bytes) throw. Without the capability the result is
	 * -1001; on success the new name is also set on the BleDevice object returned by
	 * DeviceManager.
	 */
	@Override
	public CmdRes changeName(String deviceName) {
		LOG.info("changeName......");
		CmdRes res = new CmdRes();
		BleDevice device = getConnectedDevice();
		if(device == null ){
			LOG.error("no sharkeyDevice conn");
			res.setRes(-1004);
			return res;
		}
		if(deviceName == null || deviceName.length() == 0){
			throw new IllegalArgumentException("deviceName is null");
		}
		byte[] deviceNameByte = null ;
		try {
			deviceNameByte = deviceName.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// UTF-8 is a charset every Java platform must support, so the bytes are never null in
		// practice and the length check always runs.
		if(deviceNameByte!=null){
			if(deviceNameByte.length>15){
				throw new IllegalArgumentException("deviceName length error!");
			}
		}
		if(!device.getCapabilities().isSupportChangeName()){
			res.setRes(-1001);
		} else {
			DeviceNameCmd deviceNameCmd = new DeviceNameCmd(deviceName);
			DeviceNameResp deviceNameResp  = (DeviceNameResp) deviceNameCmd.sendCmd();
			if(null != deviceNameResp){
				device.setName(deviceName);
				res.setRes(0);
			}else{
				res.setRes(-1002);
			}
		}
		return res;
	}


	/**
	 * Requires 1 <= smsIndex <= smsCount (smsCount 3 with smsIndex 4 throws) and a flag of 0 or 1,
	 * checked only after the connection test. The text may be at most 150 UTF-8 bytes; null or
	 * empty text skips that check and is passed on as given.
	 */
	@Override
	public CmdRes smsReminder(int smsCount, int smsIndex, int flag,
			String smsData) {
		LOG.info("smsReminder......");
		CmdRes res = new CmdRes();

		if(getConnectedDevice() == null ){
			LOG.error("no sharkeyDevice conn");
			res.setRes(-1004);
			return res;
		}
		if(smsCount <= 0 || smsIndex <= 0 || smsCount < smsIndex ){
			throw new IllegalArgumentException("smsCount smsIndex error! smsCount = "+smsCount+",smsIndex="+smsIndex);
		}
		if(flag != 0 && flag != 1 ){
			throw new IllegalArgumentException("flag error! flag = "+flag);
		}
		
		
		byte[] smsDataByte = null ;
		if(smsData!=null)
			try {
				if(smsData.length()>0){
					smsDataByte = smsData.getBytes("UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		if(smsDataByte!=null){
			if(smsDataByte.length>150){
				throw new IllegalArgumentException("deviceName smsData error!");
			}
		}
		SmsReminderCmd smsReminderCmd = new SmsReminderCmd(smsCount, smsIndex,flag, smsData ); 
		// A non-null reply means the device acknowledged this one message, and the result is then
		// 0; a null reply gives -1002.
		SmsRemindCmdResp smsRemindCmdResp = (SmsRemindCmdResp) smsReminderCmd.sendCmd();
		if ((smsRemindCmdResp == null)) {
			res.setRes(-1002);
			return res;
		}
		
		res.setRes(0);
		return res;
	}

	/**
	 * The listener is stored in the handler that the constructor registered on the EventBus; a
	 * later call replaces it.
	 */
	@Override
	public void setSmsRespListener(ISmsRespListener listener) {
		LOG.info("setSmsRespListener......");
		smsRespManager.setSmsRespListener(listener);
	}

	/**
	 * No command is sent; the version is read from the BleDevice object returned by DeviceManager.
	 */
	@Override
	public FirmwareVerRes getFirmwareVer() {
		LOG.info("getFirmwareVer......");
		FirmwareVerRes res = new FirmwareVerRes();
		BleDevice device = getConnectedDevice();
		if(device == null ){
			LOG.error("getFirmwareVer NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		res.setRes(0);
		res.setFirmwareVer(device.getFirmwareVersion());
		return res;
	}

	/**
	 * The target must be 1 to 99999 and is checked before the connection, so 0 throws even when no
	 * device is linked; a failed send reports the command's own error code.
	 */
	@Override
	public CmdRes setPedoAim(int pedoAim) {
		LOG.info("setPedoAim......");
		CmdRes res = new CmdRes();
		if (pedoAim <= 0 || pedoAim >= 100000 ) {
			LOG.error("smsPedoAim num arg between 1-99999!");
			throw new IllegalArgumentException("smsPedoAim num arg between 1-99999!");
		}
		if(getConnectedDevice() == null){
			LOG.error("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		
		PedoAimCmd pedoAimCmd = new PedoAimCmd(pedoAim);
		PedoAimResp pedoAimResp = (PedoAimResp) pedoAimCmd.sendCmd();
		if(pedoAimResp == null ){
			res.setRes(pedoAimCmd.getErrCode());
			return res;
		}
		res.setRes(0);
		return res;
	}

	/**
	 * Validates one to four alarms and packs them into a fixed 20-byte payload of four 5-byte
	 * slots: slot number from 1, enabled, hour, minute, repeat mode. Every alarm is checked before
	 * its bytes are added, so a bad entry throws before anything is sent. No connection check is
	 * made here; a null reply gives -1002.
	 */
	@Override
	public CmdRes setAlarm(List<AlarmBean> alarmBeanList) {
		LOG.info("setAlarm......");
		CmdRes res = new CmdRes();
		if (null == alarmBeanList || alarmBeanList.size() < 1 || alarmBeanList.size() > 4) {
			LOG.error("alarmBeanList is null or length error!");
			throw new IllegalArgumentException("alarmBeanList is null or length error!");
		}
		// ArrayUtils.add on a null array returns a new one-element array, so the payload can start
		// from null and grow one byte per call.
		byte[] alarmInfo = null;
		for(int i = 0; i < alarmBeanList.size(); i++){
			AlarmBean alarmBean = alarmBeanList.get(i);
			if (alarmBean.getEnabled() != 0 && alarmBean.getEnabled() != 1) {
				LOG.error("Illegal alarm enabled state:" + alarmBean.getEnabled());
				throw new IllegalArgumentException("Illegal alarm enabled state:" + alarmBean.getEnabled());
			}
			if (alarmBean.getHours() < 0 || alarmBean.getHours() > 23) {
				LOG.error("Illegal alarm hours:" + alarmBean.getHours());
				throw new IllegalArgumentException("Illegal alarm hours:" + alarmBean.getHours());
			}
			if (alarmBean.getMinutes() < 0 || alarmBean.getMinutes() > 59) {
				LOG.error("Illegal alarm minutes:" + alarmBean.getMinutes());
				throw new IllegalArgumentException("Illegal alarm minutes:" + alarmBean.getMinutes());
			}
			// Repeat-mode bytes with the whole high nibble set are refused; the other checks
			// keep every field in range before anything is packed.
			if ((0xF0 & alarmBean.getRepeatMode()) == 0xF0) {
				LOG.error("Illegal alarm repeatMode:" + alarmBean.getRepeatMode());
				throw new IllegalArgumentException("Illegal alarm repeatMode:" + alarmBean.getRepeatMode());
			}
	    	alarmInfo = ArrayUtils.add(alarmInfo, (byte) (i + 1));
	    	alarmInfo = ArrayUtils.add(alarmInfo, (byte) alarmBean.getEnabled());
	    	alarmInfo = ArrayUtils.add(alarmInfo, (byte) alarmBean.getHours());
	    	alarmInfo = ArrayUtils.add(alarmInfo, (byte) alarmBean.getMinutes());
	    	alarmInfo = ArrayUtils.add(alarmInfo, alarmBean.getRepeatMode());
		}
		// Unused slots keep their slot number and four zero bytes. For one enabled alarm at 7:30
		// with repeat mode r, the payload is 1,1,7,30,r, 2,0,0,0,0, 3,0,0,0,0, 4,0,0,0,0.
		for(int i=alarmBeanList.size(); i < 4; i++){
			alarmInfo = ArrayUtils.add(alarmInfo, (byte) (i + 1));
	    	alarmInfo = ArrayUtils.addAll(alarmInfo, new byte[]{0,0,0,0});
		}
		AlarmCmd alarmCmd = new AlarmCmd(alarmInfo);
		AlarmResp alarmResp = (AlarmResp) alarmCmd.sendCmd();
		if(null != alarmResp){
			res.setRes(0);
		}else{
			res.setRes(-1002);
		}
		return res;
	}


	
}
