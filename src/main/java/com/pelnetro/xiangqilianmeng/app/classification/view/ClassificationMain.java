/*
 * Shows the category page as a fragment: a grid of categories and a top text view. Tapping a grid
 * cell opens DetailedActivity with a one-based cell number, and tapping the text opens
 * FindActivity. ButterKnife binds the views in onCreateView before initView uses cf_gridview, so
 * that order must stay.
 */
package com.pelnetro.xiangqilianmeng.app.classification.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.TestGridview;
import com.pelnetro.xiangqilianmeng.app.classification.adater.ClassificationGridAdater;
import com.pelnetro.xiangqilianmeng.utils.IntentUtils;

/**
 * 分类页面
 */
public class ClassificationMain extends Fragment {


    @BindView(R.id.cm_textview)
    TextView cm_textview;
    @BindView(R.id.cf_gridview)
    TestGridview cf_gridview;
    private View mClassofocation;                           //根View
    private ClassificationGridAdater adater;                //gridview 适配器


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout parameters are not taken from a container; the
        // fragment framework attaches the returned view itself.
        mClassofocation=inflater.inflate(R.layout.activity_classofocationmain,null);
        ButterKnife.bind(this,mClassofocation);
        initView();
        return mClassofocation;
    }

    private void initView() {
        adater=new ClassificationGridAdater(getActivity());
        cf_gridview.setAdapter(adater);
        // A transparent selector hides the grid's default press highlight.
        cf_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        cf_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions start at 0, so adding 1 makes the first cell send 1, the second
                // 2, and so on.
                new IntentUtils(getActivity(),DetailedActivity.class).intIntent(position+1);
            }
        });
    }

    @OnClick(R.id.cm_textview)
    public void topClick(){
        new IntentUtils(getActivity(),FindActivity.class).noParametersIntent();
    }
}
