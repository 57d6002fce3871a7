package com.zz.soldiermarriage.event;

/**
 * 描述：修改相册事件
 */

public class DelAlbumEvent {


}
