/*
 * Event posted once a download has finished, carrying its FileType and the absolute path of the
 * saved file.
 */
package lds.cn.chatcore.event;

import lds.cn.chatcore.enums.FileType;

/**
 * 文件下载完成，通过 eventbus 返回保存的文件路径
 */
public class FileDownloadedEvent {
    /**
     * Lets receivers tell apart downloads of different file types.
     */
    public final FileType fileType;
    public final String filePath;
    public FileDownloadedEvent(FileType fileType, String filePath){
        this.fileType=fileType;
        this.filePath=filePath;
    }
    public FileType getFileType(){
        return fileType;
    }
    public String getFilePath(){
        return filePath;
    }
}
