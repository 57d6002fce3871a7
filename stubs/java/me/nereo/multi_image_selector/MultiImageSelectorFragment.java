/**
 * Stand-in for MultiImageSelector (me.nereo.multi_image_selector): a support Fragment showing the
 * images of the device's storage (MediaStore, newest first) in a three-column grid, optionally led
 * by a camera tile. In single mode a tap picks the image; in multi mode taps tick and untick up to
 * the maximum count. Every pick is reported to the host activity, which must implement Callback.
 *
 * Arguments: "max_select_count" (int, default 9), "select_count_mode" (0 single, 1 multi; default
 * multi), "show_camera" (boolean, default true), "default_list" (ArrayList of paths ticked at
 * start). The camera tile writes the photo to the external cache dir through the host app's
 * FileProvider with authority "<package name>.fileProvider".
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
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
    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    private static final int MODE_SINGLE = 0;
    private static final int MODE_MULTI = 1;
    private static final int DEFAULT_COUNT = 9;
    private static final int COLUMNS = 3;
    private static final int REQUEST_CAMERA = 100;

    private Callback mCallback;
    private int mMaxCount = DEFAULT_COUNT;
    private int mMode = MODE_MULTI;
    private boolean mShowCamera = true;
    private final ArrayList<String> mSelected = new ArrayList<>();
    private final List<String> mImages = new ArrayList<>();
    private File mTmpFile;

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
        mShowCamera = args.getBoolean(EXTRA_SHOW_CAMERA, true);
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
                if (mAdapter.isCamera(position)) {
                    showCameraAction();
                } else {
                    selectImage(mAdapter.getItem(position));
                }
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
        mEmptyView.setVisibility(mImages.isEmpty() && !mShowCamera ? View.VISIBLE : View.GONE);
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

    private void showCameraAction() {
        if (mMode == MODE_MULTI && mSelected.size() >= mMaxCount) {
            Toast.makeText(getActivity(), R.string.mis_msg_amount_limit, Toast.LENGTH_SHORT).show();
            return;
        }
        Activity activity = getActivity();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        mTmpFile = new File(dir, "multi_image_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", mTmpFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK && mTmpFile != null) {
                mCallback.onCameraShot(mTmpFile);
            } else if (mTmpFile != null && mTmpFile.exists() && mTmpFile.length() == 0) {
                mTmpFile.delete();
            }
            mTmpFile = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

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

        boolean isCamera(int position) {
            return mShowCamera && position == 0;
        }

        @Override
        public int getCount() {
            return mImages.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            return isCamera(position) ? null : mImages.get(mShowCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isCamera(position) ? 0 : 1;
        }

        private int itemSize() {
            int width = mGridView.getWidth() > 0 ? mGridView.getWidth() : getResources().getDisplayMetrics().widthPixels;
            return (width - dp(2) * (COLUMNS - 1)) / COLUMNS;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (isCamera(position)) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.mis_list_item_camera, parent, false);
                }
            } else {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.mis_list_item_image, parent, false);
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
         * A photo was taken with the camera tile and saved to imageFile.
         */
        void onCameraShot(File imageFile);
    }
}
