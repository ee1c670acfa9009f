/*
 * Holds the current SharkeyInfo in a static field and gives readers a wrapper that exposes only
 * its three getters, so callers never receive the stored object itself.
 */
package com.garbebex.sharkey.sdk.info;

/**
 * sdk信息持有者
 * 
 *         对外提供的sdk信息只有读操作
 * 
 */
public class SdkInfoHolder {

    /** 当前sdk信息 */
    private static SharkeyInfo current;
    
    private SdkInfoHolder() {}
    
    /**
     * 获取当前sdk信息
     * 
     * @return 当前sdk信息
     */
    public static SharkeyInfo getCurrent() {
        return wrap(current);
    }
    
    /**
     * 设置当前sdk信息
     * 
     * @param info
     */
    public static void setCurrent(SharkeyInfo info) {
        current = info;
    }
    
    /**
     * 设置为只读
     * 
     * @param info
     * @return
     */
    private static SharkeyInfo wrap(final SharkeyInfo info){
        // A new wrapper is built on every call and binds whatever current held at that moment;
        // after a later setCurrent, old wrappers still read the old object, and if current was
        // null every getter throws NullPointerException.
        return new SharkeyInfo() {
            
            @Override
            public String getModel() {
                return info.getModel();
            }
            
            @Override
            public String getVersion() {
                return info.getVersion();
            }
            
            @Override
            public int getCode() {
                return info.getCode();
            }
        };
    }
}
