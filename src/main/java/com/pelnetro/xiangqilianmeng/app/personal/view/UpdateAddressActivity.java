/*
 * Edits the stored user address. The field is prefilled from SharePreferenceUtils, and on save a
 * changed value is sent through HttpController as an UpdateModel with key userAddress. Success
 * stores the new address locally and shows a non-cancellable dialog whose button closes the
 * screen. An error toasts the message and re-enables saving.
 */
package com.pelnetro.xiangqilianmeng.app.personal.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.personal.model.UpdateModel;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.base.ReturnHeader;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.StringUtils;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

/**
 * 修改地址页面
 */
public class UpdateAddressActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_address;
    private Button btn_save;
    private String newAddress;
    private String oldAddress;

    public UpdateAddressActivity() {
        // Read when the activity object is constructed, before onCreate, and never updated.
        // onClick compares against this snapshot.
        oldAddress = SharePreferenceUtils.getUserAddress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_address);
        initView();
    }

    private void initView() {
        setBarTitle("修改地址");
        showBack();
        et_address = (EditText) findViewById(R.id.et_address);
        et_address.setText(SharePreferenceUtils.getUserAddress());
        // Puts the cursor after the prefilled text.
        et_address.setSelection(et_address.getText().length());
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        newAddress = StringUtils.getContent(et_address);
        // Example: a stored "Road 1" left as is gives equal strings, so only the toast appears and
        // no request is sent. An empty field differs from a non-empty stored address and is sent.
        if (newAddress.equals(oldAddress)) {
            ToastUtils.showShort("您的地址未发生变化");
            return;
        }
        commitUpdate();
        // Blocks repeat taps while the request is pending. Only requestErrorCode turns it back on,
        // because success ends in finish().
        btn_save.setClickable(false);
    }

    private void commitUpdate() {
        UpdateModel update = new UpdateModel();
        update.setUserName(SharePreferenceUtils.getUserName());
        update.setKey("userAddress");
        update.setVal(newAddress);
        HttpController controller = new HttpController(this);
        controller.updatePersonalInfo(update, ReturnHeader.class);
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        // Saved before the dialog, so later reads of the stored address return the new value.
        SharePreferenceUtils.saveUserAddress(newAddress);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("地址修改成功");
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        ToastUtils.showShort(errorMessage);
        btn_save.setClickable(true);
    }
}
