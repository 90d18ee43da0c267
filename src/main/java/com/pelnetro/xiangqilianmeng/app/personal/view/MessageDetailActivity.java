/*
 * Shows one message's content as a server page in a WebView, built from the id the launching
 * intent carries and reloaded each time the screen resumes.
 */
package com.pelnetro.xiangqilianmeng.app.personal.view;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.base.Constant;

public class MessageDetailActivity extends BaseActivity {

    /**
     * Holds the bare page address; onResume appends the messageId query to it.
     */
    private String baseUrl = Constant.SERVER + "account/user/getNewsDetailPage";

    private WebView wv_message_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initView();
    }

    private void initView() {
        setBarTitle("消息内容");
        showBack();
        wv_message_content = (WebView) findViewById(R.id.wv_message_content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a "data" extra this is -1, and the page is still requested with messageId=-1.
        int id = getIntent().getIntExtra("data", -1);
        Log.i("id是多少", "" + id);
        wv_message_content.loadUrl(baseUrl + "?messageId=" + id);
    }

}
