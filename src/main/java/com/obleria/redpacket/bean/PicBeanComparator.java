/*
 * Sorts PicBean items by createTime in ascending order, comparing them as Long values so large
 * differences cannot overflow.
 */
package com.obleria.redpacket.bean;

import java.util.Comparator;

/**
 * 图片排序
 */
public class PicBeanComparator implements Comparator<PicBean> {

	@Override
	public int compare(PicBean o1, PicBean o2) {
		return Long.valueOf(o1.getCreateTime()).compareTo(
				Long.valueOf(o2.getCreateTime()));
	}

}
