package com.hp.marykay.model.dashboard;

import com.hp.marykay.model.BaseResponse;

/**
 * A resolved passphrase: what the dialog shows (display_info), who shared it (code_info) and
 * where "check detail" leads (redirect_url). An unknown code has no data and an error_code.
 */
public class PassPhraseResponse extends BaseResponse<PassPhraseResponse.ResponseData> {
    public String error_code;

    public static class ResponseData {
        public DisplayInfo display_info;
        public CodeInfo code_info;
        public String redirect_url;
    }

    public static class DisplayInfo {
        public String title;
        public String content;
        public String image_url;
        public String button_text;
    }

    public static class CodeInfo {
        public String contact_id;
        public String short_code;
        public String type;
    }
}
