/*
 * Maps legal-entity records of pollution sources. Gson fills status and a list of rows whose
 * fields are almost all strings under short JSON names, plus one nested registration-date object.
 * The class has only getters, so instances get their values from deserialization and are read
 * field by field.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 污染源法人库信息（由 MapPagePollutionFaRenKuInfo 整理成表格行；目前没有接口返回此数据）
 */

public class MapPagePollutionFaRenKu {

    /**
     * status : success
     * data : [{"zjJgmc":"","SHXYDM":"","jgdm":"","jgmc":"","jglx":"","fddbr":"","jyfw":"","tjjhyMc":"","jjhy":"","jjlx":"","zcrq":{"text":"2010-01-01 00:00:00","time":1262275200000},"xzqh":"","jgdz":"","yzbm":"","dhhm":"","zczj":"100","zch":"","pzjgmc":"","pzwh":"","pzrq":"","jydz":"","qyzt":""}]
     */

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Most values in the sample are empty strings, so a key that is present can still carry no
         * content; test for empty as well as null.
         */
        @SerializedName("zjJgmc")
        private String zjJgmc; // 污染源名称
        /**
         * This key is upper case while the others are lower camel case. Gson matches keys
         * case-sensitively, so the annotation has to keep that spelling.
         */
        @SerializedName("SHXYDM")
        private String SHXYDM; // 社会信用代码
        @SerializedName("jgdm")
        private String jgdm; // 机构代码
        @SerializedName("jgmc")
        private String jgmc; // 机构名称
        @SerializedName("jglx")
        private String jglx; // 机构类型代码
        @SerializedName("fddbr")
        private String fddbr; // 法定代表人或负责人姓名
        @SerializedName("jyfw")
        private String jyfw; // 主要经营范围或业务范围
        @SerializedName("tjjhyMc")
        private String tjjhyMc; // 工商主要经营或业务范围
        @SerializedName("jjhy")
        private String jjhy; // 经济行业代码
        @SerializedName("jjlx")
        private String jjlx; // 经济类型代码
        /**
         * The registration date arrives as a date object read through ZcrqBean. The approval date
         * pzrq below is a plain string, so the two need different handling.
         */
        @SerializedName("zcrq")
        private ZcrqBean zcrq; // 注册日期
        @SerializedName("xzqh")
        private String xzqh; // 行政区划代码
        @SerializedName("jgdz")
        private String jgdz; // 机构地址
        /**
         * The postal code and the phone number stay strings, which keeps any leading zeros that an
         * integer type would drop.
         */
        @SerializedName("yzbm")
        private String yzbm; // 邮政编码
        @SerializedName("dhhm")
        private String dhhm; // 电话号码
        /**
         * Held as text, such as the sample "100", so it must be parsed before any arithmetic.
         */
        @SerializedName("zczj")
        private String zczj; // 注册资金（万元）
        @SerializedName("zch")
        private String zch; // 注册号
        @SerializedName("pzjgmc")
        private String pzjgmc; // 批准机构名称
        @SerializedName("pzwh")
        private String pzwh; // 批准文号
        @SerializedName("pzrq")
        private String pzrq; // 批准日期
        @SerializedName("jydz")
        private String jydz; // 经营地址
        @SerializedName("qyzt")
        private String qyzt; // 企业状态

        public String getZjJgmc() {
            return zjJgmc;
        }

        public String getSHXYDM() {
            return SHXYDM;
        }

        public String getJgdm() {
            return jgdm;
        }

        public String getJgmc() {
            return jgmc;
        }

        public String getJglx() {
            return jglx;
        }

        public String getFddbr() {
            return fddbr;
        }

        public String getJyfw() {
            return jyfw;
        }

        public String getTjjhyMc() {
            return tjjhyMc;
        }

        public String getJjhy() {
            return jjhy;
        }

        public String getJjlx() {
            return jjlx;
        }

        /**
         * Returns null when the record has no zcrq key, so check it before calling getText.
         */
        public ZcrqBean getZcrq() {
            return zcrq;
        }

        public String getXzqh() {
            return xzqh;
        }

        public String getJgdz() {
            return jgdz;
        }

        public String getYzbm() {
            return yzbm;
        }

        public String getDhhm() {
            return dhhm;
        }

        public String getZczj() {
            return zczj;
        }

        public String getZch() {
            return zch;
        }

        public String getPzjgmc() {
            return pzjgmc;
        }

        public String getPzwh() {
            return pzwh;
        }

        public String getPzrq() {
            return pzrq;
        }

        public String getJydz() {
            return jydz;
        }

        public String getQyzt() {
            return qyzt;
        }

        /**
         * 服务器日期对象，只用到文本
         */
        public static class ZcrqBean {
            /**
             * Only text is mapped. The time key of the sample object has no field, so Gson skips
             * it.
             */
            @SerializedName("text")
            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
