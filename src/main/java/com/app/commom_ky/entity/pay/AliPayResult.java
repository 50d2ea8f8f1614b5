/*
 * Pulls resultStatus, result and memo out of a payment result given either as a
 * semicolon-separated string or as a map. Any field whose key is absent stays null, and empty or
 * null input leaves all three null. toString writes the fields back in the same key={value}
 * layout.
 */
package com.app.commom_ky.entity.pay;

import android.text.TextUtils;

import java.util.Map;

public class AliPayResult {

    private String memo;
    private String result;
    private String resultStatus; // 获取交易的状态

    public AliPayResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Each piece is expected to look like memo={text}. gatValue takes the part between the
        // braces.
        String[] resultParams = result.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                this.resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                this.result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                this.memo = gatValue(resultParam, "memo");
            }
        }
    }

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // Keys other than the three known ones are ignored. Matching uses TextUtils.equals, so a
        // null key matches none of them.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    /**
     * Returns the text from just after the first "key={" up to the last closing brace. For
     * "memo={paid}" with key memo, that is "paid".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

}
