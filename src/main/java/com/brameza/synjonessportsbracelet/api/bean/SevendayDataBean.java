/*
 * Models the seven-day query reply: result code, message, success flag and a list of per-day
 * records. Every value in a record is text, and the sleep times carry a unit suffix such as
 * "30分钟".
 */
package com.brameza.synjonessportsbracelet.api.bean;

import java.util.List;

public class SevendayDataBean {

    /**
     * resultCode : 1
     * resultMsg : success
     * data : [{"date":"20180408","deepSleepTime":"30分钟","shallowSleepTime":"90分钟","totalSleepTime":"120分钟","totalSportSteps":"5000","sportTarget":"10000","sportDistance":"3500","energyConsume":"460"}]
     * success : true
     */

    public int resultCode;
    public String resultMsg;
    public boolean success;
    public List<SevendayData> data;


    public class SevendayData{

        /**
         * date : 20180408
         * deepSleepTime : 30分钟
         * shallowSleepTime : 90分钟
         * totalSleepTime : 120分钟
         * totalSportSteps : 5000
         * sportTarget : 10000
         * sportDistance : 3500
         * energyConsume : 460
         */

        public String date;
        /**
         * The unit suffix must be stripped before any arithmetic; in the sample, 30 deep plus 90
         * shallow gives the 120 total.
         */
        public String deepSleepTime;
        public String shallowSleepTime;
        public String totalSleepTime;
        public String totalSportSteps;
        public String sportTarget;
        public String sportDistance;
        public String energyConsume;
    }

}
