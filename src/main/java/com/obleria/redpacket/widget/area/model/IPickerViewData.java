package com.obleria.redpacket.widget.area.model;

/** 
* IPickerViewData
* 用于展示一列的数据文本，想要数据进行JavaBean方式展示，那么此JavaBean需要增加implements IPickerViewData ，即可重写此处的getPickerViewText方法
*/
public interface IPickerViewData {

    /**
     * 返回需要显示的文本信息
     */
    String getPickerViewText();
}
