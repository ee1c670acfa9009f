/*
 * Wraps the bracelet's Sharkey SDK. The constructor takes the scan, connection, communication,
 * pedometer and sleep APIs once from SharkeyFuncImpl.getIns(), and the other methods forward to
 * one of them. Most queries turn the SDK result code, where 0 means success, into a boolean, a
 * value or a null for the caller. Connection calls register the status listener right before
 * connecting or disconnecting, so the listener passed last is the one in place. Pairing runs on a
 * new thread that does a handshake, picks a flow by the device's communication mode and pair type,
 * and reports each step through OnSharkeyPairResultListener.
 */
package com.brameza.synjonessportsbracelet.module.util;

import android.content.Context;
import android.util.Log;

import com.brameza.synjonessportsbracelet.utils.LogUtils;
import com.garbebex.sharkey.sdk.ISharkeyFunc;
import com.garbebex.sharkey.sdk.SdkConf;
import com.garbebex.sharkey.sdk.Sharkey;
import com.garbebex.sharkey.sdk.SharkeyFuncImpl;
import com.garbebex.sharkey.sdk.api.comm.ISharkeyCommApi;
import com.garbebex.sharkey.sdk.api.comm.bean.AlarmBean;
import com.garbebex.sharkey.sdk.api.comm.bean.ElecQuantityRes;
import com.garbebex.sharkey.sdk.api.comm.bean.FirmwareVerRes;
import com.garbebex.sharkey.sdk.api.comm.bean.PedoData;
import com.garbebex.sharkey.sdk.api.comm.bean.PedoRes;
import com.garbebex.sharkey.sdk.api.conn.IScanListener;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyConnApi;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyConnListener;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyPairListener;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyScanApi;
import com.garbebex.sharkey.sdk.api.pedo.ISharkeyPedoApi;
import com.garbebex.sharkey.sdk.api.pedo.bean.SportsRes;
import com.garbebex.sharkey.sdk.api.sleep.ISharkeySleepApi;
import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDataBean;

import java.util.List;

/**
 * shark key 操作类
 */
public class SharkeyUtils {
    public String sdkVersion;//版本
    public int exeMode;//执行模式
    /**
     * Source of the five API handles below. The constructor takes them from it once and reuses
     * them, while getFirmwareVer asks getIns() again instead.
     */
    private ISharkeyFunc sharkeyFunc;
    private ISharkeyScanApi iSharkeyScanApi;
    private Context activity;
    private ISharkeyConnApi iSharkeyConnApi;
    private ISharkeyCommApi iSharkeyCommApi;
    private ISharkeyPedoApi iSharkeyPedoApi;
    private ISharkeySleepApi iSharkeySleepApi;

    /**
     * The context is only stored here; no other method in this class reads it.
     */
    public SharkeyUtils(Context activity) {
        this.activity = activity;
        sdkVersion = SdkConf.getSdkVersion();// 获取当前SDK的版本
        exeMode = SdkConf.getExeMode();// 获取执行模式
        sharkeyFunc = SharkeyFuncImpl.getIns();
        iSharkeyScanApi = sharkeyFunc.scan();
        iSharkeyConnApi = sharkeyFunc.conn();
        iSharkeyCommApi = sharkeyFunc.comm();
        iSharkeyPedoApi = sharkeyFunc.pedo();
        iSharkeySleepApi = sharkeyFunc.sleep();
    }

    /**
     * 扫描设备
     *
     * @param scanListener 扫描回调
     */
    public void scan(IScanListener scanListener) {
        iSharkeyScanApi.scan(scanListener);
    }

    /**
     * 连接设备
     *
     * @param sharkey             设备
     * @param sharkeyConnListener 连接状态回调
     */
    public void conn(Sharkey sharkey, ISharkeyConnListener sharkeyConnListener) {
        // The listener is set before connect so that status changes from this connection reach it.
        // It replaces any listener set by an earlier conn or disConn call.
        iSharkeyConnApi.setConnStatusListener(sharkeyConnListener);
        iSharkeyConnApi.connect(sharkey);
    }

    /**
     * 断开设备
     *
     * @param sharkeyConnListener 连接状态回调
     */
    public void disConn(ISharkeyConnListener sharkeyConnListener) {
        // Same order as conn: the new listener is registered first so the disconnect status
        // reaches it.
        iSharkeyConnApi.setConnStatusListener(sharkeyConnListener);
        iSharkeyConnApi.disConnect();
    }

    /**
     * 获取sharkey
     */
    public Sharkey getSharkey() {
        return iSharkeyConnApi.getSharkey();
    }

    /**
     * 获取连接状态
     */
    public int getConnStatus() {
        return iSharkeyConnApi.getConnStatus();
    }

    /**
     * 查询电量
     */
    public int queryElecQuantity() {
        // The SDK reports a failed query in its result code: that negative code is returned in
        // place of the level.
        ElecQuantityRes res = iSharkeyCommApi.queryElecQuantity();
        return res.getRes() == 0 ? res.getElecQuantity() : res.getRes();
    }

    /**
     * 查询步数
     *
     * @param type 查询类型
     * @return 失败时返回null
     */
    public List<PedoData> getPedo(int type) {
        // A non-zero result code is logged together with the code and becomes a null return, so
        // callers must null-check before iterating. The meaning of type is left to the SDK.
        PedoRes pedoRes = iSharkeyCommApi.getPedo(type);
        if (pedoRes.getRes() == 0) {
            return pedoRes.getPedoInfos();
        } else {
            LogUtils.e("查询步数失败" + pedoRes.getRes());
        }
        return null;
    }

    /**
     * 设置时间
     * true,代表设置时间成功
     * false,代表设置时间失败
     */
    public boolean setTime() {
        // Takes no argument, so the time written to the device is decided inside the SDK call.
        // Only result code 0 maps to true.
        return iSharkeyCommApi.setTime().getRes() == 0;
    }

    /**
     * 获取睡眠数据
     */
    public SleepDataBean getSleepData() {
        // Returns the SDK bean as is, without checking its result code; analysisSleepData is where
        // that code is checked.
        return iSharkeyCommApi.getSleepData();
    }

    /**
     * 来电提醒
     * true,代表成功
     * false,代表失败
     */
    public boolean callReminder() {
        // Sends an incoming-call alert with a fixed time, number and contact name rather than
        // caller-supplied values. Code 0 logs success and returns true; any other code logs and
        // returns false.
        if (iSharkeyCommApi.callReminder("00:00:00", "13000000000", "测试联系人").getRes() == 0) {
            LogUtils.i("SharKeyUtils", "callReminder success");
            return true;
        } else {
            LogUtils.i("SharKeyUtils", "callReminder  fail");
            return false;
        }
    }

    /**
     * 短信提醒
     * true,代表成功
     * false,代表失败
     */
    public boolean smsReminder() {
        // Sends an SMS alert with fixed numeric arguments and fixed text. As with callReminder,
        // only result code 0 counts as success.
        if (iSharkeyCommApi.smsReminder(1, 1, 1, "短信提醒,这种设备不需要分屏,也不需要展示内容").getRes() == 0) {
            LogUtils.i("scanFuncDemo", "smsReminder success");
            return true;
        } else {
            LogUtils.i("scanFuncDemo", "smsReminder  fail");
            return false;
        }
    }

    /**
     * 设置计步目标
     * true,代表成功
     * false,代表失败
     */
    public boolean smsPedoAim(int aim) {
        // Sends aim as the step goal. SDK result code 0 gives true, and anything else gives false.
        if (iSharkeyCommApi.setPedoAim(aim).getRes() == 0) {
            LogUtils.i("scanFuncDemo", "smsReminder success");
            return true;
        } else {
            LogUtils.i("scanFuncDemo", "smsReminder  fail");
            return false;
        }
    }

    /**
     * 设置闹钟
     *
     * @param list 闹钟数据
     * @return true成功 false 失败
     */
    public boolean setAlarm(List<AlarmBean> list) {
        // The whole list goes to the SDK in one call. One result code covers all of it; there is
        // no result per alarm.
        return iSharkeyCommApi.setAlarm(list).getRes() == 0;
    }

    /**
     * 分析运动数据
     *
     * @param pedoData 步数数据
     * @param height   身高
     * @param weight   体重
     */
    public SportsRes analysisPedoData(PedoData pedoData, int height, int weight) {
        // Height and weight are passed through unchanged, so their units are whatever the
        // pedometer API expects.
        return iSharkeyPedoApi.getSportsRes(pedoData, height, weight);
    }

    /**
     * 分析睡眠数据
     *
     * @param sleepDataBean 睡眠数据
     * @return 失败时返回null
     */
    public SleepDataBean analysisSleepData(SleepDataBean sleepDataBean) {
        // The SDK returns a bean that carries its own result code. Code 0 hands that analysed bean
        // back; any other code is logged and becomes null.
        SleepDataBean sleepDataBean1 = iSharkeySleepApi.analysisSleepData(sleepDataBean);
        if(sleepDataBean1.getRes() == 0){
            return  sleepDataBean1;
        }else {
            LogUtils.e("分析睡眠数据失败");
        }
        return  null;
    }
    /**
     * 配对界面
     */
    public void pair(Sharkey sharkey,ISharkeyPairListener iSharkeyPairListener , OnSharkeyPairResultListener onSharkeyPairResultListener ){
        // The pair listener is registered before the thread starts, so it is already in place when
        // handShake and pair run.
        iSharkeyConnApi.setSharkeyPairListener(iSharkeyPairListener);
        // The handshake and pairing run off the caller's thread, so pair returns at once. Every
        // OnSharkeyPairResultListener callback arrives on this new thread, so UI updates inside
        // those callbacks have to be posted to the main thread.
        Thread handshakeT = new Thread(new handshakeT(sharkey,onSharkeyPairResultListener));//握手
        handshakeT.start();
    }

    /**
     * 配对接口
     */
    public interface OnSharkeyPairResultListener {
        void handShakeFail();//握手失败

        void normalModeNumcodeFail();//输入数字失败

        void normalModeNumcodeSucc();//（一般模式）输入数字成功

        void normalModePairConfirmFail();//（一般模式）输入数字成功后配对失败

        void normalModePairConfirmSucc();//（一般模式）输入数字成功后配对成功

        void normalModeClick();//（一般模式）点击
        void normalModeClickSucc();//（一般模式）点击成功
        void normalModeClickFail();//（一般模式）点击失败

        void safeModeNumcodeFail();//输入数字失败

        void safeModeNumcodeSucc();//（安全模式）输入数字成功

        void safeModePairConfirmFail();//（安全模式）输入数字成功后配对失败

        void safeModePairConfirmSucc();//（安全模式）输入数字成功后配对成功

        void safeModeClick();//（安全模式）点击
        void safeModeClickSucc();//（安全模式）点击成功
        void safeModeClickFail();//（安全模式）点击失败

        /**
         * Raised after each specific failure callback in either mode (number code, pair confirm or
         * click), but never after handShakeFail, which is raised alone.
         */
        void pairFail();//配对失败
    }

    /**
     * Runs the handshake-then-pair sequence for one device. As an inner class it uses the
     * enclosing instance's connection API, and it is started only from pair.
     */
    public class handshakeT implements Runnable {
        private Sharkey sharkey;
        private OnSharkeyPairResultListener onSharkeyPairResultListener;

        public handshakeT(Sharkey sharkey, OnSharkeyPairResultListener onSharkeyPairResultListener) {
            this.sharkey = sharkey;
            this.onSharkeyPairResultListener = onSharkeyPairResultListener;
        }

        @Override
        public void run() {
            try {
                int result = iSharkeyConnApi.handShake(sharkey);
                // Any non-zero handshake code ends the run after handShakeFail; no pairing is
                // attempted.
                if (result != 0) {
                    onSharkeyPairResultListener.handShakeFail();//握手失败
                    LogUtils.e("connFuncDemo", "Handshake fail!Code is:" + result);
                } else {
                    LogUtils.i("connFuncDemo", "Handshake succ!");
                    //配对
                    int commMode = sharkey.getCommMode();

                    LogUtils.i("connFuncDemo", "commMode" + commMode + "---------" + "1一般模式；2安全模式");
                    // Mode 1 is normal and mode 2 is safe. Any other value ends a successful
                    // handshake with no callback at all.
                    if (commMode == 1) {
                        int pairType = sharkey.getPairType();//0输入数字;1点击
                        if (pairType == 0) {
                            result = iSharkeyConnApi.pair();
                            // Only -1 counts as a failed pair request here. Any other value,
                            // including other non-zero codes, goes on to confirmation; for
                            // example, a result of -2 still calls normalModeNumcodeSucc and then
                            // pairConfirm.
                            if (result == -1) {
                                onSharkeyPairResultListener.normalModeNumcodeFail();//输入数字失败
                                onSharkeyPairResultListener.pairFail();
                                LogUtils.i("connFuncDemo", "请求配对失败");
                            } else {
                                onSharkeyPairResultListener.normalModeNumcodeSucc();
                                LogUtils.i("connFuncDemo", "请输入配对码");

                                // Confirms with a fixed code rather than one the user entered. A
                                // non-zero result raises normalModePairConfirmFail and then
                                // pairFail.
                                result = iSharkeyConnApi.pairConfirm("5050");
                                if (result != 0) {
                                    onSharkeyPairResultListener.normalModePairConfirmFail();//（一般模式）输入数字成功后配对失败
                                    onSharkeyPairResultListener.pairFail();
                                    LogUtils.e("connFuncDemo", "pairConfirm fail!");
                                } else {
                                    onSharkeyPairResultListener.normalModePairConfirmSucc();

                                    LogUtils.i("connFuncDemo", "pairConfirm succ!");
                                }
                            }
                        }
                        // This is a separate if rather than else, but pairType is read once, so at
                        // most one branch runs. Values other than 0 and 1 run neither branch.
                        if (pairType == 1) {
                            LogUtils.i("connFuncDemo", "请敲击手环");
                            onSharkeyPairResultListener.normalModeClick();//（一般模式）点击
                            result = iSharkeyConnApi.pair(); // 提示点击
                            // Unlike the number-code branch, click pairing treats only 0 as
                            // success and every other code as failure.
                            if (result == 0) {
                                LogUtils.i("connFuncDemo", "pair succ!");
                                onSharkeyPairResultListener.normalModeClickSucc();
                            }
                            if (result != 0) {
                                LogUtils.e("connFuncDemo", "pair fail!");
                                onSharkeyPairResultListener.normalModeClickFail();
                                onSharkeyPairResultListener.pairFail();
                            }
                        }
                    }
                    if (commMode == 2) {
                        int pairType = sharkey.getSafePairType();//0输入数字;1点击
                        if (pairType == 0) {
                            result = iSharkeyConnApi.pair(); // 提示屏幕确认
                            // Safe-mode number pairing has no pairConfirm step. Any result other
                            // than -1 is reported as success straight away, and the log asks for
                            // confirmation on the device screen.
                            if (result == -1) {
                                onSharkeyPairResultListener.safeModeNumcodeFail();//数字配对失败
                                onSharkeyPairResultListener.pairFail();
                                LogUtils.i("connFuncDemo", "屏幕确认失败");
                            } else {
                                onSharkeyPairResultListener.safeModeNumcodeSucc();//数字配对成功
                                LogUtils.i("connFuncDemo", "请屏幕确认");
                            }
                        }

                        if (pairType == 1) {
                            LogUtils.i("connFuncDemo", "请敲击手环");
                            onSharkeyPairResultListener.safeModeClick();//安全模式点击
                            result = iSharkeyConnApi.pair(); // 提示点击
                            // Same rule as the normal-mode click branch, where only 0 succeeds,
                            // but with the safe-mode callbacks.
                            if (result == 0) {
                                LogUtils.i("connFuncDemo", "pair succ!");
                                onSharkeyPairResultListener.safeModeClickSucc();
                            }
                            if (result != 0) {
                                LogUtils.e("connFuncDemo", "pair fail!");
                                onSharkeyPairResultListener.safeModeClickFail();
                                onSharkeyPairResultListener.pairFail();
                            }
                        }
                    }
                }

            } catch (Throwable e) {
                // Any exception or error from the SDK calls or from the listener is only logged
                // here. No callback fires, so the listener gets no result for that run.
                LogUtils.e("scanFuncDemo", "auth error");
            }
        }
    }

    /**
     * Handles pair-repair events by writing log lines only; it shows no UI. It can be passed as
     * the ISharkeyPairListener argument of pair.
     */
    public class SharkeyPairListener implements ISharkeyPairListener {

        @Override
        public void onPairStatus(int status) {
            // Status -1 is the only value acted on, and only with a warning log.
            if (status == -1) {
                Log.w("SharkeyPairListener", "onPairStatus show repair ui......");
                //此处可弹出配对修复选择对话框
            }
        }

        @Override
        public void onPairRes(int res) {
            // 0 means the repair succeeded; every other result is logged as a failure.
            if (res != 0) {
                Log.i("SharkeyPairListener", "onPairRes repair fail, show fail ui......");
                //此处可提示配对修复失败

            } else {
                Log.i("SharkeyPairListener", "onPairRes repair ok, dismiss ui......");

                //此处可关闭配对修复界面
            }
        }
    }

    /**
     * 获取固件信息.
     * @return 失败时返回空字符串
     */
    public String getFirmwareVer(){
        // Fetches the comm API from getIns() again rather than using the cached iSharkeyCommApi.
        FirmwareVerRes res = SharkeyFuncImpl.getIns().comm().getFirmwareVer();
        if(res.getRes() == 0){
            return res.getFirmwareVer();
        }
        return "";
    }
}
