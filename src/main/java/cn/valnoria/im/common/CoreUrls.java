/*
 * Builds the core service addresses by appending fixed paths to one shared base made from the
 * configured server host. It also reports that host as the only entry in the server host list.
 */
package cn.valnoria.im.common;

import java.util.Collections;
import java.util.List;

import cn.valnoria.im.configure.SystemVariable;
import lds.cn.chatcore.httpapi.ICoreUrls;

/**
 * The app's ICoreUrls: the addresses of the shared (core) services.
 */
public class CoreUrls implements ICoreUrls {
    /**
     * BASE is a static final set when the class loads, so a later change to
     * SystemVariable.SERVER_HOST would not reach these URLs. LIST_SERVER_HOST, by contrast, reads
     * the host on each call.
     */
    private static final String BASE = SystemVariable.SERVER_HOST + "/hbdc/s/";

    public String login() {
        return BASE + "login";
    }

    public String logout() {
        return BASE + "logout";
    }

    public String password() {
        return BASE + "password";
    }

    public String registerDevice() {
        return BASE + "device/register";
    }

    public String unregisterDevice() {
        return BASE + "device/unregister";
    }

    public String cityList() {
        return BASE + "city/list";
    }

    /**
     * Collections.singletonList returns an immutable one-element list, so callers cannot add hosts
     * to it.
     */
    public List<String> LIST_SERVER_HOST() {
        return Collections.singletonList(SystemVariable.SERVER_HOST);
    }
}
