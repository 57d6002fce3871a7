/*
 * Carries one int position, set once in the constructor and only read afterwards.
 */
package com.biz.base;

public class DelImageEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public DelImageEvent(int position){
        this.position = position;
    }
}
