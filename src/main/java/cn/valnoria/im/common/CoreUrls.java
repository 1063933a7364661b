package cn.valnoria.im.common;

/**
 * Holds no members.
 */
public class CoreUrls {
}
