/*
 * Date helpers built on Calendar and commons-lang DateUtils: listing the days of a week or a
 * range, splitting and formatting minutes, truncating to midnight, and converting between the
 * device's local zone and a fixed GMT+8 zone. Weeks run Monday to Sunday through a shared
 * remapping of DAY_OF_WEEK. The GMT+8 methods move a time by formatting it as digits in one zone
 * and parsing the same digits in the other, and they return null when that fails.
 */
package com.garbebex.sharkey.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;

public final class DateTimeUtils {

	private DateTimeUtils() {
	}

	/**
	 * 根据日期，获取日期所属周的日期列表，按周一至周日之序
	 * 
	 * @param date
	 *            日期
	 * @param now
	 *            当前日期，列表到此日为止
	 * @return 对应周的日期列表，如果now早于该周起始日期，返回null
	 */
	public static List<Date> getWeekDates(final Date date, final Date now) {

		final List<Date> dates = new ArrayList<Date>();
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int dof = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers Sunday 1 to Saturday 7; subtracting one and turning 0 into 7 gives
		// Monday 1 to Sunday 7. This makes i - dof the offset from date to the i-th weekday, e.g.
		// a Wednesday (dof 3) gives offsets -2 through 4.
		dof = dof - 1;
		if (dof == 0) {
			dof = 7;
		}
		for (int i = 1; i <= 7; i++) {
			final Date temp = DateUtils.addDays(date, (i - dof));
			dates.add(temp);
			// Stops as soon as the list reaches now's day, so for the current week the list ends
			// at today.
			if (DateUtils.isSameDay(now, temp)) {
				return dates;
			}
		}

		if (DateUtils.isSameDay(now, dates.get(0))) {
			return dates;
		} else if (now.before(dates.get(0))) { //now 早于本周起始日期
			return null;
		} else {
			return dates;
		}
	}

	/**
	 * 拆分分钟得到 x小时x分钟形式
	 * 
	 * @param totalMinutes
	 *            总分钟
	 * @return int[]，其中int[0]表示小时，int[1]表示分钟
	 */
	public static int[] splitMinutes(final int totalMinutes) {

		// Plain division and remainder: 135 gives {2, 15}, and a negative input gives negative
		// parts, e.g. -75 gives {-1, -15}.
		if (totalMinutes == 0) {
			return new int[] { 0, 0 };
		} else {

			final int hours = totalMinutes / 60;
			final int minutes = totalMinutes % 60;

			return new int[] { hours, minutes };
		}
	}

	public static String formatMinutes(final int totalMinutes, final String hourUnit,
			final String minuteUnit) {

		final StringBuffer result = new StringBuffer();
		// Zero prints as 0 followed by the minute unit. Otherwise zero parts are left out, so 120
		// gives 2 plus hourUnit and 45 gives 45 plus minuteUnit.
		if (totalMinutes == 0) {
			return result.append(0).append(minuteUnit).toString();
		} else {
			final int[] dates = splitMinutes(totalMinutes);
			if (dates[0] != 0) {
				result.append(dates[0]);
				result.append(hourUnit);
			}
			if (dates[1] != 0) {
				result.append(dates[1]);
				result.append(minuteUnit);
			}
			return result.toString();
		}

	}

	/**
	 * 获取两个日期之间的日期列表
	 * 
	 * @param minDate
	 *            最小日期
	 * @param maxDate
	 *            最大日期
	 * @return 时间之间的日期列表，按日期顺叙，如果minDate与maxDate是同一天或maxDate早于minDate，返回null
	 */
	public static List<Date> getDatesBetween(final Date minDate, final Date maxDate) {
		final List<Date> dates = new ArrayList<Date>();

		// A same-day pair or a reversed pair yields null, not an empty or one-element list.
		if (DateUtils.isSameDay(minDate, maxDate)) {
			return null;
		}

		if (maxDate.before(minDate)) {
			return null;
		}
		dates.add(minDate);

		Date dt1 = minDate;
		// Steps one day at a time until it lands on maxDate's day. The days in between keep
		// minDate's time of day, and maxDate is appended with its own time, e.g. Mon 10:00 to Thu
		// 08:00 gives Mon 10:00, Tue 10:00, Wed 10:00, Thu 08:00.
		for (;;) {
			dt1 = DateUtils.addDays(dt1, 1);
			if (DateUtils.isSameDay(dt1, maxDate)) {
				break;
			} else {
				dates.add(dt1);
			}
		}
		dates.add(maxDate);
		return dates;
	}

	/**
	 * 获取当前时间；如果当前小时小于12，则返回12小时之前的时间
	 * 
	 * @return Date 日期
	 */
	public static Date getAdjustedNow() {
		final Date now = new Date();

		Date yesterDay = now;
		final Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Before noon the hour is set 12 lower, and lenient Calendar rolls that into the previous
		// day, e.g. 09:30 becomes 21:30 yesterday.
		if (c.get(Calendar.HOUR_OF_DAY) < 12) {
			c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) - 12);
			yesterDay = c.getTime();
		}
		return yesterDay;
	}

	/**
	 * 获取本周周一的日期（周一至周日为一周）
	 * 
	 * @return Date 本周周一对应的当前时刻
	 */
	public static Date getWeekStart() {

		final Date now = new Date();

		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);

		int dof = calendar.get(Calendar.DAY_OF_WEEK);
		dof = dof - 1;
		if (dof == 0) {
			dof = 7;
		}

		// Keeps the current time of day and only moves the date back to Monday.
		return DateUtils.addDays(now, 1 - dof);
	}

	/**
	 * 返回某一天零点的长整型时间
	 * 
	 * @param daysAgo
	 *            0表示当天，1为一天前,以此类推
	 * @return 长整型时间
	 */
	public static long getDaysAgoMillis(final int daysAgo) {
		// Local midnight today, shifted back by daysAgo days; a negative daysAgo moves forward.
		final Date date = DateUtils.addDays(truncateToDay(new Date()), daysAgo * -1);
		return date.getTime();
	}

	/**
	 * 截断到当天零点（本地时区）
	 * 
	 * @param now
	 * @return
	 */
	public static Date truncateToDay(final Date now) {

		return DateUtils.truncate(now, Calendar.DAY_OF_MONTH);

	}

	/**
	 * 截断到当天零点，并将该本地时间按GMT+8解析
	 * 
	 * @param now
	 * @return 解析失败时返回null
	 */
	public static Date toDayInGmt8(final Date now) {

		try {
			final Date today = DateUtils.truncate(now, Calendar.DAY_OF_MONTH);
			// Formats local midnight as digits, then parses the same digits as GMT+8. The result
			// is the instant of that wall-clock midnight in GMT+8, and any exception gives null.
			final String cu1 = FastDateFormat.getInstance("yyyyMMddHHmmss").format(today);
			return FastDateFormat.getInstance("yyyyMMddHHmmss", TimeZone.getTimeZone("GMT+8"))
					.parse(cu1);
		} catch (final Exception e) {
			return null;
		}
	}

	/**
	 * 传一个long类型的时间,返回一个日期零点的Date实例
	 * 
	 * @param timeMillis
	 *            long类型时间
	 * @return Date 日期
	 */
	public static Date dayFromMillis(final long timeMillis) {
		final Date now = new Date(timeMillis);

		// Gives GMT+8 midnight of the local calendar day of timeMillis, or null if the conversion
		// fails.
		return DateTimeUtils.toDayInGmt8(now);
	}

	/**
	 * 返回多少天前零点时间
	 * 
	 * @param date
	 *            当日日期
	 * @param daysAgo
	 *            int 多少天前,0表示今天,1表示一天前,依次类推
	 * @return long 长整型时间
	 */
	public static long getDaysAgoMillis(final Date date, final int daysAgo) {
		// Unlike the int-only overload, this anchors on the GMT+8 midnight of the given date
		// rather than local midnight.
		final Date inner = DateTimeUtils.toDayInGmt8(date);
		final Date deies = DateUtils.addDays(inner, daysAgo * -1);
		return deies.getTime();
	}

	/**
	 * 获得具体时间
	 * 
	 * @param timeMillis
	 *            GMT+8的时间
	 * @return local格式数据
	 */
	public static Date fromGmt8Millis(final long timeMillis) {
		try {
			// Reverses toDayInGmt8: prints the instant's GMT+8 wall-clock digits and reads them
			// back as local time, so the Date shows GMT+8 clock values in the device zone.
			final String timeServer = FastDateFormat
					.getInstance("yyyyMMddHHmmss", TimeZone.getTimeZone("GMT+8"))
					.format(timeMillis);

			final Date timeNow = FastDateFormat.getInstance("yyyyMMddHHmmss").parse(timeServer);
			return timeNow;
		} catch (final Exception parseException) {
			return null;
		}
	}

	/**
	 * 分钟数转日期
	 * 
	 * @param minutes
	 *            1970年起的分钟数
	 * @return 日期
	 */
	public static Date minutesToDate(final int minutes) {
		// The long literal forces long arithmetic, so minutes * 60000 is not computed in int.
		return new Date(minutes * 60000L);
	}
}
