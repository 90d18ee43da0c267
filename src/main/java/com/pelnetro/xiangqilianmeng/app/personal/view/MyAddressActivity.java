/*
 * Shows the stored user address and opens the address editing screen when its row is tapped; the
 * text is read from preferences on each resume rather than once.
 */
package com.pelnetro.xiangqilianmeng.app.personal.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.utils.IntentUtils;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;

public class MyAddressActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_address;
    private LinearLayout ll_update_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here, not in initView, so a value changed while another screen was in front shows
        // when this one returns.
        tv_address.setText(SharePreferenceUtils.getUserAddress());
    }

    private void initView() {
        setBarTitle("我的地址");
        showBack();
        tv_address = (TextView) findViewById(R.id.tv_address);
        ll_update_address = (LinearLayout) findViewById(R.id.ll_update_address);
        ll_update_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the update row registers this listener, so every click opens UpdateAddressActivity.
        new IntentUtils(this,UpdateAddressActivity.class).noParametersIntent();
    }
}
