/*
 * Checks the date ranges Helper builds for graph and info-tile periods against ranges computed
 * here from the current date. Each range prints its start and end as a date and a time, and each
 * period ends at an exclusive midnight, so this week runs to 00:00:00 tomorrow. The last-hour case
 * moves the default time zone so that local time is five in the afternoon, then restores it.
 */
package com.fenlarel.gps.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlarel.gps.model.DatesModel;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

/** The period ranges of graphs (J28) and info tiles (J29): calendar dates, last hour on the 24-hour clock. */
@RunWith(RobolectricTestRunner.class)
public class HelperDatesTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    private static String range(DatesModel d) {
        return d.getStartDate() + " " + d.getStartTime() + " - " + d.getEndDate() + " " + d.getEndTime();
    }

    @Test
    public void graphAndInfoPeriods() {
        // previousOrSame returns today itself on a Monday, so this week then starts today.
        LocalDate today = LocalDate.now(), monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        LocalDate first = today.withDayOfMonth(1);
        // Graph periods 0 to 3 are this week, last week, this month and last month; each one ends
        // at the first day after it.
        LocalDate[][] graph = {{monday, today.plusDays(1)}, {monday.minusDays(7), monday}, {first, today.plusDays(1)},
                {first.minusMonths(1), first}};
        for (int i = 0; i < graph.length; i++)
            assertEquals(graph[i][0] + " 00:00:00 - " + graph[i][1] + " 00:00:00", range(Helper.getGraphFilteredDates(i)));
        // Periods marked null are not checked as whole ranges: 0 is covered by the next test, and
        // 5 and 7 only by their start dates below.
        LocalDate[][] info = {null, {today, today.plusDays(1)}, {today.minusDays(1), today}, {today.minusDays(2), today.minusDays(1)},
                {today.minusDays(3), today.minusDays(2)}, null, {monday.minusDays(7), monday}, null, {first.minusMonths(1), first}};
        for (int i = 1; i < info.length; i++)
            if (info[i] != null) assertEquals(info[i][0] + " 00:00:00 - " + info[i][1] + " 00:00:00", range(Helper.getFilteredDates(i)));
        // Periods 5 and 7 start on this week's Monday and on the first of the month; their ends
        // are not asserted.
        assertEquals(monday.toString(), Helper.getFilteredDates(5).getStartDate());
        assertEquals(first.toString(), Helper.getFilteredDates(7).getStartDate());
    }

    @Test
    public void lastHourEndsNowOnTheDayClock() {
        TimeZone saved = TimeZone.getDefault();
        // The hours to add to UTC to make local time 17; at 20 UTC, for example, this is -3.
        int offset = 17 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        try {
            // a zone where it is now five in the afternoon
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
            LocalDateTime now = LocalDateTime.now();
            DatesModel d = Helper.getFilteredDates(0);
            LocalDateTime start = LocalDateTime.parse(d.getStartDate() + "T" + d.getStartTime());
            LocalDateTime end = LocalDateTime.parse(d.getEndDate() + "T" + d.getEndTime());
            // Parsing needs 24-hour times: a 12-hour clock would give 05 instead of 17, and the
            // range would miss now.
            assertEquals(Duration.ofHours(1), Duration.between(start, end));
            assertTrue(Math.abs(Duration.between(now, end).getSeconds()) <= 2);
        } finally {
            // Restored in finally, so later tests run in the original zone even if an assertion
            // fails.
            TimeZone.setDefault(saved);
        }
    }
}
