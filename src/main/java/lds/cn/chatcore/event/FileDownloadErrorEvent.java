/*
 * Event carrying a download failure: the file type as a string and the message text.
 */
package lds.cn.chatcore.event;

/**
 * 文件下载失败通过 eventbus 返回到应用层。
 * 文件类型是 FileType 的 name()（字符串），接收方按 FileType.APK.name() 比较。
 */
public class FileDownloadErrorEvent {
    /**
     * Holds FileType.name(), a String, unlike the FileType enum held by the other download events.
     * CoreHttpApi fills it from type.name().
     */
    public final String fileType;
    public final String errorMsg;
    public FileDownloadErrorEvent(String fileType, String errorMsg){
        this.fileType=fileType;
        this.errorMsg=errorMsg;
    }
    public String getFileType(){
        return fileType;
    }
    public String getErrorMsg(){
        return errorMsg;
    }
}
