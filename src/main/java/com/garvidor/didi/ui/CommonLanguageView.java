/*
 * A pop-up panel that lists preset phrases and reports the one the user taps, or null on cancel,
 * to a single registered listener. Every constructor inflates the layout, loads two animations and
 * fills the list from the phrase array, and setLanguages swaps the array and rebuilds the adapter.
 * Making the panel VISIBLE reveals the list and plays the background and slide-up animations.
 * Either a tap or cancel hides the list and sets the whole view GONE.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.garvidor.didi.gui.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 常用语的弹出窗口
 */
public class CommonLanguageView extends RelativeLayout {
	/**
	 * Default phrases shown until setLanguages replaces them; the row position passed to the item
	 * listener indexes straight into this array, so adapter rows and array entries must stay in
	 * the same order.
	 */
	private String[] languages = {"\u4e58\u5ba2\u60a8\u597d",
			"\u60a8\u6709\u884c\u674e\u9700\u8981\u5e2e\u5fd9\u642c\u8fd0\u5417\uff1f",
			"\u5ba4\u5916\u6b63\u5728\u4e0b\u96e8\uff0c\u8bf7\u60a8\u51fa\u884c\u8bb0\u5f97\u6253\u4f1e\u3002",
			"\u4e58\u5ba2\u4f60\u597d\uff0c\u6211\u5df2\u7ecf\u5230\u8fbe\u6307\u5b9a\u4f4d\u7f6e\u3002"};
	private ListView languageList;
	private Button cancelButton;
	private ICommonLanguageViewListener listener;
	private View bottomBg;
	private View blackBg;
	private Animation bgAnimation;
	private Animation moveUpAnimation;
	/**
	 * Reports the tapped phrase by row position, then hides the list and collapses the whole view;
	 * the listener is called before hiding, so it runs while the panel is still visible.
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int index, long arg3) {
			if(listener != null) {
				listener.onClick(languages[index]);
			}
			languageList.setVisibility(View.INVISIBLE);
			CommonLanguageView.this.setVisibility(View.GONE);
			invalidate();
		}
	}
	/** 
	 * 取消按钮的点击事件处理器 
	 */
	private class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Null tells the listener that no phrase was chosen, unlike an item click, which
			// always passes an entry of languages.
			if(listener != null) {
				listener.onClick(null);
			}
			languageList.setVisibility(View.INVISIBLE);
			CommonLanguageView.this.setVisibility(View.GONE);
			invalidate();
		}
	}

	public CommonLanguageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public CommonLanguageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public CommonLanguageView(Context context) {
		super(context);
		initView();
	}
	
	/**
	 * Returns false and keeps the current phrases when given null; otherwise it swaps the array
	 * and rebuilds the adapter so row positions match the new entries. An empty array gives an
	 * empty list.
	 */
	public boolean setLanguages(String[] mlanguages){
		if(mlanguages == null){
			return false;
		}else{
			languages = mlanguages;
			populateList();
			return true;
		}
	}
	
	public void setICommonLanguageViewListener(ICommonLanguageViewListener listener){
		this.listener = listener;
	}

	/**
	 * Every constructor runs this before anything else touches the fields, since the click
	 * handlers, animations and populateList all rely on the views found here.
	 */
	private void initView() {
		View view = inflate(getContext(), R.layout.common_language_view, this);
		cancelButton = (Button)view.findViewById(R.id.btn_common_language_cancel);
		cancelButton.setOnClickListener(new CancelClickListener());
		languageList = (ListView)view.findViewById(R.id.txt_common_language_list);
		bottomBg = view.findViewById(R.id.bottom_white_bg);
		blackBg = view.findViewById(R.id.common_language_black_bg);
		bgAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.common_language_bg);
		moveUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.common_language_move_up);
		populateList();
	}

	/**
	 * Wraps each phrase in a one-entry map keyed "ItemText", which SimpleAdapter binds to the item
	 * layout's text view; each call sets a fresh adapter and item listener.
	 */
	private void populateList() {

		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for(String data:languages){
			HashMap<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("ItemText", data);
			list.add(listItem);
		}
		
		SimpleAdapter adapter;
		adapter = new SimpleAdapter(getContext(), list, R.layout.common_language_view_item,
			new String[] { "ItemText" },
			new int[] { R.id.txt_common_language_item_value });
		languageList.setAdapter(adapter);
		languageList.setOnItemClickListener(new ItemClickListener());
	}
	
	private void startAnimations(){
		blackBg.startAnimation(bgAnimation);
		bottomBg.startAnimation(moveUpAnimation);
	}
	
	/**
	 * Acts only when this view itself becomes VISIBLE, not an ancestor, restoring the list that
	 * the click handlers hid and replaying the entrance animations; hiding plays no animation.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if(this == changedView){
			if(visibility == View.VISIBLE){
				languageList.setVisibility(View.VISIBLE);
				startAnimations();
			}
		}
		super.onVisibilityChanged(changedView, visibility);
	}
}
