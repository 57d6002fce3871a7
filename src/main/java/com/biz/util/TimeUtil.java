/*
 * Converts between epoch-millisecond times and display strings using SimpleDateFormat and Calendar
 * in the device's default time zone and locale. Each formatting call builds its own formatter, so
 * no formatter state is shared between calls or threads. The relative formatters first pass their
 * input through phpTimesamp2Java, which treats small values as seconds. They then compare now and
 * the target by raw year, month and day-of-month field differences, and pick a label or pattern
 * from the result. The String overloads turn text into a long with Utils.getLong before delegating
 * to the long versions.
 */
package com.biz.util;

import android.text.TextUtils;

import com.biz.application.BaseApplication;
import com.biz.http.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

	public static final String FORMAT_YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_YYYYMMDD = "yyyy-MM-dd";
	public static final String FORMAT_YYYYMMDD_2 = "yyyy/MM/dd";
	public static final String FORMAT_YYYYMM = "yyyy-MM";
	/**
	 * The digits 0 and 1 are not pattern letters, so they are copied literally; any date formats
	 * to the first of its month, for example "2020-07-01".
	 */
	public static final String FORMAT_YYYYMM01 = "yyyy-MM-01";
	public static final String FORMAT_HHMM = "HH:mm";
	public static final String FORMAT_MMSS = "mm:ss";
	/**
	 * The "+0000" part is literal text, not a computed offset, so the output always ends in +0000
	 * whatever the local time zone is.
	 */
	public static final String FORMAT_HHMMSS = "yyyy-MM-dd HH:mm:ss +0000";
	public static final String FORMAT_YYYY = "yyyy";
	public static final String FORMAT_MMDD_3 = "MM月dd日";

	public static final String FORMAT_MM_DD_HHMM = "MM/dd HH:mm";

	/**
	 * 获取格式化有效期时间
	 */
	public static String formatValidityDate(long startTime,long endTime){
		// Both ends are formatted as yyyy-MM-dd and inserted into the app's text_money_date string
		// resource; an end equal to 0 becomes two spaces, as format does.
		return BaseApplication.getAppContext().getString(R.string.text_money_date,
				format(startTime,TimeUtil.FORMAT_YYYYMMDD),
				format(endTime,TimeUtil.FORMAT_YYYYMMDD));
	}
	public static String format(long time, String format) {
		// A time of 0 is treated as "no time" and yields two spaces instead of the 1970 epoch
		// date.
		String result = "  ";
		if (time != 0) {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			result = sdf.format(new Date(time));
		}
		return result;
	}

	public static long parse(String time, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			return sdf.parse(time).getTime();
		} catch (ParseException e) {
			// A parse failure returns 0, the same value format treats as empty, so a bad input
			// shown again through format prints as blank.
			return 0;
		}
	}

	/**
	 * Returns the quarter 1 to 4 from the zero-based Calendar month, so January to March gives 1;
	 * a null date falls back to the current moment.
	 */
	public static int getSeason(Date date) {
		int season = 0;
		Calendar c = Calendar.getInstance();
		if ( date != null ) {
			c.setTime(date);
		}
		switch (c.get(Calendar.MONTH)) {
			case Calendar.JANUARY:
			case Calendar.FEBRUARY:
			case Calendar.MARCH:
				season = 1;
				break;
			case Calendar.APRIL:
			case Calendar.MAY:
			case Calendar.JUNE:
				season = 2;
				break;
			case Calendar.JULY:
			case Calendar.AUGUST:
			case Calendar.SEPTEMBER:
				season = 3;
				break;
			case Calendar.OCTOBER:
			case Calendar.NOVEMBER:
			case Calendar.DECEMBER:
				season = 4;
				break;
			default:
				break;
		}
		return season;
	}

	public static String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		return format(c.getTimeInMillis(), FORMAT_YYYYMMDD);
	}
	public static String getCurrentYear() {
		Calendar c = Calendar.getInstance();
		return format(c.getTimeInMillis(), FORMAT_YYYY);
	}

	public static String getCurrentTime(){
		// The compact 14-digit pattern has no separators; DateFormat.format accepts the Long
		// millisecond value as a Number.
		SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmss");
		return format.format(System.currentTimeMillis());
	}

	public static String getCurrentTime(String simpleFormat){
		SimpleDateFormat format=new SimpleDateFormat(simpleFormat);
		return format.format(System.currentTimeMillis());
	}

	/**
	 * Turns a millisecond duration into mm:ss with both parts zero-padded to two digits. Minutes
	 * are not capped at 60, so 3,600,000 ms gives "60:00". The cast applies to time before the
	 * division, so the input must fit in an int.
	 */
	public static String long2String(long time) {
		// 由于时间是以毫秒为单位的，所以转换时应该将其除以1000。
		// 除1000后得到的是以秒为单位的时间
		int sec = (int) time / 1000; // 秒
		// 分        60秒=1分钟 , 3000毫秒= 3秒  3/60= 0分        35/60=0分
		int min = (sec / 60);
		// 秒        75秒= 1分15秒      45秒=45
		sec = sec % 60;
		if (min < 10) {
			if (sec < 10) {
				return "0" + min + ":0" + sec;
			} else {
				return "0" + min + ":" + sec;
			}
		} else {
			if (sec < 10) {
				return min + ":0" + sec;
			} else {
				return min + ":" + sec;
			}
		}
	}

	/**
	 * Splits a millisecond duration into days, hours, minutes and seconds and appends only the
	 * parts above zero. For example, 90,061,000 ms gives "1d1h1′1″", and anything under 1000 ms
	 * gives an empty string.
	 */
	public static String formatTime(Long theTime) {
		Integer ss = 1000;
		Integer mi = ss * 60;
		Integer hh = mi * 60;
		Integer dd = hh * 24;

		Long day = theTime / dd;
		Long hour = (theTime - day * dd) / hh;
		Long minute = (theTime - day * dd - hour * hh) / mi;
		Long second = (theTime - day * dd - hour * hh - minute * mi) / ss;

		StringBuffer sb = new StringBuffer();
		if (day > 0) {
			sb.append(day + "d");
		}
		if (hour > 0) {
			sb.append(hour + "h");
		}
		if (minute > 0) {
			sb.append(minute + "′");
		}
		if (second > 0) {
			sb.append(second + "″");
		}
		return sb.toString();

	}

	public static String formatCircleTime(String timestamp) {
		if ( TextUtils.isEmpty(timestamp) ) {
			return "";
		}
		// Empty or null text returns "" before any numeric conversion.
		return formatCircleTime(Utils.getLong(timestamp));
	}

	/**
	 * The labels go by calendar-field differences, not elapsed time. The same date shows HH:mm,
	 * one day earlier in the same month adds "昨天", two days earlier adds "前天", and anything else
	 * shows the full date and time. For example, 1 March against 28 February has a month
	 * difference of 1, so it shows the full date.
	 */
	public static String formatCircleTime(long timestamp) {
		timestamp = phpTimesamp2Java(timestamp);
		String result = null;
		Calendar cal = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		int year = cal.get(Calendar.YEAR) - c.get(Calendar.YEAR);
		if ( year == 0 ) {
			int month = cal.get(Calendar.MONTH) - c.get(Calendar.MONTH);
			if ( month == 0 ) {
				int day = cal.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH);
				switch (day) {
					case 0:
						result = format(timestamp, FORMAT_HHMM);
						break;
					case 1:
						result = "昨天" + format(timestamp, FORMAT_HHMM);
						break;
					case 2:
						result = "前天" + format(timestamp, FORMAT_HHMM);
						break;
					default:
						result = format(timestamp, FORMAT_YYYYMMDDHHMM);
						break;
				}
			} else {
				result = format(timestamp, FORMAT_YYYYMMDDHHMM);
			}
		} else {
			result = format(timestamp, FORMAT_YYYYMMDDHHMM);
		}
		return result;
	}

	public static String formatLoveEachOtherTime(String timestamp) {
		if ( TextUtils.isEmpty(timestamp) ) {
			return "0";
		}
		return formatLoveEachOtherTime(Utils.getLong(timestamp));
	}

	/**
	 * Counts whole 24-hour periods between now and the timestamp, truncated toward zero; 36 hours
	 * ago gives "1", and a future time gives 0 or a negative count.
	 */
	public static String formatLoveEachOtherTime(long timestamp) {
		timestamp = phpTimesamp2Java(timestamp);
		Calendar cal = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		long timeInMillis = cal.getTimeInMillis();
		long timeInMillis2 = c.getTimeInMillis();
		long inter = timeInMillis - timeInMillis2;
		long date = inter / (24 * 60 * 60 * 1000);
		return String.valueOf(date);
	}

	public static String formatForcusOnTime(String timestamp) {
		if ( TextUtils.isEmpty(timestamp) ) {
			return "";
		}
		return formatForcusOnTime(Utils.getLong(timestamp));
	}

	/**
	 * Builds "yyyy-MM-dd关注 已N天", where N is the number of whole 24-hour periods elapsed since the
	 * timestamp, truncated as in formatLoveEachOtherTime.
	 */
	public static String formatForcusOnTime(long timestamp) {
		timestamp = phpTimesamp2Java(timestamp);
		String result = null;
		long date;
		Calendar cal = Calendar.getInstance();
		result = format(timestamp, FORMAT_YYYYMMDD) + "关注";
		result += " 已";
		long timeInMillis = cal.getTimeInMillis();
		long time = timestamp;
		long inter = timeInMillis - time;
		date = inter / (24 * 60 * 60 * 1000);
		result += date + "天";
		return result;
	}

	public static String formatMineTime(String timestamp) {
		if ( TextUtils.isEmpty(timestamp) ) {
			return "";
		}
		return formatMineTime(Utils.getLong(timestamp));
	}

	/**
	 * Follows the same field comparison as formatCircleTime, but has no "前天" case, so a day
	 * difference of 2 falls through to the full date and time.
	 */
	public static String formatMineTime(long timestamp) {
		timestamp = phpTimesamp2Java(timestamp);
		String result = null;
		Calendar cal = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		int year = cal.get(Calendar.YEAR) - c.get(Calendar.YEAR);
		if ( year == 0 ) {
			int month = cal.get(Calendar.MONTH) - c.get(Calendar.MONTH);
			if ( month == 0 ) {
				int day = cal.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH);
				switch (day) {
					case 0:
						result = format(timestamp, FORMAT_HHMM);
						break;
					case 1:
						result = "昨天" + format(timestamp, FORMAT_HHMM);
						break;
					default:
						result = format(timestamp, FORMAT_YYYYMMDDHHMM);
						break;
				}
			} else {
				result = format(timestamp, FORMAT_YYYYMMDDHHMM);
			}
		} else {
			result = format(timestamp, FORMAT_YYYYMMDDHHMM);
		}
		return result;
	}

	/**
	 * There is no empty-string guard here, unlike formatCircleTime, so the text goes straight to
	 * Utils.getLong.
	 */
	public static String formatMessageTime(String timestamp) {
		return formatMessageTime(Utils.getLong(timestamp));
	}

	public static String formatMessageTime(long timestamp) {
		timestamp = phpTimesamp2Java(timestamp);
		String result = null;
		Calendar cal = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		int year = cal.get(Calendar.YEAR) - c.get(Calendar.YEAR);
		if ( year == 0 ) {
			int month = cal.get(Calendar.MONTH) - c.get(Calendar.MONTH);
			if ( month == 0 ) {
				int day = cal.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH);
				switch (day) {
					case 0:
						result = format(timestamp, FORMAT_HHMM);
						break;
					case 1:
						result = "昨天" + format(timestamp, FORMAT_HHMM);
						break;
					case 2:
						result = "前天" + format(timestamp, FORMAT_HHMM);
						break;
					default:
						result = format(timestamp, FORMAT_YYYYMMDDHHMM);
						break;
				}
			} else {
				result = format(timestamp, FORMAT_YYYYMMDDHHMM);
			}
		} else {
			result = format(timestamp, FORMAT_YYYYMMDDHHMM);
		}
		return result;
	}

	public static String formatCommentTime(String timestamp) {
		return formatCommentTime(Utils.getLong(timestamp));
	}

	/**
	 * On the same date the result is relative: 2 h 30 min ago gives 150 minutes, so hour is 2 and
	 * it shows "2小时前", while 40 s ago gives "0分前". Earlier days in the same month show "N天前" from
	 * the day-of-month difference, and other months or years show the full date and time.
	 */
	public static String formatCommentTime(long timestamp) {
		timestamp = phpTimesamp2Java(timestamp);
		String result = null;
		Calendar cal = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		int year = cal.get(Calendar.YEAR) - c.get(Calendar.YEAR);
		if ( year == 0 ) {
			int month = cal.get(Calendar.MONTH) - c.get(Calendar.MONTH);
			if ( month == 0 ) {
				int day = cal.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH);
				if ( day == 0 ) {
					long timeInMillis = cal.getTimeInMillis();
					long time = timestamp;
					long inter = timeInMillis - time;
					// A same-date difference is under 86,400,000 ms, so casting it to int before
					// dividing keeps the value exact.
					int min = (int) inter / 1000 / 60;
					int hour = min / 60;
					if ( hour > 0 ) {
						result = hour + "小时前";
					} else {
						result = min + "分前";
					}
				} else {
					result = day + "天前";
				}
			} else {
				result = format(timestamp, FORMAT_YYYYMMDDHHMM);
			}
		} else {
			result = format(timestamp, FORMAT_YYYYMMDDHHMM);
		}
		return result;
	}

	public static String formatAnnouncementTime(String timestamp) {
		if ( TextUtils.isEmpty(timestamp) ) {
			return "";
		}
		return formatAnnouncementTime(Utils.getLong(timestamp));
	}

	/**
	 * Only today's timestamps are shortened to HH:mm; every other date, including yesterday, gets
	 * the full date and time.
	 */
	public static String formatAnnouncementTime(long timestamp) {
		timestamp = phpTimesamp2Java(timestamp);
		String result = null;
		Calendar cal = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		int year = cal.get(Calendar.YEAR) - c.get(Calendar.YEAR);
		if ( year == 0 ) {
			int month = cal.get(Calendar.MONTH) - c.get(Calendar.MONTH);
			if ( month == 0 ) {
				int day = cal.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH);
				if ( day == 0 ) {
					result = format(timestamp, FORMAT_HHMM);
				} else {
					result = format(timestamp, FORMAT_YYYYMMDDHHMM);
				}
			} else {
				result = format(timestamp, FORMAT_YYYYMMDDHHMM);
			}
		} else {
			result = format(timestamp, FORMAT_YYYYMMDDHHMM);
		}
		return result;
	}

	public static String formatHelperTime(String timestamp) {
		if ( TextUtils.isEmpty(timestamp) ) {
			return "";
		}
		return formatHelperTime(Utils.getLong(timestamp));
	}
	public static String formatHelperTime1(String timestamp) {
		if ( TextUtils.isEmpty(timestamp) ) {
			return "";
		}
		return formatHelperTime1(Utils.getLong(timestamp));
	}

	/**
	 * Uses the same today-versus-other rule as formatAnnouncementTime.
	 */
	public static String formatHelperTime1(long timestamp) {
		timestamp = phpTimesamp2Java(timestamp);
		String result = null;
		Calendar cal = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		int year = cal.get(Calendar.YEAR) - c.get(Calendar.YEAR);
		if ( year == 0 ) {
			int month = cal.get(Calendar.MONTH) - c.get(Calendar.MONTH);
			if ( month == 0 ) {
				int day = cal.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH);
				if ( day == 0 ) {
					result = format(timestamp, FORMAT_HHMM);
				} else {
					result = format(timestamp, FORMAT_YYYYMMDDHHMM);
				}
			} else {
				result = format(timestamp, FORMAT_YYYYMMDDHHMM);
			}
		} else {
			result = format(timestamp, FORMAT_YYYYMMDDHHMM);
		}
		return result;
	}

	/**
	 * Today shows HH:mm, a day-of-month difference of 1 shows only "昨天" with no time, and every
	 * other case shows "MM月dd日" with no year.
	 */
	public static String formatHelperTime(long timestamp) {
		timestamp = phpTimesamp2Java(timestamp);
		String result = null;
		Calendar cal = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		int year = cal.get(Calendar.YEAR) - c.get(Calendar.YEAR);
		if ( year == 0 ) {
			int month = cal.get(Calendar.MONTH) - c.get(Calendar.MONTH);
			if ( month == 0 ) {
				int day = cal.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH);
				if ( day == 0 ) {
					result = format(timestamp, FORMAT_HHMM);
				} else if(day==1){
					result = "昨天";
				}else{
					result =format(timestamp, FORMAT_MMDD_3);
				}
			} else {
				result = format(timestamp, FORMAT_MMDD_3);
			}
		} else {
			result = format(timestamp, FORMAT_MMDD_3);
		}
		return result;
	}

	// 秒级时间戳转换为毫秒
	private static long phpTimesamp2Java(long timestamp) {
		// Values below ten digits are taken as seconds and multiplied by 1000, so 1700000000
		// becomes 1700000000000; millisecond values are already larger, and 0 stays 0, which
		// format prints as blank.
		if ( timestamp < 9999999999l ) {
			timestamp *= 1000l;
		}
		return timestamp;
	}
}
