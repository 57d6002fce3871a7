/*
 * Looks up the title, text and photo list of a PersonalDynamicPhotoViewHolder in its item view and
 * stores them in the holder's fields. unbind nulls them again and works only once per binding.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

/**
 * Binds the title, the text (text2 from com.biz.http.R) and the photo grid; each is required.
 */
public class PersonalDynamicPhotoViewHolder_ViewBinding implements Unbinder {
  private PersonalDynamicPhotoViewHolder target;

  @UiThread
  public PersonalDynamicPhotoViewHolder_ViewBinding(PersonalDynamicPhotoViewHolder target, View source) {
    this.target = target;

    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    // The text2 id comes from the com.biz.http resource class, not the app's R; a missing view or
    // one of another type fails with the quoted field name in the message.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDynamicPhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.recyclerView = null;
  }
}
