/*
 * Groups pollution-source records by city name into seventeen per-city marker lists for the map.
 * Each entry gets a position shifted from the record's coordinates, plus running counts of how
 * many records in that city exceed their standard value. The constructor does all the work in one
 * pass over the input. listData then holds the city lists in a fixed order, with each entry
 * wrapped in the inner WryMarkerInfoData. The per-city counter fields are shared state that the
 * loop increments as it goes, so each entry's counts reflect only the records seen up to and
 * including it.
 */
package cn.valnoria.im.data;

import com.amap.api.maps2d.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapPageWryMarkerInfo implements Serializable {

    /**
     * Outer list of the seventeen city lists, added in a fixed order after the loop; code that
     * reads it by index depends on that order. It stays empty when the constructor gets a null or
     * empty list.
     */
    private List<List<WryMarkerInfoData>> listData;

    private int cbYanTai = 0;           //超标烟台
    private int yanTaiSize = 0;         //烟台总数

    private int cbJiNan = 0;                    //超标济南
    private int jiNanSize = 0;                  //济南总数

    /**
     * The remaining cb/Size pairs follow the same scheme. The cb field counts records whose
     * average exceeds the standard, and the Size field counts all records. Each pair is
     * incremented only in its own city's branch: for example, cbZiFang and ziFangSize in the 潍坊
     * branch, cbBo and boSize in 淄博, and cbLiXi and liXiSize in 临沂.
     */
    private int cbRiZhao = 0;
    private int riZhaoSize = 0;

    private int cbZaoZ = 0;
    private int zaoZSize = 0;

    private int cbBingZhou = 0;
    private int bingZhouSize = 0;

    private int cbWeiHai = 0;
    private int weiHaiSize = 0;

    private int cbJiLing = 0;
    private int jiLingSize = 0;

    private int cbDongYin = 0;
    private int dongYinSize = 0;

    private int cbTaiAn = 0;
    private int taiAnSize = 0;

    private int cbLaiWu = 0;
    private int laiWuSize = 0;

    private int cbZiFang = 0;
    private int ziFangSize = 0;

    private int cbBo = 0;
    private int boSize = 0;

    private int cbDeZhou = 0;
    private int deZhouSise = 0;

    private int cbLiaoCheng = 0;
    private int liaoChengSize = 0;

    private int cbHeZe = 0;
    private int heZeSize = 0;

    private int cbLiXi = 0;
    private int liXiSize = 0;

    private int cbQingDao = 0;
    private int qingDaoSize = 0;

    /**
     * Only assigned when the constructor's input is non-empty; otherwise it stays null until
     * setDataBeanList is called.
     */
    private List<MapPageTableWryModel.DataBean> dataBeanList;

    public List<List<WryMarkerInfoData>> getListData() {
        return listData;
    }

    public void setListData(List<List<WryMarkerInfoData>> listData) {
        this.listData = listData;
    }

    public List<MapPageTableWryModel.DataBean> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(List<MapPageTableWryModel.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    /**
     * A city name that matches no case is skipped entirely: it adds no entry and changes no
     * counter.
     */
    public MapPageWryMarkerInfo(List<MapPageTableWryModel.DataBean> dataBeanList) {
        List<WryMarkerInfoData> yanTaiData = new ArrayList<>();
        List<WryMarkerInfoData> jiNanData = new ArrayList<>();
        List<WryMarkerInfoData> riZhaoData = new ArrayList<>();
        List<WryMarkerInfoData> liXiData = new ArrayList<>();
        List<WryMarkerInfoData> hezeData = new ArrayList<>();
        List<WryMarkerInfoData> bingZhouData = new ArrayList<>();
        List<WryMarkerInfoData> boData = new ArrayList<>();
        List<WryMarkerInfoData> deZhouData = new ArrayList<>();
        List<WryMarkerInfoData> dongYingData = new ArrayList<>();
        List<WryMarkerInfoData> jiLingData = new ArrayList<>();
        List<WryMarkerInfoData> lWuData = new ArrayList<>();
        List<WryMarkerInfoData> liaoCheng = new ArrayList<>();
        List<WryMarkerInfoData> qingDao = new ArrayList<>();
        List<WryMarkerInfoData> zaoZhuangData = new ArrayList<>();
        List<WryMarkerInfoData> ziFangData = new ArrayList<>();
        List<WryMarkerInfoData> weiHai = new ArrayList<>();
        List<WryMarkerInfoData> taiAnData = new ArrayList<>();


        // Created before the empty check, so getListData does not return null right after
        // construction, even for empty input.
        listData = new ArrayList<>();

        // For a null or empty input nothing below runs, so listData holds no city lists at all
        // rather than seventeen empty ones.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            this.dataBeanList = dataBeanList;
            //没有单独经度偏移的城市都用此值
            double cloOffset = 0;
            // Records are processed in input order, and that order decides the counter values each
            // entry receives.
            for (MapPageTableWryModel.DataBean dataBean : dataBeanList) {
                String cityName = dataBean.getCityName();
                // Switching on a String throws NullPointerException if getCityName() returns null,
                // which aborts the whole constructor.
                switch (cityName) {
                    case "烟台":
                        yanTaiSize++;
                        // LatLng takes latitude first, so getCla() is shifted by -0.03 and
                        // getClo() by -0.1; a record at (37.50, 121.40) is placed at (37.47,
                        // 121.30).
                        LatLng yanTailatLng = new LatLng(dataBean.getCla() + (-0.03), dataBean.getClo() + (-0.1));
                        // A record counts as exceeding only when both values are present and the
                        // average is strictly greater than the standard. Equal values or a missing
                        // value leave cbYanTai unchanged, but the record still adds to yanTaiSize.
                        // Float.parseFloat throws NumberFormatException on non-numeric text.
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbYanTai++;
                            }
                        }
                        // The entry stores the counters as they are now, not the city's final
                        // totals. With three 烟台 records where the first and third exceed, the
                        // entries carry (1, 1), (1, 2) and (2, 3), so only the last entry in each
                        // city list holds the full counts.
                        WryMarkerInfoData yanTaiBean = new WryMarkerInfoData("烟台", dataBean, yanTailatLng, cbYanTai, yanTaiSize);
                        yanTaiData.add(yanTaiBean);
                        break;
                    case "济南":
                        jiNanSize++;
                        // 济南 is shifted by +0.28 in latitude, so 36.65 becomes 36.93, and it keeps
                        // its longitude.
                        LatLng jiNanLatlng = new LatLng(dataBean.getCla() + 0.28, dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbJiNan++;
                            }
                        }
                        WryMarkerInfoData jiNanBean = new WryMarkerInfoData("济南", dataBean, jiNanLatlng, cbJiNan, jiNanSize);
                        jiNanData.add(jiNanBean);
                        break;
                    case "日照":
                        riZhaoSize++;
                        LatLng riZhaoLatlng = new LatLng(dataBean.getCla() + (-0.1), dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbRiZhao++;
                            }
                        }
                        WryMarkerInfoData riZhaoMarkerInfo = new WryMarkerInfoData("日照", dataBean, riZhaoLatlng, cbRiZhao, riZhaoSize);
                        riZhaoData.add(riZhaoMarkerInfo);
                        break;
                    case "青岛":
                        qingDaoSize++;
                        // 青岛 uses a fixed -0.1 longitude rather than cloOffset.
                        LatLng qingdaoLatlng = new LatLng(dataBean.getCla() + (-0.2), dataBean.getClo() + (-0.1));
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbQingDao++;
                            }
                        }
                        WryMarkerInfoData qingDaoMarker = new WryMarkerInfoData("青岛", dataBean, qingdaoLatlng, cbQingDao, qingDaoSize);
                        qingDao.add(qingDaoMarker);
                        break;
                    case "枣庄":

                        zaoZSize++;
                        // 枣庄 is the only city whose longitude is increased; both of its
                        // coordinates rise, by 0.31 and 0.27.
                        LatLng zaoZhuangLatlng = new LatLng(dataBean.getCla() + (0.31), dataBean.getClo() + (0.27));
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbZaoZ++;
                            }
                        }
                        WryMarkerInfoData zaoZMarkerInfo = new WryMarkerInfoData("枣庄", dataBean, zaoZhuangLatlng, cbZaoZ, zaoZSize);
                        zaoZhuangData.add(zaoZMarkerInfo);
                        break;
                    case "滨州":

                        bingZhouSize++;
                        // Like most of the remaining cities, 滨州 gets a plain -0.1 latitude shift
                        // and uses cloOffset for longitude.
                        LatLng bingZhouLatLng = new LatLng(dataBean.getCla() + (-0.1), dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbBingZhou++;
                            }
                        }
                        WryMarkerInfoData bingZhouBean = new WryMarkerInfoData("滨州", dataBean, bingZhouLatLng, cbBingZhou, bingZhouSize);
                        bingZhouData.add(bingZhouBean);
                        break;
                    case "威海":

                        weiHaiSize++;
                        // 威海 also uses a fixed -0.1 longitude rather than cloOffset.
                        LatLng weiHaiLatLng = new LatLng(dataBean.getCla() + (-0.12), dataBean.getClo() + (-0.1));
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbWeiHai++;
                            }
                        }
                        WryMarkerInfoData weiHaibean = new WryMarkerInfoData("威海", dataBean, weiHaiLatLng, cbWeiHai, weiHaiSize);
                        weiHai.add(weiHaibean);
                        break;
                    case "济宁":

                        jiLingSize++;
                        LatLng jiLingLatlng = new LatLng(dataBean.getCla() + (-0.1), dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbJiLing++;
                            }
                        }
                        WryMarkerInfoData jiLingBean = new WryMarkerInfoData("济宁", dataBean, jiLingLatlng, cbJiLing, jiLingSize);
                        jiLingData.add(jiLingBean);
                        break;
                    case "东营":

                        dongYinSize++;
                        LatLng dongYinLatlng = new LatLng(dataBean.getCla() + (-0.1), dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbDongYin++;
                            }
                        }
                        WryMarkerInfoData dongYinBean = new WryMarkerInfoData("东营", dataBean, dongYinLatlng, cbDongYin, dongYinSize);
                        dongYingData.add(dongYinBean);
                        break;
                    case "泰安":

                        taiAnSize++;
                        LatLng taiAnLatlng = new LatLng(dataBean.getCla() + (-0.1), dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbTaiAn++;
                            }
                        }
                        WryMarkerInfoData taiAnBean = new WryMarkerInfoData("泰安", dataBean, taiAnLatlng, cbTaiAn, taiAnSize);
                        taiAnData.add(taiAnBean);
                        break;
                    case "莱芜":

                        laiWuSize++;
                        LatLng laiWuLatLng = new LatLng(dataBean.getCla() + (-0.1), dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbLaiWu++;
                            }
                        }
                        WryMarkerInfoData laiWuBean = new WryMarkerInfoData("莱芜", dataBean, laiWuLatLng, cbLaiWu, laiWuSize);
                        lWuData.add(laiWuBean);
                        break;
                    case "潍坊":

                        ziFangSize++;
                        LatLng ziFangLatlng = new LatLng(dataBean.getCla() + (-0.1), dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbZiFang++;
                            }
                        }
                        WryMarkerInfoData ziFangBean = new WryMarkerInfoData("潍坊", dataBean, ziFangLatlng, cbZiFang, ziFangSize);
                        ziFangData.add(ziFangBean);
                        break;
                    case "淄博":

                        boSize++;
                        LatLng zhiBoLatlng = new LatLng(dataBean.getCla() + (-0.1), dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbBo++;
                            }
                        }
                        WryMarkerInfoData zhiBoBean = new WryMarkerInfoData("淄博", dataBean, zhiBoLatlng, cbBo, boSize);
                        boData.add(zhiBoBean);
                        break;
                    case "德州":

                        deZhouSise++;
                        LatLng deZhouLatlng = new LatLng(dataBean.getCla() + (-0.1), dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbDeZhou++;
                            }
                        }
                        WryMarkerInfoData deZhouBean = new WryMarkerInfoData("德州", dataBean, deZhouLatlng, cbDeZhou, deZhouSise);
                        deZhouData.add(deZhouBean);
                        break;
                    case "聊城":

                        liaoChengSize++;
                        // 聊城 departs from the common -0.1 latitude shift and moves by -0.15
                        // instead.
                        LatLng liaoChengLatlng = new LatLng(dataBean.getCla() + (-0.15), dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbLiaoCheng++;
                            }
                        }
                        WryMarkerInfoData liaoChengBean = new WryMarkerInfoData("聊城", dataBean, liaoChengLatlng, cbLiaoCheng, liaoChengSize);
                        liaoCheng.add(liaoChengBean);
                        break;
                    case "菏泽":

                        heZeSize++;
                        LatLng heZeLatLng = new LatLng(dataBean.getCla() + (-0.1), dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbHeZe++;
                            }
                        }
                        WryMarkerInfoData heZeBean = new WryMarkerInfoData("菏泽", dataBean, heZeLatLng, cbHeZe, heZeSize);
                        hezeData.add(heZeBean);
                        break;
                    case "临沂":

                        liXiSize++;
                        LatLng liXiLatLng = new LatLng(dataBean.getCla() + (-0.1), dataBean.getClo() + cloOffset);
                        if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                            if ((Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0) {
                                cbLiXi++;
                            }
                        }
                        WryMarkerInfoData liXiBean = new WryMarkerInfoData("临沂", dataBean, liXiLatLng, cbLiXi, liXiSize);
                        liXiData.add(liXiBean);
                        break;
                }
            }

            // The outer order differs from the switch order: index 0 is 临沂, 1 is 菏泽, and so on up
            // to 16 for 日照. Every city list is added even when empty, so for non-empty input
            // listData always has seventeen elements.
            listData.add(liXiData);
            listData.add(hezeData);
            listData.add(bingZhouData);
            listData.add(boData);
            listData.add(deZhouData);
            listData.add(dongYingData);
            listData.add(jiLingData);
            listData.add(jiNanData);
            listData.add(lWuData);
            listData.add(liaoCheng);
            listData.add(qingDao);
            listData.add(zaoZhuangData);
            listData.add(ziFangData);
            listData.add(yanTaiData);
            listData.add(weiHai);
            listData.add(taiAnData);
            listData.add(riZhaoData);

        }

    }


    /**
     * One marker entry: the city label, the source record, the shifted position and the two
     * counter snapshots taken when it was created. Being a non-static inner class, each entry
     * keeps a reference to the MapPageWryMarkerInfo that built it, and serializing an entry also
     * serializes that outer object.
     */
    public class WryMarkerInfoData implements Serializable {

        private String ctName;
        private MapPageTableWryModel.DataBean dataBean;
        private LatLng latLng;
        /**
         * Number of exceeding records in this city up to and including this entry; total is the
         * matching count of all records in the city so far.
         */
        private int cbSise;
        private int total;

        public WryMarkerInfoData(String ctName, MapPageTableWryModel.DataBean dataBean, LatLng latLng, int cbSise, int total) {
            this.ctName = ctName;
            this.dataBean = dataBean;
            this.latLng = latLng;
            this.cbSise = cbSise;
            this.total = total;
        }

        public String getCtName() {
            return ctName;
        }

        public void setCtName(String ctName) {
            this.ctName = ctName;
        }

        public int getCbSise() {
            return cbSise;
        }

        /**
         * The setters change the snapshot on this entry only; the outer counters and the other
         * entries are unaffected.
         */
        public void setCbSise(int cbSise) {
            this.cbSise = cbSise;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }

        public MapPageTableWryModel.DataBean getDataBean() {
            return dataBean;
        }

        public void setDataBean(MapPageTableWryModel.DataBean dataBean) {
            this.dataBean = dataBean;
        }
    }


}
