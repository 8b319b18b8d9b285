/*
 * Detailed comparison table between the driver's RouteInfo and a competitor's. Each column shows
 * getLng(), getAlt(), getLat() and a grade title. ViewHighlighter then marks the side with the
 * lower getLat() and, within that side, each field where its value is not above the other side's.
 * The score header and the grade rows change depending on whether both sides have titles.
 */
package com.garvidor.didi.ui.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.AvatarDecoder;
import com.garvidor.didi.model.RouteInfo;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.ui.CircleImageView;
import com.garvidor.didi.ui.highlight.ViewHighlighter;

public class OrderStrivedDetailView extends RelativeLayout {
    private TextView distanceLabel;
    private TextView scoreLabel;
    private TextView totalResultView;

    private CircleImageView myPhoto;
    private TextView myDistance;
    private TextView myScore;
    private TextView myTotalResult;

    private CircleImageView hisPhoto;
    private TextView hisName;
    private TextView hisDistance;
    private TextView hisScore;
    private TextView hisTotalResult;

    private TextView myGrade;
    private TextView hisGrade;

    /**
     * result and both RouteInfo objects must be non-null. The method always returns true.
     */
    public boolean bindResult(StriveOrderResult result) {
        RouteInfo myInfo = result.getMyTendererInfo();
        RouteInfo hisInfo = result.getCompareTendererInfo();

        Bitmap bitmap = AvatarDecoder.getInstance().getAvatarBitmap();
        if (null != bitmap) {
            myPhoto.setImageBitmap(bitmap);
        }
        myDistance.setText("" + myInfo.getLng());
        myScore.setText("" + myInfo.getAlt());
        myTotalResult.setText("" + myInfo.getLat());
        myGrade.setText(myInfo.title);

        hisName.setText(hisInfo.getFromName() + " " + hisInfo.getToName());
        hisDistance.setText("" + hisInfo.getLng());
        hisScore.setText("" + hisInfo.getAlt());
        hisTotalResult.setText("" + hisInfo.getLat());
        hisGrade.setText(hisInfo.title);

        // The lower getLat() wins. The winner's data is passed as the second RouteInfo, so its
        // distance is highlighted when its getLng() is less than or equal to the loser's, and its
        // score likewise on getAlt(). Example: my getLat() 70 against 85, getLng() 2.1 against 3.4
        // and getAlt() 5 against 4 highlights my grade, distance and total, while my score turns
        // gray.
        if (myInfo.getLat() < hisInfo.getLat()) {
            ViewHighlighter.applyResultHighlight(hisInfo, myInfo,
                    myPhoto,
                    myGrade, myDistance, myScore,
                    myTotalResult);

            ViewHighlighter.grayOut(hisPhoto,
                    hisDistance, hisScore, hisTotalResult,
                    hisGrade);
        } else {
            // A tie lands here and marks his column, using the same less-than-or-equal rule from
            // his side.
            ViewHighlighter.applyResultHighlight(myInfo, hisInfo,
                    hisPhoto,
                    hisGrade, hisDistance, hisScore,
                    hisTotalResult);

            ViewHighlighter.grayOut(myPhoto,
                    myDistance, myScore, myTotalResult,
                    myGrade);
        }

        String myPro = myInfo.title;
        String hisPro = hisInfo.title;
        // Grades show only when both titles are non-empty. The score header then reads as a grade
        // comparison; otherwise it reads as a score comparison.
        if (!TextUtils.isEmpty(myPro) && !TextUtils.isEmpty(hisPro)) {
            myGrade.setVisibility(View.VISIBLE);
            hisGrade.setVisibility(View.VISIBLE);

            myGrade.setText(myInfo.title);
            hisGrade.setText(hisInfo.title);

            scoreLabel.setText(R.string.order_grabbed_by_others_vs_grade);
        } else {
            myGrade.setVisibility(View.GONE);
            hisGrade.setVisibility(View.GONE);

            scoreLabel.setText(R.string.order_grabbed_by_others_vs_score);
        }

        return true;
    }

    public OrderStrivedDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    public OrderStrivedDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderStrivedDetailView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.main_order_fragment_grabbed_by_others_detailed_layout, this);

        distanceLabel = (TextView) findViewById(R.id.tv_distance);
        scoreLabel = (TextView) findViewById(R.id.tv_score);
        totalResultView = (TextView) findViewById(R.id.tv_total_result);

        myPhoto = (CircleImageView) findViewById(R.id.civ_my_photo);
        myDistance = (TextView) findViewById(R.id.tv_my_distance);
        myScore = (TextView) findViewById(R.id.tv_my_score);
        myTotalResult = (TextView) findViewById(R.id.tv_my_total_result);

        hisPhoto = (CircleImageView) findViewById(R.id.civ_his_photo);
        hisName = (TextView) findViewById(R.id.tv_his_name);
        hisDistance = (TextView) findViewById(R.id.tv_his_distance);
        hisScore = (TextView) findViewById(R.id.tv_his_score);
        hisTotalResult = (TextView) findViewById(R.id.tv_his_total_result);

        myGrade = (TextView) findViewById(R.id.tv_my_grade);
        hisGrade = (TextView) findViewById(R.id.tv_his_grade);
    }
}
