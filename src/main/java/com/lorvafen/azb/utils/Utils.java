/*
 * Static helpers for the app's screens and forms: coloring part of a TextView, converting between
 * dp and px, building percent strings, splitting text on a separator, formatting epoch
 * milliseconds as dates, checking national ID numbers and passwords, formatting decimals, exact
 * decimal add and subtract, and turning a bitmap into PNG bytes. The methods keep no shared state;
 * only LOG_TAG is used, by warnDeprecation. Several parsers catch NumberFormatException and return
 * a fallback such as "0%", the input itself or an empty string instead of throwing.
 */
package com.lorvafen.azb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {
    static final String LOG_TAG = "PullToRefresh";

    /**
     * Only the first occurrence of spanStr is colored, e.g. text "共3项" with spanStr "3" colors
     * index 1 to 2; with an empty spanStr the plain text is set, and with an empty text the
     * TextView is left unchanged.
     */
    static public void textSpanColor(TextView tv, String text, String spanStr, int color) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(spanStr)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int start = text.indexOf(spanStr);
            // spanStr 不在 text 中时不着色
            if (start >= 0) {
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
                builder.setSpan(redSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(builder);
        } else if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 5px at density 1.5 gives 3.33 + 0.5 = 3.83, so 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取百分比
     */
    public static String getPercentStr(int num, int total) {
        // A total of 0 returns "0%" instead of dividing by zero.
        if (total == 0) {
            return 0 + "%";
        }
        // The value is floored, not rounded, so 2 of 3 gives 66.66 and "66%".
        int num_temp = (int) Math.floor((num / (float) total) * 100);
        return num_temp + "%";
    }

    /**
     * 获取百分比
     */
    public static String getPercentStr(String down, String top) {
        // Same floored percentage from numeric strings; text that Float cannot parse, or a zero
        // top, yields "0%".
        try {
            float down_f = Float.parseFloat(down);
            float top_f = Float.parseFloat(top);
            if (top_f == 0) {
                return 0 + "%";
            }
            int num_temp = (int) Math.floor((down_f / top_f) * 100);
            return num_temp + "%";
        } catch (NumberFormatException e) {
            return 0 + "%";
        }
    }

    // 根据指定的分隔符分割字符串 return ArrayList<String>
    public static ArrayList<String> splitStr(String data, char isStr) {
        ArrayList<String> str = new ArrayList<String>();
        if (TextUtils.isEmpty(data)) {
            return str;
        }
        // p is the start of the current piece and number the next separator; each piece is
        // trimmed. Tracing "a,b,,c" on ',' gives [a, b, "", c], keeping the empty piece between
        // two separators, while "a,b," gives [a, b] because a blank tail after the last separator
        // is dropped.
        int p = 0;
        int number = data.indexOf(isStr, 0);

        if (number < 0) {
            // Without any separator the whole trimmed string is the only element.
            str.add(data.trim());
        }

        while (number >= 0) {
            String sub = data.substring(p, number);
            str.add(sub.trim());
            p = number + 1;
            number = data.indexOf(isStr, p);
            String tail = data.substring(p);

            if (number < 0 && (tail != null && tail.trim().length() > 0)) {
                str.add(tail.trim());
                break;
            }
        }
        return str;
    }

    /**
     * Parses the string as epoch milliseconds and formats it as yyyy-MM-dd in the default time
     * zone; a new formatter is made on each call, and any parse failure returns "".
     */
    public static String dateFormat(String currentTimeMillis) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long l = Long.parseLong(currentTimeMillis);
            Date date = new Date(l);
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            // 无法解析的时间戳返回空串
        }
        return "";
    }

    /**
     * 校验身份证号码：先匹配 15/18 位格式，只有 18 位号码再按加权求和校验末位
     */
    public static boolean isIdCardNumber(String idcard) {
        // Weights applied to the first 17 digits of an 18-digit number; mod_to_check maps the
        // weighted sum mod 11 to the expected last digit, e.g. remainder 0 needs '1' and remainder
        // 3 needs '9'.
        int power_val[] = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        /**
         * 余数为2 校验位为X
         * 余数为10 校验位为2
         * 余数为9 校验位为3
         * 余数为8 校验位为4
         * 余数为7 校验位为5
         * 余数为6 校验位为6
         * 余数为5 校验位为7
         * 余数为4 校验位为8
         * 余数为3 校验位为9
         * 余数为1 校验位为0
         * 余数为0 校验位为1
         */
        int mod_to_check[] = {1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2};
        int yudata_1 = 0;

        String REGEX = "^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|" +
                "(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$";
        // The pattern accepts either 15 digits or 17 digits followed by a digit or X/x, with a
        // month of 01 to 12 inside the number.
        if (!Pattern.matches(REGEX, idcard)) {
            return false;
        }

        // 15-digit numbers carry no check digit, so passing the format is enough.
        if (idcard.length() != 18) {
            return true;
        }

        try {
            for (int w = 0; w < 17; w++) {
                int sub_1 = Integer.parseInt(idcard.substring(w, w + 1));
                int sub_2 = power_val[w];
                yudata_1 += sub_1 * sub_2;
            }

            int sub_1 = yudata_1 % 11;

            String end = idcard.substring(17);
            // Remainder 2 is handled here because its check character is X, which is why
            // mod_to_check[2] is never read.
            if (sub_1 == 2) {
                if ("x".equals(end) || "X".equals(end)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                String s = mod_to_check[sub_1] + "";
                if (s.equals(end)) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * "3.0" becomes "3", "2.456" becomes "2.46", zero becomes "0", unparseable text is returned
     * unchanged and null gives "". The fixed locale keeps '.' as the decimal mark whatever the
     * device language.
     */
    public static String cutDecimal(String data) {
        try {
            if (data != null) {
                float v = Float.parseFloat(data);
                int whole = (int) v;
                if (v == 0) {
                    return "0";
                } else if (v == whole) {
                    return whole + "";
                } else {
                    return String.format(Locale.CHINA, "%.2f", v);
                }
            }
        } catch (NumberFormatException e) {
            return data;
        }
        return "";
    }

    /**
     * Always two decimals, e.g. "5" gives "5.00"; unparseable input is returned as is and null
     * gives "".
     */
    public static String twoDecimal(String data) {
        try {
            if (data != null) {
                float v = Float.parseFloat(data);
                return String.format(Locale.CHINA, "%.2f", v);
            }
        } catch (NumberFormatException e) {
            return data;
        }
        return "";
    }

    /**
     * 密码加强验证
     */
    public static boolean checkPsw(String s) {
        if (s != null) {
            // Six to sixteen letters or digits, and the two lookaheads reject strings made only of
            // digits or only of letters: "abc123" passes, "123456" and "abc_12" fail.
            return s.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
        }
        return false;
    }

    public static void warnDeprecation(String depreacted, String replacement) {
        // Logged at warning level under LOG_TAG.
        Log.w(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to " + replacement);
    }

    /**
     * Console loop for trying the helpers by hand: each line read from standard input goes through
     * cutDecimal and the password check, whose result is printed.
     */
    public static void main(String[] args) {
        try {
            while (true) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
                System.out.println("请输入数字：");
                String s = reader.readLine();
                cutDecimal(s);
                System.out.println(checkPsw(s));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * BigDecimal 减法
     */
    public static float reduce(String minuend, String subtrahend) {
        if (!TextUtils.isEmpty(minuend) && !TextUtils.isEmpty(subtrahend)) {
            // BigDecimal keeps the subtraction exact on the decimal strings, e.g. "0.3" minus
            // "0.1" is exactly 0.2 before the float conversion; an empty argument gives 0, and
            // non-numeric text throws NumberFormatException from the BigDecimal constructor.
            return new BigDecimal(minuend).subtract(new BigDecimal(subtrahend)).floatValue();
        }
        return 0;
    }

    /**
     * BigDecimal 相加
     */
    public static float add(String augend, String addend) {
        if (!TextUtils.isEmpty(augend) && !TextUtils.isEmpty(addend)) {
            // Exact decimal sum before the float conversion, e.g. "0.1" plus "0.2" is exactly 0.3;
            // empty arguments give 0.
            return new BigDecimal(augend).add(new BigDecimal(addend)).floatValue();
        }
        return 0;
    }

    /**
     * bmp转byte[]
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the result.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after the bitmap has been written to the stream; a caller passing
        // true must not use the bitmap afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
