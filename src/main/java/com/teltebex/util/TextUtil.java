/*
 * Null-tolerant text helpers shared across the app. trim and isBlank are the base that the others
 * build on. They treat null, "" and whitespace-only alike, and the trimming helpers return "" for
 * them rather than null.
 */
package com.teltebex.util;

import android.widget.EditText;

import java.util.regex.Pattern;

public class TextUtil {
    /**
     * A null field counts as length 0, and surrounding whitespace is not counted.
     */
    public static int getTextLength(EditText editText) {
        if (editText == null) {
            return 0;
        } else {
            String text = editText.getText().toString();
            text = TextUtil.trim(text);
            return text.length();
        }
    }

    public static String getText(EditText editText) {
        if (editText == null) {
            return "";
        } else {
            String text = editText.getText().toString();
            text = TextUtil.trim(text);
            return text;
        }
    }

    /**
     * A null field or whitespace-only text both count as empty.
     */
    public static boolean isEmpty(EditText editText) {
        if (editText != null) {
            String text = editText.getText().toString();
            return isBlank(text);
        }
        return true;
    }

    /**
     * Pattern.matches needs the whole input to match the pattern, not just a part of it.
     */
    public static final boolean matches(String pattern, CharSequence input) {
        return Pattern.matches(pattern, input);
    }

    /**
     * A blank input returns a fixed placeholder string instead of the text.
     */
    public static String defaultIfEmpty(String text) {
        if (isBlank(text))
            return "暂无";
        else
            return text;
    }

    /**
     * <p>Checks if a String is whitespace, empty ("") or null.</p>
     * <p/>
     * <pre>
     * TextUtil.isBlank(null)      = true
     * TextUtil.isBlank("")        = true
     * TextUtil.isBlank(" ")       = true
     * TextUtil.isBlank("bob")     = false
     * TextUtil.isBlank("  bob  ") = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() <= 0);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static int trimmedLength(String str) {
        return trim(str).length();
    }

    /**
     * The literal text "null" also counts, even with spaces around it, so " null " returns true.
     */
    public static boolean isNullString(String value) {
        return value == null || value.trim().equals("null") || value.trim().length() < 1;
    }

    /**
     * A non-blank price comes back unchanged. A blank one returns the currency symbol followed by
     * "0.00".
     */
    public static String formatPrice(String price) {
        String symbol = "￥".toLowerCase();
        if (!isBlank(price)) {
            if (!price.toLowerCase().startsWith(symbol)) {

            }
            price = "" + price;
        } else {
            price = symbol + "0.00";
        }
        return price;
    }


    /**
     * This never returns null, so callers may call length() or equals() on the result directly.
     */
    public static String trim(String str) {
        if (isBlank(str)) {
            return "";
        } else {
            return str.trim();
        }
    }
}
