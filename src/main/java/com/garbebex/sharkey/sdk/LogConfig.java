/*
 * Configures the SDK's logging once at startup and exposes the log directory, file-name prefix and
 * suffix. initLogger first deletes stale log files through deleteOldLogs, then picks INFO or DEBUG
 * from SdkConf's execution mode and hands the Log utility its flags, prefix, file configuration
 * and tag. deleteOldLogs reuses the public getters, so the files it removes match the directory
 * and naming that callers are given.
 */
package com.garbebex.sharkey.sdk;

import android.os.Environment;

import com.github.snowdream.android.util.Log;

import java.io.File;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFileFilter;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.lang3.time.DateUtils;

/**
 * sdk日志配置
 * 
 */
public final class LogConfig {
    
	/** Log标签   */
	private static final String LOG_TAG = "SharkeySDK";
	
    /** 默认日志前缀   */
    private static final String LOG_PREFIX = "--" + LOG_TAG + ">>";
    
    /** 应用名称  */
    private static final String APP_NAME = LOG_TAG;
    
    /** 保存天数  */
    private static final int DEFAULT_MAX_SAVE_DAY = 14;
    
    /** 日志存储目录前缀  */
    private static final String LOG_DIR_PREFIX = "/Download/";
    
    /** 日志存储目录后缀  */
    private static final String LOG_DIR_SUFFIX = APP_NAME + "/";
    
    /** 日志存储目录  */
    private static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + LOG_DIR_PREFIX + LOG_DIR_SUFFIX;
    
    /** 日志文件后缀  */
    private static final String LOG_SUFFIX = ".log.txt";
    
    /**
     * 私有构造
     */
    private LogConfig() {}
    
    /**
     * 初始化日志
     */
    static void initLogger() {
    	// Cleanup runs before the logger is configured, so its own warnings go through
    	// android.util.Log directly.
    	deleteOldLogs(DEFAULT_MAX_SAVE_DAY);
    	
    	// Execution mode 2 selects INFO; every other mode value, including unexpected ones,
    	// selects DEBUG.
    	if (2 == SdkConf.getExeMode())// INFO日志等级
    		Log.a(Log.LEVEL.INFO);  
    	else // DEBUG日志等级
    		Log.a(Log.LEVEL.DEBUG);
    	
    	Log.d(false);
    	Log.a(true);
    	Log.b(true);
    	Log.c(true);
    	Log.c(LOG_PREFIX);// 日志前缀提示
    	
    	// The file configuration is built from the same directory, application name and suffix
    	// that getLogDir, getLogPrefix and getLogSuffix return.
    	com.github.snowdream.android.util.a_2.a_3 config =
    	        new com.github.snowdream.android.util.a_2.a_3(LOG_DIR, APP_NAME, LOG_SUFFIX);
    	config.a(false);
        Log.a(config);        
        Log.b(LOG_TAG);// 设置TAG
        Log.a();
    }
    
	/**
	 * 删除过期日志
	 * 
	 * @param keepDays 保留天数
	 */
	private static void deleteOldLogs(int keepDays) {
		try {
			// The cutoff is now minus keepDays; with 14 days, a run at 10:00 gives 10:00 fourteen
			// days earlier, and ageFileFilter with true accepts files last modified at or before
			// that moment.
			Date limitDate = DateUtils.addDays(new Date(), -1 * keepDays);
			File logDir = new File(getLogDir());
			
			// 前缀
			IOFileFilter prefixFilter = FileFilterUtils.prefixFileFilter(getLogPrefix());
			// 后缀
			IOFileFilter suffixFilter = FileFilterUtils.suffixFileFilter(getLogSuffix());
			// 过期文件
			IOFileFilter ageFilter = FileFilterUtils.ageFileFilter(limitDate, true);			
			// 综合过滤
			IOFileFilter filter = FileFilterUtils.and(FileFileFilter.FILE, ageFilter, prefixFilter, suffixFilter);

			// TrueFileFilter as the directory filter makes the walk descend into every
			// subdirectory, and only regular files that pass all four filters are returned.
			@SuppressWarnings("unchecked")
            Iterator<File> fileIter = FileUtils.iterateFiles(logDir, filter, TrueFileFilter.INSTANCE);
			
			File oldFile = null;
			while(fileIter.hasNext()) {
				oldFile = fileIter.next();
				// A failed delete is only logged, and the loop goes on with the remaining files.
				if (!oldFile.delete()) {
					android.util.Log.w("delOldLog", "Failed to delete file of :" + oldFile);
				}
			}
		} catch (Exception ex) {
			// Any exception is logged and swallowed, so initLogger still goes on to configure
			// logging.
			android.util.Log.w("delOldLog", "delOldLog exp!", ex);
		}
	}
    
    //---------------- Sdk Log Param ---------------- 
    /**
     * 获取保存目录 
     * 
     * @return 日志保存目录
     */
    public static String getLogDir() {
        return LOG_DIR;
    }
    
    /**
     * 获取日志文件前缀  
     * 
     * @return 日志前缀
     */
    public static String getLogPrefix() {
        // The file-name prefix is APP_NAME ("SharkeySDK"), not LOG_PREFIX ("--SharkeySDK>>").
        return APP_NAME;
    }
    
    /**
     * 日志文件后缀  
     * 
     * @return 日志文件后缀
     */
    public static String getLogSuffix() {
    	return LOG_SUFFIX;
    }
}
