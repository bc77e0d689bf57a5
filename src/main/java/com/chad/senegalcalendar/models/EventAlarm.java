/*
 * Holds one stored event as plain fields, each with a getter and a setter, which EventDao fills
 * and reads column by column.
 */
package com.chad.senegalcalendar.models;

/**
 * An event stored by EventDao; month is zero-based, as Calendar.MONTH.
 */
public class EventAlarm {

    /**
     * Null until the first insert; EventDao then sets it to the new row id.
     */
    private Long id;
    /**
     * May stay null and is then stored as NULL, while the int fields default to 0 and are always
     * written.
     */
    private String name;
    private int day;
    private int month;
    private int year;
    private int hour;
    private int minute;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
