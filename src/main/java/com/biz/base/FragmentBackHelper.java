package com.biz.base;

/**
 * A fragment that registers itself with {@link BaseActivity#setFragmentBackHelper} is asked first
 * when back is pressed. Returning true lets the activity go on with its normal back handling;
 * false means the fragment consumed the press.
 */
public interface FragmentBackHelper {

    boolean onBackPressed();
}
