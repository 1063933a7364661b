/*
 * Gson maps a city-list response onto this class: the JSON key status fills status, and the key
 * data fills a list of CityTable rows.
 */
package lds.cn.chatcore.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lds.cn.chatcore.table.CityTable;

public class CitylistModel {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<CityTable> data;

    public void setStatus(String status) {
        this.status = status;
    }
    public void setData(List<CityTable> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public List<CityTable> getData() {
        return data;
    }
}
