/*
 * Shows the logged-in user's avatar and nickname from SharePreferenceUtils, and sends taps to the
 * nickname and address editors, to logout or to an avatar upload. Picking an avatar opens
 * MultiImageSelector for one image. onActivityResult shrinks that image, writes it to a file and
 * sends it with the user name through HttpController. requestSuccess stores the returned head
 * picture URL, then posts a Message to handler. requestErrorCode also posts one, and arg1 tells
 * handler whether to load the new picture and show a dialog or to toast the error.
 */
package com.pelnetro.xiangqilianmeng.app.personal.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.xiangqilianmeng.MainActivity;
import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.login_register.model.RegisterModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.UpdateAvatarReturnModel;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.utils.IntentUtils;
import com.pelnetro.xiangqilianmeng.utils.PicUtils;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.StringUtils;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 个人信息页
 */

public class ProfileActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_user_nickname, ll_user_address;
    private ImageView iv_user_avatar;
    private Button btn_logout;
    private TextView tv_user_nickname;
    private List<String> pathList;
    /**
     * Public and static, so it outlives this activity. The logout branch sets it to true before
     * launching MainActivity, and nothing in this class sets it back to false.
     */
    public static boolean logout = false;

    /**
     * Ties the selector's result to the check in onActivityResult; results with any other request
     * code are ignored there.
     */
    private static final int REQ = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setBarTitle("个人资料");
        showBack();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a nickname saved in UpdateNicknameActivity or a
        // URL stored by requestSuccess shows up. With no stored URL, the layout's own image stays.
        if (!StringUtils.isEmpty(SharePreferenceUtils.getAvatarUrl())) {
            Glide.with(this).load(SharePreferenceUtils.getAvatarUrl()).into(iv_user_avatar);
        }
        tv_user_nickname.setText(SharePreferenceUtils.getNickname());
    }

    private void initView() {
        tv_user_nickname = (TextView) findViewById(R.id.tv_user_nickname);
        btn_logout = (Button) findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(this);
        iv_user_avatar = (ImageView) findViewById(R.id.iv_user_avatar);
        iv_user_avatar.setOnClickListener(this);
        ll_user_nickname = (LinearLayout) findViewById(R.id.ll_user_nickname);
        ll_user_nickname.setOnClickListener(this);
        ll_user_address = (LinearLayout) findViewById(R.id.ll_user_address);
        ll_user_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_avatar:
                // count(1) caps the pick at one image, which is why onActivityResult reads only
                // index 0.
                MultiImageSelector.create()
                        .count(1)
                        .start(this, REQ);
                break;
            case R.id.ll_user_nickname:
                new IntentUtils(this, UpdateNicknameActivity.class).noParametersIntent();
                break;
            case R.id.ll_user_address:
                new IntentUtils(this, MyAddressActivity.class).noParametersIntent();
                break;
            case R.id.btn_logout:
                // The stored login is cleared and the old MainActivity finished before the flag is
                // set and a new MainActivity is launched. This screen then finishes too, so it
                // leaves the back stack.
                SharePreferenceUtils.logout();
                MainActivity.instance.finish();
                logout = true;
                new IntentUtils(this, MainActivity.class).noParametersIntent();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code falls through without any upload.
        if (requestCode == REQ && resultCode == RESULT_OK) {
            //获取返回的图片列表
            pathList = data.getStringArrayListExtra("select_result");
            // The file name under the external storage root is fixed, so every upload writes to
            // the same path.
            String savePath = Environment.getExternalStorageDirectory().toString() + "/img.jpg";
            Log.i("自定义路径", savePath);
            Bitmap bitmap = PicUtils.getSmallBitmap(pathList.get(0));
            File file = PicUtils.saveBitmap2File(bitmap, savePath);
            RegisterModel mol = new RegisterModel();
            mol.setUserName(SharePreferenceUtils.getUserName());
            HttpController controller = new HttpController(this);
            controller.modifyAvatar(mol, file, UpdateAvatarReturnModel.class);
        }
    }

    private void updateAvatarOK(Message msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("头像上传成功");
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        UpdateAvatarReturnModel mol = (UpdateAvatarReturnModel) obj;
        SharePreferenceUtils.saveAvatarUrl(mol.getContents().getHeadPic());
        // The URL is saved before posting, so later onResume calls find it too. arg1 = 1 selects
        // the success branch in handler.
        Message msg = Message.obtain();
        msg.obj = mol.getContents().getHeadPic();
        msg.arg1 = 1;
        handler.sendMessage(msg);
    }

    @Override
    public void requestErrorCode(String errorMessage) {
        // arg1 = 2 selects the toast branch, and obj carries the error text.
        Message msg = Message.obtain();
        msg.obj = errorMessage;
        msg.arg1 = 2;
        handler.sendMessage(msg);
    }

    /**
     * The no-argument constructor binds the handler to the Looper of the thread that builds the
     * activity, so the view work runs there whichever thread posts. arg1 values other than 1 and 2
     * are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                Glide.with(ProfileActivity.this).load(msg.obj).into(iv_user_avatar);
                updateAvatarOK(msg);
            } else if (msg.arg1 == 2) {
                ToastUtils.showShort((String) msg.obj);
            }
        }
    };
}
