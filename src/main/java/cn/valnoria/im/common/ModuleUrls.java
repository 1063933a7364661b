/*
 * Holds the backend request addresses used across the app as string constants, all on one host and
 * port. Braces mark named placeholders that callers fill in before sending. Most fields pass
 * values as query parameters, and a few put the value into the path. Several constants share a
 * path and differ only in a fixed query value, and some pairs are identical literals, so a change
 * to one constant does not carry over to its twin.
 */
package cn.valnoria.im.common;

public class ModuleUrls {
    /**
     * The date goes into the last path segment rather than a query parameter.
     */
    public final static String mobileAirAqi = "http://203.0.113.10:8777/hbdc/s/air/cityAirAqi/mobileAirAqi/{nowDate}";
    /**
     * {distance} fills the limit key. mapWaterNearBy below uses the same three placeholders
     * against the water station path.
     */
    public final static String  mapAirNearBy="http://203.0.113.10:8777/hbdc/s/water/analysis/airMapStation?lng={lng}&lat={lat}&limit={distance}";
    /**
     * 获取省份信息
     */
    public final static String getAirAreaPrediction ="http://203.0.113.10:8777/hbdc/components/mobileNew/air/air-area-forecast.html";
    //省份信息_Aqi
    public final static String getAirCityPrediction = "http://203.0.113.10:8777/hbdc/s/air/forecast/city";
    //省份信息_趋势
    public final static String getAirTrendPrediction = "http://203.0.113.10:8777/hbdc/s/air/forecast/tendency";


    public final static String mapAirBtn="http://203.0.113.10:8777/hbdc/s/gisaqi/map";
    public final static String city17OfAirForCountry = "http://203.0.113.10:8777/hbdc/s/gisaqi/city17OfAirForCountry";

    /**
     * Same path as airQualityDayOn74. Only the fixed curDateType value differs (3 here, 4 there),
     * while {times} fills date and {monitor} fills monitor.
     */
    public final static String airQualityHourOn74 = "http://203.0.113.10:8777/hbdc/s/airQualityNew/airCityHourData?date={times}&curDateType=3&monitor={monitor}";
    public final static String airQualityDayOn74 = "http://203.0.113.10:8777/hbdc/s/airQualityNew/airCityHourData?date={times}&curDateType=4&monitor={monitor}";
    public final static String overpoll = "http://203.0.113.10:8777/hbdc/s/overprool/detection?date={date}&express={express}";
    public final static String airQualityMaxDateOf74 = "http://203.0.113.10:8777/hbdc/s/airQuality/maxDateOf74";
    /**
     * This reads maxDate under airQuality, whereas getMaxDayOn26 reads maxDate under
     * airQualityNew, so the two are separate endpoints despite their similar names.
     */
    public final static String airQualityMaxDateOf26 = "http://203.0.113.10:8777/hbdc/s/airQuality/maxDate";
    /**
     * Shares the four ranking placeholders with airAllCitisMonthly, which also takes {endDate} and
     * calls allPluRankChecked instead of getCurrentData.
     */
    public final static String airAllCitisThisMonth = "http://203.0.113.10:8777/hbdc/s/air/poluRank/getCurrentData?txtDate={txtDate}&polu={polu}&orderType={orderType}&dateType={dateType}";
    public final static String airAllCitisMonthly="http://203.0.113.10:8777/hbdc/s/air/poluRank/allPluRankChecked?txtDate={txtDate}&polu={polu}&orderType={orderType}&dateType={dateType}&endDate={endDate}";
    //连续3,5,6天超标
    public final static String airAllCitisMonthlyYlts="http://203.0.113.10:8777/hbdc/s/air/poluRank/airExcellDay?txtDate={txtDate}&polu={polu}&orderType={orderType}&dateType={dateType}&endDate={endDate}";
    /**
     * {times} fills the date key of the monthly city data call.
     */
    public final static String get169CitiesRanks = "http://203.0.113.10:8777/hbdc/s/airQuality/airCityMonthData?date={times}";
    //目标完成率表格
    public final static String getMonthlyTargetRateData = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/cityStandardRanking?date={date}";
    /**
     * 最新一期的环境质量
     */
    public final static String monthlyTargetRateMaxDate = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/getDate";
    /**
     * Same literal as ariQualityMaxDayOn74, and getMaxHourOn26 is the same literal as
     * airQualityMaxHourOn74. Each On26/On74 pair names one endpoint.
     */
    public final static String getMaxDayOn26 = "http://203.0.113.10:8777/hbdc/s/airQualityNew/maxDate";
    public final static String getMaxHourOn26 = "http://203.0.113.10:8777/hbdc/s/airQualityNew/maxDateHour";
    /**
     * The day and hour variants differ only in the fixed curDateType (day versus hour). Both take
     * {times} and {monitor}.
     */
    public final static String getDayModeInfoOn26 = "http://203.0.113.10:8777/hbdc/s/airQualityNew/air28CityHourData?date={times}&curDateType=day&monitor={monitor}&endDate=";
    public final static String getHourModeInfoOn26 = "http://203.0.113.10:8777/hbdc/s/airQualityNew/air28CityHourData?date={times}&curDateType=hour&monitor={monitor}&endDate=";
    public final static String ariQualityMaxDayOn74 = "http://203.0.113.10:8777/hbdc/s/airQualityNew/maxDate";
    public final static String airQualityMaxHourOn74 = "http://203.0.113.10:8777/hbdc/s/airQualityNew/maxDateHour";
    /**
     * The month and year variants call air28CityYearData with curDateType fixed at 1 and 2. The
     * air28CityYearData constant below exposes the same path with every parameter as a
     * placeholder.
     */
    public final static String getMonthModeInfoOn26 = "http://203.0.113.10:8777/hbdc/s/airQuality/air28CityYearData?date={times}&curDateType=1&monitor={monitor}&endDate=";
    public final static String getYearModeInfoOn26 = "http://203.0.113.10:8777/hbdc/s/airQuality/air28CityYearData?date={times}&curDateType=2&monitor={monitor}&endDate=";
    //反馈
    public final static String feedBack = "http://203.0.113.10:8777/hbdc/s/ly/feedback?advice={advice}";
    /**
     * Generic form of getMonthModeInfoOn26 and getYearModeInfoOn26, with {curDateType} and
     * {endDate} left to the caller.
     */
    public final static String air28CityYearData = "http://203.0.113.10:8777/hbdc/s/airQuality/air28CityYearData?date={date}&curDateType={curDateType}&monitor={monitor}&endDate={endDate}";
    //全省空气质量状况等级及等级变化
    public final static String airProvinceAllCitis = "http://203.0.113.10:8777/hbdc/s/gisaqi/city17OfAirForHomePage1?polu={polu}";
    //获取单个城市空气质量数据
    public final static String airCityData = "http://203.0.113.10:8777/hbdc/s/airQuality/airCityData?date={date}&monitor={monitor}";
    /**
     * Takes airCityData's {date} and {monitor} plus {curDateType}, against the yearly path.
     */
    public final static String airCityYearData = "http://203.0.113.10:8777/hbdc/s/airQuality/airCityYearData?date={date}&curDateType={curDateType}&monitor={monitor}";
    //获取单个城市24小时空气质量
    public final static String stationDataList = "http://203.0.113.10:8777/hbdc/s/airstation/stationDataList?stationId={stationId}&date={date}&monitorId={monitorId}";
    /**
     * County twin of stationDataList, with the same three placeholders on a path ending in County.
     */
    public final static String stationCountyDataList = "http://203.0.113.10:8777/hbdc/s/airstation/stationDataListCounty?stationId={stationId}&date={date}&monitorId={monitorId}";
    public final static String waterdataNew = "http://203.0.113.10:8777/hbdc/s/wstation/waterdataNew?cityId={cityId}";
    /**
     * Placeholder names differ from the query keys: {city_id} fills cityId and {monitor_id} fills
     * monitorIds, so substitution by name must use the brace names.
     */
    public final static String aqi24hour = "http://203.0.113.10:8777/hbdc/s/air/sddc/aqi24hour?cityId={city_id}&monitorIds={monitor_id}";
    /**
     * Same placeholders as aqi24hour, against the 30-day path.
     */
    public final static String aqi30days = "http://203.0.113.10:8777/hbdc/s/air/sddc/aqi30day?cityId={city_id}&monitorIds={monitor_id}";
    /**
     * {monitorId} fills the plural monitorIds key. water30days uses the same pair of placeholders.
     */
    public final static String water24hour = "http://203.0.113.10:8777/hbdc/s/wstation/water24hour?cityCode={cityCode}&monitorIds={monitorId}";
    public final static String water30days = "http://203.0.113.10:8777/hbdc/s/wstation/water30day?cityCode={cityCode}&monitorIds={monitorId}";
    /**
     * The 24-hour and 30-day station calls take only {stationId}. The County variants below mirror
     * them on paths ending in County.
     */
    public final static String stationAirQuality24 = "http://203.0.113.10:8777/hbdc/s/air/sddc/stationAirQuality/24hour?stationId={stationId}";
    public final static String stationAirQuality30 = "http://203.0.113.10:8777/hbdc/s/air/sddc/stationAirQuality/30day?stationId={stationId}";
    public final static String stationCountyAirQuality24 = "http://203.0.113.10:8777/hbdc/s/air/sddc/stationAirQuality/24hourCounty?stationId={stationId}";
    public final static String stationCountyAirQuality30 = "http://203.0.113.10:8777/hbdc/s/air/sddc/stationAirQuality/30dayCounty?stationId={stationId}";
    public final static String city17OfAirForHomePage = "http://203.0.113.10:8777/hbdc/s/gisaqi/city17OfAirForHomePage";
    /**
     * Despite the city17 name, this calls getCityInform under the air/sddc path and takes no
     * parameters.
     */
    public final static String city17OfAirForRiverPage = "http://203.0.113.10:8777/hbdc/s/air/sddc/getCityInform";
    //超标天数17个城市一览
    public final static String stationAQIof17 = "http://203.0.113.10:8777/hbdc/s/airstation/stationAQIof17?date={date}&order={order}&monitorId={monitorId}&cityId={cityId}";
    /**
     * County twin of stationAQIof17, taking the same four placeholders.
     */
    public final static String stationCountyAQIof17 = "http://203.0.113.10:8777/hbdc/s/airstation/stationAQIof17County?date={date}&order={order}&monitorId={monitorId}&cityId={cityId}";

    //重污染天气console
    public final static String heavy7city = "http://203.0.113.10:8777/hbdc/s/airQuality/heavy7city";
    //大气质量改善趋势console
    public final static String improve28city = "http://203.0.113.10:8777/hbdc/s/airQuality/improve28city";
    //各市数据查看
    public final static String airollTable = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/airollTable?txtDate={txtDate}&express={express}";
    /**
     * Unlike airollTable, this adds a {type} parameter between txtDate and express.
     */
    public final static String waterPollTable = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/waterPollTable?txtDate={txtDate}&type={type}&express={express}";

    /**
     * Day and hour latest-date lookups for the poluRank endpoints. Neither takes parameters.
     */
    public final static String maxDate = "http://203.0.113.10:8777/hbdc/s/air/poluRank/maxDate";
    public final static String hourMaxDate = "http://203.0.113.10:8777/hbdc/s/air/poluRank/hourMaxDate";
    /**
     * Takes a current range (date, endDate) and a previous range (predate, preendDate) plus
     * monitorId and type. compareProBadDays sends the same set to the Ylts variant.
     */
    public final static String compareProAllData = "http://203.0.113.10:8777/hbdc/s/air/poluRank/17cityPollCompareCheck?date={date}&endDate={endDate}&monitorId={monitorId}&type={type}&predate={predate}&&preendDate={preendDate}";
    public final static String compareProBadDays = "http://203.0.113.10:8777/hbdc/s/air/poluRank/17cityPollCompareCheckYlts?date={date}&endDate={endDate}&monitorId={monitorId}&type={type}&predate={predate}&&preendDate={preendDate}";

    public final static String wryCityCompany = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/wryCount";

    /**
     * {cityCode} fills the city key of cityWryCount.
     */
    public final static String wryCityCompanyList = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/cityWryCount?city={cityCode}";

    /**
     * {companyCode} fills the entCode key.
     */
    public final static String wryCompayPaikouList = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/entDetailNew?entCode={companyCode}";

    //地图水质气泡
    public final static String mapWryBtn = "http://203.0.113.10:8777/hbdc/s/water/analysis/wry";
    /**
     * wry2 and wry3 each take a single {index}, while mapWryBtn above takes none.
     */
    public final static String  mapWryPollutionWater = "http://203.0.113.10:8777/hbdc/s/water/analysis/wry2?index={index}";
    public final static String  mapWryPollutionPlant="http://203.0.113.10:8777/hbdc/s/water/analysis/wry3?index={index}";
    public final static String mapWryStation = "http://203.0.113.10:8777/hbdc/s/gisaqi/mapStation";
    /**
     * Takes a station {id} together with {stationType}. mapWryStationOtherData below takes only
     * {item}.
     */
    public final static String mapWryStationAqiData = "http://203.0.113.10:8777/hbdc/s/gisaqi/singlStationData?id={id}&stationType={stationType}";
    public final static String mapWryStationOtherData = "http://203.0.113.10:8777/hbdc/s/gisaqi/singleItemData?item={item}";
    //超标总天数统计
    public final static String waterOverStatistics = "http://203.0.113.10:8777/hbdc/s/wstation/waterOverStatistics";
    public final static String mapFWaterAnalysis = "http://203.0.113.10:8777/hbdc/s/water/analysis/realWryTodayDataNew?filter={filter}";
    public final static String  mapWaterNearBy="http://203.0.113.10:8777/hbdc/s/water/analysis/waterMapStation?lng={lng}&lat={lat}&limit={distance}";
    /**
     * {date} fills txtDate and {express} fills waterType. nhcity sends the same pair to the nhCity
     * path.
     */
    public final static String codcity = "http://203.0.113.10:8777/hbdc/s/wry/codCity/echartsData?txtDate={date}&waterType={express}";
    public final static String nhcity = "http://203.0.113.10:8777/hbdc/s/wry/nhCity/echartsData?txtDate={date}&waterType={express}";
    /**
     * Adds {cName} to codcity's parameters. nhEnterprise mirrors it on the nhCity path.
     */
    public final static String codEnterprise = "http://203.0.113.10:8777/hbdc/s/wry/codCity/dTMoblieCod?txtDate={date}&cName={cName}&waterType={express}";
    public final static String nhEnterprise = "http://203.0.113.10:8777/hbdc/s/wry/nhCity/detailTableMobileNh?txtDate={date}&cName={cName}&waterType={express}";

    /**
     * Same path as mapWaterBtn with a {level} query parameter added.
     */
    public final static String getMapWaterFilterData = "http://203.0.113.10:8777/hbdc/s/watergis/mapWater?level={level}";
    //地图水质数据
    public final static String mapWaterBtn = "http://203.0.113.10:8777/hbdc/s/watergis/mapWater";

    /**
     * The field is named no2 but its path segment is nox. The date goes into the path, as it does
     * for so2.
     */
    public final static String no2 = "http://203.0.113.10:8777/hbdc/s/wry/po/nox/{date}";
    //二氧化硫
    public final static String so2 = "http://203.0.113.10:8777/hbdc/s/wry/po/so2/{date}";
    //二氧化氮折线
    public final static String no2Detail = "http://203.0.113.10:8777/hbdc/s/wry/po/mobile/tableMobileDetailNox?txtDate={date}&cName={cName}";
    //二氧化硫折线
    public final static String so2Detail = "http://203.0.113.10:8777/hbdc/s/wry/po/mobile/tableMobileDetailSo2?txtDate={date}&cName={cName}";

}
