package com.garvidor.didi.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garvidor.didi.analytics.DriverLog;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A view made of its own layout: the constructor inflates {@link #onInitLayoutResId()}, binds the
 * {@link ViewInject} fields (and their click methods, which take the clicked View) and then calls
 * {@link #onInit()}. The holder forwards its pause and resume.
 */
public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context) {
        super(context);
        init();
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(onInitLayoutResId(), this, true);
        injectViews();
        onInit();
    }

    protected abstract int onInitLayoutResId();

    protected void onInit() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    private void injectViews() {
        for (Class<?> cls = getClass(); cls != BaseLayout.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = findViewById(inject.id());
                try {
                    field.setAccessible(true);
                    field.set(this, view);
                } catch (IllegalAccessException e) {
                    DriverLog.logException(e);
                }
                String click = inject.click();
                if (view != null && click != null && click.length() > 0) {
                    view.setOnClickListener(new InjectedClickListener(click));
                }
            }
        }
    }

    private class InjectedClickListener implements OnClickListener {
        private final String mMethodName;

        InjectedClickListener(String methodName) {
            mMethodName = methodName;
        }

        @Override
        public void onClick(View v) {
            try {
                Method method = BaseLayout.this.getClass().getMethod(mMethodName, View.class);
                method.invoke(BaseLayout.this, v);
            } catch (Exception e) {
                DriverLog.logException(e);
            }
        }
    }
}
