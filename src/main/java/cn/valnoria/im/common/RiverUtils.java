/*
 * Maps a type code to a one-character label: 1 and 2 each get their own label, and any other value
 * gets an empty string.
 */
package cn.valnoria.im.common;

public class RiverUtils {

    public static String getAdminCode(int type) {
        return type == 1 ? "国" : (type == 2 ? "省" : "");
    }

}
