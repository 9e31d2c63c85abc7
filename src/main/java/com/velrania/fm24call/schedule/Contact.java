/*
 * Pairs a person id with a name, both fixed by create and read back through getters; Schedule
 * collects these in its contact list.
 */
package com.velrania.fm24call.schedule;

/**
 * 사람
 *
 */
public final class Contact implements java.io.Serializable {
    
    public static Contact create(int personId, String personName) {
        Contact item = new Contact();
        item.id = personId;
        item.name = personName;
        return item;
    }
    
    public final int getId() { return id; }
    public final String getName() { return name; }
    
    /** 사람 아이디 */
    private int id;
    /** 사람 이름 */
    private String name;

}
