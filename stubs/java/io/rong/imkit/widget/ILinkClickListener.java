/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.widget.ILinkClickListener). */
package io.rong.imkit.widget;

public interface ILinkClickListener {
    /** Returns true when the click on this link was handled. */
    boolean onLinkClick(String link);
}
