/*
 * Shows one product's details and lets the user collect it, open its shop, pick a spec, count and
 * address, and pay. onCreate reads the goods id and name from the intent and starts two requests
 * through ProductContorl: the goods details and the first page of comments. Every reply comes back
 * through requestSuccess, which sorts it by type into the collection toggle, the detail views, the
 * comment list or the payment launch. Pull-to-refresh only reloads comments, using commentOffset
 * as the paging cursor. The buy button sends the picked values through TestController, and the
 * Ping++ result returns in onActivityResult.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.TestListView;
import com.pelnetro.xiangqilianmeng.app.homepage.adater.DialogPdListAdater;
import com.pelnetro.xiangqilianmeng.app.homepage.adater.ProductDetailsAdater;
import com.pelnetro.xiangqilianmeng.app.homepage.contorl.ProductContorl;
import com.pelnetro.xiangqilianmeng.app.homepage.contorl.TestController;
import com.pelnetro.xiangqilianmeng.app.homepage.model.BaseModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.GoodsCommentsModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.GoodsPayModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.JGGoodsPayModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.ModifyCollectionModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.SingleGoodsModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.UploadGoodsCommentsModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.UploadSingleGoodsModel;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.utils.FastDoubleClickUtil;
import com.pelnetro.xiangqilianmeng.utils.PullToRefreshView;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.TestDialog;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;
import com.pelnetro.xiangqilianmeng.utils.viewPager.ViewPagerPlayer;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own header and footer refresh listener, so pulls on the PullToRefreshView
 * call onHeaderRefresh and onFooterRefresh below.
 */
public class ProductDetailsActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    @BindView(R.id.pd_viewpager)
    ViewPager pd_viewpager;//viewpager
    @BindView(R.id.pd_icon_imageview)
    ImageView pd_icon_imageview;//选择参数
    @BindView(R.id.pd_jieshao)
    TextView pd_jieshao;//介绍
    @BindView(R.id.dp_money)
    TextView dp_money;//价钱
    @BindView(R.id.pd_yuexiao)
    TextView pd_yuexiao;//月销 销量
    @BindView(R.id.pd_address)
    TextView pd_address;//地址
    @BindView(R.id.dp_canshu)
    TextView dp_canshu;//参数
    @BindView(R.id.dp_shuliang)
    TextView dp_shuliang;//数量
    @BindView(R.id.dp_dizhi)
    TextView dp_dizhi;//地址
    @BindView(R.id.pd_listview)
    TestListView pd_listview;//listview
    @BindView(R.id.pd_evaluate)
    TextView pd_evaluate;//评论
    @BindView(R.id.img_one)
    ImageView img_one;
    @BindView(R.id.img_three)
    ImageView img_three;
    @BindView(R.id.img_four)
    ImageView img_four;
    @BindView(R.id.item_pd_shoucang)
    RelativeLayout item_pd_shoucang;
    @BindView(R.id.item_pd_dianpu)
    RelativeLayout item_pd_dianpu;
    @BindView(R.id.item_pd_buy)
    RelativeLayout item_pd_buy;
    @BindView(R.id.bottom_image_one)
    ImageView bottom_image_one;
    @BindView(R.id.bottom_text_one)
    TextView bottom_text_one;

    /**
     * uid holds the goods id read from the "uid" extra, and userId holds the stored user name.
     * dialog_canshu and dialog_dizhi stay null until the user picks them, and buying does nothing
     * until both are set.
     */
    private String uid, userId, dialog_canshu, dialog_dizhi , goodsname;
    private String pid;
    /**
     * Set from the server in afterView, then flipped by shoucang only after a collection request
     * succeeds, never when the button is tapped.
     */
    private int collectionCode = 0; //收藏标识 0 未收藏 ，1 收藏
    private PullToRefreshView pullToRefreshView;
    private ProductDetailsAdater adater;
    /**
     * Keeps its value when the count dialog is reopened, so the dialog continues from the last
     * count; it never goes below 1.
     */
    private int dialog_number = 1;
    /**
     * Holds every comment loaded so far; the first page replaces it and later pages are appended
     * to it.
     */
    private List<GoodsCommentsModel.Contents> listarrary = new ArrayList<GoodsCommentsModel.Contents>();
    /**
     * Not a count but the id of the last comment received, sent as the paging cursor; 0 means
     * start from the first page.
     */
    private int commentOffset = 0;

    /**
     * Replaced by the loaded goods in requestSuccess. Until then getContents() may be null, which
     * the shop button and the param selector check.
     */
    SingleGoodsModel model = new SingleGoodsModel();

    /**
     * ButterKnife.bind must run before any bound view is used, and the refresh listeners are set
     * before initHttp so the replies can close the refresh indicators.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdetails);
        ButterKnife.bind(this);
        setBarTitle("商品详情");
        showBack();
        userId = SharePreferenceUtils.getUserName();
        //Listview 取消焦点
        pd_listview.setFocusable(false);
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");// 商家的商品id
        goodsname = intent.getStringExtra("goodsName");// 商品名称

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.product_pullToRefreshView);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setFooterViewHide();//隐藏空白脚

        // Runs last, after uid, goodsname and userId are read, because both requests send those
        // values.
        initHttp();
    }

    /**
     * Sends the details request and the first comments request one after the other without
     * waiting, so their replies may arrive in either order.
     */
    private void initHttp() {

        UploadSingleGoodsModel model = new UploadSingleGoodsModel();
        model.setGid(uid);
        model.setUserName(userId);
        new ProductContorl(this).httpToSingleGoods(model);
        initHttpList();
    }

    /**
     * Reads commentOffset when the request is built, so callers set it first: 0 for a fresh list,
     * or the last comment id for the next page.
     */
    private void initHttpList() {

        UploadGoodsCommentsModel commentsModel = new UploadGoodsCommentsModel();
        commentsModel.setOffset(commentOffset);
        commentsModel.setGid(uid);
        new ProductContorl(this).httpToGoodsComments(commentsModel);
    }

    /**
     * Only turns on the collected look; a code of 0 changes nothing, so the star stays as it is.
     */
    private void initView() {
        if (collectionCode == 1) {
            bottom_image_one.setImageResource(R.drawable.soucang_sure);
            bottom_text_one.setTextColor(getResources().getColor(R.color.ss));
        }
    }

    /**
     * Builds a new adapter over the current listarrary, needed because the first page swaps in a
     * new list object; errors are only logged, leaving the previous adapter in place.
     */
    private void initList() {
        try {
            adater = new ProductDetailsAdater(listarrary, this);
            pd_listview.setAdapter(adater);
        } catch (Exception e) {
            Log.v("catch", e.toString());
        }
    }

    //轮播器初始化
    private void initViewPager(List<SingleGoodsModel.Contents.Pics> piclist) {
        // Copies the picture URLs in the order the server sent them, so the pager shows them in
        // that order; an empty list gives an empty pager.
        List<String> picUrls = new ArrayList<String>();
        for (int i = 0; i < piclist.size(); i++) {
            picUrls.add(piclist.get(i).getPicUrl());
        }

        ViewPagerPlayer vp = new ViewPagerPlayer(pd_viewpager, picUrls, this, 1);
        vp.show();
    }

    /**
     * Handles the three selector buttons, each opening its own dialog whose listeners write the
     * choice back to a field and its label on the page.
     */
    @OnClick({R.id.img_one, R.id.img_three, R.id.img_four})
    public void imageSan(View v) {
        switch (v.getId()) {
            case R.id.img_one://选择参数

                final AlertDialog alertDialog = new TestDialog(this, R.layout.dialog_pd_canshu).showDialog();
                ImageView imageView = (ImageView) alertDialog.findViewById(R.id.dialog_pd_listfinish);
                ListView listView = (ListView) alertDialog.findViewById(R.id.dialog_pd_listview);
                List<SingleGoodsModel.Contents.Param> datalist = new ArrayList<SingleGoodsModel.Contents.Param>();
                // Before the details reply arrives, or if it has no params, the dialog shows an
                // empty list instead of failing.
                if (model.getContents() != null && model.getContents().getParams() != null) {
                    datalist = model.getContents().getParams();
                }
                DialogPdListAdater adater = new DialogPdListAdater(this, datalist);
                listView.setAdapter(adater);

                final List<SingleGoodsModel.Contents.Param> finalDatalist = datalist;
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking a row stores both its text and its pid; pid is turned into a
                        // string by concatenation and later sent with the payment.
                        dialog_canshu = finalDatalist.get(position).getContents();
                        pid = "" + finalDatalist.get(position).getPid();
                        alertDialog.dismiss();
                        dp_canshu.setText(dialog_canshu);
                    }

                });

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alertDialog.dismiss();
                    }
                });

                break;
            case R.id.img_three://选择数量
                // The plus and minus buttons change dialog_number at once, but dp_shuliang shows
                // the new count only when the finish button is pressed.
                final AlertDialog numberDialog = new TestDialog(this, R.layout.dialog_test_one).showDialog();
                ImageView btn = (ImageView) numberDialog.findViewById(R.id.testfinish);
                ImageView jian = (ImageView) numberDialog.findViewById(R.id.jian);
                ImageView jia = (ImageView) numberDialog.findViewById(R.id.jia);
                final TextView dialog_shu = (TextView) numberDialog.findViewById(R.id.dialog_shu);
                jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minus stops at 1: starting from 1, plus twice gives 3, then minus gives
                        // 2, and further minus presses end at 1.
                        if (dialog_number > 1) {
                            dialog_number--;
                        }
                        dialog_shu.setText("" + dialog_number);
                    }
                });
                jia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_number++;
                        dialog_shu.setText("" + dialog_number);
                    }
                });
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        numberDialog.dismiss();
                        dp_shuliang.setText("" + dialog_number);
                    }
                });
                break;
            case R.id.img_four://选择地址
                final AlertDialog addressDialog = new TestDialog(this, R.layout.dialog_pd_dizhi).showDialog();
                // Clearing FLAG_NOT_FOCUSABLE lets the dialog window take focus, so the EditText
                // can receive typing and the soft keyboard requested just below.
                addressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                ImageView addressFinish = (ImageView) addressDialog.findViewById(R.id.dialog_pd_dizhifinish);
                final EditText addressEdit = (EditText) addressDialog.findViewById(R.id.dialog_pd_textview);
                InputMethodManager inputManager =
                        (InputMethodManager) addressEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(addressEdit, 0);
                addressFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addressDialog.dismiss();
                        // An empty field closes the dialog but keeps any earlier address, so
                        // dialog_dizhi is set only by non-empty text.
                        if (!TextUtils.isEmpty(addressEdit.getText())) {
                            dialog_dizhi = addressEdit.getText().toString();
                            dp_dizhi.setText(dialog_dizhi);
                        }

                    }
                });
                break;

        }

    }

    /**
     * Handles the bottom bar; collecting and buying first check that a user name is stored.
     */
    @OnClick({R.id.item_pd_shoucang, R.id.item_pd_dianpu, R.id.item_pd_buy})
    public void bottomItem(View v) {
        switch (v.getId()) {
            case R.id.item_pd_shoucang:// 收藏
                // Taps that FastDoubleClickUtil judges too close together are dropped, so one
                // quick double tap sends only one collection request.
                if (!FastDoubleClickUtil.isFastDoubleClick()) {
                    ModifyCollectionModel collectionModel = new ModifyCollectionModel();
                    if (userId.equals("")) {
                        ToastUtils.showShort(R.string.notLogin);
                    } else {
                        collectionModel.setUserName(userId);
                        collectionModel.setGid(uid);
                        // Asks for the opposite of the current state: 0 becomes (0+1)%2 = 1 and 1
                        // becomes (1+1)%2 = 0.
                        collectionModel.setCollection((collectionCode + 1) % 2);
                        new ProductContorl(this).httpToModifyCollection(collectionModel);
                    }
                }
                break;
            case R.id.item_pd_dianpu:// 店铺
                // Does nothing until the goods details have loaded, because the shop's user name
                // and merchant name come from them.
                if (model.getContents() != null) {
                    Intent intent = new Intent(this, ShopActivity.class);
                    intent.putExtra("yhm", model.getContents().getBasicInfo().getUserName());
                    intent.putExtra("spm", model.getContents().getBasicInfo().getMerchantName());
                    startActivity(intent);
                }

                break;
            case R.id.item_pd_buy:// 购买
                if (userId.equals("")) {
                    ToastUtils.showShort(R.string.notLogin);
                } else {
                    // Without a goods name, a chosen spec and an entered address, buying silently
                    // does nothing; the count always has a value of at least 1.
                    if (goodsname!=null&&userId!=null&&dialog_canshu!=null&&dialog_dizhi!=null) {
                        GoodsPayModel payModel = new GoodsPayModel();
                        payModel.setGoodsName(goodsname);
                        // The pay type is always sent as alipay; the server's reply is a
                        // JGGoodsPayModel, handled in requestSuccess.
                        payModel.setPayType("alipay");
                        payModel.setGid(uid);
                        payModel.setUserName(userId);
                        payModel.setCount(dialog_number);
                        payModel.setParam(dialog_canshu);
                        payModel.setAddress(dialog_dizhi);
                        payModel.setPid(pid);
                        new TestController(this).httpToGoodsPay(payModel, JGGoodsPayModel.class);
                    }
                }
                break;

        }

    }

    /* 切换收藏状态 */
    private void shoucang() {
        // Flips both the stored code and the bottom star's image and text color together so they
        // stay in step; a code other than 0 or 1 is left as it is.
        if (collectionCode == 1) {
            bottom_image_one.setImageResource(R.drawable.anxing);
            bottom_text_one.setTextColor(getResources().getColor(R.color.black));
            collectionCode = 0;
        } else if (collectionCode == 0) {
            bottom_image_one.setImageResource(R.drawable.soucang_sure);
            bottom_text_one.setTextColor(getResources().getColor(R.color.ss));
            collectionCode = 1;
        }

    }

    /**
     * All four request types land here, so both refresh indicators are closed whatever the reply
     * was.
     */
    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        pullToRefreshView.onHeaderRefreshComplete();
        pullToRefreshView.onFooterRefreshComplete();

        // BaseModel is tested first, so any reply that is a BaseModel is taken as the answer to
        // the collection request and flips the star.
        if (obj instanceof BaseModel) {
            shoucang();
        } else if (obj instanceof SingleGoodsModel) {
            model = (SingleGoodsModel) obj;
            if (model.getContents() != null) {
                afterView(model);
            }
        } else if (obj instanceof GoodsCommentsModel) {
            // The loaded goods replaces the field used by the shop button and the spec dialog; the
            // views are filled only when it has contents.
            GoodsCommentsModel listmodel = (GoodsCommentsModel) obj;
            // An empty page changes neither the list nor commentOffset, so the next footer pull
            // asks for the same offset.
            if (listmodel.getContents().size() > 0) {
                // commentOffset is 0 on the first load and after a pull-down, so the list is
                // replaced instead of appended.
                if (commentOffset == 0) {
                    listarrary = listmodel.getContents();
                    initList();
                } else {
                    listarrary.addAll(listmodel.getContents());
                }
                adater.notifyDataSetChanged();
                // Stores the last comment's id as the next cursor: if a page ends with id 57, the
                // next footer pull asks for offset 57.
                commentOffset = listmodel.getContents().get(listmodel.getContents().size() - 1).getId(); // 获取最后一条数据的ID
            }

        } else if (obj instanceof JGGoodsPayModel) {
            JGGoodsPayModel jgGoodsPayModel = (JGGoodsPayModel) obj;
            // Hands the server's charge to Ping++, which opens the payment flow and reports back
            // through onActivityResult.
            Pingpp.createPayment(this, jgGoodsPayModel.getContents().getCharge());
        }
    }

    /**
     * Shows the server's message and closes both refresh indicators so a failed pull does not stay
     * spinning.
     */
    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        ToastUtils.showShort(errorMessage);
        pullToRefreshView.onHeaderRefreshComplete();
        pullToRefreshView.onFooterRefreshComplete();
    }

    /**
     * Fills the header views from the loaded goods and then applies the server's collection state
     * to the star.
     */
    private void afterView(SingleGoodsModel model) {
        initViewPager(model.getContents().getPics());
        pd_jieshao.setText(model.getContents().getBasicInfo().getGoodsName());
        pd_yuexiao.setText("" + model.getContents().getBasicInfo().getSalesNumber());
        // The price shown is that of the first spec in the params list, whatever spec is picked
        // later.
        dp_money.setText("" + model.getContents().getParams().get(0).getPrice());
        pd_address.setText(model.getContents().getBasicInfo().getAddress());
        pd_evaluate.setText("" + model.getContents().getComments().getCommentsNumber());
        collectionCode = model.getContents().getCollectionState();
        initView();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {// 数据的无限滚动
        initHttpList();
    }

    /**
     * Resetting commentOffset to 0 makes the reply replace the whole list instead of appending to
     * it.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {// 数据的下拉刷新
        commentOffset = 0;
        initHttpList();
    }

    /* 调用ping++ 支付结果 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Ping++ payment results are handled, and only when the payment activity returned
        // RESULT_OK.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // Maps the four known pay_result values to messages; any other value shows
                // nothing.
                switch (result) {
                    case "success":
                        ToastUtils.showShort("支付成功");
                        break;
                    case "fail":
                        ToastUtils.showShort("支付失败");
                        break;
                    case "cancel":
                        ToastUtils.showShort("取消支付");
                        break;
                    case "invalid":
                        ToastUtils.showShort("支付插件未安装");
                        break;

                }
            }
        }
    }
}
