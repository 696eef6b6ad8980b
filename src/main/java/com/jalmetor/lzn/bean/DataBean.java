/*
 * Describes one picture or video item that may exist on the device, in the cloud, or both, and
 * converts between the forms it arrives in. Cloud records (DCloud or SportVideoBean) become items
 * through the build methods or setWithCloudJsonObject, and each asks DataCommon whether a local
 * copy exists to set the where field. setWithLocalJsonObject reads locally stored JSON back, and
 * getDicWithLocal writes the matching string map. File paths come from localId and the file type,
 * under either the current or the old storage root.
 */
package com.jalmetor.lzn.bean;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.OldPathCommon;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.dhj.dto.DCloud;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DataBean implements Serializable{

    public String createTime;
    public double duration;
    /**
     * The build methods leave this null when the cloud type is neither 1 nor 2.
     */
    public FileType fileType;
    public String filename;
    public boolean isChoice=false;
    public boolean isChoiceVisible=false;
    public boolean isMark;
    /**
     * Key of the local file; the path methods return null (getOldPng returns an empty string)
     * while it is null.
     */
    public String localId;
    public String operateTime;
    public String studentId;
    public String studentName;
    public String thumbnail;
    public String url;//服务器--》oss存储
    public DataWhere where;//数据来源
    public boolean title;

    /**
     * Cloud id kept as text; SportVideoBean's int id is turned into a string.
     */
    public String dataId;
    public boolean showMoreMenu = false;//是否菜单展开的状态

    /**
     * Each constant carries the numeric code the cloud records use: 1 for a picture and 2 for a
     * video.
     */
    public enum FileType {
        fileTypePic(1),
        fileTypeVideo(2);

        private int index;

        FileType(int i) {
            this.index = i;
        }
    }
    /**
     * getDicWithLocal stores the constant's name as text, e.g. "DataWhereAnyWhere".
     */
    public enum DataWhere{
        DataWhereOnlyLocal,DataWhereOnlyCloud,DataWhereAnyWhere;
    }
    /**
     * localId is not set here, so the path methods return null for the new item until it is filled
     * in.
     */
    public static DataBean build(DCloud cloud, Context context){
        DataBean dataBean = new DataBean();
        dataBean.createTime = cloud.getCreateTime();
        dataBean.duration = cloud.getDuration();
        if (cloud.getFileType() ==1){
            dataBean.fileType = FileType.fileTypePic;
        }else if (cloud.getFileType() ==2){
            dataBean.fileType = FileType.fileTypeVideo;
        }
        dataBean.filename = cloud.getFilename();
        dataBean.dataId = cloud.getId();
        dataBean.isMark = cloud.isMark();
        dataBean.operateTime = cloud.getOperateTime();
        dataBean.studentId = cloud.getStudentId();
        dataBean.studentName = cloud.getStudentName();
        dataBean.thumbnail = cloud.getThumbnail();
        dataBean.url = cloud.getUrl();
        // A local copy makes the item AnyWhere, otherwise it is cloud-only; OnlyLocal is never
        // chosen here.
        if (DataCommon.getInstance(context).inLocal(dataBean)){
            dataBean.where = DataWhere.DataWhereAnyWhere;
        }else {
            dataBean.where = DataWhere.DataWhereOnlyCloud;
        }
        dataBean.title = false;
        return dataBean;
    }

    /**
     * Works like the DCloud overload, but int ids become text (id 2642 gives "2642") and
     * studentName is not copied, so getDicWithLocal will skip the student fields.
     */
    public static DataBean build(SportVideoBean cloud, Context context){
        DataBean dataBean = new DataBean();
        dataBean.createTime = cloud.createTime;
        dataBean.duration = cloud.duration;
        if (cloud.fileType ==1){
            dataBean.fileType = FileType.fileTypePic;
        }else if (cloud.fileType ==2){
            dataBean.fileType = FileType.fileTypeVideo;
        }
        dataBean.filename = cloud.filename;
        dataBean.dataId = cloud.id+"";
        dataBean.isMark = cloud.isMark;
        dataBean.operateTime = cloud.operateTime;
        dataBean.studentId = cloud.studentId+"";
        dataBean.thumbnail = cloud.thumbnail;
        dataBean.url = cloud.url;
        if (DataCommon.getInstance(context).inLocal(dataBean)){
            dataBean.where = DataWhere.DataWhereAnyWhere;
        }else {
            dataBean.where = DataWhere.DataWhereOnlyCloud;
        }
        dataBean.title = false;
        return dataBean;
    }
    
    /**
     * Reads back the map written by getDicWithLocal; student fields are read only when studentId
     * is present.
     */
    public void setWithLocalJsonObject(JSONObject jsonObject){
        this.createTime = jsonObject.getString("createTime");
        this.operateTime = jsonObject.getString("operateTime");
        this.duration = jsonObject.getDouble("duration");
        this.filename = jsonObject.getString("filename");
        this.dataId = jsonObject.getString("dataId");
        // fileType must be present and numeric or parseInt throws; "2" means video, any other
        // number means picture.
        if ( Integer.parseInt(jsonObject.getString("fileType")) ==2){
            this.fileType = FileType.fileTypeVideo;
        }else {
            this.fileType = FileType.fileTypePic;
        }
        this.localId = jsonObject.getString("localId");
        // True only for "1", so an absent key, as getDicWithLocal leaves it for unmarked items,
        // reads as false.
        this.isMark = "1".equals(jsonObject.getString("isMark"));

        if (jsonObject.containsKey("studentId")){
            this.studentId = jsonObject.getString("studentId");
            this.studentName = jsonObject.getString("studentName");
        }
        // The where key must be present; only the exact text "DataWhereAnyWhere" maps to AnyWhere,
        // and any other value, including "DataWhereOnlyCloud", becomes OnlyLocal.
        if (jsonObject.getString("where").equals("DataWhereAnyWhere")){
            this.where = DataWhere.DataWhereAnyWhere;
        }else {
            this.where = DataWhere.DataWhereOnlyLocal;
        }
    }
    
    /**
     * Refreshes this item from a cloud record and keeps its existing localId; unlike build, any
     * type other than 2 becomes a picture.
     */
    public void setWithCloudJsonObject(DCloud cloud,Context context){
        this.createTime = cloud.getCreateTime();
        this.operateTime = cloud.getOperateTime();
        this.duration = cloud.getDuration();
        this.filename = cloud.getFilename();
        this.dataId = cloud.getId();
        this.isMark = cloud.isMark();

        this.studentId = cloud.getStudentId();
        this.studentName = cloud.getStudentName();
        this.thumbnail = cloud.getThumbnail();
        this.url = cloud.getUrl();

        if (cloud.getFileType() == 2){
            this.fileType = FileType.fileTypeVideo;
        }else {
            this.fileType = FileType.fileTypePic;
        }

        // Runs after all fields above are copied, because inLocal receives this object with its
        // updated values.
        if (DataCommon.getInstance(context).inLocal(this)){
            this.where = DataWhere.DataWhereAnyWhere;
        }else {
            this.where = DataWhere.DataWhereOnlyCloud;
        }
        //localId 没有
    }
    
    /**
     * Builds the string map for local storage, using the keys setWithLocalJsonObject reads.
     * duration is written by concatenation, e.g. 12.5 gives "12.5". A null where is written as
     * "null", which reads back as OnlyLocal. A null fileType is written as "1". localId is always
     * put, even when null.
     */
    public  Map<String,String> getDicWithLocal(){
        Map<String,String> dic = new HashMap<>();
        dic.put("createTime",this.createTime);
        dic.put("operateTime",this.operateTime);
        dic.put("duration",""+this.duration);
        dic.put("filename",this.filename);
        if (this.isMark){
            dic.put("isMark","1");
        }
        if (studentName != null){
            dic.put("studentName",studentName);
            dic.put("studentId",studentId);
        }
        dic.put("where",""+this.where);
        if (this.fileType == FileType.fileTypeVideo){
            dic.put("fileType","2");
        }else {
            dic.put("fileType","1");
        }
        dic.put("localId",this.localId);
        if (this.dataId != null){
            dic.put("dataId",this.dataId);
        }

        return dic;
    }

    
    /**
     * Returns the current storage path: pictures go through pngPath, videos become <video
     * dir>/<localId>.mp4. fileType must be set whenever localId is, since a switch on a null enum
     * throws.
     */
    public String getFilePath(){
        String path = null;
        if (this.localId == null){

        }else {
            switch (this.fileType) {
                case fileTypePic:
                    path = pngPath();
                    break;
                case fileTypeVideo:
                    path = PathCommon.getMakeVideoPath() + "/" + this.localId + ".mp4";
                    break;
            }
        }
        return path;
    }
    //png
    public String pngPath(){
       // Gives <images dir>/<localId>.png, or null without a localId.
       String path = null;
        if (this.localId != null){
            path = PathCommon.getImagesPath() + "/" + this.localId + ".png";
        }
        return path;
    }
    
    /**
     * Uses the same naming as getFilePath, but both kinds sit directly under the old user
     * directory and differ only by .png or .mp4.
     */
    public String getOldPath(){
        String path = null;
        if (this.localId == null){

        }else {
            switch (this.fileType) {
                case fileTypePic:
                    path = OldPathCommon.getUserPath() + "/" + this.localId + ".png";
                    break;
                case fileTypeVideo:
                    path = OldPathCommon.getUserPath() + "/" + this.localId + ".mp4";
                    break;
            }
        }
        return path;
    }
    public String getOldPng(){
        // Starts empty rather than null, so the result is "" when localId is missing.
        String path = "";
        if (this.localId == null){

        }else {
            path = OldPathCommon.getUserPath() + "/" + this.localId + ".png";
        }
        return path;
    }
    
    /**
     * True only when a current-storage path can be built and a file exists there; the old paths
     * are not checked.
     */
    public boolean isExist(){
        String filePath = getFilePath();
        if (filePath == null){
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

}
