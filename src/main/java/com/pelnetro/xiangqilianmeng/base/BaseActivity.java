/*
 * Base screen that replaces the support action bar with a custom toolbar layout and exposes its
 * back, menu, share, title and publish views so subclasses can show, hide or label them. The show
 * methods attach click listeners that call empty, overridable hooks (onClickShare, onClickMenu,
 * onClickPub), while the back button finishes the activity. The class also supplies empty VRequest
 * callbacks for network results.
 */
package com.pelnetro.xiangqilianmeng.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.R;

public class BaseActivity extends AppCompatActivity implements VRequest{
    private ActionBar actionBar;
    public ImageView back;
    public ImageView menu;
    public ImageView share;
    public TextView title;
    public TextView publish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        // DISPLAY_SHOW_HOME on its own clears the title option, so only the custom view set below
        // shows a title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.toolbar_test);
        // Must run after setCustomView, because the toolbar views can be found by id only once the
        // custom layout is attached. Every show, hide and title method below relies on the fields
        // set here.
        initBar();
    }

    private void initBar(){
        back = (ImageView) findViewById(R.id.back);
        menu = (ImageView) findViewById(R.id.menu);
        share = (ImageView) findViewById(R.id.share);
        title = (TextView) findViewById(R.id.title);
        publish = (TextView) findViewById(R.id.publish);
    }

    public void hideBar(){
        actionBar.hide();
    }

    public void setBarTitle(String myTitle){
        title.setText(myTitle);
    }

    public void showBack(){
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
    }

    public void hideBack(){
        back.setVisibility(View.GONE);
    }

    public void showShare(){
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.onClickShare();
            }
        });
    }
    /**
     * Empty hook that runs when the share icon is tapped after showShare. Subclasses override it
     * to act.
     */
    public void onClickShare(){
    }

    public void showMenu(){
        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.onClickMenu();
            }
        });
    }

    public void onClickMenu(){
    }

    /**
     * INVISIBLE keeps the menu's space in the toolbar, unlike hideBack and hidePub, which use GONE
     * and let the layout close up.
     */
    public void hideMenu(){
        menu.setVisibility(View.INVISIBLE);
    }

    public void showPub(){
        publish.setVisibility(View.VISIBLE);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.onClickPub();
            }
        });

    }

    public void onClickPub(){
    }

    public void hidePub(){
        publish.setVisibility(View.GONE);
    }

    /**
     * Empty defaults, so subclasses override only the VRequest callbacks they need.
     */
    @Override
    public void requestSuccess(Object classObject) {

    }

    @Override
    public void requestErrorCode(String objectString) {

    }


}
