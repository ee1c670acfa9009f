/*
 * Commands an app sends to a connected wristband. Queries return beans carrying data, while
 * setters and reminders return CmdRes. A reply that the user picks after an SMS reminder does not
 * come back in smsReminder's result; it arrives later through the listener set with
 * setSmsRespListener.
 */
package com.garbebex.sharkey.sdk.api.comm;

import com.garbebex.sharkey.sdk.api.comm.bean.AlarmBean;
import com.garbebex.sharkey.sdk.api.comm.bean.CityCodeRes;
import com.garbebex.sharkey.sdk.api.comm.bean.CmdRes;
import com.garbebex.sharkey.sdk.api.comm.bean.ElecQuantityRes;
import com.garbebex.sharkey.sdk.api.comm.bean.FirmwareVerRes;
import com.garbebex.sharkey.sdk.api.comm.bean.PedoRes;
import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDataBean;

import java.util.List;

/**
 * 业务接口: the commands to a connected wristband. Result codes: 0 ok, -1000 error, -1001 not
 * supported, -1002 no answer, -1004 not connected, -1005 no records.
 */
public interface ISharkeyCommApi {

    PedoRes getPedo(int days);

    ElecQuantityRes queryElecQuantity();

    CityCodeRes getCityCode();

    CmdRes eventReminder(long time, String content);

    SleepDataBean getSleepData();

    CmdRes callReminder(String time, String number, String name);

    CmdRes changeLanguage();

    CmdRes setTime();

    CmdRes changeName(String deviceName);

    CmdRes smsReminder(int smsCount, int smsIndex, int flag, String smsData);

    /**
     * The listener gets the reply type the user picked on the wristband, apart from the CmdRes
     * that smsReminder returns.
     */
    void setSmsRespListener(ISmsRespListener listener);

    FirmwareVerRes getFirmwareVer();

    CmdRes setPedoAim(int pedoAim);

    CmdRes setAlarm(List<AlarmBean> alarmBeanList);
}
