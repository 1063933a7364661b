/*
 * Database entity for the xUtils table "city", holding an id and a name.
 */
package lds.cn.chatcore.table;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 城市表：cityList 接口返回的城市，存入数据库供各排名列表取城市名。
 */
@Table(name = "city")
public class CityTable {
    /**
     * autoGen=false means the id is not generated by the database. The row keeps whatever id is
     * set on the object.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
