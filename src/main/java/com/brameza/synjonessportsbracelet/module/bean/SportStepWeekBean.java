package com.brameza.synjonessportsbracelet.module.bean;

/**
 * One week's sport totals, as in SportFourWeeksDataBean's sample.
 */
public class SportStepWeekBean {

    /**
     * All of these are text; parse them before doing arithmetic.
     */
    public String week;
    public String weekTotalSteps;
    public String weekTotalDistance;
    public String weekTotalEnergy;
    public String weekTargetStep;
}
