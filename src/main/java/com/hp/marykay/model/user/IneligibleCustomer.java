package com.hp.marykay.model.user;

import java.io.Serializable;

/**
 * A customer of the profile that is not eligible (as the profile reply lists them).
 */
public class IneligibleCustomer implements Serializable {
    public String customer_id;
    public String reason;
}
