/** Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview): gets the inflated custom picker layout to wire its own buttons. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
