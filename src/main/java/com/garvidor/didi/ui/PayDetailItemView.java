/*
 * A list row that inflates a layout holding a name, an optional bracketed description, a number
 * and a dashed divider, styles the three texts from XML attributes, and fills them through
 * setData. Constructors given an AttributeSet inflate first and then apply the attributes, because
 * styling writes into the inflated TextViews. The one-argument constructor skips styling, so the
 * layout's own text sizes and colours stay.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.AppStyles;
import com.garvidor.didi.gui.R;

public class PayDetailItemView extends RelativeLayout{
	private TextView numberView;
	private TextView nameView;
	private TextView descView;

	private ImageView dashLine;
	/*================private attribute=============*/
	private String name;
	private String desc;
	private String number;
	private float nameTextSize;
	private float descTextSize;
	private float numberTextSize;
	private int nameColor;
	private int descColor;
	private int numberColor;

	/**
	 * Stores the values and pushes them into the views once the layout exists. An empty or null
	 * desc hides the description view, and otherwise it is wrapped in brackets, so "toll" shows as
	 * "(toll)".
	 */
	public void setData(String name, String desc, String number) {
		this.name = name;
		this.desc = desc;
		this.number = number;
		if (nameView != null) {
			nameView.setText(this.name);
			nameView.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(desc))
			{
				descView.setVisibility(View.GONE);
			}
			else
			{
				descView.setVisibility(View.VISIBLE);
				descView.setText("(" + this.desc + ")");
			}
			numberView.setText(this.number);
			numberView.setVisibility(View.VISIBLE);
		}
	}

	public PayDetailItemView(Context context, AttributeSet attribute){
		super(context,attribute);
		initViews(context);
		applyAttributes(context, attribute);
	}

	/**
	 * Reads the PayDetail styleable by index: 0 is the name, 1/3/5 are the name/desc/number sizes,
	 * and 2/4/6 are their colours.
	 */
	private void applyAttributes(Context context, AttributeSet attrs) {
		final TypedArray array = context.obtainStyledAttributes(attrs, AppStyles.StyleableAttrs.PayDetail);
		
		name = array.getString(0);
		nameView.setText(name);
		// Sizes are read as pixel dimensions, so the fallbacks are raw pixels: 16*3 = 48 px for
		// the name and number, 14*3 = 42 px for the description.
		nameTextSize = array.getDimension(1, 16*3);
		numberTextSize = array.getDimension(5, 16*3);
		descTextSize = array.getDimension(3, 14*3);
		
		nameColor = array.getColor(2, Color.BLACK);
		descColor = array.getColor(4, Color.BLACK);
		numberColor = array.getColor(6, Color.BLACK);
		//为组件引用设置属性
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
		descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
		numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize);
		
		nameView.setTextColor(nameColor);
		descView.setTextColor(descColor);
		numberView.setTextColor(numberColor);
	}	

	public PayDetailItemView(Context context, AttributeSet attributeSet, int defStyle)
	{
		super(context,attributeSet,defStyle);
		initViews(context);
		applyAttributes(context, attributeSet);
	}
	
	public PayDetailItemView(Context context)
	{
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context)
	{
		LayoutInflater inflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View view = inflater.inflate(R.layout.pay_detail_item_view, this);
		numberView = (TextView)view.findViewById(R.id.tv_number);
		descView = (TextView)view.findViewById(R.id.tv_name_desc);
		nameView = (TextView)view.findViewById(R.id.tv_name);
		
		dashLine = (ImageView) view.findViewById(R.id.iv_fare_dash_line);
		//虚线需要软件绘制
		dashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// This runs from the constructors before any setData call, so name, desc and number are
		// still null here and the description starts hidden.
		setData(name, desc, number);
	}
}
