/*
 * Configures an MPAndroidChart bar chart for a seven-day view of sleep records. initChart scans
 * the SQLSleepBean list to pick a y-axis ceiling, then applies fixed styling to the chart, legend
 * and axes. It also installs an x-axis formatter that turns bar indexes 0 to 6 into
 * weekday-and-date labels, which xValuesProcess builds from the first record's date. The chart is
 * returned so calls can be chained, and data must be set on it separately.
 */
package com.brameza.synjonessportsbracelet.module.util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.brameza.synjonessportsbracelet.module.bean.SQLSleepBean;
import com.brameza.synjonessportsbracelet.utils.TimeUtils;

import java.util.List;

public class BarChartUtils {
    /**
     * 设置图表相关属性
     * @param chart
     * @return
     */
    public static BarChart initChart(BarChart chart, List<SQLSleepBean> list) {
        // The ceiling starts at 10 and is raised to the largest deep or light value in the list,
        // so an empty list leaves it at 10.
        float max = 10f;
        for (int i = 0; i < list.size(); i++) {
            float max1 = Math.max(list.get(i).getDeepSleep(), list.get(i).getLightSleep());
            if (max < max1){
                max = max1;
            }
        }
        // Rounds the ceiling up to one of three fixed steps: a peak of 12.5 gives 15, 18 gives 20,
        // and anything above 20, such as 22, gives 24. A peak of 10 or less keeps 10.
        if (max > 10 && max <= 15){
            max = 15f;
        }else if (max > 15 && max <= 20){
            max = 20f;
        }else if (max > 20){
            max = 24f;
        }

        /** 整体属性设置 */
        chart.setScaleEnabled(false);//设置是否可以缩放
        chart.setPinchZoom(false);//设置x轴和y轴能否同时缩放。默认是否
        chart.animateY(2000);//设置动画

        chart.setDrawBarShadow(false);//设置每个柱状图背景较暗
        chart.setExtraBottomOffset(20);//设置额外的偏移量

        /** 禁用网格背景属性 */
        chart.setDrawGridBackground(false);//设置显示表格背景
        /** 绘制柱状上方的文字 **/
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);//不设置描述

        /** 绘制示例相关 **/
        Legend legend = chart.getLegend();//设置比例图标示
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);//位置
        legend.setYOffset(0f);//和坐标轴之间的距离
        legend.setTextSize(10f);//设置字体大小
        legend.setFormToTextSpace(0f);//图标和文字之间的距离
        legend.setFormSize(8f);//图标的大小

        /** 设置x轴属性 */
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setTextColor(Color.parseColor("#727272"));//设置x轴字体颜色
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int i = (int)value;
                // Indexes outside 0 to 6 get a placeholder label instead of reading past the
                // seven-entry array. The label array is rebuilt from the list on every call.
                if (i < 0 || i > 6){
                    return "错误";
                }else {
                    return xValuesProcess(list)[(int) value];
                }
            }
        });

        /** 设置y轴属性 */
        YAxis axisLeft = chart.getAxisLeft();//设置y轴左边刻度
        axisLeft.setDrawGridLines(true);
        axisLeft.setValueFormatter(new LargeValueFormatter());
        axisLeft.setAxisMaximum(max);//设置显示的最大刻度值
        axisLeft.setSpaceTop(35f);//设置y轴和x轴之间的距离

        axisLeft.setTextColor(Color.parseColor("#727272"));//设置y轴的字体颜色

        axisLeft.setGridColor(Color.LTGRAY);//设置表格的颜色
        axisLeft.setSpaceBottom(0f);

        axisLeft.setLabelCount(6);//设置表格的条数
        axisLeft.setDrawAxisLine(false);

        YAxis axisRight = chart.getAxisRight();//设置y轴右边刻度
        axisRight.setEnabled(false);//设置右边y轴的值不显示

        return chart;
    }

    public static void setChartData(BarChart chart, List<Entry> list){
    }

    public static void notifyDataSetChanged(LineChart chart, List<Entry> list) {
    }

    private static String[] xValuesProcess(List<SQLSleepBean> list){
        // Parses the first record's date string as yyyy-MM-dd and offsets it by whole days of
        // 86,400,000 ms each, so the labels cover seven consecutive days from that date whatever
        // the other records hold. An empty list makes list.get(0) throw.
        long time0 = TimeUtils.string2Millis(list.get(0).getDateStr(), "yyyy-MM-dd");
        String date0 = TimeUtils.date2String(TimeUtils.millis2Date(time0), "MM.dd");
        String date1 = TimeUtils.date2String(TimeUtils.millis2Date(time0 + 24 * 60 * 60 * 1000), "MM.dd");
        String date2 = TimeUtils.date2String(TimeUtils.millis2Date(time0 + 24 * 60 * 60 * 1000 * 2), "MM.dd");
        String date3 = TimeUtils.date2String(TimeUtils.millis2Date(time0 + 24 * 60 * 60 * 1000 * 3), "MM.dd");
        String date4 = TimeUtils.date2String(TimeUtils.millis2Date(time0 + 24 * 60 * 60 * 1000 * 4), "MM.dd");
        String date5 = TimeUtils.date2String(TimeUtils.millis2Date(time0 + 24 * 60 * 60 * 1000 * 5), "MM.dd");
        String date6 = TimeUtils.date2String(TimeUtils.millis2Date(time0 + 24 * 60 * 60 * 1000 * 6), "MM.dd");
        // The weekday prefixes are fixed by position, starting with Sunday, rather than computed
        // from the parsed date.
        return new String[]{"周日 " + date0, "周一 " + date1, "周二 " + date2, "周三 " + date3, "周四 " + date4, "周五 " + date5, "周六 " + date6};
    }
}
