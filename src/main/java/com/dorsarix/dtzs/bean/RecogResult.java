/*
 * Holds the fields of one recognition callback. parseJson fills a fresh instance from the SDK's
 * JSON params, and the predicates classify it by its result_type string and its error code.
 */
package com.dorsarix.dtzs.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别结果，由语音SDK回调的params（JSON）解析而来。
 */
public class RecogResult {
    /**
     * Starts as an empty array, so callers can loop over the results without a null check when the
     * key is absent.
     */
    private String[] resultsRecognition = new String[0];
    private String resultType = "";
    private String desc = "";
    private int error;
    private int subError;

    /**
     * Missing keys keep their defaults: no results, no type, error 0 (none). Unparsable params
     * are only printed.
     */
    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        try {
            JSONObject json = new JSONObject(jsonStr);
            // optInt gives 0 for a missing key, so a success callback without "error" reads as
            // hasError() false.
            result.error = json.optInt("error");
            result.subError = json.optInt("sub_error");
            result.desc = json.optString("desc");
            result.resultType = json.optString("result_type");
            // This is null when the key is missing or is not an array. In that case the empty
            // default is kept.
            JSONArray results = json.optJSONArray("results_recognition");
            if (results != null) {
                result.resultsRecognition = new String[results.length()];
                for (int i = 0; i < results.length(); i++) {
                    result.resultsRecognition[i] = results.getString(i);
                }
            }
        } catch (JSONException e) {
            // Fields assigned before the exception keep their values. Text that is not a JSON
            // object leaves every default, so it looks like a result with no error.
            e.printStackTrace();
        }
        return result;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public boolean isFinalResult() {
        // The comparisons are exact, so an empty or unknown result_type makes all three type
        // checks false.
        return "final_result".equals(resultType);
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public boolean isNluResult() {
        return "nlu_result".equals(resultType);
    }

    public boolean hasError() {
        return error != 0;
    }

    public int getError() {
        return error;
    }

    public int getSubError() {
        return subError;
    }

    public String getDesc() {
        return desc;
    }
}
