/*
 * Runs the product search screen: a box with suggestions as you type, server-sent hot keywords
 * shown as tags, and a stored search history. onCreate requests the hot keywords and wires the
 * suggestion list. Once storage permission is granted, now or later, it also loads the fixed
 * category names into the local database. onStart loads the history from SharePreferenceUtils, and
 * onResume then decides whether the history header shows. Searches, tag taps and history taps all
 * open SearchResultActivity with one string. The history list is shared in place with timeAdapter,
 * so each edit is saved and followed by notifyDataSetChanged.
 */
package com.pelnetro.xiangqilianmeng.app.classification.view;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.TestListView;
import com.pelnetro.xiangqilianmeng.app.classification.adater.FindListAdater;
import com.pelnetro.xiangqilianmeng.app.classification.adater.FindListTimeAdater;
import com.pelnetro.xiangqilianmeng.app.classification.contorller.SeachContorller;
import com.pelnetro.xiangqilianmeng.app.classification.db.DatabaseAdapter;
import com.pelnetro.xiangqilianmeng.app.classification.model.HotKeyWordsModel;
import com.pelnetro.xiangqilianmeng.app.homepage.view.ProductDetailsActivity;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.utils.FastDoubleClickUtil;
import com.pelnetro.xiangqilianmeng.utils.IntentUtils;
import com.pelnetro.xiangqilianmeng.utils.PinYin;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * Implementing FindListTimeAdater.Xclick sends timeAdapter's row callbacks to xItemClick (delete)
 * and textItemClick (search again).
 */
public class FindActivity extends BaseActivity implements FindListTimeAdater.Xclick {
    /**
     * Replaced by a new list on every text change and then handed to adapter.refreshData.
     */
    private List<String> suggestionList = new ArrayList<>();
    private FindListAdater adapter;
    private FindListTimeAdater timeAdapter;

    @BindView(R.id.find_fanhui)
    ImageView find_fanhui;
    @BindView(R.id.find_btn)
    Button find_btn;
    @BindView(R.id.find_gridview)
    TagGroup find_gridview;
    @BindView(R.id.find_listview)
    TestListView find_listview;
    @BindView(R.id.auto_list)
    ListView mListView;
    @BindView(R.id.input_edit)
    EditText editText;
    @BindView(R.id.aaa)
    ScrollView scrollView;
    @BindView(R.id.find_qingchulishi)
    Button find_qingchulishi;
    @BindView(R.id.find_lishi_text)
    TextView find_lishi_text;
    /**
     * Newest entry first and capped at 10 by topClick. onStart replaces it with the stored list,
     * and timeAdapter holds this same instance.
     */
    public List<String> historylist = new ArrayList<>();
    HotKeyWordsModel hotmodel = new HotKeyWordsModel();

    /**
     * Category names that are written to the database once storage permission is granted and then
     * matched by the suggestion query.
     */
    private String[] items = new String[]{
            "金属加工", "五金工具", "液压气动", "金密封件", "电器", "润滑防锈", "运输工具", "仪表仪器"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification_find);
        ButterKnife.bind(this);
        hideBar();
        initHttp();
        initView();

        // Without permission, the database setup waits for onRequestPermissionsResult; request
        // code 1 here must match case 1 there.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // 权限还没有授予，需要在这里写申请权限的代码
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            // deleteAll runs before the insert so that opening the screen again does not add the
            // names a second time.
            DatabaseAdapter.getIntance(this).deleteAll();
            DatabaseAdapter.getIntance(this).inserInfo(getListArray(items));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before onResume, so showHistory checks the stored history and not the empty
        // starting list.
        initHistory();
    }

    /*
    初始化历史记录
     */
    private void initHistory() {
        // When nothing is stored yet, the current empty list is saved so that later reads return a
        // list.
        if (SharePreferenceUtils.getHistory() != null) {
            historylist = SharePreferenceUtils.getHistory();
        } else {
            SharePreferenceUtils.savaHistory(historylist);
        }
        initTimeList();
    }

    private void initHttp() {
        new SeachContorller(this).httpToHotKeyWords();
    }

    /*
    初始化历史record
     */
    private void initTimeList() {
        find_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A new adapter is built each time because initHistory may have replaced historylist with
        // another instance.
        timeAdapter = new FindListTimeAdater(this, historylist, this);
        find_listview.setAdapter(timeAdapter);
    }

    /*
     * 初始化热搜数据
     */
    private void initGrop(List<String> strarray) {
        find_gridview.setTags(strarray);
        // Each tap searches for the tag text, and FastDoubleClickUtil drops rapid repeat taps.
        find_gridview.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                if (!FastDoubleClickUtil.isFastDoubleClick()) {
                    /*
                    点击标签
                     */
                    new IntentUtils(FindActivity.this, SearchResultActivity.class).stringIntent(tag);
                }
            }
        });
    }

    /*
    判断是否显示历史数据
     */
    private void showHistory() {
        // This method only hides the views. onResume makes them visible first, so they end up
        // shown exactly when there is history.
        if (historylist.size() == 0) {
            find_qingchulishi.setVisibility(View.GONE);
            find_lishi_text.setVisibility(View.GONE);
        }
    }


    private void initView() {
        //自动匹配
        adapter = new FindListAdater(this, suggestionList);
        mListView.setAdapter(adapter);
        //给自动匹配每个单独的文本添加点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//添加ListItem点击事件
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText fires onTextChanged at once, which makes mListView visible; the next
                // line then hides it, so the list ends up hidden.
                editText.setText(adapter.getItem(position));
                mListView.setVisibility(View.GONE);
            }
        });
        //给输入框输入事件添加监听事件
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A fresh list on every keystroke drops the old matches. Empty input or a missing
                // permission leaves it empty.
                suggestionList = new ArrayList<>();
                scrollView.setVisibility(View.VISIBLE);
                // Empty input brings back the scroll view with hot tags and history; any text
                // hides it in favour of the suggestions.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    scrollView.setVisibility(View.GONE);
                    //查询获取符合条件的字符串列表
                    if (ContextCompat.checkSelfPermission(FindActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // The input goes through PinYin.getPinYin first, so the database is
                        // searched with the pinyin form of the text, not the raw characters.
                        suggestionList = DatabaseAdapter.getIntance(FindActivity.this).queryInfo(PinYin.getPinYin(editText.getText().toString()));
                    }
                }
                //将该数组添加到适配器中
                adapter.refreshData(suggestionList);
                // The suggestion list is made visible even when it has no entries.
                mListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Copies the array into a new list in the same order.
     */
    private List<String> getListArray(String[] array) {
        List<String> titleArray = new ArrayList<>();
        for (String title : array) {
            titleArray.add(title);
        }
        return titleArray;
    }

    @OnClick({R.id.find_fanhui, R.id.find_btn, R.id.find_qingchulishi})
    public void topClick(View v) {
        switch (v.getId()) {
            case R.id.find_fanhui:
                finish();
                break;
            case R.id.find_btn:
                if (!FastDoubleClickUtil.isFastDoubleClick()) {
                    /*
                    搜索记录
                     */
                    if (!TextUtils.isEmpty(editText.getText())) {
                        // Example: with 10 entries, index 9 (the oldest) is removed and the new
                        // text goes in at 0, so the size stays 10. Repeated searches are added
                        // again and are not merged.
                        if (historylist.size() < 10) {
                            historylist.add(0, editText.getText().toString().trim());
                        } else {
                            historylist.remove(10 - 1);
                            historylist.add(0, editText.getText().toString().trim());
                        }
                        SharePreferenceUtils.savaHistory(historylist);

                    }
                    // This runs whether or not the input was empty; empty input sends "".
                    new IntentUtils(this, SearchResultActivity.class).stringIntent(editText.getText().toString().trim());
                }
                break;
            case R.id.find_qingchulishi://清除历史记录
                // The list is cleared in place, so timeAdapter, which holds the same list, shows
                // no rows after the notify.
                historylist.clear();
                SharePreferenceUtils.savaHistory(historylist);
                timeAdapter.notifyDataSetChanged();
                find_qingchulishi.setVisibility(View.GONE);
                find_lishi_text.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void xItemClick(int position) {
        // position comes from timeAdapter's row. After the removal the stored copy is overwritten
        // with the shorter list.
        historylist.remove(position);
        SharePreferenceUtils.savaHistory(historylist);
        if (historylist.size() == 0) {
            find_qingchulishi.setVisibility(View.GONE);
            find_lishi_text.setVisibility(View.GONE);
        }
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * Searches the history entry at position again, without the double-click check and without
     * moving it to the front.
     */
    @Override
    public void textItemClick(int position, View view) {
        /*
        标签的点击
         */
        new IntentUtils(this, SearchResultActivity.class).stringIntent(historylist.get(position));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both views are set visible first; showHistory then hides them if the history is empty.
        find_qingchulishi.setVisibility(View.VISIBLE);
        find_lishi_text.setVisibility(View.VISIBLE);
        showHistory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array counts as refused, so the category names are not
                // loaded.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被用户同意
                    DatabaseAdapter.getIntance(this).deleteAll();
                    DatabaseAdapter.getIntance(this).inserInfo(getListArray(items));
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        // Any other response type is handled only by the superclass.
        if (obj instanceof HotKeyWordsModel) {
            hotmodel = (HotKeyWordsModel) obj;
            List<String> list = new ArrayList<>();
            // Keywords keep the server's order, and each getKeyWord value becomes one tag.
            for (int i = 0; i < hotmodel.getContent().size(); i++) {
                list.add(hotmodel.getContent().get(i).getKeyWord());
            }
            initGrop(list);
        }
    }
}
