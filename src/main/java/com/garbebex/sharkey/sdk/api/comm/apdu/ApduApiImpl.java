/*
 * Wraps the static ApduSender channel and transmit calls behind a lazily created singleton,
 * turning their boolean or string results into CmdRes and ApduRes objects. The channel calls
 * (open, close and fast mode) set res to 0 only when the sender reports true. The send methods
 * pass either one APDU or a list of at least two to the sender, with an optional timeout, and
 * store the responses with res 0 when the reply is non-empty. Empty replies and exceptions are
 * logged and leave the result unset. The overloads without a timeout pass 0.
 */
package com.garbebex.sharkey.sdk.api.comm.apdu;

import com.garbebex.sharkey.ble.traffic.ApduSender;
import com.garbebex.sharkey.sdk.api.comm.bean.ApduRes;
import com.garbebex.sharkey.sdk.api.comm.bean.CmdRes;
import com.garbebex.sharkey.sdk.api.conn.ConnApiImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * apdu操作实现
 */
public class ApduApiImpl implements ISharkeyApduApi {

    /** 日志 */
    private static final Logger logger = LoggerFactory.getLogger(ConnApiImpl.class.getSimpleName());

    /** 单例 */
    private static ISharkeyApduApi instance;

    /** 锁 */
    private static final Object lock = new Object();

    /** 发送尝试次数 */
    public static final int DEFAULT_FLAG = 0x01;

    /**
     * 私有构造
     */
    private ApduApiImpl() {

    }

    /**
     * 获取实例
     * 
     * @return 实例对象
     */
    public static ISharkeyApduApi getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops a thread
        // that waited on the lock from replacing the instance the first thread created.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ApduApiImpl();
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * 直接透传apdu需要调用的初始化操作
     */
    @Override
    public CmdRes openChannel() {

        boolean result = ApduSender.openDefaultChannel();
        logger.debug("open apdu channel result:" + result);

        CmdRes res = new CmdRes();
        // res is set only on success; on failure the CmdRes keeps whatever value it was
        // initialised with.
        if (result) {
            res.setRes(0);
        }

        return res;
    }

    /**
     * 停止透传
     */
    @Override
    public CmdRes closeChannel(){
        CmdRes res = new CmdRes();
        
        boolean result = ApduSender.closeDefaultChannel();
        logger.debug("close apdu channel result:" + result);
        if(result){
        	res.setRes(0);
        }
        
        
        return res;
    }
    
    /**
     * 发送apdu
     * 
     * @param apdu 请求
     * @return 处理结果
     */
    @Override
    public ApduRes sendAndReceiveApdu(String apdu) {
        // Delegates with a timeout of 0; how ApduSender treats 0 is up to the sender.
        return sendAndReceiveApdu(apdu, 0);
    }

    /**
     * 进入fast传输状态，只要调用底层api就可以了
     */
	@Override
	public CmdRes toFastChannel() {
		boolean flag = ApduSender.turnToFastMode();
		
		logger.debug("apdu channel turnToFast result:" + flag);
		
		CmdRes response = new CmdRes();
		
		if(flag) {
			response.setRes(0);
		}
		
		return response;
	}

    /**
     * 发送批量apdu
     * 
     * @param apdus 请求
     * @return 处理结果
     */
    @Override
    public ApduRes sendAndReceiveApdu(List<String> apdus) {
        return sendAndReceiveApdu(apdus, 0);
    }

    /**
     * 发送批量apdu,提供超时参数
     * 
     * @param apdus 请求
     * @param timeout 超时时间
     * @return 处理结果
     */
    @Override
    public ApduRes sendAndReceiveApdu(List<String> apdus, int timeout) {
        // Null and empty lists are rejected, and so are one-element lists, so a single command
        // must go through the String overload.
        if (apdus == null || apdus.size() == 0) {
            logger.error("no apdu to send");
            throw new IllegalArgumentException("no apdu to send");
        }

        if (apdus.size() == 1) {
            logger.error("just single to send");
            throw new IllegalArgumentException("just single to send");
        }

        List<String> resps = new ArrayList<String>();
        ApduRes response = new ApduRes();
        try {
            // DEFAULT_FLAG is 1, so the loop runs once: a null or empty reply reaches continue,
            // the loop ends, and the response is returned with res unset and no responses.
            for (int i = 0; i < DEFAULT_FLAG; i++) {
                logger.debug("send apdu list:{}, times:{}", apdus.hashCode(), (i + 1));
                resps = ApduSender.transmitApdusWithTimeout(apdus, timeout);

                if (resps == null || resps.size() == 0) {
                    logger.error("send apdu list fail!");
                    continue;
                }
                response.setRes(0);
                response.setApduResps(resps);
                break;
            }
        } catch (Exception e) {
            // The try wraps the whole loop, so an exception from the sender is only logged and the
            // caller gets the same unset response as for an empty reply.
            logger.error("send apdu list exp", e);
        }

        return response;
    }

    /**
     * 发送apdu,提供超时参数
     * 
     * @param apdu 请求
     * @param timeout 超时时间
     * @return 处理结果
     */
    @Override
    public ApduRes sendAndReceiveApdu(String apdu, int timeout) {
        ApduRes response = new ApduRes();

        String apduResp = null;
        List<String> resps = null;
        for (int i = 0; i < DEFAULT_FLAG; i++) {
            // Here the try sits inside the loop, so an exception ends only the current attempt;
            // with DEFAULT_FLAG at 1 that is the only attempt.
            try {
                logger.debug("send apdu:{}, times:{}", apdu, (i + 1));

                // A null, empty or whitespace-only reply counts as failure, per
                // StringUtils.isBlank.
                apduResp = ApduSender.transmitApduWithTimeout(apdu, timeout);
                if (StringUtils.isBlank(apduResp)) {
                    logger.error("send apdu fail!");
                    continue;
                }

                // The single reply is wrapped in a one-element list, so both send forms hand back
                // responses as a list.
                resps = new ArrayList<String>();
                resps.add(apduResp);

                response.setRes(0);
                response.setApduResps(resps);
                break;
            } catch (Exception e) {
                logger.error("send apdu exp", e);
            }
        }

        return response;
    }
}
