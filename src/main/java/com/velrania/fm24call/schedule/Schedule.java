/*
 * Holds a serializable schedule entry: create sets its time and title, setCategory attaches a
 * category afterwards, and addItem appends contacts one at a time.
 */
package com.velrania.fm24call.schedule;

import com.velrania.fm24call.model.Category;

import java.util.LinkedList;
import java.util.List;

/**
 * 일정
 *
 */
public final class Schedule implements java.io.Serializable {
    
    /**
     * The memo argument becomes the title, and category stays null until setCategory is called.
     */
    public static Schedule create(long scheduleTime, String scheduleMemo){
        Schedule item = new Schedule();
        item.title = scheduleMemo;
        item.time = scheduleTime;
        return item;
    }

    public final long getTime() { return time; }
    public final void setCategory(Category category) { this.category = category; }
    public final void addItem(Contact item) { items.add(item); }
    public final String getTitle() { return title; }
    /**
     * Returns the list itself rather than a copy, so changes made through it change this schedule.
     */
    public final List<Contact> getItems() { return items; }
    public final Category getCategory() { return category; }

    /** 시간 */
    private long time;
    /** 제목 */
    private String title;
    /** 분류 */
    private Category category;
    /** 상대방 목록 */
    private List<Contact> items = new LinkedList<Contact>();
}
