/*
 * Holds string keys that name the module's HTTP API calls, grouped by comments into platform (26),
 * atmosphere (74), map, environmental, comparison, homepage and task sections. Every value equals
 * its constant's name except three. monthlyTargetRateMaxDate maps to "monthlyTargetRateMaxData",
 * and MaxHourOn26 and MaxDayOn26 map to values ending in "cities".
 */
package cn.valnoria.im.common;

public class ModuleHttpApiKey {

    /* 平台模块 26开头 */
    public final static String rank169cities = "rank169cities"; // 空气质量综合指数排名

    /**
     * Members of the 26 group end variously in On26, 26 or Of26, and rank169cities has none of
     * these. A suffix search therefore cannot find the whole group.
     */
    public final static String MonthModeInfoOn26 = "MonthModeInfoOn26"; // 月报趋势：月报摘要

    public final static String YearModeInfo26 = "YearModeInfo26"; // 月报趋势：1至当前月份趋势
    /**
     * The value ends in "Data", not "Date" as the name does, so refer to the constant rather than
     * retyping the name.
     */
    public final static String monthlyTargetRateMaxDate = "monthlyTargetRateMaxData";//月标达标率最大时间
    /**
     * These four keys share one label. They differ only in hour versus day grain and in Max versus
     * ModeInfo, and the two Max values carry a "cities" suffix.
     */
    public final static String MaxHourOn26 = "MaxHourOn26cities"; // 空气质量7个空气质量指标（PM2.5、PM10、SO2、NO2、CO、O3）首要污染物分布
    public final static String MaxDayOn26 = "MaxDayOn26cities"; // 空气质量7个空气质量指标（PM2.5、PM10、SO2、NO2、CO、O3）首要污染物分布
    public final static String HourModeInfoOn26 = "HourModeInfoOn26"; // 空气质量7个空气质量指标（PM2.5、PM10、SO2、NO2、CO、O3）首要污染物分布
    public final static String DayModeInfoOn26 = "DayModeInfoOn26"; // 空气质量7个空气质量指标（PM2.5、PM10、SO2、NO2、CO、O3）首要污染物分布
    public final static String MonthModeAdvanceInfo26 = "MonthModeAdvanceInfo26"; // 月指标预精报
    public final static String airQualityMaxDateOf26 = "airQualityMaxDateOf26"; // 平台模块指标：最新时间

    /* 大气模块 74开头 */
    public final static String airQualityDayOn74 = "airQualityDayOn74"; // 大气常规指标（AQI、轻中重度城市数量、超标率、PM2.5、PM10、CO、SO2、NO2、O3、首要污染物）日数据
    /**
     * Hourly counterpart of airQualityDayOn74. The Max keys below pair the same way, with
     * airQualityMaxDateOf74 covering the whole module.
     */
    public final static String airQualityHourOn74 = "airQualityHourOn74"; // 大气常规指标（AQI、轻中重度城市数量、超标率、PM2.5、PM10、CO、SO2、NO2、O3、首要污染物）小时数据
    public final static String airQualityMaxDayOn74 = "airQualityMaxDayOn74"; // 大气城市最新时间
    public final static String airQualityMaxDateOf74 = "airQualityMaxDateOf74"; // 大气最新时间
    public final static String airQualityMaxHourOn74 = "airQualityMaxHourOn74"; // 大气城市最新小时数据

    /* 地图大气 */
    public final static String mapAirNearBy = "mapAirNearBy"; // 最邻近
    /**
     * The three map sections each start with a Btn key for buttons and indicator names: mapAirBtn,
     * mapWaterBtn and mapWryBtn.
     */
    public final static String mapAirBtn = "mapAirBtn"; // 空气：地图按钮+指标名称
    public final static String mapPollutionMarkerData = "mapPollutionMarkerData"; // 地图空气合集数据
    public final static String mobileAirAqi = "mobileAirAqi"; // 移动端空气质量AQI明细档响应数据

    /* 地图水质 */
    public final static String mapWaterBtn = "mapWaterBtn"; // 水质：地图按钮+指标名称
    /**
     * Water series keys mirror the air ones further down: water30days pairs with aqi30days and
     * water24hour with aqi24hour.
     */
    public final static String water30days = "water30days"; // 水质指标过去30天数据
    public final static String water24hour = "water24hour"; // 水质指标过去24小时数据
    public final static String mapWaterNearBy = "mapWaterNearBy"; // 周边水源地

    /* 地图污染源 */
    public final static String mapWryBtn = "mapWryBtn"; // 污染源：地图按钮+指标名称
    public final static String mapWryStation = "mapWryStation"; // 地图污染源站点
    /**
     * mapWryStationAqiData covers one station's AQI detail, while mapWryStationOtherData carries
     * the combined data, like mapWaterOtherData.
     */
    public final static String mapWryStationAqiData = "mapWryStationAqiData"; // 地图污染源某个站AQI详细指标
    public final static String mapWryStationOtherData = "mapWryStationOtherData"; // 地图污染源合集数据

    /* 环保模块 */
    public final static String stationDataList = "stationDataList"; // 空气质量AQI数据国控省控合集
    public final static String stationAirQuality24 = "stationAirQuality24"; // 大气参数单站24小时
    public final static String stationAirQuality30 = "stationAirQuality30"; // 大气参数单站日数据
    public final static String stationAQIof17 = "stationAQIof17"; // 市控或县控城市实时AQI（十七城）

    public final static String stationCountyDataList = "stationCountyDataList"; // 某个城市所有监测点台数据国控省控合集
    /**
     * The County variants mirror the four station keys above one for one, with County inserted
     * after "station".
     */
    public final static String stationCountyAirQuality24 = "stationCountyAirQuality24"; // 大气参数单站24小时
    public final static String stationCountyAirQuality30 = "stationCountyAirQuality30"; // 大气参数单站日数据
    public final static String stationCountyAQIof17 = "stationCountyAQIof17"; // 市控或县控城市实时AQI（十七城）

    public final static String waterdataNew = "waterdataNew"; // 水质总表
    public final static String airCityData = "airCityData"; // 空气城市总表
    public final static String airProvinceAllCitis = "airProvinceAllCitis";
    /**
     * These three keys differ only by suffix: none for totals and averages, Ylts for the good-days
     * count, and ThisMonth for the current month.
     */
    public final static String airAllCitisMonthly = "airAllCitisMonthly"; // 空气组合合计，日均，月均
    public final static String airAllCitisMonthlyYlts = "airAllCitisMonthlyYlts"; // 空气组合合计，月均用于雨良天数
    public final static String airAllCitisThisMonth = "airAllCitisThisMonth"; // 空气组合合计，本月
	public final static String getMonthlyTargetRateData = "getMonthlyTargetRateData";//月标达标率接口

    // 空气、水、污染源、河流（河流有）、国控县控评价结果表
    public final static String compareProAllData = "compareProAllData";

    public final static String getAirCityPrediction = "getAirCityPrediction";//区域预测


    public final static String waterPollTable = "waterPollTable"; // 水污染概况
    public final static String aqi24hour = "aqi24hour"; // 空气24小时数据
    public final static String aqi30days = "aqi30days"; // 空气30天数据
    public final static String airollTable = "airollTable"; // 空气污染概况


    // 综合对比接口
    public final static String compareProAllDataCo = "compareProAllDataCo"; // 综合对比

    /**
     * The comparison keys share the compareProAllData prefix with the evaluation-table key above,
     * so each must be matched by its whole value.
     */
    public final static String compareProAllDataGeneral = "compareProAllDataGeneral"; // 综合对比->总体概况

    /**
     * Carries the same good-days label as compareProAllDataGood below, but it is a separate key
     * with a different value.
     */
    public final static String compareProAllDataDays = "compareProAllDataDays"; // 综合对比->良好天数
    // 综合对比接口
    public final static String compareProAllDataGood = "compareProAllDataGood"; // 综合对比->良好天数

    // 首页接口之前旧数据
    public final static String wryCityCompany = "wryCityCompany";

    public final static String wryCompanyPaikouList = "wryCompanyPaikouList";

    public final static String wryCityCompanyList = "wryCityCompanyList";
	public final static String airCityYearData = "airCityYearData";
	/**
	 * Yearly key for the 28-city set, alongside airCityYearData for cities in general.
	 */
	public final static String air28CityYearData = "air28CityYearData";

    //最新数据时间收口接口
    public final static String maxDate = "maxDate";

    /**
     * Hour-grain companion of maxDate for the latest data time.
     */
    public final static String hourMaxDate = "hourMaxDate";


    //收口城市名称(o3)
    public final static String city17OfAirForHomePage = "city17OfAirForHomePage";
    //收口城市名称（so2）
    public final static String so2 = "so2";

    //收口城市名称（so2详情）
    public final static String so2Detail = "so2Detail";
    //收口城市名称(no2)

    public final static String no2 = "no2";
    //收口城市名称(no2详情)
    public final static String no2Detail = "no2Detail";

    //首页遥感监测接口
    public final static String forecast = "forecast";

    public final static String heavy7city = "heavy7city";

    /*环保宣传*/
    public final static String city17OfAirForRiverPage = "city17OfAirForRiverPage";
    /**
     * Country variant of city17OfAirForRiverPage. Both share the city17OfAir prefix with the
     * homepage keys.
     */
    public final static String city17OfAirForCountry = "city17OfAirForCountry";

    //任务管理（daxue--服务器接口）

    public final static String codEnterprise = "codEnterprise";//重点企业总表

    public final static String codcity = "codcity";//cod城市指数

    public final static String nhcity = "nhcity";//氮磷城市指数

    /**
     * Pairs with nhcity the way codEnterprise pairs with codcity.
     */
    public final static String nhEnterprise = "nhEnterprise";


    public static final String improve28city = "improve28city";//首页28个城市

    // 综合对比超标因子

    public static final String overpoll = "overpoll";//超标因子

    // 超标天数
    public static final String compareProBadDays = "compareProBadDays";



    // 水质新接口
    public final static String waterOverStatistics = "waterOverStatistics"; // 断面总超标

    public static final String mapWaterOtherData = "mapWaterOtherData"; // 地图水质合集数据


    /**
     * Tab variant of city17OfAirForHomePage.
     */
    public final static String getCity17OfAirForHomePageTab = "getCity17OfAirForHomePageTab";
    public final static String getAirTrendPrediction = "getAirTrendPrediction";

    public final static String getMessageSystemHint="getMessageSystemHint";

    public final static String feedBack = "feedBack";
}
