/*
 * Holds one serializable call record. create fills every field at once; afterwards only category,
 * title and number can be replaced through setters, while id, memo, date, duration and status stay
 * as created.
 */
package com.velrania.fm24call.model;

import java.io.Serializable;

/**
 * 통화 기록 객체
 *
 */
public final class CallRecord implements Serializable {
    
    /**
     * Stores the arguments without parsing or range checks: date stays a raw string, and duration
     * and status stay plain ints.
     */
    public static CallRecord create(int id, String title, Category category, String number, String memo, String date, int duration, int status) {
        CallRecord item = new CallRecord();
        item.id = id;
        item.title = title;
        item.category = category;
        item.number = number;
        item.memo = memo;
        item.date = date;
        item.duration = duration;
        item.status = status;
        return item;
    }
    
    public final int getId() { return id; }
    /**
     * The setters change this instance in place, so every holder of the same reference sees the
     * new value.
     */
    public final void setCategory(Category category) { this.category = category; }
    public final void setTitle(String title) { this.title = title; }
    public final Category getCategory() { return category; }
    public final void setNumber(String number) { this.number = number; }
    public final String getTitle() { return title; }
    public final String getNumber() { return number; }
    public final String getMemo() { return memo; }
    public final String getDate() { return date; }
    public final int getDuration() { return duration; }
    public final int getStatus() { return status; }

    /** 아이디 */
    private int id;
    /** 분류 */
    private Category category;
    /** 상대방 */
    private String title;
    /** 전화번호 */
    private String number;
    /** 메모 */
    private String memo;
    /** 통화일자 */
    private String date;
    /** 통화시간 */
    private int duration;
    /** 통화상태 */
    private int status;
    
}
