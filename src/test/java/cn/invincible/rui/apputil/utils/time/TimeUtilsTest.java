/*
 * Tests the chart labels, calendar arithmetic and time formatting of TimeUtils against java.time.
 * Most expectations are worked out from the current clock rather than fixed, so the tests hold on
 * any day; the fixed cases use years whose facts are checked directly. Expected local times are
 * formatted in the system zone the code also uses.
 */
package cn.invincible.rui.apputil.utils.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import org.junit.Test;

public class TimeUtilsTest {

    /**
     * Uses the system default zone, so expected strings match the local times TimeUtils produces
     * on the same machine.
     */
    private static final DateTimeFormatter LOCAL =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    @Test
    public void chartLabelsHaveOneEntryPerBar() {
        // Hours count from 0 to 23, months from 1 to 12, weekdays from 0 to 6 and days from 1 to
        // the given length.
        assertLabels(TimeUtils.getNowHour(), 0, 24);
        assertLabels(TimeUtils.getNowMonthYear(), 1, 12);
        assertLabels(TimeUtils.getNewYearWeek(), 0, 7);
        assertLabels(TimeUtils.getNowDayMonth(29), 1, 29);
    }

    @Test
    public void lastHourLabelsEndWithTheCurrentHour() {
        // The hour is read before and after the call so the test still passes if the hour changes
        // during it.
        int before = LocalTime.now().getHour();
        List<String> labels = TimeUtils.getLastHour();
        int after = LocalTime.now().getHour();
        assertEquals(24, labels.size());
        int last = Integer.parseInt(labels.get(23));
        assertTrue(last == before || last == after);
        for (int i = 1; i < 24; i++) {
            // Each label is one more than the one before, modulo 24, so 23 is followed by 0.
            assertEquals((Integer.parseInt(labels.get(i - 1)) + 1) % 24, Integer.parseInt(labels.get(i)));
        }
    }

    @Test
    public void yearsAndMonthsCountBackFromNow() {
        LocalDate today = LocalDate.now();
        assertEquals(String.valueOf(today.minusYears(2).getYear()), TimeUtils.getLastYear("yyyy", 2));
        // Twenty-four months back crosses at least one year boundary; MM gives the month as two
        // digits.
        for (int n = 0; n < 24; n++) {
            LocalDate month = today.minusMonths(n);
            assertEquals(String.valueOf(month.getYear()), TimeUtils.getLastMonthYear("yyyy", n));
            assertEquals(String.format("%02d", month.getMonthValue()), TimeUtils.getLastMonthYear("MM", n));
        }
    }

    @Test
    public void daysOfAMonthStopAtTodayInTheCurrentMonth() {
        LocalDate today = LocalDate.now();
        YearMonth last = YearMonth.from(today).minusMonths(1);
        String year = String.valueOf(today.getYear());
        // 2024 is a leap year, so February has 29 days.
        assertEquals(29, TimeUtils.getActualMaximum("2024", 2));
        assertEquals(last.lengthOfMonth(),
                TimeUtils.getActualMaximumNowDay(String.valueOf(last.getYear()), last.getMonthValue()));
        // In the current month the count stops at today, not at the month's length.
        assertEquals(today.getDayOfMonth(), TimeUtils.getActualMaximumNowDay(year, today.getMonthValue()));
        // NowMonth(0) gives the current month counted from 1.
        assertEquals(today.getMonthValue(), TimeUtils.NowMonth(0));
    }

    @Test
    public void weeksStartOnTheSundayOnOrBeforeFirstJanuary() {
        // 2023 begins and ends on a Sunday: its last week is week 53, holding only 31 December.
        assertEquals(53, TimeUtils.getWeekMaximum("2023"));
        assertEquals("2023-12-31", TimeUtils.getNowDayOfWeekNo(2023, 53, 0));
        // The current week and weekday lead back to today.
        LocalDate today = LocalDate.now();
        // Week one starts on the Sunday on or before 1 January, and the week number is the full
        // weeks since then plus one. In 2023 that Sunday is 1 January itself, and 31 December lies
        // 364 days later: 364 / 7 + 1 = 53.
        LocalDate weekOne = today.withDayOfYear(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        int week = (int) (ChronoUnit.DAYS.between(weekOne, today) / 7) + 1;
        // For the current year the maximum is the current week, not the year's last week.
        assertEquals(week, TimeUtils.getWeekMaximum(String.valueOf(today.getYear())));
        // java.time numbers Monday as 1 and Sunday as 7; modulo 7 maps Sunday to 0, the weekday
        // numbering TimeUtils uses.
        int weekday = today.getDayOfWeek().getValue() % 7;
        assertEquals(today.toString(), TimeUtils.getNowDayOfWeekNo(today.getYear(), week, weekday));
    }

    @Test
    public void deviceTimesAreDatesOrDurations() {
        // 90061 seconds are 25 hours, 1 minute and 1 second; hours do not wrap at 24.
        assertEquals("25:01:01", TimeUtils.getLongTime(90061));
        // 90000 is read as a duration in milliseconds, one and a half minutes, while the large
        // value below is formatted as a local date and time.
        assertEquals("00:01:30", TimeUtils.getCurrentTimeStrLong(90000));
        long alarm = 1700000000000L;
        assertEquals(LOCAL.format(Instant.ofEpochMilli(alarm)), TimeUtils.getCurrentTimeStrLong(alarm));
    }

    @Test
    public void cloudTimesTurnLocalAndAreComparedWithNow() {
        String local = LOCAL.format(Instant.parse("2017-06-28T08:10:28Z"));
        // The UTC text carries milliseconds, which the local result drops.
        assertEquals(local, TimeUtils.utc2Local("2017-06-28T08:10:28.120Z"));
        // The current time comes first, so a past time gives a positive difference.
        assertTrue(TimeUtils.getDiff(TimeUtils.getCurrentTimeStr(), local) > 0);
    }

    /**
     * Expects count labels that are consecutive numbers starting at first.
     */
    private static void assertLabels(List<String> labels, int first, int count) {
        assertEquals(count, labels.size());
        for (int i = 0; i < count; i++) {
            assertEquals(String.valueOf(first + i), labels.get(i));
        }
    }
}
