package cn.valnoria.im.view.adapter;

import android.content.Context;

import cn.valnoria.im.data.AboutWaterOneModel;
import cn.valnoria.im.data.AboutWaterTwoModel;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 标准限值表：行的显示、单行高亮和点击回调都与 AboutWaterOneAdapter 相同，直接沿用。
 */
public class AboutWaterTwoAdapter extends AboutWaterOneAdapter {

    public AboutWaterTwoAdapter(Context c) {
        super(c);
    }

    /**
     * setData(List<AboutWaterTwoModel>) would have the same erasure as the inherited
     * setData(List<AboutWaterOneModel>), so this overload takes a Collection and hands the rows on
     * as a List of the parent model.
     */
    public void setData(Collection<AboutWaterTwoModel> appList) {
        // The copy changes the element type to the parent model. It is a snapshot, so later edits
        // to appList are not shown.
        super.setData(new ArrayList<AboutWaterOneModel>(appList));
    }
}
