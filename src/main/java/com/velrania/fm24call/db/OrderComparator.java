/*
 * Orders categories by their integer order value, ascending, by comparing the values directly
 * rather than subtracting them, so extreme values cannot overflow.
 */
package com.velrania.fm24call.db;

import com.velrania.fm24call.model.Category;

import java.util.Comparator;

/**
 * 순서를 기준으로 정렬합니다.
 *
 */
final class OrderComparator implements Comparator<Category> {
    
    OrderComparator(CallDatabase database) {
        owner = database;
    }

    @Override
    public final int compare(Category category1, Category category2) {
        int order1 = category1.getOrder();
        int order2 = category2.getOrder();
        int result = 0;
        // Equal orders give 0; otherwise orders 2 against 5 give -1, and 5 against 2 give 1.
        if (order1 != order2) {
            result = -1;
            if (order1 >= order2) {
                result = 1;
            }
        }
        return result;
    }
    
    /** 전화 데이터베이스 */
    final CallDatabase owner; 
}
