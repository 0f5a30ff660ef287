/*
 * Holds one banner or advert entry bound by Jackson through field annotations, plus a nested
 * ParametersBean for live-room parameters that AdverBean also uses. Most accessors keep the m
 * prefix in their names, e.g. getmLinkAddress, while the JSON keys come from the annotations.
 * Apart from accessors the class has no behaviour; numbers default to 0 and objects to null when
 * absent.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class BannerBean extends BaseBean {
	
	  	@JsonProperty("sort_no")
	    private int mSortNo;
	  	
	  	@JsonProperty("using_flag")
	    private String mUsingFlag;
	  	
	  	@JsonProperty("pic_adver_id")
	    private String mPicAdverId;
	  	
	  	@JsonProperty("title")
	    private String title;
	  	
	  	/**
	  	 * create_date is a string here, unlike the long create_date in AdverBean, so the two
	  	 * cannot be compared without parsing.
	  	 */
	  	@JsonProperty("create_date")
	  	private String create_date;
	  	
		/**
		 * type stays 0 when the key is absent, a value outside the codes listed beside it.
		 */
		@JsonProperty("type")
		private int type;// 类型 -1,1：视频,2:图文,3:外链,4:课程,5:直播,6:产品,7:总仓 8:股票 9:现货详情||自写的接口
		
		@JsonProperty("operator_no")
		private String operator_no;
		
		@JsonProperty("real_name")
		private String real_name;
	    
		@JsonProperty("pic_adver_content_id")
	    private String mPicAdverContentId;
	  	
	  	@JsonProperty("link_address")
	    private String mLinkAddress;
	  	
		@JsonProperty("pic_url")
	    private String mPicUrl;
		
		/**
		 * parameters is public as well as having accessors, so it can be read or replaced
		 * directly; it is null when the key is absent.
		 */
		@JsonProperty("parameters")
		public ParametersBean parameters;
		
		/**
		 * Not annotated, so Jackson reaches it only through getImageByte and setImageByte; the
		 * getter returns the stored array itself, not a copy, so callers share it.
		 */
		private byte[] imageByte;// 直播间进入时候的首图
		
	    public ParametersBean getParameters() {
			return parameters;
		}
	    
		public void setParameters(ParametersBean parameters) {
			this.parameters = parameters;
		}
		
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
		
		public byte[] getImageByte() {
			return imageByte;
		}

		public void setImageByte(byte[] imageByte) {
			this.imageByte = imageByte;
		}
		
		/**
		 * These accessors keep the field's m prefix in their names; callers use them as spelled,
		 * e.g. setmLinkAddress.
		 */
		public String getmLinkAddress() {
			return mLinkAddress;
		}

		public void setmLinkAddress(String mLinkAddress) {
			this.mLinkAddress = mLinkAddress;
		}
	    
		public int getmSortNo() {
			return mSortNo;
		}

		public void setmSortNo(int mSortNo) {
			this.mSortNo = mSortNo;
		}

		public String getmUsingFlag() {
			return mUsingFlag;
		}

		public void setmUsingFlag(String mUsingFlag) {
			this.mUsingFlag = mUsingFlag;
		}

		public String getmPicAdverId() {
			return mPicAdverId;
		}

		public void setmPicAdverId(String mPicAdverId) {
			this.mPicAdverId = mPicAdverId;
		}

		public String getmPicAdverContentId() {
			return mPicAdverContentId;
		}

		public void setmPicAdverContentId(String mPicAdverContentId) {
			this.mPicAdverContentId = mPicAdverContentId;
		}

		public String getmPicUrl() {
			return mPicUrl;
		}

		public void setmPicUrl(String mPicUrl) {
			this.mPicUrl = mPicUrl;
		}
	    
		public String getReal_name() {
			return real_name;
		}

		public void setReal_name(String real_name) {
			this.real_name = real_name;
		}
	    
	    public String getTitle() {
			return title;
		}
	    
		public void setTitle(String title) {
			this.title = title;
		}
	    
		public String getOperator_no() {
			return operator_no;
		}

		public void setOperator_no(String operator_no) {
			this.operator_no = operator_no;
		}
	    
		public String getCreate_date() {
			return create_date;
		}

		public void setCreate_date(String create_date) {
			this.create_date = create_date;
		}

		/**
		 * Static nested class with no annotations, so its keys are derived from accessor names
		 * that match the lowercase fields, e.g. getRecordvideoid gives recordvideoid.
		 */
		public static class ParametersBean{
	        /**
	         * 直播间参数
	         * "recordpeopletype":"1",//直播间参数HTTP接口返回数据 * 分级别返回的真正的参与度，级别寻找数据字典的KEY参照服务器中枚举LIVE_PARTI_TYPE
	         * "recordvideoid":"",//直播间参数HTTP接口返回数据视频唯一标识符
	         * "createdate":0,//直播间参数HTTP接口返回数据直播间开放时间長整型时间戳
	         * "lecturerno":"",//直播间参数HTTP接口返回数据直播间主播标识符内码
	         * "title":"",//直播间参数HTTP接口返回数据直播间标題
	         * "type":0,//1类型：1-->广告摘录；2-->开盘晨评；3-->午盘操作；4-->金融直播；5-->速度通道 ,直播间参数HTTP接口返回数据
	         * "warteamno":"",//直播间分组（也是参照直播间分组的标准名）直播间参数HTTP接口返回数据
	         *
	         */
	        private String recordpeopletype;
	        private String recordvideoid;
	        /**
	         * createdate is a long and defaults to 0 when absent.
	         */
	        private long createdate;
	        private String lecturerno;
	        private String title;
	        /**
	         * type defaults to 0 when absent, which is outside the codes 1 to 5 listed above.
	         */
	        private int type;
	        private String warteamno;
	        /**
	         * hotnum and videourl are bound by the same accessor-name rule as the fields above.
	         */
	        private int hotnum;
	        private String videourl;

	        public String getRecordpeopletype() {
	            return recordpeopletype;
	        }

	        public void setRecordpeopletype(String recordpeopletype) {
	            this.recordpeopletype = recordpeopletype;
	        }

	        public String getRecordvideoid() {
	            return recordvideoid;
	        }

	        public void setRecordvideoid(String recordvideoid) {
	            this.recordvideoid = recordvideoid;
	        }

	        public long getCreatedate() {
	            return createdate;
	        }

	        public void setCreatedate(long createdate) {
	            this.createdate = createdate;
	        }

	        public String getLecturerno() {
	            return lecturerno;
	        }

	        public void setLecturerno(String lecturerno) {
	            this.lecturerno = lecturerno;
	        }

	        public String getTitle() {
	            return title;
	        }

	        public void setTitle(String title) {
	            this.title = title;
	        }

	        public int getType() {
	            return type;
	        }

	        public void setType(int type) {
	            this.type = type;
	        }

	        public String getWarteamno() {
	            return warteamno;
	        }

	        public void setWarteamno(String warteamno) {
	            this.warteamno = warteamno;
	        }

	        public int getHotnum() {
	            return hotnum;
	        }

	        public void setHotnum(int hotnum) {
	            this.hotnum = hotnum;
	        }

	        /**
	         * Like the other fields, videourl is only stored; nothing here validates or builds the
	         * URL.
	         */
	        public String getVideourl() {
	            return videourl;
	        }

	        public void setVideourl(String videourl) {
	            this.videourl = videourl;
	        }
	    }
}
