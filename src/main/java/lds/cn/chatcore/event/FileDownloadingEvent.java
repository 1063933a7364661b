/*
 * Event posted repeatedly during a download, carrying the type and an integer progress value.
 */
package lds.cn.chatcore.event;

import lds.cn.chatcore.enums.FileType;

/**
 * 文件下载中，通过 eventbus 返回下载进度（百分比 0-100）
 */
public class FileDownloadingEvent {
    public final FileType fileType;
    /**
     * Computed in CoreHttpApi as current * 100 / total, truncated. For example, 512 of 2048 bytes
     * gives 25.
     */
    public final int progress;
    public FileDownloadingEvent(FileType fileType, int progress){
        this.fileType=fileType;
        this.progress=progress;
    }
    public FileType getFileType(){
        return fileType;
    }
    public int getProgress(){
        return progress;
    }
}
