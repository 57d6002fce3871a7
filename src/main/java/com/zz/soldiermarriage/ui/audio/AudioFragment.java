/*
 * Placeholder fragment built on the live-data base, with no behaviour of its own.
 */
package com.zz.soldiermarriage.ui.audio;

import com.biz.base.BaseLiveDataFragment;

public class AudioFragment extends BaseLiveDataFragment {

}
