/*
 * Exercises the forum under Robolectric: the main activity's third page with its ad pager, pinned
 * list, post list, sort tabs and spinner, plus the post detail, write and drawer screens.
 * openForum stores the main activity, post list and spinner in fields that sortBy, fromDrawer and
 * the tests read, so it must run before them. settle is the common wait: it runs until the app's
 * request queue is empty and the given views are laid out. pull and pullToEnd drive the refresh
 * container by drags: a pull down reloads page 1, and a pull up asks for the next page until the
 * no-more-data toast.
 */
package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.app.application.GlobalApplication;
import com.pelnetro.xiangqilianmeng.app.bbs.model.BBSModel;
import com.pelnetro.xiangqilianmeng.app.bbs.view.BBSDetailActivity;
import com.pelnetro.xiangqilianmeng.app.bbs.view.MyBBSActivity;
import com.pelnetro.xiangqilianmeng.app.bbs.view.MyJoinActivity;
import com.pelnetro.xiangqilianmeng.app.bbs.view.WriteMessageActivity;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ForumTest extends AppTestBase {
    /**
     * Set by openForum; read by the tests and by sortBy and fromDrawer.
     */
    private MainActivity main;
    private ListView posts;
    private Spinner spinner;

    @Test
    public void forumShowsAdsPinnedAndNewestPostsAndOpensAPost() {
        openForum();
        // Once loaded, the ad pager must hold at least one page.
        assertTrue(((ViewPager) main.findViewById(R.id.vp_ad)).getAdapter().getCount() > 0);
        String pinned = texts(main.findViewById(R.id.lv_top_bbs));
        assertTrue(pinned, pinned.contains("联盟平台正式上线公告") && pinned.contains("精华：仪表选型经验分享"));
        // Pinned posts stay out of the ordinary list, so the announcement must appear only above
        // it.
        assertFalse(column(posts, R.id.tv_bbs_title).contains("联盟平台正式上线公告"));
        // Direction -1 means non-increasing, so dates must run newest first.
        assertSorted(column(posts, R.id.tv_bbs_date), -1);

        Object shown = posts.getAdapter();
        pull(main.findViewById(R.id.view_fresh), -1); // refresh
        settle(posts);
        // assertNotSame checks that the refresh installed a new adapter rather than refilling the
        // old one, and only the first page of 10 is shown afterwards.
        assertNotSame(shown, posts.getAdapter());
        assertEquals(10, posts.getChildCount());

        // Clicking item 1 must pass that post's id as the string extra "data".
        posts.performItemClick(posts.getChildAt(1), 1, 1);
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(BBSDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(((BBSModel) posts.getAdapter().getItem(1)).getId(), post.getStringExtra("data"));
    }

    @Test
    public void postShowsItsPageAndPagedCommentsAndTakesNewOnes() {
        // A fresh user makes this test's comments unique, since each text carries the user name.
        String user = logInNewUser();
        ActivityController<BBSDetailActivity> page = Robolectric.buildActivity(BBSDetailActivity.class,
                new Intent().putExtra("data", "12")).setup();
        BBSDetailActivity post = page.get();
        // The post body is a web page whose URL holds the post id as JSON in the data parameter:
        // "12" becomes {"pid":12}.
        assertEquals(server.apiBase() + "forum/posts/getPostDetail?data={\"pid\":12}",
                shadowOf((WebView) post.findViewById(R.id.wv_bbs)).getLastLoadedUrl());

        ListView comments = post.findViewById(R.id.lv_bbs_comment);
        // Eleven comments are more than one page of 10, so at least one falls onto page 2. Each
        // new comment must appear at the top, so comments run newest first.
        for (int i = 1; i <= 11; i++) {
            ((EditText) post.findViewById(R.id.et_comment_content)).setText("第" + i + "条评论 " + user);
            post.findViewById(R.id.tv_send_comment).performClick();
            settle(comments);
            assertEquals("评论成功", lastToast());
            assertEquals("第" + i + "条评论 " + user, column(comments, R.id.tv_bbs_comment_content).get(0));
        }
        // The top comment shows the user name as its nickname, and the list still holds only one
        // page.
        assertEquals(user, column(comments, R.id.tv_user_nickname).get(0));
        assertEquals(10, comments.getChildCount());

        pullToEnd(post.findViewById(R.id.refresh_view), comments, "没有更多数据了");
        List<String> all = column(comments, R.id.tv_bbs_comment_content);
        assertTrue(all.size() > 10);
        // No text repeats, so paging neither skipped nor duplicated a comment, and 第1条评论 being
        // present shows the oldest of the eleven was reached.
        assertEquals(new HashSet<>(all).size(), all.size());
        assertTrue(all.contains("第1条评论 " + user));
        // Pausing and resuming must reload page 1 in place of the rows already held, so only the
        // first 10 remain.
        page.pause().resume(); // back on the page: page 1 again
        settle(comments);
        assertEquals(all.subList(0, 10), column(comments, R.id.tv_bbs_comment_content));
        // pullToEnd stops as soon as the last toast is the no-more-data text, so that toast is
        // cleared first; otherwise the loop would end at once.
        ShadowToast.reset();
        pullToEnd(post.findViewById(R.id.refresh_view), comments, "没有更多数据了");
        // Paging again after the reload yields the same full list, so the page counter was reset
        // along with the rows.
        assertEquals(all, column(comments, R.id.tv_bbs_comment_content));
        pull(post.findViewById(R.id.refresh_view), -1); // refresh: page 1 again
        settle(comments);
        assertEquals(all.subList(0, 10), column(comments, R.id.tv_bbs_comment_content));

        // The drawer's joined-posts list must hold only the post this user commented on, post 12,
        // titled 仓库防锈小经验.
        openForum();
        MyJoinActivity join = fromDrawer(R.id.ll_my_join, MyJoinActivity.class).get();
        settle(join.findViewById(R.id.lv_my_join));
        assertEquals(Arrays.asList("仓库防锈小经验"), column(join.findViewById(R.id.lv_my_join), R.id.tv_bbs_title));
    }

    @Test
    public void writtenPostShowsInForumAndMyPosts() {
        // A new user has no posts, so My posts first shows its tip.
        logInNewUser();
        ActivityController<MainActivity> controller = openForum();
        ActivityController<MyBBSActivity> mine = fromDrawer(R.id.ll_my_bbs, MyBBSActivity.class);
        ListView myPosts = mine.get().findViewById(R.id.lv_bbs);
        settle(myPosts);
        assertEquals(View.VISIBLE, mine.get().findViewById(R.id.tv_tips).getVisibility());

        WriteMessageActivity write = fromDrawer(R.id.ll_write, WriteMessageActivity.class).get();
        // The main screen is paused here so that resuming it after the post is published reloads
        // the list.
        controller.pause();
        // nanoTime keeps the title unique on a server that already holds posts from earlier tests.
        String title = "新帖" + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_bbs_title)).setText(title);
        ((EditText) write.findViewById(R.id.et_bbs_content)).setText("大家好，这是新帖子的内容");
        write.publish.performClick();
        // With no views given, settle waits only for the request queue to empty.
        settle();
        Dialog tip = ShadowDialog.getLatestDialog();
        // Success is reported in a dialog; clicking its positive button must finish the write
        // screen.
        assertEquals("发帖成功", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) tip).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(write::isFinishing);

        controller.resume();
        settle(posts, spinner);
        assertEquals(title, column(posts, R.id.tv_bbs_title).get(0));
        // Resuming My posts, which was first seen empty, must load the new post and hide the tip.
        mine.pause().resume(); // back on My posts, first seen empty
        settle(myPosts);
        assertEquals(Arrays.asList(title), column(myPosts, R.id.tv_bbs_title));
        assertEquals(View.GONE, mine.get().findViewById(R.id.tv_tips).getVisibility());
    }

    @Test
    public void postsSortByTabAndSpinnerAndPageOn() {
        openForum();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        // Tab 1 orders by comment count, descending, and sets the spinner to 最多评论; spinner item 1
        // then reverses whichever order the tab chose.
        sortBy(() -> tabs.getChildAt(1).performClick(), R.id.tv_bbs_comment_count, -1); // most comments
        assertEquals("最多评论", ((TextView) spinner.getSelectedView()).getText().toString());
        sortBy(() -> spinner.setSelection(1), R.id.tv_bbs_comment_count, 1); // fewest
        sortBy(() -> tabs.getChildAt(0).performClick(), R.id.tv_bbs_date, -1); // newest
        sortBy(() -> spinner.setSelection(1), R.id.tv_bbs_date, 1); // oldest
        // The oldest post comes first once dates are ascending.
        assertEquals("求推荐靠谱的车床师傅", column(posts, R.id.tv_bbs_title).get(0));

        // first holds page 1 before paging, and paging must keep it as the prefix and keep dates
        // ascending throughout.
        List<String> first = column(posts, R.id.tv_bbs_date);
        pullToEnd(main.findViewById(R.id.view_fresh), posts, "没有更多数据了！");
        List<String> all = column(posts, R.id.tv_bbs_date);
        assertTrue(all.size() > 10);
        assertEquals(first, all.subList(0, 10));
        assertSorted(all, 1);

        ShadowToast.reset();
        // Changing the tab restarts from page 1, and paging by comment count must end with as many
        // rows as paging by date.
        sortBy(() -> tabs.getChildAt(1).performClick(), R.id.tv_bbs_comment_count, -1); // from page 1 again
        pullToEnd(main.findViewById(R.id.view_fresh), posts, "没有更多数据了！");
        assertEquals(all.size(), posts.getChildCount());
        assertSorted(column(posts, R.id.tv_bbs_comment_count), -1);
    }

    /**
     * A refresh must keep the spinner's ascending order rather than go back to newest first, and
     * load-more continues in that order with no title repeated.
     */
    @Test
    public void aRefreshFollowsTheSpinnerAndLoadMoreGoesOnInThatOrder() {
        openForum();
        sortBy(() -> spinner.setSelection(1), R.id.tv_bbs_date, 1); // oldest
        pull(main.findViewById(R.id.view_fresh), -1); // refresh
        settle(posts);
        assertSorted(column(posts, R.id.tv_bbs_date), 1);
        pullToEnd(main.findViewById(R.id.view_fresh), posts, "没有更多数据了！");
        List<String> all = column(posts, R.id.tv_bbs_title);
        assertEquals(new HashSet<>(all).size(), all.size());
        assertSorted(column(posts, R.id.tv_bbs_date), 1);
    }

    @Test
    public void aLoadMoreThatFailsShowsWhyAndTheNextPullAsksThatPageAgain() {
        openForum();
        // The next getIndexPost request fails with 503: the first pull up must toast it and keep
        // the 10 rows, and the second must then add rows, so the failed page is asked for again
        // rather than skipped.
        server.failNext("forum/posts/getIndexPost");
        pull(main.findViewById(R.id.view_fresh), 1);
        settle(posts);
        assertEquals("服务器错误：503", lastToast());
        assertEquals(10, posts.getChildCount());
        pull(main.findViewById(R.id.view_fresh), 1);
        settle(posts);
        assertTrue(posts.getChildCount() > 10);
    }

    /**
     * No user is saved yet, so the first send is refused for login before the text is checked.
     */
    @Test
    public void commentNeedsLoginTextAndFiveCharactersAndPostNeedsTitleAndContent() {
        BBSDetailActivity post = Robolectric.buildActivity(BBSDetailActivity.class,
                new Intent().putExtra("data", "5")).setup().get();
        EditText comment = post.findViewById(R.id.et_comment_content);
        View send = post.findViewById(R.id.tv_send_comment);
        comment.setText("中秋优惠很实惠");
        send.performClick();
        assertEquals("您还没有登录,请先登录！", lastToast());
        // Saving a name gets later sends past the login check to the text checks.
        SharePreferenceUtils.saveUserName("13800000001");
        // Blank text counts as empty, and the four characters of 四个字啊 are too short, so the
        // shortest accepted comment is five characters.
        comment.setText("   ");
        send.performClick();
        assertEquals("没文字你评论啥呢！", lastToast());
        comment.setText("四个字啊");
        send.performClick();
        assertEquals("评论内容太短", lastToast());
        settle();
        // After settling, the refused text is still in the box.
        assertEquals("四个字啊", comment.getText().toString());

        WriteMessageActivity write = Robolectric.buildActivity(WriteMessageActivity.class).setup().get();
        // Publishing checks the title before the content, and neither refusal may open a dialog.
        write.publish.performClick();
        assertEquals("没有标题怎么行", lastToast());
        ((EditText) write.findViewById(R.id.et_bbs_title)).setText("只有标题");
        write.publish.performClick();
        assertEquals("客观，内容不能为空", lastToast());
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Runs the main looper until no request is on its way and the given views are laid out. */
    private static void settle(View... views) {
        // Each pass counts the requests still queued and checks the views, and the wait ends only
        // when both conditions hold.
        waitFor(() -> {
            int[] inFlight = {0};
            // cancelAll serves only to count. The counter starts at 0 and only grows, so the
            // filter always answers false and no request is cancelled.
            GlobalApplication.getHttpQueue().cancelAll(request -> ++inFlight[0] < 0);
            return inFlight[0] == 0 && Arrays.stream(views).noneMatch(View::isLayoutRequested);
        });
    }

    private ActivityController<MainActivity> openForum() {
        // Page 2 of the main pager is the forum, and its list must show one full page of 10.
        ActivityController<MainActivity> controller = mainActivityOnPage(2);
        main = controller.get();
        posts = main.findViewById(R.id.lv_bbs_home);
        spinner = main.findViewById(R.id.sp_choose);
        settle(posts, spinner, main.findViewById(R.id.lv_top_bbs));
        assertEquals(10, posts.getChildCount());
        return controller;
    }

    /**
     * Opens the drawer, clicks the entry and records the intent it starts, clicks the title-bar
     * menu, then builds the started screen.
     */
    private <T extends Activity> ActivityController<T> fromDrawer(int entry, Class<T> screen) {
        openDrawer(main);
        Intent intent = startedByClick(main, entry);
        main.menu.performClick();
        return startStarted(screen, intent);
    }

    /**
     * Applies the sort choice, then checks for a new adapter with 10 rows whose column is ordered
     * in the given direction.
     */
    private void sortBy(Runnable choice, int text, int direction) {
        Object shown = posts.getAdapter();
        choice.run();
        settle(posts, spinner);
        assertNotSame(shown, posts.getAdapter());
        assertEquals(10, posts.getChildCount());
        assertSorted(column(posts, text), direction);
    }

    /**
     * Direction 1 requires non-decreasing values and -1 non-increasing. Two all-digit strings
     * compare as integers, anything else as strings: "9" then "10" gives 9-10 = -1, ascending,
     * where string order would call it descending.
     */
    private static void assertSorted(List<String> values, int direction) {
        for (int i = 1; i < values.size(); i++) {
            String a = values.get(i - 1), b = values.get(i);
            int c = a.matches("\\d+") && b.matches("\\d+") ? Integer.parseInt(a) - Integer.parseInt(b) : a.compareTo(b);
            assertFalse(values.toString(), c * direction > 0);
        }
    }

    /** Pulls the list's footer up, one answer at a time, until the no-more-data toast. */
    private static void pullToEnd(ViewGroup refresh, ListView list, String noMore) {
        // Each pull waits for the list to settle, and more than 10 pulls fails the test.
        for (int pulls = 0; !noMore.equals(lastToast()); pulls++) {
            assertTrue(pulls < 10);
            pull(refresh, 1);
            settle(list);
        }
    }

    /** Drags the content to its end, then pulls past it: 1 up (load more), -1 down (refresh). */
    private static void pull(ViewGroup refresh, int way) {
        // The drag starts 20 px from the edge it leaves from: h-20 for a pull up, 20 for a pull
        // down.
        int x = refresh.getWidth() / 2, h = refresh.getHeight(), from = way > 0 ? h - 20 : 20;
        // Child 1 is treated as the scrolling content, and up to 20 drags of nearly the full
        // height move it until it can scroll no further that way.
        for (int i = 0; i < 20 && refresh.getChildAt(1).canScrollVertically(way); i++) {
            drag(refresh, x, from, x, h - from);
        }
        // The last drag goes 300 px past the end: from h-20 to h-320 when pulling up, from 20 to
        // 320 when pulling down.
        drag(refresh, x, from, x, from - way * 300);
    }
}
