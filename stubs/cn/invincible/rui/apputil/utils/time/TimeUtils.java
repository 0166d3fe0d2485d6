/*
 * Replacement for the private cn.invincible.rui library: clock texts, the periods the electricity
 * screens can ask the device for, and the labels of the electricity charts' x axis.
 *
 * Weeks are numbered as the electricity screens count them: week 1 of a year is the Sunday-to-
 * Saturday week holding 1 January, and a week's days are 0 (Sunday) to 6 (Saturday).
 */
package cn.invincible.rui.apputil.utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Below 30 years after 1970 a millisecond count is taken as a duration, not a date (the same
     * bound the switch screens use for their start time).
     */
    private static final long DURATION_LIMIT_MILLIS = 946080000L * 1000L;

    private TimeUtils() {
    }

    public static long getTimeFormatLong() {
        return System.currentTimeMillis();
    }

    public static String getCurTimeByFormat(String pattern) {
        return format(pattern, new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", the form getDiff reads.
     */
    public static String getCurrentTimeStr() {
        return getCurTimeByFormat(DATE_TIME);
    }

    /**
     * Now as "yyyyMMddHHmmss": digits only, so it fits sheet and file names.
     */
    public static String getCurrentTimeStr02() {
        return getCurTimeByFormat("yyyyMMddHHmmss");
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getNowTimeStrLeft() {
        return getCurTimeByFormat("yyyy-MM-dd");
    }

    /**
     * The time of day as "HH:mm:ss".
     */
    public static String getNowTimeStrRight() {
        return getCurTimeByFormat("HH:mm:ss");
    }

    /**
     * Milliseconds of a "HH:mm:ss" text; two such values differ by the time between them on one
     * day.
     */
    public static long getNowTimeLongRight(String time) throws ParseException {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).parse(time).getTime();
    }

    /**
     * A date as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getLongTimeFormat(long millis) {
        return format(DATE_TIME, new Date(millis));
    }

    /**
     * A date as "yyyy-MM-dd HH:mm:ss", in the phone's time zone.
     */
    public static String getChinaDate(long millis) {
        return format(DATE_TIME, new Date(millis));
    }

    /**
     * A date's time of day as "HH:mm".
     */
    public static String getHourAndMin(long millis) {
        return format("HH:mm", new Date(millis));
    }

    /**
     * A duration in seconds as "HH:mm:ss", hours not wrapped at 24: 90061 gives "25:01:01".
     */
    public static String getLongTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Milliseconds from a device: a date ("yyyy-MM-dd HH:mm:ss") when 30 years or more after 1970,
     * else a duration ("HH:mm:ss" as getLongTime). The alarm list passes dates, the switch screens
     * their total switched-on time.
     */
    public static String getCurrentTimeStrLong(long millis) {
        return millis >= DURATION_LIMIT_MILLIS ? getLongTimeFormat(millis) : getLongTime(millis / 1000);
    }

    /**
     * The time from a start in seconds to an end in milliseconds (the switch screens pass their
     * switch-on time and the clock), as "HH:mm:ss" like getLongTime.
     */
    public static String getDifferenceTime(long startSeconds, long endMillis) {
        return getLongTime(endMillis / 1000 - startSeconds);
    }

    /**
     * start minus end, in milliseconds, of two "yyyy-MM-dd HH:mm:ss" texts; 0 when either cannot
     * be read.
     */
    public static long getDiff(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.US);
        try {
            return format.parse(start).getTime() - format.parse(end).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * A cloud time in UTC ("2017-06-28T08:10:28Z", fraction allowed) as local "yyyy-MM-dd
     * HH:mm:ss"; text that is not such a time is returned as it is, null as "".
     */
    public static String utc2Local(String utc) {
        if (utc == null) {
            return "";
        }
        String text = utc.replace('T', ' ');
        if (text.length() > DATE_TIME.length()) {
            text = text.substring(0, DATE_TIME.length());
        }
        SimpleDateFormat utcFormat = new SimpleDateFormat(DATE_TIME, Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format(DATE_TIME, utcFormat.parse(text));
        } catch (ParseException e) {
            return utc;
        }
    }

    /**
     * The year years back from now, formatted: ("yyyy", 1) in 2025 gives "2024".
     */
    public static String getLastYear(String pattern, int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        return format(pattern, calendar.getTime());
    }

    /**
     * The month months back from now, formatted: ("MM", 2) in January gives "11".
     */
    public static String getLastMonthYear(String pattern, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return format(pattern, calendar.getTime());
    }

    /**
     * The last month with data in the year years back: this month (1 to 12) for this year,
     * December for an earlier one.
     */
    public static int NowMonth(int years) {
        return years == 0 ? Calendar.getInstance().get(Calendar.MONTH) + 1 : 12;
    }

    /**
     * The number of days of the month (1 to 12) in the year ("yyyy").
     */
    public static int getActualMaximum(String year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(year), month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The last day with data in the month: today for the current month, else the month's last
     * day.
     */
    public static int getActualMaximumNowDay(String year, int month) {
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.YEAR) == Integer.parseInt(year) && now.get(Calendar.MONTH) + 1 == month) {
            return now.get(Calendar.DAY_OF_MONTH);
        }
        return getActualMaximum(year, month);
    }

    /**
     * The last week with data in the year ("yyyy"): the current week for this year, else the
     * week holding 31 December.
     */
    public static int getWeekMaximum(String year) {
        int y = Integer.parseInt(year);
        Calendar day = Calendar.getInstance();
        if (day.get(Calendar.YEAR) != y) {
            day.clear();
            day.set(y, Calendar.DECEMBER, 31);
        }
        return weekOfYear(day);
    }

    /**
     * The date ("yyyy-MM-dd") of day 0 (Sunday) to 6 (Saturday) of the week of the year.
     */
    public static String getNowDayOfWeekNo(int year, int week, int day) {
        Calendar calendar = firstSundayOfWeekOne(year);
        calendar.add(Calendar.DAY_OF_MONTH, (week - 1) * 7 + day);
        return format("yyyy-MM-dd", calendar.getTime());
    }

    /**
     * Hour labels of a day chart: "0" to "23".
     */
    public static List<String> getNowHour() {
        return numbers(0, 24);
    }

    /**
     * Hour labels of the last 24 hours, ending with the current hour.
     */
    public static List<String> getLastHour() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        List<String> labels = new ArrayList<>(24);
        for (int i = 23; i >= 0; i--) {
            labels.add(String.valueOf((hour - i + 24) % 24));
        }
        return labels;
    }

    /**
     * Month labels of a year chart: "1" to "12".
     */
    public static List<String> getNowMonthYear() {
        return numbers(1, 12);
    }

    /**
     * Day labels of a week chart: "0" (Sunday) to "6" (Saturday).
     */
    public static List<String> getNewYearWeek() {
        return numbers(0, 7);
    }

    /**
     * Day labels of a month chart: "1" to days.
     */
    public static List<String> getNowDayMonth(int days) {
        return numbers(1, days);
    }

    /**
     * Two digits at least: 5 gives "05".
     */
    public static String decimaDoubleSize(int value) {
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    private static List<String> numbers(int first, int count) {
        List<String> labels = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            labels.add(String.valueOf(first + i));
        }
        return labels;
    }

    private static int weekOfYear(Calendar day) {
        Calendar start = firstSundayOfWeekOne(day.get(Calendar.YEAR));
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        long days = Math.round((date.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
        return (int) (days / 7) + 1;
    }

    /**
     * The Sunday on or before 1 January of the year.
     */
    private static Calendar firstSundayOfWeekOne(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        return calendar;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
