/*
 * Filters asynchronous device-state events for SMS-reminder responses and passes each response's
 * type code to the registered ISmsRespListener. Events whose context is any other BaseResp are
 * only debug-logged.
 */
package com.garbebex.sharkey.sdk.api.comm;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;
import com.garbebex.sharkey.device.protocol.cmd.resp.SmsRemindCmdResp;
import com.garbebex.sharkey.command.base.BaseState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述: 短信提醒的报文处理
 */
public class SmsRemindHandler {

    /** 日志 */
    private static final Logger logger = LoggerFactory.getLogger(SmsRemindHandler.class
            .getSimpleName());

    /**
     * 短信提醒应答
     */
    private ISmsRespListener smsRespListener;

    /**
     * 异步事件处理, 只处理短信提醒应答
     * @param state
     */
    public void onEventAsync(BaseState state) {
        BaseResp baseResp = state.getContext();
        if (baseResp instanceof SmsRemindCmdResp) {
            logger.debug("onEventAsync SmsRemindCmdResp");
            int type = ((SmsRemindCmdResp) baseResp).getRespType();
            // If no listener has been set through setSmsRespListener, the response type is read
            // but dropped.
            if (null != smsRespListener) {
                logger.info("SmsRemindCmdResp resp type:" + type);
                smsRespListener.onSmsResp(type);
            }
        } else {
            logger.debug("onEventAsync other");
        }
    }
    
    /**
     * Package-private, so only classes in this package can register the listener or clear it with
     * null.
     */
    void setSmsRespListener(ISmsRespListener smsRespListener) {
    	this.smsRespListener = smsRespListener;
    }
}
