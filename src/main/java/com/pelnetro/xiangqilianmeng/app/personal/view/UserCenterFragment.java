/*
 * Builds the personal-center tab and switches it between a logged-in and a logged-out look each
 * time it resumes, using login state, avatar URL, role and nickname from SharePreferenceUtils.
 * Taps on the avatar and on the shop, bought, sold, collection and message rows are gated. Without
 * a login they only toast R.string.notLogin; otherwise they open the matching screen. The login
 * button and the delivery row work without a login.
 */
package com.pelnetro.xiangqilianmeng.app.personal.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.homepage.view.ShopActivity;
import com.pelnetro.xiangqilianmeng.app.login_register.view.LoginActivity;
import com.pelnetro.xiangqilianmeng.base.BaseFragment;
import com.pelnetro.xiangqilianmeng.utils.IntentUtils;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.StringUtils;
import com.pelnetro.xiangqilianmeng.utils.TestDialog;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

/**
 * 个人中心界面
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private ImageView iv_user_avatar;
    private TextView tv_user_nickname;
    private Button btn_login;
    private LinearLayout ll_my_shop, ll_deliver_helper, ll_my_bought,
            ll_my_sale, ll_my_collection, ll_my_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads mView, so it must be assigned first. The fragment lifecycle runs
        // onCreateView before onResume, so the fields exist when checkIsLogin uses them.
        mView = inflater.inflate(R.layout.fragment_business, container, false);
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on each resume, so returning from login, ProfileActivity or a logout shows
        // the current state without recreating the fragment.
        checkIsLogin();
    }

    /**
     * Shows the stored login, or puts back the logged-out look of the layout as inflated.
     */
    private void checkIsLogin() {
        // Each branch sets the visibility of every row, button and label it toggles, since the
        // same views persist across resumes and would otherwise keep the previous look. The avatar
        // is replaced only when a URL is stored.
        if (SharePreferenceUtils.isLogined()) {
            if (!StringUtils.isEmpty(SharePreferenceUtils.getAvatarUrl())) {
                Glide.with(getActivity()).load(SharePreferenceUtils.getAvatarUrl()).into(iv_user_avatar);
            }
            // Role "0" hides the shop and sold rows, and any other role shows them. Example: role
            // "1" leaves both visible.
            if(SharePreferenceUtils.getUserRole().equals("0")){
                ll_my_shop.setVisibility(View.GONE);
                ll_my_sale.setVisibility(View.GONE);
            } else {
                ll_my_shop.setVisibility(View.VISIBLE);
                ll_my_sale.setVisibility(View.VISIBLE);
            }
            btn_login.setVisibility(View.GONE);
            tv_user_nickname.setVisibility(View.VISIBLE);
            tv_user_nickname.setText(SharePreferenceUtils.getNickname());
        } else {
            // Glide.clear cancels any avatar load still in flight so it cannot overwrite the
            // default image set next. The rows hidden for role "0" are shown again.
            Glide.clear(iv_user_avatar);
            iv_user_avatar.setImageResource(R.drawable.test1);
            ll_my_shop.setVisibility(View.VISIBLE);
            ll_my_sale.setVisibility(View.VISIBLE);
            btn_login.setVisibility(View.VISIBLE);
            tv_user_nickname.setVisibility(View.GONE);
        }
    }

    public void initView() {
        iv_user_avatar = (ImageView) mView.findViewById(R.id.iv_user_avatar);
        iv_user_avatar.setOnClickListener(this);
        btn_login = (Button) mView.findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        tv_user_nickname = (TextView) mView.findViewById(R.id.tv_user_nickname);
        ll_my_shop = (LinearLayout) mView.findViewById(R.id.ll_my_shop);
        ll_my_shop.setOnClickListener(this);
        ll_deliver_helper = (LinearLayout) mView.findViewById(R.id.ll_deliver_helper);
        ll_deliver_helper.setOnClickListener(this);
        ll_my_bought = (LinearLayout) mView.findViewById(R.id.ll_my_bought);
        ll_my_bought.setOnClickListener(this);
        ll_my_sale = (LinearLayout) mView.findViewById(R.id.ll_my_sale);
        ll_my_sale.setOnClickListener(this);
        ll_my_collection = (LinearLayout) mView.findViewById(R.id.ll_my_collection);
        ll_my_collection.setOnClickListener(this);
        ll_my_message = (LinearLayout) mView.findViewById(R.id.ll_my_message);
        ll_my_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //头像
            case R.id.iv_user_avatar:
                // The login check runs at tap time, not when the view was built, so it reflects
                // the stored state at that moment.
                if (!SharePreferenceUtils.isLogined()) {
                    ToastUtils.showShort(R.string.notLogin);
                } else {
                    new IntentUtils(getActivity(), ProfileActivity.class).noParametersIntent();
                }
                break;
            //登录
            case R.id.btn_login:
                // The button is reachable only while logged out, because checkIsLogin hides it
                // once a login is stored.
                new IntentUtils(getActivity(), LoginActivity.class).noParametersIntent();
                break;
            //我的店铺
            case R.id.ll_my_shop:
                if (!SharePreferenceUtils.isLogined()) {
                    ToastUtils.showShort(R.string.notLogin);
                } else {
                    Intent intent = new Intent(getActivity(), ShopActivity.class);
                    // The shop screen gets the user's own name under both extras, yhm and spm.
                    intent.putExtra("yhm", SharePreferenceUtils.getUserName());
                    intent.putExtra("spm", SharePreferenceUtils.getUserName());
                    startActivity(intent);
                }
                break;
            //快递宝
            case R.id.ll_deliver_helper:
                // Asks TestDialog to confirm before calling, passing the prompt and number as
                // given. No login is checked here.
                new TestDialog(getActivity()).call("是否确定拨打快递电话？", "10010");
                break;
            //我购买的
            case R.id.ll_my_bought:
                if (!SharePreferenceUtils.isLogined()) {
                    ToastUtils.showShort(R.string.notLogin);
                } else {
                    new IntentUtils(getActivity(), MyBoughtActivity.class).noParametersIntent();
                }
                break;
            //我售卖的
            case R.id.ll_my_sale:
                if (!SharePreferenceUtils.isLogined()) {
                    ToastUtils.showShort(R.string.notLogin);
                } else {
                    new IntentUtils(getActivity(), MySoldActivity.class).noParametersIntent();
                }
                break;
            //我的收藏
            case R.id.ll_my_collection:
                if (!SharePreferenceUtils.isLogined()) {
                    ToastUtils.showShort(R.string.notLogin);
                } else {
                    new IntentUtils(getActivity(), MyCollectionActivity.class).noParametersIntent();
                }
                break;
            //我的消息
            case R.id.ll_my_message:
                if (!SharePreferenceUtils.isLogined()) {
                    ToastUtils.showShort(R.string.notLogin);
                } else {
                    new IntentUtils(getActivity(), MyMessageActivity.class).noParametersIntent();
                }
                break;
            default:
                break;
        }
    }
}
