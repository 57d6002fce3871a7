package com.zz.soldiermarriage.ui.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.recommend.H5TxtFragment;

/**
 * Detail of a circle top entry: KEY_TITLE as the heading, KEY_VALUE (its time) under it and the
 * HTML of KEY_DATA below, shown as H5TxtFragment shows it; the page title is "详情".
 */
public class H5TxtCircleMessageDetailFragment extends H5TxtFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_h5_txt_circle_message_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("详情");
        ((TextView) view.findViewById(R.id.text1)).setText(getIntent().getStringExtra("KEY_TITLE"));
        ((TextView) view.findViewById(com.biz.http.R.id.text2)).setText(getIntent().getStringExtra("KEY_VALUE"));
    }
}
