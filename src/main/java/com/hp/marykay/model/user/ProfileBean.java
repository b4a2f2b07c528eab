/*
 * A Room entity that stores the signed-in user's profile locally, keyed by contact_id, and is also
 * Serializable so it can be passed around whole. The plain fields become columns. The nested
 * employee profile and the two lists go through the TypeConverters declared on those fields,
 * because Room stores only simple column types. The static helpers at the end reach the DAO
 * through the shared AppDatabase instance: save calls clearAll before insert, getProfile reads
 * back what was last inserted, and all three run synchronously on the calling thread.
 */
package com.hp.marykay.model.user;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.hp.marykay.db.AppDatabase;
import com.hp.marykay.db.converts.IneligibleCustomersConverter;
import com.hp.marykay.db.converts.ListStringConverter;
import com.hp.marykay.db.converts.ProfileConverter;

import java.io.Serializable;
import java.util.List;

/**
 * Room derives the table from this class and a column from each persisted field. Renaming or
 * retyping a field changes the schema and so needs a database migration.
 */
@Entity
public class ProfileBean implements Serializable {
    private String activity_status;
    private String avatar_url;
    private String birthday;
    private String business_director_flag;
    private String career_level_code;
    private String career_level_desc;
    private String cell_phone;
    private String consultant_id;
    @PrimaryKey
    @NonNull
    public long contact_id;
    private String customer_id;
    private String direct_seller_flag;
    private String direct_seller_id;
    private boolean direct_seller_license_flag;
    private String director_id;
    private String director_name;
    private String display_name;
    /**
     * Converted to and from a single column by ProfileConverter. Changing the fields of
     * EmployeeProfileBean changes what that column holds.
     */
    @TypeConverters(ProfileConverter.class)
    private EmployeeProfileBean employee_profile;
    private String first_name;
    /**
     * Declared as a single int here, while EmployeeProfileBean keeps a list of location codes
     * under the same JSON key name.
     */
    private int home_location_code;
    /**
     * Stored through IneligibleCustomersConverter because Room cannot persist a List column
     * directly.
     */
    @TypeConverters(IneligibleCustomersConverter.class)
    private List<IneligibleCustomer> ineligible_customers;
    private String introduction;
    private boolean is_employee_account;
    private boolean is_qualified_seller;
    private String last_name;
    private String location;
    private String mobile_phone_number;
    private String nsd_id;
    /**
     * Public, unlike most fields here, so Room and callers can use it directly as well as through
     * its accessors.
     */
    public String oauth_customer_id;
    private String oauth_mobile_number;
    private String oauth_union_id;
    private String recruiter_id;
    private String recruiter_name;
    /**
     * Stored through ListStringConverter as one column; a null list stays whatever that converter
     * makes of null.
     */
    @TypeConverters(ListStringConverter.class)
    private List<String> roles;
    /**
     * A long that reads as 0 when never set.
     */
    private long start_date;
    private String store_status;
    private String unit_id;
    private String unqualified_seller_target_url;
    private String user_token;

    /**
     * Nested employee data stored as one column of ProfileBean. It is Serializable so the outer
     * bean stays serializable.
     */
    public static class EmployeeProfileBean implements Serializable {
        /**
         * Gson reads the JSON key "contact_id" into contact_idX. The suffix avoids reusing the
         * outer class's field name, and renaming the Java field leaves the JSON key unchanged.
         */
        @SerializedName("contact_id")
        private long contact_idX;
        private String employee_account;
        /**
         * Same mapping: the JSON key "home_location_code" fills this list, while the outer class
         * holds a single int under that name.
         */
        @SerializedName("home_location_code")
        private List<Integer> home_location_codeX;
        /**
         * A list of boxed longs, null until set or deserialized.
         */
        private List<Long> nsd_contact_ids;

        /**
         * Accessor names keep the X suffix, so code using these getters sees contact_idX, whereas
         * JSON uses the annotated key.
         */
        public long getContact_idX() {
            return this.contact_idX;
        }

        public String getEmployee_account() {
            return this.employee_account;
        }

        public List<Integer> getHome_location_codeX() {
            return this.home_location_codeX;
        }

        public List<Long> getNsd_contact_ids() {
            return this.nsd_contact_ids;
        }

        public void setContact_idX(long contact_idX) {
            this.contact_idX = contact_idX;
        }

        public void setEmployee_account(String employee_account) {
            this.employee_account = employee_account;
        }

        public void setHome_location_codeX(List<Integer> home_location_codeX) {
            this.home_location_codeX = home_location_codeX;
        }

        public void setNsd_contact_ids(List<Long> nsd_contact_ids) {
            this.nsd_contact_ids = nsd_contact_ids;
        }
    }

    public String getActivity_status() {
        return this.activity_status;
    }

    public String getAvatar_url() {
        return this.avatar_url;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getBusiness_director_flag() {
        return this.business_director_flag;
    }

    public String getCareer_level_code() {
        return this.career_level_code;
    }

    public String getCareer_level_desc() {
        return this.career_level_desc;
    }

    public String getCell_phone() {
        return this.cell_phone;
    }

    public String getConsultant_id() {
        return this.consultant_id;
    }

    /**
     * Returns the primary key that getProfile and save rows are identified by.
     */
    public long getContact_id() {
        return this.contact_id;
    }

    public String getCustomer_id() {
        return this.customer_id;
    }

    public String getDirect_seller_flag() {
        return this.direct_seller_flag;
    }

    public String getDirect_seller_id() {
        return this.direct_seller_id;
    }

    public String getDirector_id() {
        return this.director_id;
    }

    public String getDirector_name() {
        return this.director_name;
    }

    public String getDisplay_name() {
        return this.display_name;
    }

    public EmployeeProfileBean getEmployee_profile() {
        return this.employee_profile;
    }

    public String getFirst_name() {
        return this.first_name;
    }

    /**
     * A primitive, so a profile without this value reads 0.
     */
    public int getHome_location_code() {
        return this.home_location_code;
    }

    public List<IneligibleCustomer> getIneligible_customers() {
        return this.ineligible_customers;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public String getLast_name() {
        return this.last_name;
    }

    public String getLocation() {
        return this.location;
    }

    public String getMobile_phone_number() {
        return this.mobile_phone_number;
    }

    public String getNsd_id() {
        return this.nsd_id;
    }

    public String getOauth_customer_id() {
        return this.oauth_customer_id;
    }

    public String getOauth_mobile_number() {
        return this.oauth_mobile_number;
    }

    public String getOauth_union_id() {
        return this.oauth_union_id;
    }

    public String getRecruiter_id() {
        return this.recruiter_id;
    }

    public String getRecruiter_name() {
        return this.recruiter_name;
    }

    public List<String> getRoles() {
        return this.roles;
    }

    public long getStart_date() {
        return this.start_date;
    }

    public String getStore_status() {
        return this.store_status;
    }

    public String getUnit_id() {
        return this.unit_id;
    }

    public String getUnqualified_seller_target_url() {
        return this.unqualified_seller_target_url;
    }

    public String getUser_token() {
        return this.user_token;
    }

    public boolean isDirect_seller_license_flag() {
        return this.direct_seller_license_flag;
    }

    public boolean isIs_employee_account() {
        return this.is_employee_account;
    }

    /**
     * Unlike the other boolean getters, the name drops the "Is" prefix in front of the field name,
     * though it returns is_qualified_seller.
     */
    public boolean is_qualified_seller() {
        return this.is_qualified_seller;
    }

    public void setActivity_status(String activity_status) {
        this.activity_status = activity_status;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBusiness_director_flag(String business_director_flag) {
        this.business_director_flag = business_director_flag;
    }

    public void setCareer_level_code(String career_level_code) {
        this.career_level_code = career_level_code;
    }

    public void setCareer_level_desc(String career_level_desc) {
        this.career_level_desc = career_level_desc;
    }

    public void setCell_phone(String cell_phone) {
        this.cell_phone = cell_phone;
    }

    public void setConsultant_id(String consultant_id) {
        this.consultant_id = consultant_id;
    }

    /**
     * Changing this on a bean that is already stored changes which row a later insert targets.
     */
    public void setContact_id(long contact_id) {
        this.contact_id = contact_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setDirect_seller_flag(String direct_seller_flag) {
        this.direct_seller_flag = direct_seller_flag;
    }

    public void setDirect_seller_id(String direct_seller_id) {
        this.direct_seller_id = direct_seller_id;
    }

    public void setDirect_seller_license_flag(boolean direct_seller_license_flag) {
        this.direct_seller_license_flag = direct_seller_license_flag;
    }

    public void setDirector_id(String director_id) {
        this.director_id = director_id;
    }

    public void setDirector_name(String director_name) {
        this.director_name = director_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setEmployee_profile(EmployeeProfileBean employee_profile) {
        this.employee_profile = employee_profile;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setHome_location_code(int home_location_code) {
        this.home_location_code = home_location_code;
    }

    public void setIneligible_customers(List<IneligibleCustomer> ineligible_customers) {
        this.ineligible_customers = ineligible_customers;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_employee_account(boolean is_employee_account) {
        this.is_employee_account = is_employee_account;
    }

    public void setIs_qualified_seller(boolean is_qualified_seller) {
        this.is_qualified_seller = is_qualified_seller;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMobile_phone_number(String mobile_phone_number) {
        this.mobile_phone_number = mobile_phone_number;
    }

    public void setNsd_id(String nsd_id) {
        this.nsd_id = nsd_id;
    }

    public void setOauth_customer_id(String oauth_customer_id) {
        this.oauth_customer_id = oauth_customer_id;
    }

    public void setOauth_mobile_number(String oauth_mobile_number) {
        this.oauth_mobile_number = oauth_mobile_number;
    }

    public void setOauth_union_id(String oauth_union_id) {
        this.oauth_union_id = oauth_union_id;
    }

    public void setRecruiter_id(String recruiter_id) {
        this.recruiter_id = recruiter_id;
    }

    public void setRecruiter_name(String recruiter_name) {
        this.recruiter_name = recruiter_name;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public void setStore_status(String store_status) {
        this.store_status = store_status;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public void setUnqualified_seller_target_url(String unqualified_seller_target_url) {
        this.unqualified_seller_target_url = unqualified_seller_target_url;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    /**
     * Deletes stored profiles through the shared DAO, synchronously on the calling thread.
     */
    public static void clear() {
        AppDatabase.Companion.getInstance().profileDao().clearAll();
    }

    /**
     * Reads through the same DAO. After clear and before any save, there is no stored profile to
     * return.
     */
    public static ProfileBean getProfile() {
        return AppDatabase.Companion.getInstance().profileDao().getProfile();
    }

    /**
     * clear runs first, then insert. They are two separate DAO calls, so if insert fails, the
     * table is left as clearAll made it and the previous profile is gone.
     */
    public static void save(ProfileBean bean) {
        clear();
        AppDatabase.Companion.getInstance().profileDao().insert(bean);
    }
}
