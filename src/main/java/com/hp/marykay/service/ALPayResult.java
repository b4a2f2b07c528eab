/*
 * Parses a raw payment result string into three fields and can return them as a JSONObject. The
 * constructor splits on semicolons, reads each key=value pair, strips one pair of surrounding
 * braces and keeps only the three known keys. Unknown keys and parts without '=' are skipped, a
 * repeated key keeps its last value, and a null input leaves all three as empty strings.
 */
package com.hp.marykay.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Alipay payment result as PayTask.pay returns it: "resultStatus={..};memo={..};result={..}"
 * ("9000" paid, other codes not).
 */
public class ALPayResult {
    private String resultStatus = "";
    private String memo = "";
    private String result = "";

    public ALPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            // Only one outer brace pair is removed: "{9000}" gives "9000", while "9000" is kept as
            // is.
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("resultStatus", resultStatus);
        json.put("memo", memo);
        json.put("result", result);
        return json;
    }
}
