/**
 * Stand-in for MultiImageSelector (me.nereo.multi_image_selector): a support Fragment showing the
 * images of the device's storage (MediaStore, newest first) in a three-column grid. In single mode
 * a tap picks the image; in multi mode taps tick and untick up to the maximum count. Every pick is
 * reported to the host activity, which must implement Callback.
 *
 * Arguments: "max_select_count" (int, default 9), "select_count_mode" (0 single, 1 multi; default
 * multi), "default_list" (ArrayList of paths ticked at start). The camera tile ("show_camera") is
 * not rebuilt: the app never asks for it.
 */
package me.nereo.multi_image_selector;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorFragment extends Fragment {

    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";
    private static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    private static final int MODE_SINGLE = 0;
    private static final int MODE_MULTI = 1;
    private static final int DEFAULT_COUNT = 9;
    private static final int COLUMNS = 3;

    private Callback mCallback;
    private int mMaxCount = DEFAULT_COUNT;
    private int mMode = MODE_MULTI;
    private final ArrayList<String> mSelected = new ArrayList<>();
    private final List<String> mImages = new ArrayList<>();

    private GridView mGridView;
    private TextView mEmptyView;
    private ImageAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallback = (Callback) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mis_fragment_multi_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mMaxCount = args.getInt(EXTRA_SELECT_COUNT, DEFAULT_COUNT);
        mMode = args.getInt(EXTRA_SELECT_MODE, MODE_MULTI);
        mSelected.clear();
        if (mMode == MODE_MULTI) {
            ArrayList<String> defaults = args.getStringArrayList(EXTRA_DEFAULT_SELECTED_LIST);
            if (defaults != null) {
                mSelected.addAll(defaults);
            }
        }

        mGridView = view.findViewById(R.id.mis_grid);
        mEmptyView = view.findViewById(R.id.mis_empty);
        mAdapter = new ImageAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectImage(mAdapter.getItem(position));
            }
        });

        loadImages();
    }

    /**
     * Reads the image paths from MediaStore. A missing provider (null cursor) or a missing storage
     * permission leaves the grid with no images.
     */
    private void loadImages() {
        mImages.clear();
        Cursor cursor = null;
        try {
            // The query runs synchronously on the calling thread, which is the main thread via
            // onViewCreated, and fills one flat list. The library instead loads the images through
            // a background loader and also groups them by folder for a folder chooser, which this
            // stub does not have.
            cursor = getActivity().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path)) {
                        mImages.add(path);
                    }
                }
            }
        } catch (SecurityException e) {
            // no permission to read storage: nothing to list
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void selectImage(String path) {
        if (mMode == MODE_SINGLE) {
            mCallback.onSingleImageSelected(path);
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
            mCallback.onImageUnselected(path);
        } else {
            if (mSelected.size() >= mMaxCount) {
                Toast.makeText(getActivity(), R.string.mis_msg_amount_limit, Toast.LENGTH_SHORT).show();
                return;
            }
            mSelected.add(path);
            mCallback.onImageSelected(path);
        }
        mAdapter.notifyDataSetChanged();
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /**
     * The library sets the tick from its own drawable resources. Here it is drawn as an oval with
     * a 1.5 dp white ring, filled green when ticked and translucent dark when not.
     */
    private GradientDrawable checkmark(boolean selected) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(selected ? Color.parseColor("#FF1AAD19") : Color.parseColor("#44000000"));
        d.setStroke(dp(1.5f), Color.WHITE);
        return d;
    }

    private class ImageAdapter extends BaseAdapter {
        private final RequestOptions mOptions = RequestOptions.centerCropTransform()
                .placeholder(new ColorDrawable(Color.parseColor("#FFE0E0E0")));

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public String getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private int itemSize() {
            int width = mGridView.getWidth() > 0 ? mGridView.getWidth() : getResources().getDisplayMetrics().widthPixels;
            return (width - dp(2) * (COLUMNS - 1)) / COLUMNS;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mis_list_item_image, parent, false);
            }
            String path = getItem(position);
            boolean selected = mSelected.contains(path);
            ImageView image = convertView.findViewById(R.id.mis_image);
            ImageView check = convertView.findViewById(R.id.mis_checkmark);
            View mask = convertView.findViewById(R.id.mis_mask);
            Glide.with(MultiImageSelectorFragment.this).load(new File(path)).apply(mOptions).into(image);
            if (mMode == MODE_MULTI) {
                check.setVisibility(View.VISIBLE);
                check.setImageDrawable(checkmark(selected));
                mask.setVisibility(selected ? View.VISIBLE : View.GONE);
            } else {
                check.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);
            }
            int size = itemSize();
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            return convertView;
        }
    }

    /**
     * Implemented by the host activity.
     */
    public interface Callback {
        /**
         * Single mode: the image the user tapped.
         */
        void onSingleImageSelected(String path);

        /**
         * Multi mode: an image was ticked.
         */
        void onImageSelected(String path);

        /**
         * Multi mode: an image was unticked.
         */
        void onImageUnselected(String path);

        /**
         * A photo was taken with the camera tile and saved to imageFile (no camera tile here).
         */
        void onCameraShot(File imageFile);
    }
}
