/*
 * Gson model for a per-region calendar grid: a total count and a status string wrap a "data" list
 * of regions, each with a name, area, row number and a list of day cells. Each CalendarBean keeps
 * the raw "value" and "valueIAQI" strings. The getters turn the part before the first "-" into a
 * number on demand, and getValueS turns the comma-separated part after it into level text through
 * FontUtils for HTML display. Nothing is parsed at deserialization time, so odd cell text only
 * matters when those getters run.
 */
package cn.valnoria.im.data;

import cn.valnoria.im.common.FontUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lds.cn.chatcore.common.ToolsHelper;

public class ProvinceCalendarGridModel {
    /**
     * total : 330
     * data : [{"NAME":"ANJI","area":"安徽","calendar":[{"value":"17","data":"20180219"}],"rowNumber":13}]
     * status : ok
     */

    @SerializedName("total")
    private int total;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<DataBean> data;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * NAME : ANJI
         * area : 安徽
         * calendar : [{"value":"17","data":"20180219"}]
         * rowNumber : 13
         */

        @SerializedName("NAME")
        private String NAME;
        @SerializedName("area")
        private String area;
        @SerializedName("rowNumber")
        private int rowNumber;
        @SerializedName("calendar")
        private List<CalendarBean> calendar;

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setRowNumber(int rowNumber) {
            this.rowNumber = rowNumber;
        }

        public void setCalendar(List<CalendarBean> calendar) {
            this.calendar = calendar;
        }

        public String getNAME() {
            return NAME;
        }

        public String getArea() {
            return area;
        }

        public int getRowNumber() {
            return rowNumber;
        }

        public List<CalendarBean> getCalendar() {
            return calendar;
        }

        public static class CalendarBean {
            /**
             * value : 17
             * data : 20180219
             */

            @SerializedName("value")
            private String value;
            @SerializedName("data")
            private String data;
            @SerializedName("valueIAQI")
            private String valueIAQI;

            public void setValue(String value) {
                this.value = value;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getValue() {
                return value;
            }

            public String getData() {
                return data;
            }

            public String getValueIAQI() {
                return valueIAQI;
            }

            public double getValueIAQID() {
                return ToolsHelper.toDouble(valueIAQI.split("-")[0]);
            }
            /**
             * Same rule as getValueIAQID but applied to value: "17" and "17-x,y" both pass "17" to
             * the conversion.
             */
            public double getValueD() {
                return ToolsHelper.toDouble(value.split("-")[0]);
            }

            // 取 "-" 后逗号分隔的各项，转换为级别文字后拼接
            public String getValueS() {
                // String.split drops trailing empty parts, so both "17" and "17-" give a single
                // part and take this empty-string branch.
                if (1>=value.split("-").length){
                    return "";
                }else{
                    StringBuilder sb=new StringBuilder();
                    // The result starts with an HTML line break so the level text begins on a new
                    // line when rendered as HTML.
                    sb.append("<br />");
                    // Only the segment after the first "-" is used; in "17-a,b-c" the trailing "c"
                    // is ignored.
                    String[] pollutants= value.split("-")[1].split(",");
                    for (String pollutant :pollutants) {
                        sb.append(FontUtils.getOringinalLevel(pollutant));
                        sb.append(",");
                    }
                    String joined=sb.toString();
                    // Drops the comma appended after the last item: for "17-x,y" the builder holds
                    // "<br />" + level(x) + "," + level(y) + ",", and the returned text ends at
                    // level(y).
                    return joined.substring(0,joined.length()-1);

                }
            }

            public void setValueIAQI(String valueIAQI) {
                this.valueIAQI = valueIAQI;
            }
        }
    }
}
