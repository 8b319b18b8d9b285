/*
 * Compact comparison card between the driver's own RouteInfo and a competitor's, taken from a
 * StriveOrderResult. bindResult highlights whichever side has the lower getLat() through
 * ViewHighlighter. It then picks what the summary row shows: grade titles when both sides have
 * one, else distances, else the getAlt() values, else nothing.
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

public class OrderStrivedBriefView extends RelativeLayout {
    private TextView totalResultView;
    private CircleImageView myPhoto;
    private TextView myLabel;
    private TextView myTotalResult;
    private CircleImageView hisPhoto;
    private TextView hisName;
    private TextView hisLabel;
    private TextView hisTotalResult;

    /**
     * result and both RouteInfo objects must be non-null. The method always returns true.
     */
    public boolean bindResult(StriveOrderResult result) {
        RouteInfo myInfo = result.getMyTendererInfo();
        RouteInfo hisInfo = result.getCompareTendererInfo();

        Bitmap bitmap = AvatarDecoder.getInstance().getAvatarBitmap();
        // Without a decoded avatar, the photo keeps whatever image it already had.
        if (null != bitmap) {
            myPhoto.setImageBitmap(bitmap);
        }
        // Joins the competitor's from and to names with one space. A null name prints as "null"
        // through string concatenation.
        hisName.setText(hisInfo.getFromName() + " " + hisInfo.getToName());

        // The lower getLat() wins: my 80 against his 90 highlights my photo and total and grays
        // out his. A tie highlights his side. The three null text slots mean only the photo and
        // total are affected, so the swapped argument order changes nothing here.
        if (myInfo.getLat() < hisInfo.getLat()) {
            ViewHighlighter.applyResultHighlight(hisInfo, myInfo,
                    myPhoto,
                    null, null, null,
                    myTotalResult);

            ViewHighlighter.grayOut(hisPhoto,
                    hisTotalResult);
        } else {
            ViewHighlighter.applyResultHighlight(myInfo, hisInfo,
                    hisPhoto,
                    null, null, null,
                    hisTotalResult);

            ViewHighlighter.grayOut(myPhoto,
                    myTotalResult);
        }

        String myPro = myInfo.title;
        String hisPro = hisInfo.title;
        // When both titles are present, the totals take getAlt() and the header takes pkDesc, but
        // the label block below then hides all three views.
        if (!TextUtils.isEmpty(myPro) && !TextUtils.isEmpty(hisPro)) {
            myTotalResult.setText("" + myInfo.getAlt());
            hisTotalResult.setText("" + hisInfo.getAlt());

            totalResultView.setText(result.pkDesc);
            ViewHighlighter.showViews(totalResultView, myTotalResult, hisTotalResult);
        } else {
            // A -1 from either side skips the distance comparison. A -99999 from either side
            // likewise skips the getAlt() comparison below.
            if ((-1 != myInfo.getLng()) && (-1 != hisInfo.getLng())) {
                totalResultView.setText(getResources().getString(R.string.order_grabbed_by_others_vs_distance));
                myTotalResult.setText("" + myInfo.getLng());
                hisTotalResult.setText("" + hisInfo.getLng());

                ViewHighlighter.showViews(totalResultView, myTotalResult, hisTotalResult);
            } else if ((-99999 != myInfo.getAlt()) && (-99999 != hisInfo.getAlt())) {
                myTotalResult.setText("" + myInfo.getAlt());
                hisTotalResult.setText("" + hisInfo.getAlt());

                totalResultView.setText(getResources().getString(R.string.dimi));
                ViewHighlighter.showViews(totalResultView, myTotalResult, hisTotalResult);
            } else {
                totalResultView.setText("");

                myTotalResult.setText("");
                hisTotalResult.setText("");

                // Clears the text and sets INVISIBLE here, but the label block below sets these
                // three views VISIBLE again, so they show empty.
                ViewHighlighter.hideViews(totalResultView, myTotalResult, hisTotalResult);
            }
        }

        String myTitle = myInfo.title;
        String hisTitle = hisInfo.title;
        // Uses the same title test as above. When both titles exist, the labels replace the
        // totals; otherwise the labels are hidden and the totals and header are shown.
        if (!TextUtils.isEmpty(myTitle) && !TextUtils.isEmpty(hisTitle)) {
            myLabel.setText(myTitle);
            hisLabel.setText(hisTitle);

            myLabel.setVisibility(View.VISIBLE);
            hisLabel.setVisibility(View.VISIBLE);

            myTotalResult.setVisibility(View.GONE);
            hisTotalResult.setVisibility(View.GONE);

            totalResultView.setVisibility(View.GONE);
        } else {
            totalResultView.setVisibility(View.VISIBLE);

            myLabel.setVisibility(View.GONE);
            hisLabel.setVisibility(View.GONE);

            myTotalResult.setVisibility(View.VISIBLE);
            hisTotalResult.setVisibility(View.VISIBLE);
        }

        return true;
    }

    public OrderStrivedBriefView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    public OrderStrivedBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderStrivedBriefView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.main_order_fragment_grabbed_by_others_brief_layout, this);

        totalResultView = (TextView) findViewById(R.id.tv_total_result);

        myPhoto = (CircleImageView) findViewById(R.id.civ_my_photo);
        myLabel = (TextView) findViewById(R.id.tv_my_label);
        myTotalResult = (TextView) findViewById(R.id.tv_my_total_result);

        hisPhoto = (CircleImageView) findViewById(R.id.civ_his_photo);
        hisName = (TextView) findViewById(R.id.tv_his_name);
        hisLabel = (TextView) findViewById(R.id.tv_his_label);
        hisTotalResult = (TextView) findViewById(R.id.tv_his_total_result);
    }
}
