package com.zz.soldiermarriage.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import java.nio.charset.Charset;

/**
 * Chained input checks. with(value) picks the value the following checks test; the first failed
 * check keeps its message and later checks are skipped. isValid() shows that message as a toast
 * (an empty message shows nothing); a chain without checks is valid.
 * <pre>
 * VerifyChar.getInstance().with(phone).equalsLength(11, "请输入11位手机号").isValid();
 * </pre>
 */
public class VerifyChar {

    private String value;
    private boolean valid = true;
    private String message;

    private VerifyChar() {
    }

    /**
     * A fresh chain on every call.
     */
    public static VerifyChar getInstance() {
        return new VerifyChar();
    }

    public VerifyChar with(String value) {
        this.value = value;
        return this;
    }

    /**
     * Not null and not empty.
     */
    public VerifyChar required(String message) {
        return check(!TextUtils.isEmpty(value), message);
    }

    /**
     * Exactly length characters (null counts as 0).
     */
    public VerifyChar equalsLength(int length, String message) {
        return check(length() == length, message);
    }

    /**
     * From min to max characters, both included.
     */
    public VerifyChar betweenLength(int min, int max, String message) {
        return check(length() >= min && length() <= max, message);
    }

    /**
     * At most max characters.
     */
    public VerifyChar maxLength(int max, String message) {
        return check(length() <= max, message);
    }

    /**
     * At most maxBytes bytes in GBK, where a Chinese character takes 2 bytes and a letter or digit
     * 1 (so 12 bytes are 12 letters or 6 Chinese characters).
     */
    public VerifyChar checkMaxByteLength(int maxBytes, String message) {
        int bytes = value == null ? 0 : value.getBytes(Charset.forName("GBK")).length;
        return check(bytes <= maxBytes, message);
    }

    /**
     * Holds at least one letter and at least one digit.
     */
    public VerifyChar hasLatterAndDigit(String message) {
        String text = value == null ? "" : value;
        return check(text.matches(".*[a-zA-Z].*") && text.matches(".*[0-9].*"), message);
    }

    /**
     * Shows the first failure's message as a toast.
     */
    public boolean isValid() {
        if (!valid && !TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
        return valid;
    }

    /**
     * Same result as isValid, without the toast.
     */
    public boolean isValidNoShowoast() {
        return valid;
    }

    private int length() {
        return value == null ? 0 : value.length();
    }

    private VerifyChar check(boolean passed, String message) {
        if (valid && !passed) {
            valid = false;
            this.message = message;
        }
        return this;
    }
}
