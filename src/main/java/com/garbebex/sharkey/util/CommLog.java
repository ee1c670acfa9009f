/*
 * Holds a tagged value together with a lock and condition, so that threads can block in waitFor
 * until another thread calls wake or the timeout passes. The data and flag fields are plain fields
 * that are read and written outside the lock.
 */
package com.garbebex.sharkey.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;

public class CommLog<T> {
    private final static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(CommLog.class.getSimpleName());
    private T data;
    private String tag = "SynchUtilstTag";
    
    private final Lock lock = new ReentrantLock();    
    
    //锁机制
    private final Condition condition = lock.newCondition();
    private boolean flag=false;
    public boolean isFlag() {
		return flag;
	}


	public void setFlag(boolean flag) {
		this.flag = flag;
	}


	/**
	 * 唤醒所有等待者
	 */
	public void wake(){
		lock.lock();
        try {
        	condition.signalAll();
        }finally {
        	lock.unlock();
        }
		
	}
	
	public void waitFor(long timeout){
		lock.lock();
		try {
			// Returns after a signal, after the timeout, or on a spurious wakeup. The await result
			// is not kept, so the caller gets no indication of which of these ended the wait.
			condition.await(timeout, TimeUnit.MILLISECONDS);
        }catch (InterruptedException e) {
        	// An interrupt is only logged; the finally block still releases the lock.
        	logger.error("[tag:" + tag
                    + "] lockIt InterruptedException", e);
		} finally {
			lock.unlock();
		}	
	}
    
    
    /**
     * 创建一个新对象
     * 
     * @param t
     */
    public CommLog(String t) {
        // StringUtils.isBlank rejects null, empty and whitespace-only tags, so a constructed
        // instance always carries a non-blank tag in place of the default.
        if (StringUtils.isBlank(t)) {
            throw new IllegalArgumentException(
                    "tag cannot be blank");
        }
        this.tag = t;
    }


	public T getData() {
		return data;
	}


	public void setData(T data) {
		this.data = data;
	}

	public String getTag() {
		return tag;
	}

   
    
}
