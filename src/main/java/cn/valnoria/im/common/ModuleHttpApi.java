/*
 * Builds request URLs for air-quality, water-station and pollution-source queries and hands each
 * one to HttpHelper together with a string tag that labels the request. Every method follows the
 * same path: take a URL template, fill its brace-wrapped placeholders with String.replace, then
 * call HttpHelper.get or HttpHelper.post. No method returns anything, so the tag is the only thing
 * that labels a request for HttpHelper. There are no mutable fields and no required call order.
 * The only shared helper is encodeQueryValue, and only feedBack uses it; a few methods also stamp
 * the current date themselves.
 */
package cn.valnoria.im.common;

import cn.valnoria.im.fragment.GDMapFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import lds.cn.chatcore.common.HttpHelper;

/**
 * Each placeholder is a literal name in braces. String.replace substitutes every occurrence of it,
 * so any placeholder left unreplaced would be sent as literal braces. Caller values are inserted
 * as given, so they must already be valid inside a URL. A null argument to replace throws
 * NullPointerException before any request is made.
 */
public class ModuleHttpApi {
    public static final boolean IS_APP_ONLINE = true;

    /**
     * Percent-encodes one query value as UTF-8 in form style, so user text cannot add or split
     * query parameters. A space becomes + and characters such as & and = become %XX escapes.
     * Example: "a b&c" becomes "a+b%26c".
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform is required to support UTF-8, so this branch is not expected to
            // run. Rethrowing unchecked keeps the checked exception out of callers' signatures.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The path and the isPublic value are fixed, so every call sends the same request.
     */
    public static void getMessageSystemHint() {
        String url = "http://203.0.113.10:8777/hbdc/s/main/index/gg?isPublic=2";
        HttpHelper.get(url, "getMessageSystemHint");
    }

    /**
     * Same path as getCity17OfAirForHomePageTab; the tag is the only difference between the two
     * requests.
     */
    public static void city17OfAirForHomePage() {
        String url = "http://203.0.113.10:8777/hbdc/s/gisaqi/city17OfAirForHomePage";
        HttpHelper.get(url, "city17OfAirForHomePage");
    }

    /**
     * Takes no arguments, so the request never varies between calls.
     */
    public static void city17OfAirForRiverPage() {
        String url = "http://203.0.113.10:8777/hbdc/s/air/sddc/getCityInform";
        HttpHelper.get(url, "city17OfAirForRiverPage");
    }
    public static void getCity17OfAirForHomePageTab() {
        String url = "http://203.0.113.10:8777/hbdc/s/gisaqi/city17OfAirForHomePage";
        HttpHelper.get(url, "getCity17OfAirForHomePageTab");
    }
    public static void city17OfAirForCountry() {
        String url = "http://203.0.113.10:8777/hbdc/s/gisaqi/city17OfAirForCountry";
        HttpHelper.get(url, "city17OfAirForCountry");
    }
    /**
     * Both ids go into the query unencoded, and the placeholders are filled in order. A null id
     * throws from replace before HttpHelper is reached.
     */
    public static void aqi24hour(String city_id, String monitor_id) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/sddc/aqi24hour?cityId={city_id}&monitorIds={monitor_id}".replace("{city_id}", city_id).replace("{monitor_id}", monitor_id);
        HttpHelper.get(url, "aqi24hour");
    }
    /**
     * Differs from aqi24hour only in the path; the tag adds an s that the path does not have.
     */
    public static void aqi30days(String city_id, String monitor_id) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/sddc/aqi30day?cityId={city_id}&monitorIds={monitor_id}".replace("{city_id}", city_id).replace("{monitor_id}", monitor_id);
        HttpHelper.get(url, "aqi30days");
    }
    /**
     * city_id is the only parameter. A null city_id throws NullPointerException from replace, so
     * no request is made.
     */
    public static void forecast(String city_id) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/sddc/forecast?cityId={city_id}".replace("{city_id}", city_id);
        HttpHelper.get(url, "forecast");
    }
    /**
     * Fixes order to asc and stamps today's date, taken from the device clock in the default time
     * zone as year-month-day with hyphens.
     */
    public static void stationAQIof17(String id, String cityId) {
        Date now = new Date() ;
        // SimpleDateFormat keeps mutable internal state, so a new instance per call avoids sharing
        // one instance across threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = dateFormat.format( now );
        String url = "http://203.0.113.10:8777/hbdc/s/airstation/stationAQIof17?date={date}&order={order}&monitorId={monitorId}&cityId={cityId}"
                .replace("{date}", nowDate)
                .replace("{order}", "asc")
                .replace("{monitorId}", id)
                .replace("{cityId}", cityId);
        // Sent with post even though every parameter sits in the query string; nothing here builds
        // a request body.
        HttpHelper.post(url, "stationAQIof17");
    }
    /**
     * Also sent with post, with cityId carried only in the query string.
     */
    public static void waterdataNew(String cityId) {
        String url = "http://203.0.113.10:8777/hbdc/s/wstation/waterdataNew?cityId={cityId}".replace("{cityId}", cityId);
        HttpHelper.post(url, "waterdataNew");
    }
    /**
     * monitorIds fills the placeholder named monitorId, but the key sent on the wire is
     * monitorIds.
     */
    public static void water24hour(String cityCode, String monitorIds) {
        String url = "http://203.0.113.10:8777/hbdc/s/wstation/water24hour?cityCode={cityCode}&monitorIds={monitorId}".
                replace("{cityCode}", cityCode).replace("{monitorId}", monitorIds);
        HttpHelper.get(url, "water24hour");
    }
    /**
     * Same parameter mapping as water24hour; only the path and the tag change.
     */
    public static void water30days(String cityCode, String monitorIds) {
        String url = "http://203.0.113.10:8777/hbdc/s/wstation/water30day?cityCode={cityCode}&monitorIds={monitorId}".
                replace("{cityCode}", cityCode).replace("{monitorId}", monitorIds);
        HttpHelper.get(url, "water30days");
    }
    /**
     * Fixed URL with no parameters.
     */
    public static void waterOverStatistics() {
        String url = "http://203.0.113.10:8777/hbdc/s/wstation/waterOverStatistics";
        HttpHelper.get(url, "waterOverStatistics");
    }
    /**
     * Sends txtDate under the key date, while express keeps its own name.
     */
    public static void overpoll(String txtDate, String express) {
        String url = "http://203.0.113.10:8777/hbdc/s/overprool/detection?date={date}&express={express}".
                replace("{date}",txtDate).replace("{express}", express);
        HttpHelper.get(url, "overpoll");
    }
    public static void airollTable(String txtDate, String express) {
        String url = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/airollTable?txtDate={txtDate}&express={express}".
                replace("{txtDate}", txtDate).replace("{express}", express);
        HttpHelper.get(url, "airollTable");
    }
    /**
     * Fills express before type; type is always 2, so callers cannot choose it.
     */
    public static void waterPollTable(String txtDate, String express) {
        String url = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/waterPollTable?txtDate={txtDate}&type={type}&express={express}".
                replace("{txtDate}", txtDate).replace("{express}",express).replace("{type}", "2");
        HttpHelper.get(url, "waterPollTable");
    }
    /**
     * Today's date is stamped as in stationAQIof17. The three placeholders are distinct, so the
     * order of the replace calls does not change the result.
     */
    public static void stationDataList(String monitorId, String stationId) {
        Date now = new Date() ;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = dateFormat.format( now );
        String url = "http://203.0.113.10:8777/hbdc/s/airstation/stationDataList?stationId={stationId}&date={date}&monitorId={monitorId}"
                .replace("{monitorId}",monitorId).replace("{stationId}", stationId).replace("{date}",nowDate );
        HttpHelper.get(url, "stationDataList");
    }
    /**
     * stationId is the only input; the 30-day variant below differs only in path and tag.
     */
    public static void stationAirQuality24(String stationId) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/sddc/stationAirQuality/24hour?stationId={stationId}".replace("{stationId}", stationId);
        HttpHelper.get(url, "stationAirQuality24");
    }
    public static void stationAirQuality30(String stationId) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/sddc/stationAirQuality/30day?stationId={stationId}".replace("{stationId}", stationId);
        HttpHelper.get(url, "stationAirQuality30");
    }
    /**
     * Fixed URL with no parameters.
     */
    public static void mapAirBtn() {
        String url = "http://203.0.113.10:8777/hbdc/s/gisaqi/map";
        HttpHelper.get(url, "mapAirBtn");
    }
    /**
     * waterType fills the placeholder named express, but the key on the wire is waterType; txtDate
     * is sent under txtDate.
     */
    public static void codcity(String txtDate, String waterType) {
        String url = "http://203.0.113.10:8777/hbdc/s/wry/codCity/echartsData?txtDate={date}&waterType={express}".replace("{date}", txtDate).replace("{express}", waterType);
        HttpHelper.get(url, "codcity");
    }
    /**
     * cName is inserted unencoded. A name containing &, spaces or non-ASCII characters must be
     * encoded by the caller, or the query will not read as intended.
     */
    public static void codEnterprise(String txtDate, String cName, String waterType) {
        String url = "http://203.0.113.10:8777/hbdc/s/wry/codCity/dTMoblieCod?txtDate={date}&cName={cName}&waterType={express}".replace("{date}", txtDate).replace("{cName}", cName).replace("{express}", waterType);
        HttpHelper.get(url, "codEnterprise");
    }
    /**
     * Mirrors codcity against the nhCity path.
     */
    public static void nhcity(String txtDate, String waterType) {
        String url = "http://203.0.113.10:8777/hbdc/s/wry/nhCity/echartsData?txtDate={date}&waterType={express}".replace("{date}", txtDate).replace("{express}", waterType);
        HttpHelper.get(url, "nhcity");
    }
    public static void nhEnterprise(String txtDate, String cName, String waterType) {
        String url = "http://203.0.113.10:8777/hbdc/s/wry/nhCity/detailTableMobileNh?txtDate={date}&cName={cName}&waterType={express}".replace("{date}", txtDate).replace("{cName}", cName).replace("{express}", waterType);
        HttpHelper.get(url, "nhEnterprise");
    }
    /**
     * date becomes a path segment rather than a query value, so it must not contain a slash.
     */
    public static void so2(String date) {
        String url = "http://203.0.113.10:8777/hbdc/s/wry/po/so2/{date}".replace("{date}", date);
        HttpHelper.get(url, "so2");
    }
    public static void so2Detail(String txtDate, String cName) {
        String url = "http://203.0.113.10:8777/hbdc/s/wry/po/mobile/tableMobileDetailSo2?txtDate={date}&cName={cName}".replace("{date}", txtDate).replace("{cName}", cName);
        HttpHelper.get(url, "so2Detail");
    }
    /**
     * The path segment is nox while the tag is no2; the date is placed in the path as in so2.
     */
    public static void no2(String date) {
        String url = "http://203.0.113.10:8777/hbdc/s/wry/po/nox/{date}".replace("{date}", date);
        HttpHelper.get(url, "no2");
    }
    /**
     * Mirrors so2Detail against the Nox detail path.
     */
    public static void no2Detail(String txtDate, String cName) {
        String url = "http://203.0.113.10:8777/hbdc/s/wry/po/mobile/tableMobileDetailNox?txtDate={date}&cName={cName}".replace("{date}", txtDate).replace("{cName}", cName);
        HttpHelper.get(url, "no2Detail");
    }

    /**
     * Fixed URL; mapWaterFilterData requests the same path with a level parameter added.
     */
    public static void mapWaterBtn() {
        String url = "http://203.0.113.10:8777/hbdc/s/watergis/mapWater";
        HttpHelper.get(url, "mapWaterBtn");
    }

    /**
     * Maps the item to an index: POLLUTION_DB gives 1, POLLUTION_CB gives 2, and every other
     * constant keeps the default 0. Switching on a null item throws NullPointerException.
     */
    public static void mapWryBtn(GDMapFragment.SHOW_POLLUTION_ITEM item) {
        String url = "http://203.0.113.10:8777/hbdc/s/water/analysis/wry?index={index}";
        String pollution = "0";
        switch (item) {
            case POLLUTION_DB:
                pollution = "1";
                break;
            case POLLUTION_CB:
                pollution = "2";
                break;
        }
        // The index is substituted only after the switch, so the 0 default reaches the URL for
        // unmatched items.
        url = url.replace("{index}", pollution);
        HttpHelper.get(url, "mapWryBtn");
    }

    /**
     * 地图层级换取其他污染汇总数据
     */
    public static void mapPollutionWater(GDMapFragment.SHOW_POLLUTION_ITEM item) {
        // Uses the same item-to-index mapping as mapWryBtn, but against the wry2 path.
        String url = "http://203.0.113.10:8777/hbdc/s/water/analysis/wry2?index={index}";
        String pollution = "0";
        switch (item) {
            case POLLUTION_DB:
                pollution = "1";
                break;
            case POLLUTION_CB:
                pollution = "2";
                break;
        }
        url = url.replace("{index}", pollution);
        // Passes the tag mapWryBtn, the same string used by mapWryBtn and mapPollutionPlant, so
        // code keyed on that tag receives all three.
        HttpHelper.get(url, "mapWryBtn");
    }

    /**
     * 地图层级换取其他污染汇总数据
     */
    public static void mapPollutionPlant(GDMapFragment.SHOW_POLLUTION_ITEM item) {
        // Same index mapping against the wry3 path, again tagged mapWryBtn.
        String url = "http://203.0.113.10:8777/hbdc/s/water/analysis/wry3?index={index}";
        String pollution = "0";
        switch (item) {
            case POLLUTION_DB:
                pollution = "1";
                break;
            case POLLUTION_CB:
                pollution = "2";
                break;
        }
        url = url.replace("{index}", pollution);
        HttpHelper.get(url, "mapWryBtn");
    }

    /**
     * 根据筛选条件查询对应污染源实时数据
     */
    public static void mapPollutionMarkerData(String filter, GDMapFragment.SHOW_MARKER_POLLUTION pollution) {
        // Appends a fixed list of codes to the caller's filter based on the marker type. If no
        // type matches, nothing is sent.
        String url = "http://203.0.113.10:8777/hbdc/s/water/analysis/realWryTodayDataNew?filter={filter}";
        String param = filter;
        // A null type returns before the switch, because switching on a null enum would throw.
        if (pollution == null) {
            return;
        }
        switch (pollution) {
            case DATA_WRY:
                // %2C is a percent-encoded comma, so each suffix extends the filter as a
                // comma-separated list. With filter "x" and DATA_WRY, the query becomes
                // filter=x%2C201%2C203%2C207%2C210.
                param += "%2C201%2C203%2C207%2C210";
                break;
            case DATA_WATER:
                // DATA_WATER and DATA_PLANT append identical codes, so they produce the same
                // request for the same filter.
                param += "%2C311%2C316%2C494";
                break;
            case DATA_PLANT:
                param += "%2C311%2C316%2C494";
                break;
            default:
                // Any other constant returns without a request.
                return;
        }
        url = url.replace("{filter}", param);
        HttpHelper.get(url, "mapPollutionMarkerData");
    }

    /**
     * 根据筛选条件查询对应水站实时数据
     */
    public static void mapPollutionMarkerData2(String filter) {
        String url = "http://203.0.113.10:8777/hbdc/s/water/analysis/realWryTodayDataNew?filter={filter}";
        // Appends its fixed code list with no null check. String concatenation turns a null filter
        // into the text "null", followed by the codes.
        String param = filter + "%2C383%2C216%2C214%2C376%2C220%2C299";
        url = url.replace("{filter}", param);
        // Shares its tag and endpoint with mapPollutionMarkerData, so both replies carry the same
        // tag.
        HttpHelper.get(url, "mapPollutionMarkerData");
    }

    public static void mapStation() {
        String url = "http://203.0.113.10:8777/hbdc/s/gisaqi/mapStation";
        // The tag mapWryStation does not match the method name; any code keyed on the tag must use
        // that string.
        HttpHelper.get(url, "mapWryStation");
    }

    /**
     * 地图上AQI监测点击查询AQI等级数据
     */
    public static void mapStationMarkerAqiChecker(String stationId, String stationType) {
        String url = "http://203.0.113.10:8777/hbdc/s/gisaqi/singlStationData?id={id}&stationType={stationType}";
        // stationId is sent under the key id, and stationType under its own name.
        url = url.replace("{id}", stationId).replace("{stationType}", stationType);
        HttpHelper.get(url, "mapWryStationAqiData");
    }

    /**
     * 地图标记监测点点击后的详情数据(其他类型)
     */
    public static void mapStationMarkerOtherData(String stationId) {
        String url = "http://203.0.113.10:8777/hbdc/s/gisaqi/singleItemData?item={item}";
        // stationId is sent as the item parameter, not as a station id key.
        url = url.replace("{item}", stationId);
        HttpHelper.get(url, "mapWryStationOtherData");
    }

    /**
     * Fixed URL with no parameters.
     */
    public static void maxDate() {
        String url = "http://203.0.113.10:8777/hbdc/s/air/poluRank/maxDate";
        HttpHelper.get(url, "maxDate");
    }

    /**
     * 所有城市的综合实时数据查询
     */
    public static void compareProAllData(String date, String endDate, String monitorId, int type, String predate, String preendDate) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/poluRank/17cityPollCompareCheck?date={date}&endDate={endDate}&monitorId={monitorId}&type={type}&predate={predate}&&preendDate={preendDate}";
        // type is an int turned into text with String.valueOf, so 2 becomes "2". The other strings
        // go in unencoded, in the order shown.
        url = url.replace("{date}", date)
                .replace("{endDate}", endDate)
                .replace("{monitorId}", monitorId)
                .replace("{type}", String.valueOf(type))
                .replace("{predate}", predate)
                .replace("{preendDate}", preendDate);
        HttpHelper.get(url, "compareProAllData");
    }

    /**
     * Builds exactly the same URL as compareProAllData; only the tag differs.
     */
    public static void compareProAllDataCo(String date, String endDate, String monitorId, int type, String predate, String preendDate) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/poluRank/17cityPollCompareCheck?date={date}&endDate={endDate}&monitorId={monitorId}&type={type}&predate={predate}&&preendDate={preendDate}";
        url = url.replace("{date}", date)
                .replace("{endDate}", endDate)
                .replace("{monitorId}", monitorId)
                .replace("{type}", String.valueOf(type))
                .replace("{predate}", predate)
                .replace("{preendDate}", preendDate);
        HttpHelper.get(url, "compareProAllDataCo");
    }

    /**
     * The only compare variant that requests the Ylts path; it takes the same parameters.
     */
    public static void compareProBadDays(String date, String endDate, String monitorId, int type, String predate, String preendDate) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/poluRank/17cityPollCompareCheckYlts?date={date}&endDate={endDate}&monitorId={monitorId}&type={type}&predate={predate}&&preendDate={preendDate}";
        url = url.replace("{date}", date)
                .replace("{endDate}", endDate)
                .replace("{monitorId}", monitorId)
                .replace("{type}", String.valueOf(type))
                .replace("{predate}", predate)
                .replace("{preendDate}", preendDate);
        HttpHelper.get(url, "compareProBadDays");
    }

    /**
     * Identical URL to compareProAllData; only the tag differs.
     */
    public static void compareProAllDataGood(String date, String endDate, String monitorId, int type, String predate, String preendDate) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/poluRank/17cityPollCompareCheck?date={date}&endDate={endDate}&monitorId={monitorId}&type={type}&predate={predate}&&preendDate={preendDate}";
        url = url.replace("{date}", date)
                .replace("{endDate}", endDate)
                .replace("{monitorId}", monitorId)
                .replace("{type}", String.valueOf(type))
                .replace("{predate}", predate)
                .replace("{preendDate}", preendDate);
        HttpHelper.get(url, "compareProAllDataGood");
    }

    /**
     * Identical URL to compareProAllData; only the tag differs.
     */
    public static void compareProAllDataDays(String date, String endDate, String monitorId, int type, String predate, String preendDate) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/poluRank/17cityPollCompareCheck?date={date}&endDate={endDate}&monitorId={monitorId}&type={type}&predate={predate}&&preendDate={preendDate}";
        url = url.replace("{date}", date)
                .replace("{endDate}", endDate)
                .replace("{monitorId}", monitorId)
                .replace("{type}", String.valueOf(type))
                .replace("{predate}", predate)
                .replace("{preendDate}", preendDate);
        HttpHelper.get(url, "compareProAllDataDays");
    }

    /**
     * Identical URL to compareProAllData; only the tag differs.
     */
    public static void compareProAllDataGeneral(String date, String endDate, String monitorId, int type, String predate, String preendDate) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/poluRank/17cityPollCompareCheck?date={date}&endDate={endDate}&monitorId={monitorId}&type={type}&predate={predate}&&preendDate={preendDate}";
        url = url.replace("{date}", date)
                .replace("{endDate}", endDate)
                .replace("{monitorId}", monitorId)
                .replace("{type}", String.valueOf(type))
                .replace("{predate}", predate)
                .replace("{preendDate}", preendDate);
        HttpHelper.get(url, "compareProAllDataGeneral");
    }
    /**
     * 28城市年月综合数据
     */
    public static void air28CityYearData(String date,int curDateType,String monitor ,String endDate) {
        String url = "http://203.0.113.10:8777/hbdc/s/airQuality/air28CityYearData?date={date}&curDateType={curDateType}&monitor={monitor}&endDate={endDate}";
        // The empty string concatenation turns curDateType into text, so 1 becomes "1". The
        // remaining values are inserted unencoded.
        url = url.replace("{date}", date).replace("{curDateType}", ""+curDateType).replace("{monitor}", monitor).replace("{endDate}", endDate);
        HttpHelper.get(url, "air28CityYearData");
    }
    /**
     * 17城市月综合数据
     */
    public static void airCityData(String date,String monitor) {
        String url = "http://203.0.113.10:8777/hbdc/s/airQuality/airCityData?date={date}&monitor={monitor}";
        // Only date and monitor vary here; neither is encoded.
        url = url.replace("{date}", date).replace("{monitor}", monitor);
        HttpHelper.get(url, "airCityData");
    }
    /**
     * 17城市年月综合数据
     */
    public static void airCityYearData(String date,int curDateType,String monitor ) {
        String url = "http://203.0.113.10:8777/hbdc/s/airQuality/airCityYearData?date={date}&curDateType={curDateType}&monitor={monitor}";
        // Like air28CityYearData but on the airCityYearData path, with no endDate.
        url = url.replace("{date}", date).replace("{curDateType}", ""+curDateType).replace("{monitor}", monitor);
        HttpHelper.get(url, "airCityYearData");
    }

    /**
     * 所有城市实时查询
     */
    public static void airProvinceAllCitis(String polu) {
        String url = "http://203.0.113.10:8777/hbdc/s/gisaqi/city17OfAirForHomePage1?polu={polu}";
        // polu is the only parameter; it is inserted unencoded.
        url = url.replace("{polu}", polu);
        HttpHelper.get(url, "airProvinceAllCitis");
    }
    /**
     * 所有城市月监测数据
     */
    public static void airAllCitisThisMonth(String txtDate, String polu, String orderType, String dateType) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/poluRank/getCurrentData?txtDate={txtDate}&polu={polu}&orderType={orderType}&dateType={dateType}";
        // Four caller strings fill four distinct placeholders, so the order of the replace calls
        // does not matter.
        url = url.replace("{txtDate}", txtDate).replace("{polu}", polu).replace("{orderType}", orderType).replace("{dateType}", dateType);
        HttpHelper.get(url, "airAllCitisThisMonth");
    }
    /**
     * 所有城市历史月监测数据
     */
    public static void airAllCitisMonthly(String txtDate, String polu, String orderType,String dateType,String endDate) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/poluRank/allPluRankChecked?txtDate={txtDate}&polu={polu}&orderType={orderType}&dateType={dateType}&endDate={endDate}";
        // Adds endDate to the parameters of airAllCitisThisMonth, on the allPluRankChecked path.
        url = url.replace("{txtDate}", txtDate).replace("{polu}", polu).replace("{orderType}", orderType).replace("{dateType}", dateType).replace("{endDate}",endDate);
        HttpHelper.get(url, "airAllCitisMonthly");
    }

    /**
     * 所有城市历史月优良天数数据
     */
    public static void airAllCitisMonthlyYlts(String txtDate, String polu, String orderType,String dateType,String endDate) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/poluRank/airExcellDay?txtDate={txtDate}&polu={polu}&orderType={orderType}&dateType={dateType}&endDate={endDate}";
        // Same parameters as airAllCitisMonthly on the airExcellDay path.
        url = url.replace("{txtDate}", txtDate).replace("{polu}", polu).replace("{orderType}", orderType).replace("{dateType}", dateType).replace("{endDate}",endDate);
        HttpHelper.get(url, "airAllCitisMonthlyYlts");
    }
    //--------------------------------现在用的这些已经为实况全部接口--------------------------//

    /**
     * 17城市时数据查询
     */
    public static void airCityHourDateOn74(String times,String monitor) {
        String url = "http://203.0.113.10:8777/hbdc/s/airQualityNew/airCityHourData?date={times}&curDateType=3&monitor={monitor}";
        // Replaces spaces in times with +, which a form-decoding server reads back as a space. A
        // value "A B" is sent as "A+B"; other characters pass through unchanged. curDateType is
        // fixed at 3.
        url = url.replace("{times}", times.replace(" ","+")).replace("{monitor}", monitor);
        HttpHelper.get(url, "airQualityHourOn74");
    }

    /**
     * 日数据查询
     */
    public static void airCityDayDateOn74(String times,String monitor) {
        String url = "http://203.0.113.10:8777/hbdc/s/airQualityNew/airCityHourData?date={times}&curDateType=4&monitor={monitor}";
        // times is sent unchanged and curDateType is fixed at 4. A value containing a space would
        // therefore put a raw space into the URL.
        url = url.replace("{times}", times).replace("{monitor}", monitor);
        HttpHelper.get(url, "airQualityDayOn74");
    }

    /**
     * 城市一天AQI（实况）
     */
    public static void mobileAirAqi(String times,String stationId,String stationType) {
        String url = "http://203.0.113.10:8777/hbdc/s/air/cityAirAqi/mobileAirAqi/{nowDate}";
        url = url.replace("{nowDate}", times);
        // times fills a path segment, then String.format appends the query. stationId goes out as
        // polu, stationType as type, and fp is always 1.
        HttpHelper.get(String.format("%s?polu=%s&type=%s&fp=1",url,stationId,stationType), "mobileAirAqi");
    }
    /**
     * 空气最大的更新日期（实况）
     */
    public static void hourMaxDate() {
        // Fixed URL with no parameters.
        String url = "http://203.0.113.10:8777/hbdc/s/air/poluRank/hourMaxDate";
        HttpHelper.get(url, "hourMaxDate");
    }
    /**
     * 空气趋势预测（实况）
     */
    public static void getAirTrendPrediction() {
        // Fixed URL with no parameters.
        String url = "http://203.0.113.10:8777/hbdc/s/air/forecast/tendency";
        HttpHelper.get(url, "getAirTrendPrediction");
    }
    /**
     * 空气污染处置措施（实况）
     */
    public static void getAirCityPrediction() {
        // Fixed URL with no parameters.
        String url = "http://203.0.113.10:8777/hbdc/s/air/forecast/city";
        HttpHelper.get(url,"getAirCityPrediction");
    }

    /**
     * 反馈意见
     */
    public static void feedBack(String advice) {
        String url = "http://203.0.113.10:8777/hbdc/s/ly/feedback?advice={advice}";
        // The only value in this class that is encoded before insertion, because advice is free
        // user text. A null advice throws from URLEncoder.
        url = url.replace("{advice}",encodeQueryValue(advice));
        HttpHelper.get(url,"feedBack");
    }

    //--------------------------------26城-------------------------------//
    //获取当前数据的更新日期
    public static void airQualityMaxDateOf26() {
        // Fixed URL with no parameters.
        String url = "http://203.0.113.10:8777/hbdc/s/airQuality/maxDate";
        HttpHelper.get(url,"airQualityMaxDateOf26");
    }
    //获取当前数据的更新日期 日模型
    public static void airQualityMaxDateDayOf26() {
        // Same path as ariQualityMaxDayOn74, with a different tag.
        String url = "http://203.0.113.10:8777/hbdc/s/airQualityNew/maxDate";
        HttpHelper.get(url,"MaxDayOn26cities");
    }

    //获取当前数据的更新日期 小时模型
    public static void airQualityMaxDateHourOf26() {
        // Same path as airQualityMaxHourOn74, with a different tag.
        String url = "http://203.0.113.10:8777/hbdc/s/airQualityNew/maxDateHour";
        HttpHelper.get(url,"MaxHourOn26cities");
    }

    //26城市小时模型
    public static void airQualityHourMode(String date, String monitor) {
        String url = "http://203.0.113.10:8777/hbdc/s/airQualityNew/air28CityHourData?date={times}&curDateType=hour&monitor={monitor}&endDate=";
        // Converts spaces to + as in airCityHourDateOn74. curDateType is hour, and endDate is
        // always sent empty.
        String str = url.replace("{times}", date.replace(" ","+")).replace("{monitor}",monitor);
        HttpHelper.get(str,"HourModeInfoOn26");
    }

    //26城市日模型
    public static void airAqualityDayMode(String date, String monitor) {
        String url = "http://203.0.113.10:8777/hbdc/s/airQualityNew/air28CityHourData?date={times}&curDateType=day&monitor={monitor}&endDate=";
        // No space conversion here, unlike the hour model. curDateType is day and endDate is
        // empty.
        String str = url.replace("{times}", date).replace("{monitor}",monitor);
        HttpHelper.get(str,"DayModeInfoOn26");
    }

    //26城市月模型
    public static void airQualityMonth(String date, String monitor) {
        String url = "http://203.0.113.10:8777/hbdc/s/airQuality/air28CityYearData?date={times}&curDateType=1&monitor={monitor}&endDate=";
        // curDateType is fixed at 1 and endDate is left empty on the air28CityYearData path.
        String str = url.replace("{times}", date).replace("{monitor}",monitor);
        HttpHelper.get(str,"MonthModeInfoOn26");
    }

    /**
     * Builds airQualityMonth's URL with a caller-supplied end date appended, and uses its own tag.
     * A null endDate is appended as the text "null".
     */
    public static void airQualityMonthAdvance(String date, String monitor, String endDate) {
        String url = "http://203.0.113.10:8777/hbdc/s/airQuality/air28CityYearData?date={times}&curDateType=1&monitor={monitor}&endDate=";
        // endDate is appended after the empty endDate= and so completes that value; it must
        // already be encoded.
        String str = url.replace("{times}", date).replace("{monitor}",monitor)+endDate;
        HttpHelper.get(str,"MonthModeAdvanceInfo26");
    }

    //26城市年模型
    public static void airQualityYear(String date, String monitor) {
        String url = "http://203.0.113.10:8777/hbdc/s/airQuality/air28CityYearData?date={times}&curDateType=2&monitor={monitor}&endDate=";
        // Same shape as airQualityMonth, with curDateType 2.
        String str = url.replace("{times}", date).replace("{monitor}",monitor);
        HttpHelper.get(str,"YearModeInfo26");
    }

    //改善最快的28城市
    public static void improve28city() {
        // Fixed URL with no parameters.
        String url = "http://203.0.113.10:8777/hbdc/s/airQuality/improve28city";
        HttpHelper.get(url,"improve28city");
    }

    //重度污染的城市
    public static void heavy7city() {
        // Fixed URL with no parameters.
        String url = "http://203.0.113.10:8777/hbdc/s/airQuality/heavy7city";
        HttpHelper.get(url,"heavy7city");
    }

    //169个城市列表
    public static void Rank169Cities(String times) {
        String url = "http://203.0.113.10:8777/hbdc/s/airQuality/airCityMonthData?date={times}";
        // times is inserted inline and unencoded; the tag is lower-case rank169cities.
        HttpHelper.get(url.replace("{times}", times),"rank169cities");
    }

    //172城市的更新日期---------月模型
    public static void airQualityMaxDateOf74() {
        // Fixed URL with no parameters.
        String url = "http://203.0.113.10:8777/hbdc/s/airQuality/maxDateOf74";
        HttpHelper.get(url,"airQualityMaxDateOf74");
    }

    //173城市日模型
    public static void ariQualityMaxDayOn74() {
        // Same path as airQualityMaxDateDayOf26; only the tag separates the two.
        String url = "http://203.0.113.10:8777/hbdc/s/airQualityNew/maxDate";
        HttpHelper.get(url,"airQualityMaxDayOn74");
    }

    //173小时模型的更新日期
    public static void airQualityMaxHourOn74() {
        // Same path as airQualityMaxDateHourOf26; only the tag separates the two.
        String url = "http://203.0.113.10:8777/hbdc/s/airQualityNew/maxDateHour";
        HttpHelper.get(url,"airQualityMaxHourOn74");
    }

    /**
     * 所有水站实时查询
     */
    public static void mapWaterFilterData(int level) {
        String url = "http://203.0.113.10:8777/hbdc/s/watergis/mapWater?level={level}";
        // level is an int turned into text by concatenation, so 3 becomes "3". The path matches
        // mapWaterBtn's, and the tag is mapWaterOtherData.
        url = url.replace("{level}", level+"");
        HttpHelper.get(url, "mapWaterOtherData");
    }

    /**
     * 17市县空气实时查询
     */
    public static void stationCountryAQIof17(String id, String cityId) {
        // Same steps as stationAQIof17: today's date and ascending order on the County path, sent
        // with post.
        Date now = new Date() ;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = dateFormat.format( now );
        String url = "http://203.0.113.10:8777/hbdc/s/airstation/stationAQIof17County?date={date}&order={order}&monitorId={monitorId}&cityId={cityId}"
                .replace("{date}", nowDate)
                .replace("{order}", "asc")
                .replace("{monitorId}", id)
                .replace("{cityId}", cityId);
        HttpHelper.post(url, "stationCountyAQIof17");
    }

    /**
     * 17市县空气实时查询（一天AQI）
     */
    public static void stationCountyDataList(String monitorId, String stationId) {
        Date now = new Date() ;
        // Declared as DateFormat but created as a SimpleDateFormat, with the same pattern and
        // per-call instance as the other date stamps.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = dateFormat.format( now );
        String url = "http://203.0.113.10:8777/hbdc/s/airstation/stationDataListCounty?stationId={stationId}&date={date}&monitorId={monitorId}"
                .replace("{monitorId}",monitorId).replace("{stationId}", stationId).replace("{date}",nowDate );
        HttpHelper.get(url, "stationCountyDataList");
    }

    /**
     * 17市县（空气）24小时AQI
     */
    public static void stationCountyAirQuality24(String stationId) {
        // County counterpart of stationAirQuality24, with the same single stationId parameter.
        String url = "http://203.0.113.10:8777/hbdc/s/air/sddc/stationAirQuality/24hourCounty?stationId={stationId}".replace("{stationId}", stationId);
        HttpHelper.get(url, "stationCountyAirQuality24");
    }

    /**
     * 17市县（空气）30天AQI
     */
    public static void stationCountyAirQuality30(String stationId) {
        // County counterpart of stationAirQuality30.
        String url = "http://203.0.113.10:8777/hbdc/s/air/sddc/stationAirQuality/30dayCounty?stationId={stationId}".replace("{stationId}", stationId);
        HttpHelper.get(url, "stationCountyAirQuality30");
    }

    /**
     * 达标率的更新日期
     */
    public static void getTargetRateMaxDate() {
        // The tag monthlyTargetRateMaxData does not match the method name.
        String url = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/getDate";
        HttpHelper.get(url,"monthlyTargetRateMaxData");
    }

    /**
     * 结合最大更新日期的当月达标率数据（包含企业）
     */
    public static void getTargetRateMaxData(String date) {
        // date is inserted unencoded, and the tag is getMonthlyTargetRateData.
        String url = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/cityStandardRanking?date={date}".replace("{date}", date);
        HttpHelper.get(url,"getMonthlyTargetRateData");
    }

    /**
     * 21城市以及实时排放量
     */
    public static void getWryCityAndSum() {
        // Fixed URL; the tag wryCityCompany does not match the method name.
        String url = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/wryCount";
        HttpHelper.get(url,"wryCityCompany");
    }

    /**
     * 企业的排口排放量列表
     */
    public static void getWryCompanyPaikouList(String companyCode) {
        // companyCode is sent under the key entCode.
        String url = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/entDetailNew?entCode={companyCode}".replace("{companyCode}", companyCode);
        HttpHelper.get(url,"wryCompanyPaikouList");
    }

    /**
     * 城市的排口排放量列表
     */
    public static void getWryCityCompanyList(String cityCode) {
        // cityCode is sent under the key city.
        String url = "http://203.0.113.10:8777/hbdc/s/wry/Citysex/cityWryCount?city={cityCode}".replace("{cityCode}", cityCode);
        HttpHelper.get(url,"wryCityCompanyList");
    }

    /**
     * 获取地图附近的空气站点
     */
    public static void MapAirNearBy(String lat,String lng,String distance) {
        String url = "http://203.0.113.10:8777/hbdc/s/water/analysis/airMapStation?lng={lng}&lat={lat}&limit={distance}";
        // lat and lng fill placeholders with the same names, so the argument order does not
        // matter. distance is sent as limit.
        url = url.replace("{lat}", lat).replace("{lng}", lng).replace("{distance}",distance);
        HttpHelper.get(url, "mapAirNearBy");
    }

    /**
     * 获取地图附近的水
     */
    public static void MapWaterNearBy(String lat,String lng,String distance) {
        String url = "http://203.0.113.10:8777/hbdc/s/water/analysis/waterMapStation?lng={lng}&lat={lat}&limit={distance}";
        // Same parameter mapping as MapAirNearBy, on the waterMapStation path.
        url = url.replace("{lat}", lat).replace("{lng}", lng).replace("{distance}",distance);
        HttpHelper.get(url, "mapWaterNearBy");
    }

}
