/*
 * Keeps an amount field valid as the user types. Each edit is applied to a copy of the text, and
 * the edit goes through only if the whole result still matches AMOUNT. The filter is appended
 * after any filters the layout set, and the numeric decimal keyboard is requested.
 */
package com.obleria.redpacket.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 金额输入框：只能输入数字和一个小数点，小数最多两位，不能以多个0开头
 */
public class AmountEditText extends EditText {

    /**
     * 输入后的整段文字须符合：空、0或非0开头的整数，可带点和至多两位小数
     */
    private static final Pattern AMOUNT = Pattern.compile("(0|[1-9]\\d*)?(\\.\\d{0,2})?");

    public AmountEditText(Context context) {
        super(context);
        init();
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 保留布局里已有的过滤器(如maxLength)
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 删除总是允许
                if (start == end) {
                    return null;
                }
                // The text as it would be after the edit: the part before the edit, the inserted
                // text, then the part after it.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // 不合格时保持原文字不变
                return AMOUNT.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
            }
        };
        // Example: with "12.3", typing 4 gives "12.34" and is kept, typing 5 gives "12.345" and is
        // refused, and "0" followed by 5 gives "05" and is refused.
        setFilters(filters);
    }
}
