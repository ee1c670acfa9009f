/*
 * Records in static fields whether the APDU channel is open and under which tag; ApduSender
 * updates them when a channel open or close succeeds.
 */
package com.garbebex.sharkey.ble.traffic;

/**
 * APDU通道打开后，设置状态值
 */
public class ChannelState {

    private ChannelState instance;
    public enum ChannelStatus {
        /**
         * 通道打开
         */
        OPEN_STATE,
        /**
         * 通道关闭
         */
        CLOSE_STATE
    }

    private ChannelState(){
        status = ChannelStatus.CLOSE_STATE;
        channelTag = null;
    }

    public ChannelState getInstance(){
        if(instance != null)
            return instance;
        instance = new ChannelState();
        return instance;
    }

    /**
     * 状态
     */
    private static ChannelStatus status = ChannelStatus.CLOSE_STATE;

    /**
     * 通道名称
     */
    private static String channelTag;

    /**
     *  获取状态
     * @return status 状态
     */
    public static ChannelStatus getStatus(){
        // Starts as CLOSE_STATE from its field initializer, before any open or close.
        return status;
    }

    /**打开通道时设置状态
     * @param channelTag 通道的名字
     */
    public static void openChannel(String channelTag){
        // Opening again does not close the previous channel; it only overwrites the stored tag.
        status = ChannelStatus.OPEN_STATE;
        ChannelState.channelTag = channelTag;
        return ;
    }

    /**关闭通道时设置状态
     */
    public static void closeChannel(){
        // After a close the tag is null again, the same as before any open.
        status = ChannelStatus.CLOSE_STATE;
        channelTag = null;
        return;
    }


    /**获取通道名称
     * @return channelName 通道名字
     */
    public static String getChannelTag(){
        return channelTag;
    }


}
