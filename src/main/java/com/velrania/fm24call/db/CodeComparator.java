/*
 * Orders categories by the natural order of what getCode returns, using that type's compareTo; a
 * category1 whose code is null makes compare throw NullPointerException.
 */
package com.velrania.fm24call.db;

import com.velrania.fm24call.model.Category;

import java.util.Comparator;

/**
 * 코드를 기준으로 정렬합니다.
 *
 */
final class CodeComparator implements Comparator<Category> {
    
    CodeComparator(CallDatabase database) {
        owner = database;
    }
    
    /**
     * Orders by code.
     */
    @Override
    public final int compare(Category category1, Category category2) {
        return category1.getCode().compareTo(category2.getCode());
    }

    /** 전화 데이터베이스 */
    final CallDatabase owner;
}
