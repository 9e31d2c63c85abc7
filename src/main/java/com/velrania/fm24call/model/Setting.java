/*
 * Holds three strings, a title, a content and a message, which only create sets and the getters
 * read back; there are no setters.
 */
package com.velrania.fm24call.model;

/**
 * 설정 항목
 *
 */
public final class Setting {
    
    public static Setting create(String title, String content, String message) {
        Setting item = new Setting();
        item.title = title;
        item.content = content;
        item.message = message;
        return item;
    }
    
    public final String getTitle() { return title; }
    public final String getContent() { return content; }
    public final String getMessage() { return message; }

    /** 제목 */
    private String title;
    /** 내용 */
    private String content;
    /** 메시지 */
    private String message;
    
}
