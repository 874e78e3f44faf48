/*
 * Describes one image folder for a picture chooser: its name, cover picture path, image count,
 * folder path and the PicBean list inside it.
 */
package com.obleria.redpacket.bean;

import java.util.ArrayList;

/**
 *选择图片目录的bean
 *
 */
public class ChoosePicDirBean {
    private String dirName;//文件夹名称
    private String picUrl;//文件夹图
    /**
     * Set on its own and never derived from imgList, so the two can disagree.
     */
    private int childCount;//其中的图片数量
    private String dirPath;//文件夹的路径
    private ArrayList<PicBean> imgList;


    /**
     * Creates the list on first read, so callers can add to the result without a null check; after
     * setImgList(null), the next call builds a fresh empty list.
     */
    public ArrayList<PicBean> getImgList() {
        if (imgList == null) {
            imgList = new ArrayList<PicBean>();
        }
        return imgList;
    }

    public void setImgList(ArrayList<PicBean> imgList) {
        this.imgList = imgList;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }
}
