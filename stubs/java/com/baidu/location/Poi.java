/** Stand-in for the Baidu location SDK (com.baidu.location): a point of interest near a location. */
package com.baidu.location;

public class Poi {
    private final String mName;

    Poi(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
