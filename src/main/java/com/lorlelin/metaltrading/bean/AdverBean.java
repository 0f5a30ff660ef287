/*
 * Carries one advert or popup entry: display fields, a link, a parameters object, and request and
 * error fields. All of it is plain state with one getter and setter each and no logic. The class
 * has no JSON annotations, so a binder working from accessor names sees keys spelled like the
 * snake_case fields, such as app_popup_id.
 */
package com.lorlelin.metaltrading.bean;

public class AdverBean extends BaseBean {

	    /**
	     * Dates are held as long with no conversion here; the start field ends in _date but the
	     * end field ends in _time, and their accessors keep those spellings.
	     */
	    private long start_date;
	    private int type;
	    private long publish_date;
	    /**
	     * Reuses BannerBean's nested parameter type, so a change to that class also changes what
	     * this bean carries; null until set.
	     */
	    private BannerBean.ParametersBean parameters;
	    private String activity_id;
	    private String pic_url;
	    private long create_date;
	    private String activity_type;
	    private String name;
	    /**
	     * request_id, trace_id, error_info and error_no sit beside the content fields on the same
	     * object and are stored as received; nothing here checks them.
	     */
	    private String request_id;
	    private String trace_id;
	    private String error_info;
	    private long end_time;
	    private String error_no;
	    private String app_popup_id;
	    private String app_popup_content_id;
	    private String link_address;

	    /**
	     * Kept as a string flag rather than a boolean, so readers compare its text value
	     * themselves.
	     */
	    private String using_flag;

	    public BannerBean.ParametersBean getParameters() {
	        return parameters;
	    }

	    public void setParameters(BannerBean.ParametersBean parameters) {
	        this.parameters = parameters;
	    }

	    public int getType() {
	        return type;
	    }

	    public void setType(int type) {
	        this.type = type;
	    }

	    public long getPublish_date() {
	        return publish_date;
	    }

	    public void setPublish_date(long publish_date) {
	        this.publish_date = publish_date;
	    }


	    public String getLink_address() {
	        return link_address;
	    }

	    public void setLink_address(String link_address) {
	        this.link_address = link_address;
	    }

	    public String getApp_popup_content_id() {
	        return app_popup_content_id;
	    }

	    public void setApp_popup_content_id(String app_popup_content_id) {
	        this.app_popup_content_id = app_popup_content_id;
	    }
	    public String getUsing_flag() {
	        return using_flag;
	    }

	    public void setUsing_flag(String using_flag) {
	        this.using_flag = using_flag;
	    }

	    public String getTrace_id() {
	        return trace_id;
	    }

	    public void setTrace_id(String trace_id) {
	        this.trace_id = trace_id;
	    }

	    public String getError_info() {
	        return error_info;
	    }

	    public void setError_info(String error_info) {
	        this.error_info = error_info;
	    }

	    public long getEnd_time() {
	        return end_time;
	    }

	    public void setEnd_time(long end_time) {
	        this.end_time = end_time;
	    }

	    public String getError_no() {
	        return error_no;
	    }

	    public void setError_no(String error_no) {
	        this.error_no = error_no;
	    }

	    public String getApp_popup_id() {
	        return app_popup_id;
	    }

	    public void setApp_popup_id(String app_popup_id) {
	        this.app_popup_id = app_popup_id;
	    }

	    public String getActivity_type() {
	        return activity_type;
	    }

	    public void setActivity_type(String activity_type) {
	        this.activity_type = activity_type;
	    }

	    public String getName() {
	        return name;
	    }

	    public void setName(String name) {
	        this.name = name;
	    }


	    public String getActivity_id() {
	        return activity_id;
	    }

	    public void setActivity_id(String activity_id) {
	        this.activity_id = activity_id;
	    }


	    public long getCreate_date() {
	        return create_date;
	    }

	    public void setCreate_date(long create_date) {
	        this.create_date = create_date;
	    }

	    public String getPic_url() {
	        return pic_url;
	    }

	    public void setPic_url(String pic_url) {
	        this.pic_url = pic_url;
	    }
	    
	    public String getRequest_id() {
	        return request_id;
	    }

	    public void setRequest_id(String request_id) {
	        this.request_id = request_id;
	    }

	    /**
	     * The start date accessors come last, apart from end_time's near the top; both pairs are
	     * plain stores with a long default of 0.
	     */
	    public long getStart_date() {
	        return start_date;
	    }

	    public void setStart_date(long start_date) {
	        this.start_date = start_date;
	    }

}
