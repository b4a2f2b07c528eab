package com.hp.marykay.model.dashboard;

import java.util.List;

/**
 * The e-card header backgrounds the user may pick.
 */
public class BackGroundTemplatesResponse {
    public List<TemplateBean> data;

    public static class TemplateBean {
        public String id;
        public String url;
    }
}
