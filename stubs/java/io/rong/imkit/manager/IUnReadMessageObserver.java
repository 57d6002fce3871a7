/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.manager.IUnReadMessageObserver): told the unread total when it may have changed. */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
