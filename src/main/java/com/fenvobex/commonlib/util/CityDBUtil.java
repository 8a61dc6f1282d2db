package com.fenvobex.commonlib.util;

import com.fenvobex.commonlib.bean.CityBean;
import com.fenvobex.commonlib.xutilsdb.DbDaoXutils3;

/**
 * City name and id, from the city list of the system config kept in the local database.
 * An unknown city gives "".
 */
public class CityDBUtil {
    private static CityDBUtil cityDBUtil;

    public static CityDBUtil getInstance() {
        if (cityDBUtil == null) {
            cityDBUtil = new CityDBUtil();
        }
        return cityDBUtil;
    }

    public String GetCityId(String cityName) {
        for (CityBean city : DbDaoXutils3.getInstance().selectAll(CityBean.class)) {
            if (city.getCity_name().equals(cityName)) {
                return city.getCity_id();
            }
        }
        return "";
    }

    public String GetCityName(String cityId) {
        for (CityBean city : DbDaoXutils3.getInstance().selectAll(CityBean.class)) {
            if (city.getCity_id().equals(cityId)) {
                return city.getCity_name();
            }
        }
        return "";
    }
}
