/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.utilities.OptionsPopupDialog): a dialog listing options; a tap reports its index and closes. */
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OptionsPopupDialog extends AlertDialog {
    private OnOptionsItemClickedListener mListener;

    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }

    public static OptionsPopupDialog newInstance(Context context, String[] options) {
        return new OptionsPopupDialog(context, options);
    }

    private OptionsPopupDialog(Context context, String[] options) {
        super(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onOptionsItemClicked(position);
            }
            dismiss();
        });
        setView(list);
    }

    public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        mListener = listener;
        return this;
    }
}
