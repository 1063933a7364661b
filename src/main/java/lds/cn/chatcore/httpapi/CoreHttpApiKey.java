/*
 * String keys naming HTTP API calls, each equal to its field name; five of them match methods of
 * ICoreUrls.
 */
package lds.cn.chatcore.httpapi;

public class CoreHttpApiKey {
    public static final String login="login";
    public static final String logout="logout";
    public static final String getLastestVersion="getLastestVersion";
    public static final String password="password";
    public static final String registerDevice ="registerDevice";
    public static final String cityList ="cityList";
}
