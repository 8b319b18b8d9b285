package com.garvidor.didi.base;

/**
 * Base of the older screens; it adds nothing to {@link RawActivity}.
 */
public class BaseActivity extends RawActivity {
}
