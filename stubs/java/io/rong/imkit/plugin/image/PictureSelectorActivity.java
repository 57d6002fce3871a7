/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.plugin.image.PictureSelectorActivity): lists the
 * device's pictures (MediaStore) to tick, and returns the ticked ones as content Uris in
 * EXTRA_PICTURES (RESULT_OK) when "send" is pressed.
 */
package io.rong.imkit.plugin.image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.R;

import java.util.ArrayList;

/**
 * Unlike IMKit's picker, a thumbnail grid with folders, preview and an original-size switch, this
 * stub lists only file names, newest first, and sets no limit on how many can be ticked.
 */
public class PictureSelectorActivity extends Activity {
    public static final String EXTRA_PICTURES = "android.intent.extra.RETURN_RESULT";

    private final ArrayList<Uri> mUris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                mUris.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(0))));
                names.add(cursor.getString(1));
            }
        } catch (RuntimeException ignored) {
            // no permission or no media provider: an empty list
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button send = new Button(this);
        send.setText(R.string.rc_send);
        send.setOnClickListener(v -> {
            ArrayList<Uri> picked = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < mUris.size(); i++) {
                if (checked != null && checked.get(i)) {
                    picked.add(mUris.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_PICTURES, picked));
            finish();
        });
        root.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
