package com.pelnetro.xiangqilianmeng.utils.viewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnetro.xiangqilianmeng.app.homepage.model.IndexGoodsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a ViewPager with one picture per url and turns to the next page every 3 seconds,
 * wrapping from the last to the first. Ticks run on the pager's own queue, so they pause while it is off the window.
 */
public class ViewPagerPlayer {
    private static final long DELAY = 3000;

    private ViewPager viewPager;
    private List<String> urls = new ArrayList<>();
    private Context context;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
            viewPager.postDelayed(this, DELAY);
        }
    };

    /** Ads: the goods' pictures. */
    public ViewPagerPlayer(ViewPager viewPager, List<IndexGoodsModel.OtherGoods> goodsList, Context context) {
        this.viewPager = viewPager;
        this.context = context;
        for (IndexGoodsModel.OtherGoods goods : goodsList) {
            urls.add(goods.getPicUrl());
        }
    }

    /** Plain picture urls; type tells the caller's use (1: product pictures) and changes nothing. */
    public ViewPagerPlayer(ViewPager viewPager, List<String> urls, Context context, int type) {
        this.viewPager = viewPager;
        this.context = context;
        this.urls.addAll(urls);
    }

    public void show() {
        final List<ImageView> views = new ArrayList<>();
        for (String url : urls) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(url).into(imageView);
            views.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A pager shown again (new data) keeps a single timer: the previous player's is removed.
        if (viewPager.getTag() instanceof Runnable) {
            viewPager.removeCallbacks((Runnable) viewPager.getTag());
        }
        viewPager.setTag(next);
        if (urls.size() > 1) {
            viewPager.postDelayed(next, DELAY);
        }
    }
}
