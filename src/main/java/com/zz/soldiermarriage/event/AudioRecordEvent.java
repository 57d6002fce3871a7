/*
 * Carries a file path and a long time value, both set by the constructor.
 */
package com.zz.soldiermarriage.event;

public class AudioRecordEvent {
    public String path;
    public long time;
    public AudioRecordEvent(String path,long time){
        this.path=path;
        this.time=time;
    }

}
