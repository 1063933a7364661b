/*
 * Provides named accessors, each of which passes one fixed resource name to the inherited readJSON
 * and returns its string result.
 */
package cn.valnoria.im.common;

import lds.cn.chatcore.httpapi.CoreHttpApiResult;

public class ModuleHttpApiResult extends CoreHttpApiResult {

    public static String getAboutWaterOne() {
        return readJSON("about_water_one");
    }

    public static String getAboutWaterTwo() {
        return readJSON("about_water_two");
    }


    public static String getAboutAnswerFive() {
        return readJSON("about_answer_five");
    }

    public static String getCompanyQueryJson() {
        return readJSON("company_query");
    }


}
