/*
 * Gson-bound response model: a status string plus a list of rows, each row carrying numeric and
 * text values and a nested date-time object under the key C1705_DATETIME. Gson fills the fields by
 * reflection using the @SerializedName keys, so the JSON keys must match those strings exactly,
 * and the setters only matter when instances are built by hand. No method holds logic; each getter
 * returns the stored field as it is.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfopageTable3Model {

	@SerializedName("data")
	private List<DataBean> data;
	@SerializedName("status")
	private String status;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public String getStatus() {
		return status;
	}

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * One row of the list. The int and double fields stay 0 when their key is absent or null in
	 * the JSON, so a 0 cannot be told apart from a missing value.
	 */
	public static class DataBean {

		@SerializedName("C1705_DATETIME")
		private C1705DATETIMEBean C1705DATETIME;
		@SerializedName("rnum")
		private int rnum;
		@SerializedName("item")
		private String item;
		@SerializedName("itemCode")
		private int itemCode;
		@SerializedName("rsname")
		private String rsname;
		@SerializedName("stname")
		private String stname;
		@SerializedName("name")
		private String name;
		@SerializedName("stval")
		private int stval;
		@SerializedName("cbbs")
		private double cbbs;
		@SerializedName("val")
		private double val;

		public void setRnum(int rnum) {
			this.rnum = rnum;
		}

		public void setItem(String item) {
			this.item = item;
		}

		public void setItemCode(int itemCode) {
			this.itemCode = itemCode;
		}

		public void setVal(double val) {
			this.val = val;
		}

		public void setRsname(String rsname) {
			this.rsname = rsname;
		}

		public void setStname(String stname) {
			this.stname = stname;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setStval(int stval) {
			this.stval = stval;
		}

		public void setC1705DATETIME(C1705DATETIMEBean C1705DATETIME) {
			this.C1705DATETIME = C1705DATETIME;
		}

		public void setCbbs(double cbbs) {
			this.cbbs = cbbs;
		}

		public int getRnum() {
			return rnum;
		}

		public String getItem() {
			return item;
		}

		public int getItemCode() {
			return itemCode;
		}

		public double getVal() {
			return val;
		}

		public String getRsname() {
			return rsname;
		}

		public String getStname() {
			return stname;
		}

		public String getName() {
			return name;
		}

		public int getStval() {
			return stval;
		}

		public C1705DATETIMEBean getC1705DATETIME() {
			return C1705DATETIME;
		}

		public double getCbbs() {
			return cbbs;
		}

    /**
     * Keeps the date-time parts as separate ints next to a text form and a long time value.
     * Nothing here keeps these consistent with one another, so whichever one the caller reads is
     * taken exactly as it was sent.
     */
    public static class C1705DATETIMEBean {
			@SerializedName("minutes")
			private int minutes;
			@SerializedName("seconds")
			private int seconds;
			@SerializedName("hours")
			private int hours;
			@SerializedName("month")
			private int month;
			@SerializedName("text")
			private String text;
			@SerializedName("year")
			private int year;
			/**
			 * Declared long, so values beyond the int range parse without overflow.
			 */
			@SerializedName("time")
			private long time;
			@SerializedName("milliseconds")
			private int milliseconds;
			@SerializedName("day")
			private int day;

			public void setText(String text) {
				this.text = text;
			}

			public void setTime(long time) {
				this.time = time;
			}

			public void setMinutes(int minutes) {
				this.minutes = minutes;
			}

			public void setSeconds(int seconds) {
				this.seconds = seconds;
			}

			public void setHours(int hours) {
				this.hours = hours;
			}

			public void setMonth(int month) {
				this.month = month;
			}

			public void setYear(int year) {
				this.year = year;
			}

			public void setDay(int day) {
				this.day = day;
			}

			public void setMilliseconds(int milliseconds) {
				this.milliseconds = milliseconds;
			}

			public String getText() {
				return text;
			}

			public long getTime() {
				return time;
			}

			public int getMinutes() {
				return minutes;
			}

			public int getSeconds() {
				return seconds;
			}

			public int getHours() {
				return hours;
			}

			public int getMonth() {
				return month;
			}

			public int getYear() {
				return year;
			}

			public int getDay() {
				return day;
			}

			public int getMilliseconds() {
				return milliseconds;
			}
		}
	}
}
