/*
 * A plain holder for a custom date range and its times, filled in piece by piece as the pickers
 * report.
 */
package com.fenlarel.gps.model;

/**
 * Holds a date range ("yyyy-MM-dd") and its times ("HH:mm:ss"); the times start at midnight.
 */
public class DatesModel {

    /**
     * Null until set; KmSummaryActivity checks this to skip fetching before any dates are chosen.
     */
    private String startDate;
    private String endDate;
    /**
     * Because of these defaults, dates alone still produce complete date-time strings.
     */
    private String startTime = "00:00:00";
    private String endTime = "00:00:00";

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
