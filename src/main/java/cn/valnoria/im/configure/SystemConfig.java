/*
 * Holds app-wide settings on one lazily created shared instance: callers get it from getInstance,
 * then read or write the release time stored on it.
 */
package cn.valnoria.im.configure;

/**
 *
 * 系统配置项
 *
 */
public class SystemConfig{
    /*
    项目包名
     */
    public static final String SYS_CONFIG_APP_PACKAGE="cn.leadingsoft.hbdc.public.all";//app ID
    /**
     * 该实例只是单纯的实例，为防止为空
     */
    protected static SystemConfig instance;
    /**
     * Null until setReleaseTime is called, since nothing in this class assigns it.
     */
    private String releaseTime;

    /**
     * 获取单一实例
     * @return
     */
    public static SystemConfig getInstance(){
        // The instance is created on the first call and reused afterwards, so a release time set
        // through one caller is seen by later callers of getInstance.
        if(instance==null){
            try {
                instance = new SystemConfig();
            }catch (Exception e){
            }
        }
        return instance;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}
