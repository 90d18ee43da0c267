/*
 * Edits the stored nickname. The field starts with the value read at construction, and a save that
 * is neither unchanged nor empty sends an UpdateModel with key userNickName through
 * HttpController. On success the nickname is written back to SharePreferenceUtils, which
 * ProfileActivity reads in onResume, and a non-cancellable dialog closes the screen from its
 * button. Errors only toast.
 */
package com.pelnetro.xiangqilianmeng.app.personal.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
 * 修改昵称页面
 */
public class UpdateNicknameActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_user_nickname;
    private Button btn_save;
    private String oldNickname;
    private String newNickname;

    public UpdateNicknameActivity() {
        // Taken at construction, before any layout exists. Both the prefilled text and the
        // unchanged check use this value.
        oldNickname = SharePreferenceUtils.getNickname();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upldate_nickname);
        setBarTitle("修改会员名");
        showBack();
        initView();
    }

    private void initView() {
        et_user_nickname = (EditText) findViewById(R.id.et_user_nickname);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        et_user_nickname.setText(oldNickname);
        // Places the cursor at the end of the prefilled name.
        et_user_nickname.setSelection(et_user_nickname.getText().length());
    }

    @Override
    public void onClick(View v) {
        newNickname = StringUtils.getContent(et_user_nickname);
        // The unchanged check runs before the empty check. With a stored nickname of "" and an
        // empty field, the user gets the unchanged toast rather than the empty-name one.
        if (newNickname.equals(oldNickname)) {
            ToastUtils.showShort("您的会员名未发生任何变化");
            return;
        } else if (StringUtils.isEmpty(newNickname)) {
            ToastUtils.showShort("没有名字怎么行！");
            return;
        } else {
            UpdateModel update = new UpdateModel();
            update.setUserName(SharePreferenceUtils.getUserName());
            update.setKey("userNickName");
            update.setVal(newNickname);
            HttpController controller = new HttpController(this);
            controller.updatePersonalInfo(update, ReturnHeader.class);
        }
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        // newNickname still holds the value sent from onClick, since only onClick assigns it.
        SharePreferenceUtils.saveNickname(newNickname);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("修改成功");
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
    }
}
