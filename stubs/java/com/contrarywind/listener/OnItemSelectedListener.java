/** Stand-in for Android-PickerView 4.1.x wheelview (com.contrarywind): called when a WheelView settles on an item. */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
