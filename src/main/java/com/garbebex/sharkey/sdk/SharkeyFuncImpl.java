/*
 * Entry point of the SDK. init checks the Application context, sets up logging, the SdkInfo
 * singleton and the xUtils runtime, while getIns lazily builds one shared instance whose methods
 * hand out the feature APIs. The connection, communication and APDU APIs are cached in ApiHolder's
 * static fields on first request, so repeated calls return the same objects. pedo builds a new
 * object on every call, and scan, sleep and ser delegate to their own static methods. ApiHolder's
 * public getters give other SDK code read access to this shared state, while every setter except
 * setApduApi stays private to this class.
 */
package com.garbebex.sharkey.sdk;

import android.app.Application;
import android.content.Context;

import com.garbebex.sharkey.sdk.api.comm.ISharkeyCommApi;
import com.garbebex.sharkey.sdk.api.comm.SharkeyCommApiImpl;
import com.garbebex.sharkey.sdk.api.comm.apdu.ApduApiImpl;
import com.garbebex.sharkey.sdk.api.comm.apdu.ISharkeyApduApi;
import com.garbebex.sharkey.sdk.api.conn.ConnApiImpl;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyConnApi;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyScanApi;
import com.garbebex.sharkey.sdk.api.conn.ScanApiImpl;
import com.garbebex.sharkey.sdk.api.pedo.ISharkeyPedoApi;
import com.garbebex.sharkey.sdk.api.pedo.PedoApiImpl;
import com.garbebex.sharkey.sdk.api.ser.ISharkeySerApi;
import com.garbebex.sharkey.sdk.api.ser.SerApiFactory;
import com.garbebex.sharkey.sdk.api.sleep.ISharkeySleepApi;
import com.garbebex.sharkey.sdk.api.sleep.SleepApiFactory;
import com.garbebex.sharkey.util.SdkInfo;

import org.xutils.x;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @see ISharkeyFunc
 *      
 */
public class SharkeyFuncImpl implements ISharkeyFunc {
    
    /** 日志句柄  */
    private static final Logger logger = LoggerFactory.getLogger(SharkeyFuncImpl.class.getSimpleName());
    
    /** sdk实现 */
    private static ISharkeyFunc instance;
    
    private static final Object lock = new Object();

    /**
     * 屏蔽构造
     * 
     */
    private SharkeyFuncImpl() {
    	// Creating the instance pre-fills connApi, so conn() normally returns the cached object
    	// without fetching it again.
    	ApiHolder.setConnApi(ConnApiImpl.getInstance());
    }
    
    /**
     * sdk初始化
     * 
     * @param context 必须为Application
     * 
     */
    public static void init(Context context) {
        // Version and mode are logged before the argument checks, so they appear even when init
        // then throws.
        logger.info("sharkey sdk version:{}", SdkConf.getSdkVersion());
        logger.info("sharkey sdk exec mode:{}", SdkConf.getExeMode());
        if (null == context) {
            throw new IllegalArgumentException("Context arg is null!");
        }
        // Only an Application is accepted because it is cast and passed to x.Ext.init below; any
        // other Context would fail there.
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("Context arg only accept Application!");
        }
        // 日志初始化
        LogConfig.initLogger();
        // 环境信息初始化
        SdkInfo sdkInfo = SdkInfo.getInstance();
        // The singleton is stored in ApiHolder first and then initialised through the holder, so
        // getSdkInfo returns the same object that received the context.
        ApiHolder.setSdkInfo(sdkInfo);
        ApiHolder.getSdkInfo().init(context);
        
        // 传入Application上下文
        x.Ext.init((Application)context);
        x.Ext.setDebug(false);
    }
    
    /**
     * 返回SDK实现
     * 
     * @return SDK接口
     * 
     */
    public static ISharkeyFunc getIns() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (null == instance) {
        	synchronized(lock) {
        		if (null == instance) {
        			instance = new SharkeyFuncImpl();
        			// funcImpl is set only here, when the single instance is created, so
        			// getFuncImpl returns null until getIns has been called.
        			ApiHolder.setFuncImpl(instance);
        		}
        	}
        }
        return instance;
    }    
    
    @Override
    public ISharkeyScanApi scan() {
        return ScanApiImpl.newInstance();
    }
    
    @Override
    public ISharkeyConnApi conn() {
        // Lazily fills the shared field, so later calls and ApiHolder.getConnApi see the same
        // object.
        if (null == ApiHolder.connApi) {
        	ApiHolder.setConnApi(ConnApiImpl.getInstance());
        }
        return ApiHolder.connApi;
    }
    
    @Override
    public ISharkeyCommApi comm() {
        // Same lazy caching as conn(): commApi stays null in ApiHolder until the first comm()
        // call.
        if (null == ApiHolder.commApi) {
        	ApiHolder.setCommApi(SharkeyCommApiImpl.getInstance());
        }
        return ApiHolder.commApi;
    }
    
    @Override
    public ISharkeyApduApi apdu() {
        // apduApi may already have been replaced through the public setApduApi, in which case that
        // object is returned instead of ApduApiImpl's.
        if (null == ApiHolder.apduApi) {
        	ApiHolder.setApduApi(ApduApiImpl.getInstance());
        }
        return ApiHolder.apduApi;
    }
    
    @Override
    public ISharkeyPedoApi pedo() {
        // Unlike conn, comm and apdu, nothing is cached: each call creates a separate PedoApiImpl.
        return new PedoApiImpl();
    }

	@Override
	public ISharkeySleepApi sleep() {
		return SleepApiFactory.getInstance();
	}
	
	@Override
	public ISharkeySerApi ser() {
		return SerApiFactory.getInstance();
	}
	
	/**
	 * api 持有者(Holder)
	 * 
	 */
	public static class ApiHolder {
		
		private static SdkInfo sdkInfo; /* sdk信息 */

		private static ISharkeyFunc funcImpl; /* sdk功能实现 */
		
		private static ISharkeyConnApi connApi; /* 连接api */
		
		private static ISharkeyCommApi commApi; /* 业务api */
		
		private static ISharkeyApduApi apduApi; /* APDU调用API */
		
		
		private ApiHolder() {}
		
		/**
		 * Returns null until init has run.
		 */
		public static SdkInfo getSdkInfo() {
			return sdkInfo;
		}

		private static void setSdkInfo(SdkInfo sdkInfo) {
			ApiHolder.sdkInfo = sdkInfo;
		}
		
		public static ISharkeyConnApi getConnApi() {
			return connApi;
		}
		
		private static void setConnApi(ISharkeyConnApi connApi) {
			ApiHolder.connApi = connApi;
		}
		
		public static ISharkeyFunc getFuncImpl() {
			return funcImpl;
		}
		
		private static void setFuncImpl(ISharkeyFunc funcImpl) {
			ApiHolder.funcImpl = funcImpl;
		}

		public static ISharkeyCommApi getCommApi() {
			return commApi;
		}

		private static void setCommApi(ISharkeyCommApi commApi) {
			ApiHolder.commApi = commApi;
		}

		public static ISharkeyApduApi getApduApi() {
			return apduApi;
		}

		/**
		 * Public, unlike the other setters, so code outside this class can swap the object apdu()
		 * returns; setting null makes the next apdu() call fetch ApduApiImpl.getInstance() again.
		 */
		public static void setApduApi(ISharkeyApduApi apduApi) {
			ApiHolder.apduApi = apduApi;
		}
		
		
	}
	
}
