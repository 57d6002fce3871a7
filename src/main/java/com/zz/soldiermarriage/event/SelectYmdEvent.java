/*
 * Holds a year, month and day, each defaulting to zero until set. The setters return the same
 * instance so they can chain, and the code checks no range on any value.
 */
package com.zz.soldiermarriage.event;

/**
 * 描述：选择年月日
 */

public class SelectYmdEvent {
    int year;
    int month;
    int day;

    public int getYear() {
        return year;
    }

    public SelectYmdEvent setYear(int year) {
        this.year = year;
        // SelectYmdEvent.this is simply this here, so new
        // SelectYmdEvent().setYear(y).setMonth(m).setDay(d) fills one object.
        return SelectYmdEvent.this;
    }

    public int getMonth() {
        return month;
    }

    public SelectYmdEvent setMonth(int month) {
        this.month = month;
        return SelectYmdEvent.this;
    }

    public int getDay() {
        return day;
    }

    public SelectYmdEvent setDay(int day) {
        this.day = day;
        return SelectYmdEvent.this;
    }
}
