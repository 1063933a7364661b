/*
 * Turns one legal-entity record from MapPagePollutionFaRenKu.DataBean into an ordered list of
 * label/value rows for display. The constructor reads the record's getters once, in a fixed order,
 * and wraps each value in a FaRenKuInfo row. Callers then read those rows through
 * getFaRenKuInfoList. Values are captured at construction, so later changes to the record do not
 * reach the list.
 */
package cn.valnoria.im.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 法人库
 */
public class MapPagePollutionFaRenKuInfo {

    /**
     * One display row: a Chinese label plus the text taken from the record. As a non-static inner
     * class, it can only be created through an enclosing MapPagePollutionFaRenKuInfo instance.
     */
    public class FaRenKuInfo {
        private String infoName;
        private String info;

        public FaRenKuInfo(String infoName, String info) {
            this.infoName = infoName;
            this.info = info;
        }

        public String getInfoName() {
            return infoName;
        }

        public void setInfoName(String infoName) {
            this.infoName = infoName;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Holds 23 rows, kept in the order the constructor adds them.
     */
    private List<FaRenKuInfo> faRenKuInfoList;

    private MapPagePollutionFaRenKu.DataBean faRenKuData;

    /**
     * The record must not be null, since every row calls a getter on it.
     */
    public MapPagePollutionFaRenKuInfo(MapPagePollutionFaRenKu.DataBean faRenKuData) {
        this.faRenKuData = faRenKuData;

        faRenKuInfoList = new ArrayList<>();
        faRenKuInfoList.add(new FaRenKuInfo("污染源名称", faRenKuData.getZjJgmc()));
        faRenKuInfoList.add(new FaRenKuInfo("社会信用代码", faRenKuData.getSHXYDM()));
        faRenKuInfoList.add(new FaRenKuInfo("机构代码", faRenKuData.getJgdm()));
        faRenKuInfoList.add(new FaRenKuInfo("机构名称", faRenKuData.getJgmc()));
        faRenKuInfoList.add(new FaRenKuInfo("机构类型代码", faRenKuData.getJglx()));
        faRenKuInfoList.add(new FaRenKuInfo("法定代表人或负责人姓名", faRenKuData.getFddbr()));
        faRenKuInfoList.add(new FaRenKuInfo("主要经营范围或业务范围", faRenKuData.getJyfw()));
        faRenKuInfoList.add(new FaRenKuInfo("工商主要经营或业务范围", faRenKuData.getTjjhyMc()));
        faRenKuInfoList.add(new FaRenKuInfo("经济行业代码", faRenKuData.getJjhy()));
        faRenKuInfoList.add(new FaRenKuInfo("经济类型代码", faRenKuData.getJjlx()));
        // The registration date is an object whose getText() supplies the row value, so if
        // getZcrq() returns null this line throws NullPointerException.
        faRenKuInfoList.add(new FaRenKuInfo("注册日期", faRenKuData.getZcrq().getText()));
        faRenKuInfoList.add(new FaRenKuInfo("行政区划代码", faRenKuData.getXzqh()));
        faRenKuInfoList.add(new FaRenKuInfo("机构地址", faRenKuData.getJgdz()));
        faRenKuInfoList.add(new FaRenKuInfo("邮政编码", faRenKuData.getYzbm()));
        faRenKuInfoList.add(new FaRenKuInfo("电话号码", faRenKuData.getDhhm()));
        // Concatenating with an empty string turns the registered-capital value into its string
        // form.
        faRenKuInfoList.add(new FaRenKuInfo("注册资金万元", faRenKuData.getZczj() + ""));
        faRenKuInfoList.add(new FaRenKuInfo("注册号", faRenKuData.getZch()));
        faRenKuInfoList.add(new FaRenKuInfo("批准机构名称", faRenKuData.getPzjgmc()));
        faRenKuInfoList.add(new FaRenKuInfo("批准文号", faRenKuData.getPzwh()));
        faRenKuInfoList.add(new FaRenKuInfo("批准日期", faRenKuData.getPzrq()));
        faRenKuInfoList.add(new FaRenKuInfo("移动号码", faRenKuData.getDhhm()));
        faRenKuInfoList.add(new FaRenKuInfo("经营地址", faRenKuData.getJydz()));
        faRenKuInfoList.add(new FaRenKuInfo("企业状态", faRenKuData.getQyzt()));
    }

    public List<FaRenKuInfo> getFaRenKuInfoList() {
        return faRenKuInfoList;
    }

    /**
     * Replaces the rows wholesale; the stored faRenKuData is not read again, so the two can
     * diverge.
     */
    public void setFaRenKuInfoList(List<FaRenKuInfo> faRenKuInfoList) {
        this.faRenKuInfoList = faRenKuInfoList;
    }
}
