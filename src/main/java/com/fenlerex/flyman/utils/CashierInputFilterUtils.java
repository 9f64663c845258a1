/*
 * InputFilter for a money field that accepts only digits with at most one dot and two decimals. It
 * refuses a leading dot and a digit after a lone "0", and rejects input that would push the value
 * past Integer.MAX_VALUE. Returning "" drops the typed text, and returning the replaced span of
 * dest keeps the field as it was.
 */
package com.fenlerex.flyman.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：输入金额框规则管理
 */

public class CashierInputFilterUtils implements InputFilter {
    /**
     * Matches digits, at most one dot, then digits; it also matches an empty string.
     */
    Pattern mPattern = Pattern.compile("[0-9]*\\.?[0-9]*");
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // Empty source means a deletion; returning "" lets it go through unchanged.
            return "";
        }

        //验证非数字或小数点的情况
        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                // A second dot is refused. After this, when nothing is selected, a digit is
                // dropped if the cursor is more than two places past the dot. For example, with
                // dest "12.34" the dot is at 2 and dend is 5, and 5-2=3>2, so it is rejected; at
                // dend 4 the result is 2, so it passes.
                if (sourceText.contains(POINTER)) {//只能输入一个小数点
                    return "";
                }
                //验证小数点精度，保证小数点后只能输入两位
                if ((dend - destText.indexOf(POINTER)) > POINTER_LENGTH) return dest.subSequence(dstart, dend);
            }
        } else {
            //没有输入小数点的情况下，只能输入小数点和数字，且如果直接第一个输入小数点，不输出
            if (!matcher.matches()) {
                return "";
            } else {
                // A dot typed into an empty field is dropped, so the text never starts with ".".
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                //特殊情况：首位零后面只能接点
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    // When the field holds just "0", anything but a dot is refused, so "05" cannot
                    // form while "0." can.
                    return "";
                }
            }
        }

        //验证输入金额的大小
        double sumText = Double.parseDouble(destText + sourceText);
        //最大值限制
        if (sumText > MAX_VALUE) return dest.subSequence(dstart, dend);
        // The value is checked as dest with the typed text appended at the end, wherever the
        // cursor sits. Above 2147483647 the keystroke is dropped. Otherwise the replaced span is
        // returned followed by the typed text, which for plain typing (dstart == dend) is just the
        // typed text.
        return dest.subSequence(dstart, dend) + sourceText;
    }

}
