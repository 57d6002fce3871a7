/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.emoticon.EmojiTab): the default emoji board; a tap types the emoji. */
package io.rong.imkit.emoticon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import io.rong.imkit.RongExtension;

/**
 * Unlike IMKit's paged emoji board with its delete key, this is one seven-column grid of 21 plain
 * emoji, and a tap inserts the emoji at the cursor.
 */
public class EmojiTab implements IEmoticonTab {
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE0E",
            "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDE09", "\uD83D\uDE44",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83C\uDF39", "\uD83C\uDF89"};

    private final RongExtension mExtension;

    public EmojiTab(RongExtension extension) {
        mExtension = extension;
    }

    @Override
    public View obtainTabPager(Context context) {
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJI));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (mExtension == null) {
                return;
            }
            EditText edit = mExtension.getInputEditText();
            int start = Math.max(edit.getSelectionStart(), 0);
            edit.getText().insert(start, EMOJI[position]);
        });
        return grid;
    }
}
