/*
 * Public fields mirroring one cloud media record: ids, type code, mark and archive flags, times,
 * file hash, url, thumbnail and size. DataBean.build copies some of these into a DataBean, turning
 * id and studentId into text and mapping fileType 1 to picture and 2 to video.
 */
package com.jalmetor.lzn.bean;

public class SportVideoBean {
    /**
     * mime : image/jpeg
     * originalFileId : 2548
     * size : 1296479
     * coachId : 120361
     * createTime : 2017-06-21 06:31:32
     * duration : 0.0
     * fileHash : Fta2Vn78CWokcCTAV2wTTSRL7p5G
     * fileType : 1
     * id : 2642
     * isArchive : false
     * isMark : false
     * operateTime : 2017-06-21 06:31:32
     * studentId : 139173
     * thumbnail : 
     */

    public String filename;
    public String mime;
    public int originalFileId;
    public int size;
    public int coachId;
    public String createTime;
    public double duration;
    public String fileHash;
    public int fileType;
    public int id;
    public boolean isArchive;
    public boolean isMark;
    public String operateTime;
    public String url;
    public int studentId;
    public String thumbnail;
    public boolean deleteFlag;
    public String updateTime;
    /**
     * DataBean.build copies neither this nor localId, so the built item starts without them.
     */
    public boolean showMoreMenu ;
    public String localId;
    public int categoryId;
}
