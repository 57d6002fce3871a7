/** Stand-in for Android-PickerView 4.1.x wheelview (com.contrarywind): the items a WheelView shows. */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    /**
     * The wheel shows the item's toString().
     */
    T getItem(int index);
}
