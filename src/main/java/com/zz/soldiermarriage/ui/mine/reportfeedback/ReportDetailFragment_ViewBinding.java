/*
 * Binds the report-detail fragment's views by looking each one up in the given root view and
 * storing it in the fragment's fields, then clears them all in unbind. The constructor needs the
 * inflated layout, and unbind may run only once; a second call throws.
 */
package com.zz.soldiermarriage.ui.mine.reportfeedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;
import com.zz.soldiermarriage.view.ninegridimageview.NineGridImageView;

public class ReportDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled; set to null by unbind so that a repeat call can be
   * detected.
   */
  private ReportDetailFragment target;

  @UiThread
  public ReportDetailFragment_ViewBinding(ReportDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the stated
    // class, so the layout must contain all eleven views.
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", AppCompatRoundRectImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    // This id comes from the com.biz.http library's R class, unlike the other lookups, which use
    // the app's R.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
    target.mText6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'mText6'", TextView.class);
    target.mText7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'mText7'", TextView.class);
    target.mText8 = Utils.findRequiredViewAsType(source, R.id.text8, "field 'mText8'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.mNglImages = Utils.findRequiredViewAsType(source, R.id.nglImages, "field 'mNglImages'", NineGridImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage1 = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mText5 = null;
    target.mText6 = null;
    target.mText7 = null;
    target.mText8 = null;
    target.linearLayout = null;
    target.mNglImages = null;
  }
}
