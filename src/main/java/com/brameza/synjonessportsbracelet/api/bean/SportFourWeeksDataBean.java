/*
 * Models the four-week sport query reply, whose data holds one SportStepWeekBean per week in four
 * fixed fields rather than in a list. In the sample each week has a label, total steps, distance,
 * energy and step target, all as text.
 */
package com.brameza.synjonessportsbracelet.api.bean;

import com.brameza.synjonessportsbracelet.module.bean.SportStepWeekBean;

public class SportFourWeeksDataBean {

    /**
     * resultCode : 1
     * resultMsg : success
     * data : {"sportStepWeekBean1":{"week":"第1周","weekTotalSteps":"10000","weekTotalDistance":"5000","weekTotalEnergy":"800","weekTargetStep":"9000"},"sportStepWeekBean2":{"week":"第2周","weekTotalSteps":"10000","weekTotalDistance":"5000","weekTotalEnergy":"800","weekTargetStep":"9000"},"sportStepWeekBean3":{"week":"第3周","weekTotalSteps":"10000","weekTotalDistance":"5000","weekTotalEnergy":"800","weekTargetStep":"9000"},"sportStepWeekBean4":{"week":"第4周","weekTotalSteps":"10000","weekTotalDistance":"5000","weekTotalEnergy":"800","weekTargetStep":"9000"}}
     * success : true
     */

    public int resultCode;
    public String resultMsg;
    public SportFourWeeksData data;
    public boolean success;




    public class SportFourWeeksData{

        /**
         * These four fields match the keys sportStepWeekBean1 to sportStepWeekBean4 in the sample,
         * which stand for week 1 to week 4 in order.
         */
        public SportStepWeekBean sportStepWeekBean1;
        public SportStepWeekBean sportStepWeekBean2;
        public SportStepWeekBean sportStepWeekBean3;
        public SportStepWeekBean sportStepWeekBean4;
    }
}
