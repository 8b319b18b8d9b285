/*
 * A general dialog with a title, content text and either a single positive button or an
 * affirm/cancel pair. onCreate inflates the layout, init binds the views and attaches three
 * internal click listeners, and then the window is sized to the screen. Callers supply callbacks
 * through setPositiveButtonOnClickListener or setData. The internal listeners read those callbacks
 * when a click happens: they dismiss the dialog before the positive and cancel callbacks run, but
 * leave dismissal to the affirm callback when one is set. The views exist only after onCreate, so
 * setTitle and setContent ignore calls made before it, while setData needs the views to exist
 * already.
 */
package com.garvidor.didi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class XJDialog extends Dialog
{

    private TextView mTitleTextView;
    private TextView mContentTextView;

    private Button mPositiveButton;

    private RelativeLayout mButtonsRelativeLayout;
    private Button mAffirmButton;
    private Button mCancelButton;

    /**
     * This is the constructor's context cast to an Activity; onCreate uses its WindowManager to
     * read the screen width.
     */
    private Activity mContext;

    private PositiveButtonOnClickListener mPositiveButtonOnClickListener;
    private AffirmButtonOnClickListener mAffirmButtonOnClickListener;
    private CancelButtonOnClickListener mCancelButtonOnClickListener;

    public XJDialog(Context context)
    {
        super(context);
        this.mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 去除系统标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_general);

        // init has to follow setContentView, because findViewById searches the layout that
        // setContentView inflated.
        init();

        // 取得Activity的WindowManager对象
        WindowManager wm = mContext.getWindowManager();
        // 获得屏幕显示对象
        Display display = wm.getDefaultDisplay();
        // 获取对话框当前的布局属性
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置对话框的宽度是屏幕显示宽度的0.85
        lp.width = (int)(display.getWidth() * 0.85);

        // 设置对话框布局的背景图为透明色
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 该方法用来设置对话框属性
        getWindow().setAttributes(lp);
    }

    public void setPositiveButtonOnClickListener(PositiveButtonOnClickListener l)
    {
        this.mPositiveButtonOnClickListener = l;
    }

    /**
     * The buttons get the internal listener fields, not the caller's callbacks. Those fields read
     * the callback fields at click time, so callbacks set after onCreate still take effect.
     */
    private void init()
    {
        mTitleTextView = (TextView) findViewById(R.id.dialog_title);
        mContentTextView = (TextView) findViewById(R.id.dialog_content);

        mPositiveButton = (Button) findViewById(R.id.dialog_btn_positive);
        mPositiveButton.setOnClickListener(mPositiveOnclickListener);

        mButtonsRelativeLayout = (RelativeLayout) findViewById(R.id.dialog_layout_btns);

        mAffirmButton = (Button) findViewById(R.id.dialog_btn_affirm);
        mAffirmButton.setOnClickListener(mAffirmOnclickListener);
        mCancelButton = (Button) findViewById(R.id.dialog_btn_cancel);
        mCancelButton.setOnClickListener(mCancelOnclickListener);
    }

    public void setTitle(String title)
    {
        // mTitleTextView is null until init runs in onCreate, so a title set before then is
        // dropped.
        if (mTitleTextView != null)
        {
            mTitleTextView.setText(title);
        }
    }

    /**
     * Overrides Dialog's version so the text goes to the layout's own title view; the system title
     * bar is removed in onCreate.
     */
    @Override
    public void setTitle(int title)
    {
        if (mTitleTextView != null)
        {
            mTitleTextView.setText(title);
        }
    }

    public void setContent(String content)
    {
        if (mContentTextView != null)
        {
            // The content view is made visible each time content is set.
            mContentTextView.setVisibility(View.VISIBLE);
            mContentTextView.setText(content);
        }
    }

    public void setContent(int content)
    {
        if (mContentTextView != null)
        {
            mContentTextView.setVisibility(View.VISIBLE);
            mContentTextView.setText(content);
        }
    }

    /**
     * Switches the dialog to two-button mode by showing the pair and hiding the positive button.
     * Nothing here is null-guarded, so this must be called after onCreate. Null content leaves the
     * current text in place. A null affirmListener makes the affirm button simply dismiss, and
     * each call replaces both earlier listeners.
     */
    public void setData(String content,
                        int affirmButtonTextRes,
                        int cancelButtonTextRes,
                        AffirmButtonOnClickListener affirmListener,
                        CancelButtonOnClickListener cancelListener)
    {
        mButtonsRelativeLayout.setVisibility(View.VISIBLE);
        mPositiveButton.setVisibility(View.GONE);

        if (content != null)
        {
            mContentTextView.setVisibility(View.VISIBLE);
            mContentTextView.setText(content);
        }

        // A value of 0 or below keeps the button text that the layout defines.
        if (affirmButtonTextRes > 0)
        {
            mAffirmButton.setText(affirmButtonTextRes);
        }

        if (cancelButtonTextRes > 0)
        {
            mCancelButton.setText(cancelButtonTextRes);
        }

        this.mAffirmButtonOnClickListener = affirmListener;
        this.mCancelButtonOnClickListener = cancelListener;
    }

    private View.OnClickListener mPositiveOnclickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Dismissal happens first, so the positive callback, which takes no arguments, runs
            // with the dialog already closed.
            dismiss();

            if (mPositiveButtonOnClickListener != null)
            {
                mPositiveButtonOnClickListener.click();
            }
        }
    };

    private View.OnClickListener mAffirmOnclickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // When a listener is set, the dialog stays open and the listener gets the dialog to
            // dismiss when it chooses; without one, the affirm click only dismisses.
            if (mAffirmButtonOnClickListener != null)
            {
                mAffirmButtonOnClickListener.click(XJDialog.this);
            }
            else
            {
                dismiss();
            }
        }
    };

    private View.OnClickListener mCancelOnclickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Like the positive button, the dialog is dismissed before the cancel callback
            // receives it.
            dismiss();

            if (mCancelButtonOnClickListener != null)
            {
                mCancelButtonOnClickListener.click(XJDialog.this);
            }
        }
    };

    /**
     * Unlike the affirm and cancel callbacks, this one gets no dialog, and it runs after the
     * dialog has been dismissed.
     */
    public interface PositiveButtonOnClickListener
    {
        public void click();
    }

}
