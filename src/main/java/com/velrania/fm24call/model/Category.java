package com.velrania.fm24call.model;

import java.io.Serializable;

/**
 * 국가
 *
 */
public final class Category implements Serializable {
    
    /**
     * type 1 is the free list and 0 the pay list; wirelessType 0 is no mobile phones, 1 all
     * carriers and 2 some carriers.
     */
    public static Category create(int id, String name, String title, int code, String timeZone, int iconRes, int type, int order, int showWireless, int wirelessType, String wirelessName) {
        Category item = new Category();
        item.id = id;
        item.name = name;
        item.title = title;
        item.code = code;
        item.timeZone = timeZone;
        item.iconRes = iconRes;
        item.type = type;
        item.order = order;
        item.showWireless = showWireless;
        item.wirelessType = wirelessType;
        item.wirelessName = wirelessName;
        return item;
    }
    
    public final int getId() { return id; }
    public final String getName() { return name; }
    public final String getTitle() { return title; }
    public final Integer getCode() { return code; }
    public final String getTimeZone() { return timeZone; }
    public final int getIconRes() { return iconRes; }
    public final int getType() { return type; }
    public final int getOrder() { return order; }
    public final int getShowWireless() { return showWireless; }
    public final int getWirelessType() { return wirelessType; }
    public final String getWirelessName() { return wirelessName; }

    /** 아이디 */
    private int id;
    /** 한글 이름 */
    private String name;
    /** 영문 이름 */
    private String title;
    /** 국가번호 */
    private Integer code;
    /** 시간대 */
    private String timeZone;
    /** 국기 */
    private int iconRes;
    /** 무료(1)/유료(0) */
    private int type;
    /** 영문 이름 순서 */
    private int order;
    /** 무선 표시 */
    private int showWireless;
    /** 무선 종류 */
    private int wirelessType;
    /** 무선 설명 */
    private String wirelessName;
    
}
