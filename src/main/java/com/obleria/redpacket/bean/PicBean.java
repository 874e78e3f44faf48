/*
 * Serializable picture or media item used when choosing and sending images. It holds the local
 * path, remote path, selection flag, video duration as both text and long, media ids, download
 * file name and size, crop target, display sizes and a creation time. Most members are plain
 * getters and setters. checkState folds the two loading flags into one state code, and addPosition
 * gets a random value when each object is built. PicBeanComparator sorts these items by
 * createTime.
 */
package com.obleria.redpacket.bean;

import java.io.Serializable;

/**
 * 图片bean
 *
 */
public class PicBean implements Serializable {

    /**
     * Keeps serialized forms compatible while it stays unchanged; changing it makes data
     * serialized earlier fail to load.
     */
    private static final long serialVersionUID = 4346882067757914034L;
    /**
     * 图片的url（本地）
     */
    private String picUrl;
    /**
     * 远程路径
     */
    private String tagPicUrl;
    /**
     * 是否被选择
     */
    public boolean isSelected;
    /*
	 * 这里position仅做为记录图片插入的最终位置
	 */
    private int position = 0, addPosition = (int) (Math.random() * 50 + 1);// 随机插入的位置范围为1-50
    /**
     * isloading starts true and isloadingfinished false, so a new bean reports state 0 from
     * checkState.
     */
    private boolean isloading = true;
    private boolean isloadingfinished = false;
    /**
     * Only stored and read through isRunnable and setRunnable; nothing in this class starts a
     * thread.
     */
    private boolean isRunnable = false;//表示是否需要启动线程

    private String picId;
    private String videoDur;//视频的时长
    /**
     * videoDur and videoDurL are set side by side by the constructors and setters, but nothing
     * keeps the text and the number consistent.
     */
    private long videoDurL;//视频的时长
    /**
     * Defaults to true; only the media constructors or setCanSel change it.
     */
    private boolean canSel = true;//视频可以选择

    private String mediaId;//微信返回到服务器存储的id
    private String mediaUrl;//多媒体id,视频时 才有值

    private String fileName;//下载的音乐视频的时候用到
    private long size;//（长度）下载的音乐视频的时候用到

    private String destPicUrl;//如果需要裁剪 ，裁剪后的目标路径
    private boolean isMainPic;//是否为主图(用于判断图片展示位置)

    /**
     * Stay 0 until set.
     */
    private int picHeight, picWidth;//小图的宽度和高度

    private int compressHeight, compressWidth;//压缩后的图片宽高，用于加载gif大图

    /**
     * The sort key for PicBeanComparator; an unset value of 0 sorts before any positive time.
     */
    private long createTime;//创建时间(相册相关日期图片集中的日期时间)

    private String imgInfo;//图片信息

    public String getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(String imgInfo) {
        this.imgInfo = imgInfo;
    }

    /**
     * Leaves every path null and every flag at its default.
     */
    public PicBean() {
    }

    public PicBean(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * For media with no local path; picUrl stays null.
     */
    public PicBean(String videoDur, long videoDurL, boolean canSel, String mediaUrl) {
        this.videoDur = videoDur;
        this.canSel = canSel;
        this.mediaUrl = mediaUrl;
        this.videoDurL = videoDurL;
    }

    /**
     * Same as the four-argument constructor, but also sets picUrl.
     */
    public PicBean(String picUrl, String videoDur, long videoDurL, boolean canSel, String mediaUrl) {
        this.picUrl = picUrl;
        this.videoDur = videoDur;
        this.canSel = canSel;
        this.mediaUrl = mediaUrl;
        this.videoDurL = videoDurL;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDestPicUrl() {
        return destPicUrl;
    }

    public void setDestPicUrl(String destPicUrl) {
        this.destPicUrl = destPicUrl;
    }

    public boolean isMainPic() {
        return isMainPic;
    }

    public void setMainPic(boolean isMainPic) {
        this.isMainPic = isMainPic;
    }

    public long getVideoDurL() {
        return videoDurL;
    }

    public void setVideoDurL(long videoDurL) {
        this.videoDurL = videoDurL;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getVideoDur() {
        return videoDur;
    }

    public void setVideoDur(String videoDur) {
        this.videoDur = videoDur;
    }

    public boolean isCanSel() {
        return canSel;
    }

    public void setCanSel(boolean canSel) {
        this.canSel = canSel;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getCompressHeight() {
        return compressHeight;
    }

    public void setCompressHeight(int compressHeight) {
        this.compressHeight = compressHeight;
    }

    public int getCompressWidth() {
        return compressWidth;
    }

    public void setCompressWidth(int compressWidth) {
        this.compressWidth = compressWidth;
    }

    public boolean isRunnable() {
        return isRunnable;
    }

    public void setRunnable(boolean isRunnable) {
        this.isRunnable = isRunnable;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getAddPosition() {
        return addPosition;
    }

    /**
     * Overwrites the random value chosen at construction.
     */
    public void setAddPosition(int addPosition) {
        this.addPosition = addPosition;
    }

    public boolean isIsloading() {
        return isloading;
    }

    public void setIsloading(boolean isloading) {
        this.isloading = isloading;
    }

    public boolean isIsloadingfinished() {
        return isloadingfinished;
    }

    public void setIsloadingfinished(boolean isloadingfinished) {
        this.isloadingfinished = isloadingfinished;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Maps (isloading, isloadingfinished) to a code: (true,false) gives 0, (false,false) gives 1,
     * (false,true) gives 2 and (true,true) gives 3. For example, after setIsloading(false) and
     * setIsloadingfinished(true), it returns 2.
     */
    public int checkState() {
        if (isloading && !isloadingfinished) {
            return 0;
        } else if (!isloading && !isloadingfinished) {
            return 1;
        } else if (!isloading && isloadingfinished) {
            return 2;
        } else {
            return 3;
        }
    }

    public String getTagPicUrl() {
        return tagPicUrl;
    }

    public void setTagPicUrl(String tagPicUrl) {
        this.tagPicUrl = tagPicUrl;
    }
}
