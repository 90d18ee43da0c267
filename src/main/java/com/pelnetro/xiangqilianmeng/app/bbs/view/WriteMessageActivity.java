/*
 * Lets the user write a forum post title and body and publish it. onClickPub reads both fields,
 * checkData rejects an empty one with a toast, and onPublishNewBBS sends a BBSModel through
 * HttpController. A successful reply opens a dialog whose button closes the activity, while a
 * failure only shows the error message.
 */
package com.pelnetro.xiangqilianmeng.app.bbs.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.bbs.model.BBSModel;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.base.ReturnHeader;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.StringUtils;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

public class WriteMessageActivity extends BaseActivity {

    private EditText et_bbs_title;
    private EditText et_bbs_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_message);

        initView();

    }

    private void initView() {
        setBarTitle("发表帖子");

        showBack();
        showPub();

        et_bbs_title = (EditText) findViewById(R.id.et_bbs_title);
        et_bbs_content = (EditText) findViewById(R.id.et_bbs_content);

    }

    @Override
    public void onClickPub() {
        String title = StringUtils.getContent(et_bbs_title);
        String content = StringUtils.getContent(et_bbs_content);
        if (checkData(title, content)) {
            onPublishNewBBS(title, content);
        }
    }

    /**
     * The title is checked first, so when both fields are empty only the title toast appears. The
     * method returns true only when StringUtils.isEmpty finds neither field empty.
     */
    private boolean checkData(String title, String content) {
        boolean result = false;
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showShort("没有标题怎么行");
        } else if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("客观，内容不能为空");
        } else {
            result = true;
        }

        return result;
    }

    private void onPublishNewBBS(String title, String content) {
        BBSModel bbs = new BBSModel();
        // The author is the user name stored in shared preferences, not a value typed on this
        // screen.
        bbs.setUserName(SharePreferenceUtils.getUserName());
        bbs.setTitle(title);
        bbs.setContent(content);
        new HttpController(this).publishNewBBS(bbs, ReturnHeader.class);
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        friendlyTip();
    }

    /**
     * The activity stays open until the button is tapped. The builder keeps its default cancelable
     * setting, so dismissing the dialog another way, such as with back, leaves this screen open.
     */
    private void friendlyTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("发帖成功");
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.show();
    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        // The fields are left as typed, so the user can press publish again after a failure.
        ToastUtils.showShort(errorMessage);
    }
}
