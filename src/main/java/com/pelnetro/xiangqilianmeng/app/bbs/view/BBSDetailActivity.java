/*
 * Shows one forum post in a WebView, using the pid from the launching intent, and pages through
 * the post's comments beneath it. getComment sends a page request through HttpController, and each
 * answer comes back to requestSuccess. requestSuccess tells a comment page (BBSCommentReturnModel)
 * from the answer to a sent comment by its type. loadCommentList builds the adapter on the first
 * page and after that appends to commentList, the list the adapter reads. Resume, header refresh
 * and a sent comment clear the list and ask for page 1; a footer pull asks for the next page, and
 * requestErrorCode steps page back when that request fails.
 */
package com.pelnetro.xiangqilianmeng.app.bbs.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.TestListView;
import com.pelnetro.xiangqilianmeng.app.bbs.adapter.BBSCommentAdapter;
import com.pelnetro.xiangqilianmeng.app.bbs.model.BBSCommentModel;
import com.pelnetro.xiangqilianmeng.app.bbs.model.BBSCommentReturnModel;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.base.Constant;
import com.pelnetro.xiangqilianmeng.base.DataCheckListener;
import com.pelnetro.xiangqilianmeng.base.ReturnHeader;
import com.pelnetro.xiangqilianmeng.utils.PullToRefreshView;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.StringUtils;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子
 */
public class BBSDetailActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    private WebView wv_bbs;
    private TestListView lv_bbs_comment;
    private String pid;
    private EditText et_comment_content;
    private TextView tv_send_comment;
    private PullToRefreshView refresh_view;
    /**
     * Set by onFooterRefresh and called by loadCommentList when a later page comes back empty; it
     * stays null until the first footer pull, so an empty page before that shows nothing.
     */
    private DataCheckListener mListener;
    /**
     * True only until the first comment answer arrives, which creates the adapter. Every later
     * answer takes the append branches, including a page 1 after a reload, because the list is
     * cleared before that request is sent.
     */
    private boolean isFirstLoad = true;
    private int page = 1;
    /** True while a footer page is on its way; a failure takes page back to the page shown. */
    private boolean loadingMore;
    private BBSCommentAdapter adapter;
    /**
     * Base address of the post page; onResume appends the pid as JSON, so a pid of 42 loads
     * ...getPostDetail?data={"pid":42}.
     */
    private String url = Constant.SERVER + "forum/posts/getPostDetail";
    /**
     * Passed to the adapter by setList, so clearing or adding here changes the rows shown once
     * notifyDataSetChanged runs.
     */
    private List<BBSCommentModel> commentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbsdetail);
        initView();
    }

    private void initView() {
        showBack();
        setBarTitle("帖子正文");
        wv_bbs = (WebView) findViewById(R.id.wv_bbs);
        et_comment_content = (EditText) findViewById(R.id.et_comment_content);
        tv_send_comment = (TextView) findViewById(R.id.tv_send_comment);
        tv_send_comment.setOnClickListener(this);
        refresh_view = (PullToRefreshView) findViewById(R.id.refresh_view);
        refresh_view.setFooterViewHide();
        refresh_view.setOnHeaderRefreshListener(this);
        refresh_view.setOnFooterRefreshListener(this);
        lv_bbs_comment = (TestListView) findViewById(R.id.lv_bbs_comment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pid is read again on every resume, so returning to this screen reloads the post and
        // page 1 of its comments in place of the rows shown.
        pid = getIntent().getStringExtra("data");
        Log.i("帖子id", pid);
        wv_bbs.loadUrl(url + "?data={\"pid\":" + pid + "}");
        // Clearing before asking for page 1 makes the answer replace the old rows; without it,
        // page 1 would be appended after them.
        commentList.clear();
        getComment(1);
    }

    /**
     * 获取评论列表
     */

    private void getComment(int page) {
        // The page parameter shadows the page field, which follows it, so a load more after a
        // reload of page 1 asks for page 2.
        this.page = page;
        // Only pages after the first count as a load more, so a failed page 1 leaves page at 1
        // instead of stepping it down to 0.
        loadingMore = page > 1;
        BBSCommentModel get = new BBSCommentModel();
        get.setPid(pid);
        get.setPage("" + page);
        HttpController controller = new HttpController(this);
        // The answer type decides the branch taken in requestSuccess.
        controller.getBBSComment(get, BBSCommentReturnModel.class);
    }

    public void setListener(DataCheckListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        commentList.clear();
        getComment(1);
        // The refresh animation ends as soon as the request is sent, not when its answer arrives.
        view.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The pre-increment moves the field before the request: with page 3 shown, this asks for
        // 4, and a failure takes it back to 3.
        getComment(++page);
        // The listener is set after the request is sent and is read only when the answer reaches
        // loadCommentList.
        setListener(new DataCheckListener() {
            @Override
            public void noMoreData() {
                ToastUtils.showShort("没有更多数据了");
            }
        });
        view.onFooterRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        /**
         * check login first
         */
        if (!SharePreferenceUtils.isLogined()) {
            ToastUtils.showShort(R.string.notLogin);
            return;
        }

        String content = StringUtils.getContent(et_comment_content);

        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("没文字你评论啥呢！");
            return;
        }

        // Counts the characters of the text StringUtils returns: "good" (4) is refused and "great"
        // (5) is sent.
        if (content.length() < 5) {
            ToastUtils.showShort("评论内容太短");
            return;
        }

        BBSCommentModel send = new BBSCommentModel();
        send.setPid(pid);
        send.setUserName(SharePreferenceUtils.getUserName());
        send.setContent(content);
        HttpController controller = new HttpController(this);
        // A ReturnHeader answer is not a BBSCommentReturnModel, so requestSuccess handles it as a
        // sent comment.
        controller.sendBBSComment(send, ReturnHeader.class);
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        if (obj instanceof BBSCommentReturnModel) {
            BBSCommentReturnModel com = (BBSCommentReturnModel) obj;

            loadCommentList(com);
        } else {
            // After a comment is sent, the box is emptied, the keyboard is hidden and page 1 is
            // reloaded so the new comment shows.
            ToastUtils.showShort("评论成功");
            et_comment_content.setText("");
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(et_comment_content.getWindowToken(), 0);
            commentList.clear();
            getComment(1);
        }

    }

    /**
     * 加载评论列表
     */

    private void loadCommentList(BBSCommentReturnModel ret) {
        int dataCount = ret.getContents().size();
        Log.i("评论人数", dataCount + "");
        // Any comment answer ends the load more, so a later error from a comment send does not
        // step page back.
        loadingMore = false;
        if (isFirstLoad) {
            isFirstLoad = false;
            commentList.addAll(ret.getContents());
            adapter = new BBSCommentAdapter(this);
            adapter.setList(commentList);
            lv_bbs_comment.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        } else if (dataCount == 0) {
            if (mListener != null) {
                mListener.noMoreData();
            }
        } else {
            commentList.addAll(ret.getContents());
            // Sets the same adapter again over the grown commentList before the refresh.
            lv_bbs_comment.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        ToastUtils.showShort(errorMessage);
        // Example: page 4 fails, so page returns to 3 and the next footer pull asks for 4 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

}
