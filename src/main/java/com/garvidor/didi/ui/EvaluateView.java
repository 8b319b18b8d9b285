/*
 * Lets a user rate an order with stars, pick preset tags and write a comment, then submits the
 * rating and can show the finished result read-only. A change of star level reloads the tag groups
 * for that level and order type from ConfirmManager into the shared tagGroups list that the tag
 * adapter displays. Submitting walks every tag of the current entity, joins the checked ids with
 * commas and their contents with pipes, and posts them with the order info given to setOrderInfo.
 * On success the listener receives the star level, the checked tags regrouped, and the comment
 * text.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.adapter.TagListAdapter;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ConfigManager2;
import com.garvidor.didi.dialog.GrabOrderDialog;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.ConfirmManager;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.EvaluateDataHolder;
import com.garvidor.didi.model.EvaluateTag;
import com.garvidor.didi.model.EvaluateTagsEntity;
import com.garvidor.didi.net.NetCallback;
import com.garvidor.didi.net.NetRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;

import java.util.ArrayList;

public class EvaluateView extends RelativeLayout {

	private final int tagLimit = 11;
	private final int columnCount = 2;
	private final int maxStars = 5;

	private Context context;
	private StarView starView;
	private TextView hintText;

	private ListViewForScroll tagsList;
	private TextView remainderText;
	private TagListAdapter tagAdapter;
	/**
	 * The adapter holds this list by reference, so it is cleared and refilled in place rather than
	 * replaced, and notifyDataSetChanged then shows the new contents.
	 */
	private ArrayList<ArrayList<EvaluateTag>> tagGroups = new ArrayList<ArrayList<EvaluateTag>>();
	private EvaluateTagsEntity tagsEntity;

	private LinearLayout tagsContainer;
	private EditText editText;
	private TextView submitText;
	private Button submitButton;
	
	private EvaluatedListener successListener;
    /**
     * Last star level whose tags were loaded; it starts at 0, so the first loadTags in initViews
     * asks for the level-0 tags.
     */
    private int starLevel = 0;
    /**
     * Overwritten from ConfigManager2 at the start of initViews, before the length limit and the
     * hint text use it.
     */
    private int maxChars = 64;
    /**
     * Set once a result is shown; after that, showEvaluateViews keeps the submit button hidden.
     */
    private boolean submitted;
    
    private EvaluateDataHolder dataHolder;
    /**
     * onEvaluateStart fires when a non-zero star level is picked; onEvaluateSuccess fires only
     * after the server accepts the submission with error code 0.
     */
    public interface EvaluatedListener {
        void onEvaluateStart();
        void onEvaluateSuccess(int starLevel, ArrayList<ArrayList<EvaluateTag>> checkedTags, String context);
    }

    private StarView.OnStarListener starListener = new StarView.OnStarListener() {

        @Override
        public boolean onStarLevelChanged() {
        	// Level 0 means no rating, so it neither notifies the host nor reloads tags; starLevel
        	// is updated only after the tags for the new level are loaded.
        	if (starView.getStarLevel() != 0) {
        		if (successListener != null) {
        			successListener.onEvaluateStart();
        		}
        		int curLevel = starView.getStarLevel();
        		loadTags(curLevel);
        		starLevel = curLevel;
        	}
            return false;
        }

		@Override
		public boolean hasEvaluateData() {
			return dataHolder != null;
		}
    };

    private View.OnClickListener submitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        	// The dialog opens before the request, and netCallback closes it on both success and
        	// failure.
        	showLoading();
            int curStar = starView.getStarLevel();
            String editStr = editText.getText().toString();
            StringBuilder labelIds = new StringBuilder();
            StringBuilder contentSb = new StringBuilder();
            if (tagsEntity != null) {
            	// checkedTags is kept in a field because onSuccess later regroups it for the
            	// listener; clearing it here keeps a repeated submit from carrying earlier picks.
            	if (checkedTags == null) {
            		checkedTags = new ArrayList<EvaluateTag>();
            	}
            	checkedTags.clear();
            	for (ArrayList<EvaluateTag> oneGroup : tagsEntity.mSortedTags) {
            		for (EvaluateTag oneTag : oneGroup) {
            			if (oneTag.ischecked) {
            				// An empty builder marks the first checked tag, which gets no leading
            				// separator; for example, checked ids 3 and 7 give "3,7", and contents
            				// A and B give "A|B".
            				if (TextUtils.isEmpty(labelIds)) {
            					labelIds.append(oneTag.mId);
            				} else {
            					labelIds.append(",").append(oneTag.mId);
            				}
            				if (TextUtils.isEmpty(contentSb)) {
            					contentSb.append(oneTag.mContent);
            				} else {
            					contentSb.append("|").append(oneTag.mContent);
            				}
            				checkedTags.add(oneTag);
            			}
            		}
            	}
            }
            // orderId and orderType come from setOrderInfo; the star count is read from starView
            // at click time, not from the starLevel field.
            NetRequests.submitEvaluation(netCallback, orderId, curStar, editStr, labelIds.toString(), orderType
                    , contentSb.toString());
        }
    };

    private ArrayList<EvaluateTag> checkedTags;
    private NetCallback netCallback = new NetCallback() {

		@Override
		public void onFailure(String tag, BaseResponse resp) {
			// Shows the error message carried by the failure response, then closes the loading
			// dialog.
			ToastUtils.getInstance().showShort(resp.mErrMsg);
			hideLoading();
		}

		@Override
		public void onSuccess(String tag, String respStr) {
			// A delivered response can still carry a non-zero error code, which is shown as a
			// toast; a response that does not parse shows nothing, but the dialog is still closed.
			BaseResponse resp = ResponseParser.parseBaseResponse(respStr);
            if (resp != null) {
            	if (resp.mErrCode == 0) {
                    if (successListener != null) {
                        int curStar = starView.getStarLevel();
                        // Regroups the flat list of tags collected in submitListener before it is
                        // handed to the listener.
                        ArrayList<ArrayList<EvaluateTag>> shortTags = ConfirmManager
                                .getInstance().groupCheckedTags(checkedTags);
                        String editStr = editText.getText().toString();
                        successListener.onEvaluateSuccess(curStar, shortTags, editStr);
                    }
            	} else {
            		ToastUtils.getInstance().showShort(resp.mErrMsg);
            	}
            }
			hideLoading();
		}
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the characters left, e.g. maxChars 64 with 10 typed shows "54".
            int sz = s.length();
            remainderText.setText("" + (maxChars - sz));
        }
    };

	public EvaluateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	public EvaluateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public EvaluateView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public void setOnEvaluatedSuccessListener(EvaluatedListener listener) {
		successListener = listener;
	}
	
	/**
	 * Reads the configured maximum length first, because the input limit and the hint text built
	 * below both use maxChars.
	 */
	private void initViews() {
	    maxChars = ConfigManager2.getInstance().getEvaluateMaxLength();
		View v = LayoutInflater.from(getContext()).inflate(R.layout.evaluate_view, this);
		starView = (StarView) v.findViewById(R.id.my_evaluate_starview);
		hintText = (TextView) v.findViewById(R.id.evaluate_hint);
		tagsList = (ListViewForScroll) v.findViewById(R.id.lv_tags);
		remainderText = (TextView) v.findViewById(R.id.tv_remainder);
		tagAdapter = new TagListAdapter(context, tagGroups);
		tagsList.setAdapter(tagAdapter);
		tagsContainer = (LinearLayout) v.findViewById(R.id.ll_evaluate_tags);
		editText = (EditText) v.findViewById(R.id.et_evaluate);
		submitText = (TextView) v.findViewById(R.id.tv_evaluate);
		submitButton = (Button) v.findViewById(R.id.btn_evaluate_submit);
		submitButton.setOnClickListener(submitListener);

		starView.setIsCanTouch(true);
		starView.setListener(starListener);
		starView.setLevel(starLevel);

	    editText.addTextChangedListener(textWatcher);
        // 设置文本框可以输入的最大字符数
        StringUtil.setMaxLength(editText, maxChars);

        // 设置输入提示语
        String editHint = BaseApplication.getAppContext().getString(
                R.string.evaluate_edit_hint, maxChars);
        editText.setHint(editHint);

        loadTags(starLevel);//初始化时加载当前星级的标签
	}
	private String orderId;
	private int orderType;
    /**
     * Call before the stars change or a submit, since loadTags passes orderType to the tag lookup
     * and the submit request sends both values.
     */
    public void setOrderInfo(String id, int type) {
        orderId = id;
        orderType = type;
    }
    
	public void setShowView(boolean show) {
	    
	}

    /**
     * The submit button comes back only while no result has been shown, so a finished evaluation
     * offers no submit button here.
     */
    public void showEvaluateViews() {
		tagsContainer.setVisibility(VISIBLE);
        editText.setVisibility(VISIBLE);
        if (!submitted) {
            submitButton.setVisibility(VISIBLE);
        }
		remainderText.setVisibility(VISIBLE);
    }

    /**
     * Besides hiding, it clears the comment and resets the stars to 0, so the next
     * showEvaluateViews starts from an empty form; starLevel and the loaded tags are left as they
     * were.
     */
    public void hideEvaluateViews() {
		tagsContainer.setVisibility(GONE);
        editText.setVisibility(GONE);
        editText.setText("");
        submitButton.setVisibility(GONE);
		starView.setLevel(0);
		remainderText.setVisibility(GONE);
    }

   private GrabOrderDialog progressDialog;
    /**
     * The dialog is created on first use and reused for later submits.
     */
    private void showLoading() {
        if (progressDialog == null) {
            progressDialog = new GrabOrderDialog(context);
        }
        progressDialog.showDialog(false);
    }

    private void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    /**
     * Tag groups are cleared before the lookup; the adapter is refreshed whether or not tags were
     * found.
     */
    private void loadTags(int starLevel) {
        tagGroups.clear();
        // tagsEntity is replaced even when the lookup returns null, and a later submit then sends
        // empty tag ids and content.
        tagsEntity = ConfirmManager.getInstance().getEvaluateTags(starLevel, orderType);
        if (tagsEntity != null) {
            // The hint changes only when an entity is found; otherwise the previous level's hint
            // stays.
            hintText.setText(tagsEntity.mHintText);
            if (tagsEntity != null && tagsEntity.mSortedTags != null) {
            	tagGroups.addAll(tagsEntity.mSortedTags);
            }
        }
        tagAdapter.notifyDataSetChanged();
    }

    //显示已完成的评价结果，不可再修改
    public void showEvaluatedResult(int starLevel, final ArrayList<ArrayList<EvaluateTag>> tags, String content) {
        // Marks the view as submitted, so showEvaluateViews will not bring back the submit button.
        submitted = true;
        tagGroups.clear();
        // tags must be non-null; an empty list hides the tag list entirely.
        tagGroups.addAll(tags);
        if (tagGroups.size() == 0) {
            tagsList.setVisibility(GONE);
        }
        starView.setLevel(starLevel);
        
        // Tags are drawn read-only and the stars are locked, so the shown result cannot be edited.
        tagAdapter.setCheckable(false);
		tagAdapter.notifyDataSetChanged();
		starView.setIsCanTouch(false);
		
		// The comment appears in a plain text view in place of the edit box, which is hidden
		// below.
		submitText.setText(content);
		submitText.setVisibility(VISIBLE);

        tagsContainer.setVisibility(View.VISIBLE);
        submitButton.setVisibility(GONE);
        hintText.setVisibility(GONE);
        remainderText.setVisibility(GONE);
        editText.setVisibility(GONE);
    }

}
