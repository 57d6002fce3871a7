/*
 * Hosts a MultiImageSelectorFragment grid and keeps the chosen file paths in resultList, which the
 * fragment updates through the Callback methods. onCreate reads the limit, mode, camera flag and
 * preselected paths from the launching intent and restores resultList after recreation. On first
 * creation only, it adds the fragment with those settings. In multi mode the toolbar's right
 * button shows the count against the limit and returns the list when clicked, while a single pick
 * or a camera shot returns at once; results travel back through setResult under EXTRA_RESULT.
 */
package com.zz.soldiermarriage.ui.image;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.biz.base.BaseActivity;
import com.sinata.hyy.R;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;

public class MyMultiImageSelectorActivity extends BaseActivity
        implements MultiImageSelectorFragment.Callback {
    public static final String EXTRA_RESULT = "select_result";

    /**
     * 最大图片选择次数，int类型
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";

    /**
     * 图片选择模式，int类型
     */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";

    /**
     * 是否显示相机，boolean类型
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";

    /**
     * 默认选择集
     */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    /**
     * 单选
     */
    public static final int MODE_SINGLE = 0;
    /**
     * 多选
     */
    public static final int MODE_MULTI = 1;
    private static final int DEFAULT_IMAGE_SIZE = 9;
    /**
     * Selected absolute file paths in selection order; onCreate may replace it with the intent's
     * list or the saved list.
     */
    private ArrayList<String> resultList = new ArrayList<String>();
    /**
     * Limit shown in the done label, read from EXTRA_SELECT_COUNT in onCreate.
     */
    private int mDefaultCount = 9;
    boolean rightButtonEnable = false;

    /**
     * With at least one path, returns the paths both as strings and as file Uris, plus a
     * sendOrigin flag; with none, reports cancellation. The activity closes in both cases.
     */
    @Override
    protected void onToolbarRightClicked() {
        if (resultList != null && resultList.size() > 0) {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, resultList);
            data.putExtra("sendOrigin", true);
            // 返回图片
            ArrayList<Uri> realImg = new ArrayList<>();
            // Each path becomes a file Uri in the same order, so two selected paths give a
            // two-element Uri list.
            for (String filePath :
                    resultList) {
                realImg.add(Uri.fromFile(new File(filePath)));
            }
            data.putExtra("android.intent.extra.RETURN_RESULT", realImg);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_multi_image_selector);
        setTitle("相册");
        Intent intent = getIntent();
        // Falls back to 9 when the caller gives no limit; the mode defaults to multi and the
        // camera to shown.
        mDefaultCount = intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_IMAGE_SIZE);
        int mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // A preselected list is used only in multi mode; in single mode resultList stays the empty
        // list created with the field.
        if (mode == MODE_MULTI && intent.hasExtra(EXTRA_DEFAULT_SELECTED_LIST)) {
            resultList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        }
        // Saved state takes precedence over the intent's list, so selections made before
        // recreation survive.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_RESULT)) {
            resultList = savedInstanceState.getStringArrayList(EXTRA_RESULT);
        }

        if (mode == MODE_MULTI) {
            updateDoneText(resultList);
        } else {
            // Single mode has no done button because a single pick returns at once through
            // onSingleImageSelected.
            removeToolbarRightButton();
        }

        // After recreation the fragment manager brings back the existing fragment, so adding here
        // only on first creation avoids a second grid.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_SELECT_COUNT, mDefaultCount);
            bundle.putInt(EXTRA_SELECT_MODE, mode);
            bundle.putBoolean(EXTRA_SHOW_CAMERA, isShow);
            // The current selection is handed to the fragment under the default-list key.
            bundle.putStringArrayList(EXTRA_DEFAULT_SELECTED_LIST, resultList);

            Fragment imageFragment = Fragment.instantiate(this, MultiImageSelectorFragment.class.getName(), bundle);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.image_grid, imageFragment)
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate restore the selection after the activity is recreated.
        outState.putStringArrayList(EXTRA_RESULT, resultList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow discards the selection by reporting cancellation.
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The label is formatted from the done text, the current count and the limit, e.g. 3 and 9
     * when three of nine are chosen; a null or empty list formats with 0 and clears
     * rightButtonEnable.
     */
    private void updateDoneText(ArrayList<String> resultList) {
        int size = 0;
        if (resultList == null || resultList.size() <= 0) {
            setToolbarRightText(R.string.mis_action_done);
            rightButtonEnable = false;
        } else {
            size = resultList.size();
            rightButtonEnable = true;
        }
        setToolbarRightText(getString(R.string.mis_action_button_string,
                getString(R.string.mis_action_done), size, mDefaultCount));
    }

    @Override
    public void onSingleImageSelected(String path) {
        Intent data = new Intent();
        // Appends the one picked path and returns it immediately with RESULT_OK.
        resultList.add(path);
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onImageSelected(String path) {
        // The contains check keeps duplicates out, so repeated select events for one path count
        // once.
        if (!resultList.contains(path)) {
            resultList.add(path);
        }
        // 有图片之后，改变按钮状态
        updateDoneText(resultList);
    }

    @Override
    public void onImageUnselected(String path) {
        // Removes by value, taking out the first matching path.
        if (resultList.contains(path)) {
            resultList.remove(path);
        }
        updateDoneText(resultList);
    }

    @Override
    public void onCameraShot(File imageFile) {
        // A null file is ignored and the activity stays open. Otherwise the media scanner is told
        // about the new file, and its path is appended to any existing selection before everything
        // is returned.
        if (imageFile != null) {
            // notify system the image has change
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            Intent data = new Intent();
            resultList.add(imageFile.getAbsolutePath());
            data.putStringArrayListExtra(EXTRA_RESULT, resultList);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
