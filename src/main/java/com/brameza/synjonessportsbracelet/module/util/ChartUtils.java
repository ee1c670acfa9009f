/*
 * Sets up and fills an MPAndroidChart line chart for a seven-day view of SQLSportBean records. The
 * caller first applies initChart or initChartEmpty for fixed styling; both apply identical
 * settings. It then calls notifyDataSetChanged or notifyDataSetChangedEmpty, which install an
 * x-axis formatter deriving date labels from the records and pass the entries to setChartData or
 * setChartDataEmpty. Those reuse the chart's first data set when one exists and otherwise build a
 * new styled one. The two data variants differ only in whether points are drawn as circles.
 */
package com.brameza.synjonessportsbracelet.module.util;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.bean.SQLSportBean;
import com.brameza.synjonessportsbracelet.utils.TimeUtils;

import java.util.List;

public class ChartUtils {
    /**
     * 设置图表相关属性
     *
     * @param chart
     * @return
     */
    public static LineChart initChart(LineChart chart) {
        chart.getDescription().setEnabled(false);//不设置描述
        /** 设置数据为空时的描述 **/
        chart.setNoDataText("暂无数据");//没有数据时显示的文字

        /** 禁用网格背景属性 */
        chart.setDrawGridBackground(false);//设置显示表格背景

        /** 整体属性设置 */
        chart.setScaleEnabled(false);//设置是否可以缩放

        chart.getAxisRight().setEnabled(false);//设置右边y轴的值不显示
        chart.getLegend().setEnabled(false);

        /** 偏移量 **/
        chart.setExtraLeftOffset(-15);
        chart.setExtraBottomOffset(20);//设置额外的偏移量

        /** 设置x轴属性 */
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴的位置

        xAxis.setTextColor(Color.parseColor("#727272"));//设置x轴字体颜色
        xAxis.setTextSize(12f);//x轴字体大小
        // 设置X轴网格颜色、宽度
        xAxis.setGridColor(Color.LTGRAY);//设置X轴网格颜色
        xAxis.setGridLineWidth(2f);

        /** 设置y轴属性 */
        YAxis axisLeft = chart.getAxisLeft();//设置y轴左边刻度
        axisLeft.setDrawAxisLine(false);//设置纵坐标轴左边不绘制
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//设置纵坐标值的位置

        axisLeft.setDrawGridLines(true);//设置表格的绘制
        axisLeft.setTextColor(Color.parseColor("#727272"));//设置y轴的字体颜色
        axisLeft.setTextSize(12f);//设置字体大小

        // The y range is fixed at -3 to 20 whatever the data. The negative floor keeps points at
        // zero above the bottom edge, and the range is not widened for larger values.
        axisLeft.setAxisMaximum(20f);//设置显示的最大刻度值
        axisLeft.setAxisMinimum(-3f);//设置显示的最小刻度值

        axisLeft.setSpaceBottom(0f);
        // Asks for six y labels spread across the -3 to 20 range.
        axisLeft.setLabelCount(6);//设置表格的条数

        chart.animateX(2000);//设置动画

        // Redraws right away so the styling applies even before any data is attached; until then
        // the chart shows its no-data text.
        chart.invalidate();
        return chart;
    }

    /**
     * 设置图表相关属性
     *
     * @param chart
     * @return
     */
    public static LineChart initChartEmpty(LineChart chart) {
        // Applies exactly the same settings as initChart, so which of the two a screen calls does
        // not change the chart's look.
        chart.getDescription().setEnabled(false);//不设置描述
        /** 设置数据为空时的描述 **/
        chart.setNoDataText("暂无数据");//没有数据时显示的文字

        /** 禁用网格背景属性 */
        chart.setDrawGridBackground(false);//设置显示表格背景

        /** 整体属性设置 */
        chart.setScaleEnabled(false);//设置是否可以缩放

        chart.getAxisRight().setEnabled(false);//设置右边y轴的值不显示
        chart.getLegend().setEnabled(false);

        /** 偏移量 **/
        chart.setExtraLeftOffset(-15);
        chart.setExtraBottomOffset(20);//设置额外的偏移量

        /** 设置x轴属性 */
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴的位置

        xAxis.setTextColor(Color.parseColor("#727272"));//设置x轴字体颜色
        xAxis.setTextSize(12f);//x轴字体大小
        // 设置X轴网格颜色、宽度
        xAxis.setGridColor(Color.LTGRAY);//设置X轴网格颜色
        xAxis.setGridLineWidth(2f);

        /** 设置y轴属性 */
        YAxis axisLeft = chart.getAxisLeft();//设置y轴左边刻度
        axisLeft.setDrawAxisLine(false);//设置纵坐标轴左边不绘制
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//设置纵坐标值的位置

        axisLeft.setDrawGridLines(true);//设置表格的绘制
        axisLeft.setTextColor(Color.parseColor("#727272"));//设置y轴的字体颜色
        axisLeft.setTextSize(12f);//设置字体大小

        axisLeft.setAxisMaximum(20f);//设置显示的最大刻度值
        axisLeft.setAxisMinimum(-3f);//设置显示的最小刻度值

        axisLeft.setSpaceBottom(0f);
        axisLeft.setLabelCount(6);//设置表格的条数

        chart.animateX(2000);//设置动画
        chart.invalidate();
        return chart;
    }

    public static void setChartData(LineChart chart, List<Entry> list){
        // Reuse path: when the chart already holds a data set, only its entries and circle flag
        // are replaced, keeping the colors, fill and mode from when it was first built. Both
        // notify calls are needed: the first so the data recomputes its value ranges, the second
        // so the chart picks them up.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {//当有数据的时候
            LineDataSet set1 = chart.getData().getDataSetByIndex(0);
            set1.setDrawCircles(true);//显示圆点
            set1.setValues(list);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // First-time path: builds the only data set with the full styling, since the reuse
            // path above never sets colors, width or line mode.
            LineDataSet set1 = new LineDataSet(list, "");
            set1.setDrawCircles(true);
            set1.setColor(Color.parseColor("#6A97B9"));//设置线的颜色
            set1.setLineWidth(2f);//设置线的宽度
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置线的类型
            set1.setDrawValues(true);//设置是否显示文字
            set1.setValueTextSize(9f);
            set1.setFillColor(Color.parseColor("#1400558B"));//线的填充颜色
            set1.setDrawCircleHole(true);//设置圆点
            set1.setCircleRadius(3.3f);//设置圆点的大小
            set1.setCircleColor(Color.parseColor("#FF00558B"));//设置圆点的颜色
            set1.setHighlightEnabled(false);
            set1.setDrawHighlightIndicators(false);//设置双击是否能缩放
            set1.setDrawFilled(true);//设置是否显示底部的填充颜色

            // A gradient drawable fill is used on API 18 and above; older versions get a plain
            // white fill instead.
            if (Utils.getSDKInt() >= 18) {//兼容渐变填充
                set1.setFillDrawable(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.shap_fade_gray));
            } else {
                set1.setFillColor(Color.WHITE);
            }

            LineData data = new LineData(set1);
            chart.setData(data);
            
            chart.invalidate();
        }
    }

    public static void setChartDataEmpty(LineChart chart, List<Entry> list){
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {//当有数据的时候
            LineDataSet set1 = chart.getData().getDataSetByIndex(0);
            // Circles are turned off here and on in setChartData, so the same chart can switch
            // between the two modes; the reuse path changes nothing else.
            set1.setDrawCircles(false);//不显示圆点
            set1.setValues(list);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // Same styling as the first-time path of setChartData, except that circles are off
            // from the start.
            LineDataSet set1 = new LineDataSet(list, "");
            set1.setColor(Color.parseColor("#6A97B9"));
            set1.setDrawCircles(false);
            set1.setLineWidth(2f);//设置线的宽度
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置线的类型
            set1.setDrawValues(true);//设置是否显示文字
            set1.setValueTextSize(9f);
            set1.setFillColor(Color.parseColor("#1400558B"));//线的填充颜色
            set1.setDrawCircleHole(true);//设置圆点
            set1.setCircleRadius(3.3f);//设置圆点的大小
            set1.setCircleColor(Color.parseColor("#FF00558B"));//设置圆点的颜色
            set1.setHighlightEnabled(false);
            set1.setDrawHighlightIndicators(false);//设置双击是否能缩放
            set1.setDrawFilled(true);//设置是否显示底部的填充颜色

            if (Utils.getSDKInt() >= 18) {//兼容渐变填充
                set1.setFillDrawable(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.shap_fade_gray));
            } else {
                set1.setFillColor(Color.WHITE);
            }

            LineData data = new LineData(set1);

            chart.setData(data);
            chart.invalidate();
        }
    }

    public static void notifyDataSetChanged(LineChart chart, List<Entry> list1, List<SQLSportBean> list) {
        XAxis xAxis = chart.getXAxis();
        // The formatter captures this record list, so labels follow the latest call. It indexes
        // the seven-entry label array directly with no range check, so the axis must only ask for
        // values 0 to 6.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValuesProcess(list)[(int) value];
            }
        });
        chart.invalidate();
        setChartData(chart, list1);
    }

    /**
     * Same as notifyDataSetChanged, but the entries go through setChartDataEmpty, so points are
     * drawn without circles.
     */
    public static void notifyDataSetChangedEmpty(LineChart chart, List<Entry> list1, List<SQLSportBean> list) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValuesProcess(list)[(int) value];
            }
        });
        chart.invalidate();
        setChartDataEmpty(chart, list1);
    }

    /**
     * Same label scheme as the bar chart: the first record's yyyy-MM-dd date plus 0 to 6 days of
     * 86,400,000 ms each, formatted MM.dd after a weekday prefix fixed by position. An empty list
     * throws at list.get(0).
     */
    private static String[] xValuesProcess(List<SQLSportBean> list){
        long time0 = TimeUtils.string2Millis(list.get(0).getDateStr(), "yyyy-MM-dd");
        String date0 = TimeUtils.date2String(TimeUtils.millis2Date(time0), "MM.dd");
        String date1 = TimeUtils.date2String(TimeUtils.millis2Date(time0 + 24 * 60 * 60 * 1000), "MM.dd");
        String date2 = TimeUtils.date2String(TimeUtils.millis2Date(time0 + 24 * 60 * 60 * 1000 * 2), "MM.dd");
        String date3 = TimeUtils.date2String(TimeUtils.millis2Date(time0 + 24 * 60 * 60 * 1000 * 3), "MM.dd");
        String date4 = TimeUtils.date2String(TimeUtils.millis2Date(time0 + 24 * 60 * 60 * 1000 * 4), "MM.dd");
        String date5 = TimeUtils.date2String(TimeUtils.millis2Date(time0 + 24 * 60 * 60 * 1000 * 5), "MM.dd");
        String date6 = TimeUtils.date2String(TimeUtils.millis2Date(time0 + 24 * 60 * 60 * 1000 * 6), "MM.dd");
        return new String[]{"周日 " + date0, "周一 " + date1, "周二 " + date2, "周三 " + date3, "周四 " + date4, "周五 " + date5, "周六 " + date6};
    }
}
