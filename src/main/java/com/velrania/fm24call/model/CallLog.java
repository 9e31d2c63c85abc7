/*
 * Holds one serializable call-history entry, filled in a single step by create; after that the
 * class exposes only getters, so its fields cannot be changed through it.
 */
package com.velrania.fm24call.model;

/**
 * 통화 이력
 *
 */
public final class CallLog implements java.io.Serializable {
    
    /**
     * Copies every argument into a fresh instance as given, with no checks, so a null string or
     * category stays null.
     */
    public static CallLog create(int id, int level, Category category, String name, String address, String note, int count){
        CallLog item = new CallLog();
        item.id = id;
        item.level = level;
        item.category = category;
        item.name = name;
        item.address = address;
        item.note = note;
        item.count = count;
        return item;
    }
    
    /** 아이디 */
    public final int getId() { return id; }
    public final int getLevel() { return level; }
    public final String getName() { return name; }
    public final String getAddress() { return address; }
    public final String getNote() { return note; }
    public final Category getCategory() { return category; }
    public final int getCount() { return count; }

    private int id;
    private int level;
    private String name;
    private String address;
    private String note;
    private Category category;
    private int count;
    
}
