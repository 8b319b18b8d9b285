/*
 * Shows a five-page swipeable introduction of images, then sends the user to the login screen or
 * the main screen. setupViews connects the pager to the adapter, keeps a row of progress dots in
 * step with the selected page, and wires the skip button. Both the skip button and the button on
 * the last page call doFinish, which picks the next screen from the stored token and user id.
 * onCreate clears the new-version flag in ImConfig, which StartActivity reads to decide whether to
 * open this guide.
 */
package com.garvidor.didi.gui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.LoginActivity;
import com.garvidor.didi.gui.R;

public class GuideActivity extends RawActivity {

    /**
     * The order of this array sets the page order. Its length sets the page count, the index of
     * the last page that shows the finish button, and how many children setCurrentDot reads from
     * the dot row.
     */
    private static final int[] GUIDE_RES =
            {R.drawable.guide_image_1, R.drawable.guide_image_2, R.drawable.guide_image_3,
                    R.drawable.guide_image_4, R.drawable.guide_image_5};

    private ViewPager mViewPager;
    private GuidePagerAdapter mViewPagerAdapter;

    /**
     * Created in the adapter constructor and shared by every page, but only started on page 0.
     */
    private Animation mSlideAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guide_layout);

        setupViews();

        ImConfig config = ImConfig.getInstance();
        // Cleared once the guide is built, so the next start through StartActivity skips the guide
        // and goes to the splash route.
        config.setNewVersionShown(false);
    }

    private void doFinish() {
        ImConfig mPref = ImConfig.getInstance();
        // A missing token or a negative user id counts as logged out, so login opens with
        // "to_main"; otherwise the main screen opens directly.
        if (TextUtils.isEmpty(mPref.getUserToken()) || mPref.getUserId() < 0) {
            Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
            intent.putExtra("to_main", true);
            startActivity(intent);
            DriverLog.writeAppLog("infsreq:KickOff-GuideActivity");
        } else {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
        }
        // Finishing keeps the guide off the back stack, so pressing Back from the next screen does
        // not reopen it.
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        private Context context;

        public GuidePagerAdapter(Context context) {
            this.context = context;
            // slide hint animation, repeated back and forth endlessly
            mSlideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.guide_slide_animation);
            // The value 2 is Animation.REVERSE and -1 is Animation.INFINITE.
            mSlideAnimation.setRepeatMode(2);
            mSlideAnimation.setRepeatCount(-1);

        }

        @Override
        public int getCount() {
            return GUIDE_RES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the inflated layout itself, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The context is cast to Activity, so the adapter must be built with an Activity;
            // setupViews passes the guide itself.
            RelativeLayout layout =
                    (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.new_guide_item_layout, null);
            ImageView imageView = (ImageView) layout.findViewById(R.id.guide_iv);
            imageView.setImageResource(GUIDE_RES[position]);

            View SlideLayout = layout.findViewById(R.id.llt_guide_slide);
            // only the first page shows the slide hint
            if (0 == position) {
                layout.findViewById(R.id.llt_guide_slide).setVisibility(View.VISIBLE);
                SlideLayout.startAnimation(mSlideAnimation);
            } else {
                layout.findViewById(R.id.llt_guide_slide).setVisibility(View.GONE);
            }

            // Page 1 is pinned to the top and pages 2 and 3 to the bottom; page 0, page 4 and any
            // other index are centred.
            switch (position) {
                case 1:
                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    break;
                case 2:
                case 3:
                    imageView.setScaleType(ImageView.ScaleType.FIT_END);
                    break;
                case 0:
                default:
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
            }

            TextView footerTv = (TextView) layout.findViewById(R.id.guide_button);
            footerTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doFinish();
                }
            });

            ViewPager viewPager = (ViewPager) container;
            viewPager.addView(layout);

            // With five images only index 4 shows the button. INVISIBLE rather than GONE keeps the
            // footer's space, so the layout does not shift between pages.
            if (GUIDE_RES.length - 1 == position) {
                footerTv.setVisibility(View.VISIBLE);
            } else {
                footerTv.setVisibility(View.INVISIBLE);
            }

            return layout;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ViewGroup viewGroup = (ViewGroup) container;
            // Removes the same layout that instantiateItem added to the pager.
            viewGroup.removeView((View) object);
        }

    }

    /**
     * Colours every dot up to and including index, so the row works as a progress bar. For index
     * 2, dots 0 to 2 turn orange and dots 3 and 4 stay transparent.
     */
    private void setCurrentDot(int index) {

        LinearLayout layout = (LinearLayout) findViewById(R.id.guide_dot);
        ImageView[] imageViews = new ImageView[GUIDE_RES.length];

        for (int i = 0; i < imageViews.length; i++) {

            imageViews[i] = (ImageView) layout.getChildAt(i);

            if (i <= index) {
                imageViews[i].setBackgroundColor(getResources().getColor(R.color.c_orange_fc772a));
            } else {
                imageViews[i].setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }
    }

    private void setupViews() {
        mViewPager = (ViewPager) this.findViewById(R.id.viewpager);
        mViewPagerAdapter = new GuidePagerAdapter(this);
        mViewPager.setAdapter(mViewPagerAdapter);

        // The listener below only fires on later page changes, so the starting state is set here.
        setCurrentDot(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                setCurrentDot(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        findViewById(R.id.skip_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doFinish();
            }
        });
    }
}
