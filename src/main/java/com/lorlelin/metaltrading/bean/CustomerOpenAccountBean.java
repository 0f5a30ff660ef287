/*
 * Binds a response whose result_list key holds a list of account-opening records. Each record is
 * the nested static ResultListBean, which inside this class shadows the package's generic
 * ResultListBean of the same simple name. Jackson reads the outer list by @JsonProperty and builds
 * each element from that element's own annotated fields. Outer and inner objects share nothing
 * beyond the list reference.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class CustomerOpenAccountBean extends BaseBean {

    @JsonProperty("result_list")
    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    /**
     * Declaring this class static lets instances exist without an outer object. Jackson needs that
     * to construct each list element.
     */
    public static class ResultListBean extends BaseBean {
        @JsonProperty("authacct_value")
        private String authacct_value;
        @JsonProperty("direct_status")
        private String direct_status;
        /**
         * invalid_date and create_date are longs while open_acct_date is a string, so the two
         * kinds of date need different handling when compared or formatted. The long fields read 0
         * when absent.
         */
        @JsonProperty("invalid_date")
        private long invalid_date;
        @JsonProperty("authacct_type")
        private String authacct_type;
        @JsonProperty("open_acct_date")
        private String open_acct_date;
        @JsonProperty("inviter_id")
        private String inviter_id;
        @JsonProperty("nick_name")
        private String nick_name;
        @JsonProperty("description")
        private String description;
        @JsonProperty("real_name")
        private String real_name;
        /**
         * inviter_rela_id and inviter_id are separate keys, both kept as text.
         */
        @JsonProperty("inviter_rela_id")
        private String inviter_rela_id;
        @JsonProperty("create_date")
        private long create_date;
        /**
         * valid_status and direct_status are strings, so any status check must compare their text
         * with equals.
         */
        @JsonProperty("valid_status")
        private String valid_status;

        public String getAuthacct_value() {
            return authacct_value;
        }

        public void setAuthacct_value(String authacct_value) {
            this.authacct_value = authacct_value;
        }

        public String getDirect_status() {
            return direct_status;
        }

        public void setDirect_status(String direct_status) {
            this.direct_status = direct_status;
        }

        public long getInvalid_date() {
            return invalid_date;
        }

        public void setInvalid_date(long invalid_date) {
            this.invalid_date = invalid_date;
        }

        public String getAuthacct_type() {
            return authacct_type;
        }

        public void setAuthacct_type(String authacct_type) {
            this.authacct_type = authacct_type;
        }

        public String getOpen_acct_date() {
            return open_acct_date;
        }

        public void setOpen_acct_date(String open_acct_date) {
            this.open_acct_date = open_acct_date;
        }

        public String getInviter_id() {
            return inviter_id;
        }

        public void setInviter_id(String inviter_id) {
            this.inviter_id = inviter_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getInviter_rela_id() {
            return inviter_rela_id;
        }

        public void setInviter_rela_id(String inviter_rela_id) {
            this.inviter_rela_id = inviter_rela_id;
        }

        public long getCreate_date() {
            return create_date;
        }

        public void setCreate_date(long create_date) {
            this.create_date = create_date;
        }

        public String getValid_status() {
            return valid_status;
        }

        public void setValid_status(String valid_status) {
            this.valid_status = valid_status;
        }
    }
}
