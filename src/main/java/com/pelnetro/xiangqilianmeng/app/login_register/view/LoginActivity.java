package com.pelnetro.xiangqilianmeng.app.login_register.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.login_register.model.RegisterModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.PersonalInfoModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.UserInfoReturnModel;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.StringUtils;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

/**
 * 登录页面: logs in with user name and password, stores the answered user in preferences and
 * closes, so UserCenterFragment shows the logged-in state in its onResume.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_login_user_name, et_login_password;
    private Button btn_login_submit;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setBarTitle("登录");
        showBack();
        initView();
    }

    private void initView() {
        et_login_user_name = (EditText) findViewById(R.id.et_login_user_name);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        btn_login_submit = (Button) findViewById(R.id.btn_login_submit);
        btn_login_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        userName = StringUtils.getContent(et_login_user_name);
        String password = StringUtils.getContent(et_login_password);
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showShort("请输入用户名");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
        } else {
            RegisterModel model = new RegisterModel();
            model.setUserName(userName);
            model.setPassword(password);
            new HttpController(this).login(model, UserInfoReturnModel.class);
        }
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        PersonalInfoModel info = ((UserInfoReturnModel) obj).getContents();
        // The user name is stored last: isLogined() checks for it.
        SharePreferenceUtils.saveNickname(info.getUserNickName());
        SharePreferenceUtils.saveAvatarUrl(info.getHeadPic());
        SharePreferenceUtils.saveUserAddress(info.getUserAddress());
        SharePreferenceUtils.saveUid("" + info.getUid());
        SharePreferenceUtils.saveUserRole("" + info.getUserRole());
        SharePreferenceUtils.saveUserName(userName);
        finish();
    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        ToastUtils.showShort(errorMessage);
    }
}
