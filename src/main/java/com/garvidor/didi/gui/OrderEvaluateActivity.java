/*
 * Lets the driver rate a finished order with stars, tags and a remark, or shows an evaluation that
 * already exists. onCreate requests the comment detail; loadCallback keeps the result in
 * evaluateInfo and picks one of three displays from its status. In the editable state, lifting a
 * finger from the stars loads the tag set for that level into tagGroups, the list the adapter was
 * built on. The submit button gathers the checked tags and sends them, and submitCallback returns
 * the star level to the caller. Most handlers read evaluateInfo, so they rely on the detail load
 * having succeeded first.
 */
package com.garvidor.didi.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvidor.didi.adapter.EvaluateTagAdapter;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.EvaluateInfo;
import com.garvidor.didi.model.EvaluateTag;
import com.garvidor.didi.model.EvaluateTagsEntity;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.ListViewForScroll;
import com.garvidor.didi.ui.StarView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * With status 0 the screen is editable, with 1 it shows the timeout page and with 2 it is
 * read-only; these are the only statuses handled.
 */
public class OrderEvaluateActivity extends RawActivity {
    /** 标题 */
    private TitleView titleView;
    /** 等级 */
    private StarView starView;
    /** 子等级显示 */
    private ListViewForScroll tagsList;
    /** 剩余个数 */
    private TextView remainderText;
    /** 备注输入 */
    private EditText remarkEdit;
    /** 已评价显示 */
    private TextView evaluateText;
    // 提交评价
    private Button submitButton;
    /** 超时 */
    private ViewStub timeoutStub;
    // 备注最大字符数
    private int maxLength = 64;
    // 等级
    private final int[] hintResIds = {
            R.string.evaluate_hint1,
            R.string.evaluate_hint2,
            R.string.evaluate_hint3,
            R.string.evaluate_hint4,
            R.string.evaluate_hint5,
    };
    /**
     * Indexed by star level minus one, in parallel with hintResIds and tagIdArrayIds;
     * buildDefaultTags pairs entries of the two arrays at the same position.
     */
    private final int[] tagTextArrayIds = {
            R.array.evaluate_tags1_text,
            R.array.evaluate_tags2_text,
            R.array.evaluate_tags3_text,
            R.array.evaluate_tags4_text,
            R.array.evaluate_tags5_text,
    };
    private final int[] tagIdArrayIds = {
            R.array.evaluate_tags1_id,
            R.array.evaluate_tags2_id,
            R.array.evaluate_tags3_id,
            R.array.evaluate_tags4_id,
            R.array.evaluate_tags5_id,
    };
    private TextView hintText;
    private ScrollView contentScroll;

    /**
     * Set only on a successful detail load; the star listener, submit button and tag lookup all
     * read it.
     */
    private EvaluateInfo evaluateInfo;
    /**
     * The tag set for the level last chosen; submit scans its rows for checked tags.
     */
    private EvaluateTagsEntity currentTags;
    private String orderId;
    private int isFastCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        // The order id and fast car flag are sent with both the detail request and the submit
        // request.
        orderId = getIntent().getStringExtra("extra_oid");
        isFastCar = getIntent().getIntExtra("extra_is_fastcar", 0);
        // Push interception starts only when the screen was opened from a trip and the assign
        // status setting is above zero.
        if (getIntent().getBooleanExtra("extra_from_trip", false)
        		&& OrderSettings.getInstance().getAssignStatusOrDefault() > 0) {
        	// 拦截订单推送
			setPermanentInterceptOrderPush();
		}
        // Overwrites the default of 64 before the input limit, the hint and the remainder counter
        // use it, so all three agree on the server value.
        maxLength = ServerConfig.getInstance().getCommentMaxNum();
        titleView = (TitleView) findViewById(R.id.view_order_evaluate_title);
        starView = (StarView) findViewById(R.id.my_evaluate_starview);
        tagsList = (ListViewForScroll) findViewById(R.id.lv_tags);
        remainderText = (TextView) findViewById(R.id.tv_remainder);
        // The adapter shares tagGroups, so tag changes are made by refilling that list and
        // notifying the adapter rather than by replacing it.
        tagsAdapter = new EvaluateTagAdapter(this, tagGroups);
        tagsList.setAdapter(tagsAdapter);
        hintText = (TextView) findViewById(R.id.tv_order_evaluate_hint);
        remarkEdit = (EditText) findViewById(R.id.et_evaluate);
        evaluateText = (TextView) findViewById(R.id.tv_evaluate);
        // 提交评价
        submitButton = (Button) findViewById(R.id.btn_evaluate_submit);
        submitButton.setOnClickListener(submitClickListener);
        starView.setIsCanTouch(true);
        starView.setListener(starListener);
        remarkEdit.addTextChangedListener(remarkWatcher);

        StringUtil.setMaxLength(remarkEdit, maxLength);
        
        // The hint shows the limit, for example 64 when the server returns that value.
        String text = BaseApplication.getAppContext().getString(R.string.evaluate_edit_hint, maxLength);
        remarkEdit.setHint(text);

        timeoutStub = (ViewStub) findViewById(R.id.viewstub_order_evaluate_timeout);
        contentScroll = (ScrollView) findViewById(R.id.lt_order_evaluate_content);
        
        ViewUtil.initScrollView(contentScroll);

        // The loading dialog stays up until loadCallback dismisses it.
        LoadingHelper.show(OrderEvaluateActivity.this);
        ApiRequests.getCommentDetail(loadCallback, orderId, isFastCar);
    }

    /**
     * 显示标签等级
     */
    public void showTags(int level, ArrayList<ArrayList<EvaluateTag>> tags,
                         String commentText) {
        // 不能点击
        starView.setIsCanTouch(false);
        // Read-only display: the earlier comment and tags are shown, and stars, input and submit
        // can no longer be used.
        evaluateText.setText(commentText);
        evaluateText.setVisibility(View.VISIBLE);
        tagsList.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        remainderText.setVisibility(View.GONE);
        remarkEdit.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);

        starView.setLevel(level);
        // Refills the shared list in place so the adapter sees the earlier rows.
        tagGroups.clear();
        tagGroups.addAll(tags);
        tagsAdapter.notifyDataSetChanged();

        // With no tags the list is hidden, and the hint replaces it only when the comment is empty
        // too.
        if (tagGroups.size() == 0) {
            tagsList.setVisibility(View.GONE);
            if (TextUtils.isEmpty(commentText)) {
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(getString(R.string.evaluate_hint_2));
            }
        }
    }
    
    /**
     * 已超时
     */
    public void showTimeout() {
        // Reads title and content from evaluateInfo, so it may run only after a successful load
        // has set that field.
        timeoutStub.setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tv_order_evaluate_timeout_title)).setText(evaluateInfo.mTitle);
        ((TextView)findViewById(R.id.tv_order_evaluate_timeout_content)).setText(evaluateInfo.mContent);
    }

    private StarView.StarViewListener starListener = new StarView.StarViewListener() {
        @Override
        public boolean onTouchUp() {
            // A level of 0 means no star was picked, so the input stays hidden and no tags are
            // loaded.
            if (starView.getStarLevel() != 0) {
                // 显示输入
                showInputState();
                // 加载评价标签
                int level = starView.getStarLevel();
                loadTags(level);
            }
            return false;
        }

        @Override
        public boolean shouldIntercept() {
            // Touches are intercepted whenever the order is not in the editable status 0.
            return evaluateInfo.mStatus != 0;
        }
    };

    /**
     * 显示输入状态
     */
    private void showInputState() {
        hintText.setVisibility(View.GONE);
        tagsList.setVisibility(View.VISIBLE);
        remarkEdit.setVisibility(View.VISIBLE);
        // The submit button appears only while the order can still be rated.
        if (evaluateInfo.mStatus == 0) {
            submitButton.setVisibility(View.VISIBLE);
        }
        remainderText.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards against submitting when the order is not editable.
            if (evaluateInfo.mStatus == 0) {
                LoadingHelper.show(OrderEvaluateActivity.this);
                int level = starView.getStarLevel();
                String extra = remarkEdit.getText().toString();
                StringBuilder builder = new StringBuilder();
                StringBuilder testBuilder = new StringBuilder();
                // Tags are gathered only when a level has been chosen; otherwise both tag strings
                // are sent empty.
                if (currentTags != null) {
                    if (checkedTags == null) {
                        checkedTags = new ArrayList<EvaluateTag>();
                    }
                    // Reused for each submit and cleared first, so it holds only the tags of the
                    // latest attempt.
                    checkedTags.clear();
                    for (ArrayList<EvaluateTag> tag : currentTags.mSortedTags) {
                        for (EvaluateTag evaluateTag : tag) {
                            if (evaluateTag.ischecked) {
                                // Ids are joined with commas and contents with bars, in row order.
                                // For example, checked tags with ids 3 and 7 and texts A and B
                                // give "3,7" and "A|B".
                                if (TextUtils.isEmpty(builder)) {
                                    builder.append(evaluateTag.mId);
                                } else {
                                    builder.append(",").append(evaluateTag.mId);
                                }

                                if (TextUtils.isEmpty(testBuilder)) {
                                    testBuilder.append(evaluateTag.mContent);
                                } else {
                                    testBuilder.append("|").append(evaluateTag.mContent);
                                }
                                checkedTags.add(evaluateTag);
                            }
                        }
                    }
                }

                // The remark is sent as typed; its length is bounded by the limit set on the input
                // in onCreate.
                ApiRequests.submitComment(submitCallback, orderId, level, extra, builder.toString(), isFastCar, testBuilder.toString());
            }
        }
    };


    private ArrayList<EvaluateTag> checkedTags;
    private EvaluateTagAdapter tagsAdapter;
    /**
     * Created with the field, so it exists before onCreate hands it to the adapter.
     */
    private ArrayList<ArrayList<EvaluateTag>> tagGroups = new ArrayList<>();


    /**
     * 获取评价详情回调
     */
    private ResultCallback loadCallback = new ResultCallback() {

        // Shows the message, then closes the screen, because nothing can be rated without the
        // detail.
        @Override
        public void onResponse(String url, BaseResponse response) {
            ToastUtils.getInstance().showLong(response.mErrMsg);
            LoadingHelper.dismissLoading(OrderEvaluateActivity.this);
            OrderEvaluateActivity.this.finish();
        }

        @Override
        public void onString(String url, String obj) {
            BaseResponse response = ResponseParser.parseEvaluateInfo(obj);
            // A null parse dismisses loading and closes the screen, since evaluateInfo stays
            // unset.
            if (response == null) {
                OrderEvaluateActivity.this.finish();
            } else {
                // A non-zero error code shows the message and closes the screen; only a zero code
                // keeps the parsed info.
                if (response.mErrCode == 0) {
                    evaluateInfo = (EvaluateInfo) response;
                    String title = "";
                    // Each status sets its own title and display; any other status leaves the
                    // title empty.
                    if (evaluateInfo.mStatus == 0) {
                        title = getString(R.string.evaluate_title_text);
                        showNoEvaluated();
                    } else if (evaluateInfo.mStatus == 1) {
                        title = getString(R.string.evaluate_timeout);
                        showTimeout();
                    } else if (evaluateInfo.mStatus == 2) {
                        title = getString(R.string.order_detail_evaluate_appreciate);
                        // The stored tags are split into rows the same way as default tags, and
                        // the remark is shown as the comment text.
                        showTags(evaluateInfo.mLevel, EvaluateInfo.splitTagsIntoRows(evaluateInfo.mEvaluatedTags), evaluateInfo.mExtra);
                    }
                    titleView.setTitleText(title);
                } else {
                    ToastUtils.getInstance().showLong(response.mErrMsg);
                    OrderEvaluateActivity.this.finish();
                }
            }
            // Dismissed on every parsed outcome, including the branches that close the screen.
            LoadingHelper.dismissLoading(OrderEvaluateActivity.this);
        }
    };

    /**
     * 评价回调
     */
    private ResultCallback submitCallback = new ResultCallback() {

        @Override
        public void onResponse(String url, BaseResponse response) {
            ToastUtils.getInstance().showLong(response.mErrMsg);
            LoadingHelper.dismissLoading(OrderEvaluateActivity.this);
        }

        @Override
        public void onString(String url, String obj) {
            // A null parse only removes the loading dialog, leaving the form in place for another
            // try.
            BaseResponse response = ResponseParser.parseBaseResponse(obj);
            if (response != null) {
                if (response.mErrCode == 0) {

                    Intent intent = new Intent();
                    // The chosen star level is returned to the caller together with RESULT_OK.
                    intent.putExtra("extra_evaluate_score", starView.getStarLevel());
                    setResult(Activity.RESULT_OK, intent);
                    OrderEvaluateActivity.this.finish();
                } else {
                    ToastUtils.getInstance().showLong(response.mErrMsg);
                }
            }
            LoadingHelper.dismissLoading(OrderEvaluateActivity.this);
        }
    };


    private TextWatcher remarkWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The remainder is the limit minus the current length; for example 10 characters
            // against a limit of 64 show 54.
            int length = s.length();
            remainderText.setText(String.valueOf(maxLength - length));
        }
    };

    /**
     * 重新加载标签
     */
    private void loadTags(int level) {
        // tagGroups is cleared even when no entity is found for the level.
        currentTags = getTagsEntity(level);
        tagGroups.clear();
        // Rows from the chosen entity replace the previous level's rows; the adapter is only told
        // about it when an entity was found.
        if (currentTags != null) {
            if (currentTags.mSortedTags != null) {
                tagGroups.addAll(currentTags.mSortedTags);
            }
            tagsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 显示未评价默认信息
     */
    private void showNoEvaluated() {
        // Initial editable state: only the hint and empty stars are shown until a level is chosen.
        hintText.setVisibility(View.VISIBLE);
        tagsList.setVisibility(View.GONE);
        remarkEdit.setVisibility(View.GONE);
        remarkEdit.setText("");
        submitButton.setVisibility(View.GONE);
        starView.setLevel(0);
        remainderText.setVisibility(View.GONE);
    }

    /**
     * 获取标签信息
     */
    public EvaluateTagsEntity getTagsEntity(int level) {
        EvaluateTagsEntity tagsEntity;
        // A level below 1 means no stars were picked, so there is no tag set.
        if (level < 1) {
            return null;
        }
        // Star levels run from 1, the arrays from 0: level 3 uses index 2.
        int index = level - 1;
        List<EvaluateTagsEntity> tagsEntities = evaluateInfo.mEvaluateTags;

        // The server list is used when it covers the index; a missing list, a short list or a null
        // entry falls back to local resources.
        if (tagsEntities != null && index < tagsEntities.size()) {
            tagsEntity = tagsEntities.get(index);
        } else {
            tagsEntity = null;
        }

        if (tagsEntity == null) {
            tagsEntity = buildDefaultTags(index);
        }
        return tagsEntity;
    }

    /**
     * 服务器未下发标签时，使用本地默认标签
     *
     * @param index 0到4
     */
    private EvaluateTagsEntity buildDefaultTags(int index) {
        // The resource arrays have five entries, so only indexes 0 to 4 have defaults; a higher
        // level yields no tags.
        if (index > 4) {
            return null;
        }
        EvaluateTagsEntity tagsEntity = new EvaluateTagsEntity();
        int hintResId = hintResIds[index];
        tagsEntity.mHintText = BaseApplication.getAppContext().getString(hintResId);
        int textArrayId = tagTextArrayIds[index];
        int tagIdArrayId = tagIdArrayIds[index];
        String[] contents = BaseApplication.getAppContext().getResources().getStringArray(textArrayId);
        String[] ids = BaseApplication.getAppContext().getResources().getStringArray(tagIdArrayId);
        // Texts and ids are paired by position, so arrays of unequal length give no default tags
        // at all.
        if (contents.length != ids.length) {
            return null;
        }
        int length = contents.length;
        tagsEntity.tags = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            String content = contents[i];
            String id = ids[i];
            EvaluateTag tag = new EvaluateTag();
            tag.mContent = content;
            tag.mId = id;
            tagsEntity.tags.add(tag);
        }
        // Splits the flat tag list into rows, the same way the server tags are split in showTags.
        tagsEntity.mSortedTags = EvaluateInfo.splitTagsIntoRows(tagsEntity.tags);
        return tagsEntity;
    }

}
