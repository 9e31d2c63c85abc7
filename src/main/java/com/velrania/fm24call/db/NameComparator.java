/*
 * Orders categories by the natural order of what getName returns, using that type's compareTo; a
 * category1 whose name is null makes compare throw NullPointerException.
 */
package com.velrania.fm24call.db;

import com.velrania.fm24call.model.Category;

import java.util.Comparator;

/**
 * 이름을 기준으로 정렬합니다.
 *
 */
final class NameComparator implements Comparator<Category> {
    
    NameComparator(CallDatabase database) {
        owner = database;
    }

    /**
     * Orders by name.
     */
    @Override
    public final int compare(Category category1, Category category2) {
        return category1.getName().compareTo(category2.getName());
    }
    
    /** 전화 데이터베이스 */
    final CallDatabase owner;
}
