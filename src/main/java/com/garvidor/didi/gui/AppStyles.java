package com.garvidor.didi.gui;

/**
 * The attribute sets that the app's custom views read from their layout tags, by index.
 */
public final class AppStyles {

    private AppStyles() {
    }

    public static final class StyleableAttrs {
        public static final int[] AssistButton = R.styleable.AssistButton;
        public static final int[] CallButton_Style = R.styleable.CallButton_Style;
        public static final int[] Speaker = R.styleable.Speaker;
        public static final int[] PayDetail = R.styleable.PayDetail;
        public static final int[] SupportBankView_Style = R.styleable.SupportBankView_Style;
        public static final int[] IMButton_Style = R.styleable.IMButton_Style;
        public static final int[] StartView = R.styleable.StartView;
        public static final int[] OrderStateBtn = R.styleable.OrderStateBtn;
        public static final int[] OrderAddressViewStyle = R.styleable.OrderAddressViewStyle;

        private StyleableAttrs() {
        }
    }

    public static final class Styleable {
        public static final int[] LetPayEditText = R.styleable.LetPayEditText;

        private Styleable() {
        }
    }
}
