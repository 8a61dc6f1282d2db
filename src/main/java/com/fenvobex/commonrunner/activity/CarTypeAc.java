/*
 * Picker listing five vehicle names; a tap returns the tapped name to the caller.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonrunner.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车辆类别: lists the vehicle names of Http.GetCarName (codes 0 to 4) and returns the chosen one
 * as "car_name".
 */
public class CarTypeAc extends MyBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.ac_runner_picklist;
    }

    @Override
    public void initView() {
        SetTitle("车辆类别");
        final List<String> names = new ArrayList<>();
        // The bound is inclusive, which gives five rows; each row's position equals the code
        // passed to GetCarName.
        for (int i = 0; i <= 4; i++) {
            names.add(Http.GetCarName(i));
        }
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = new HashMap<>();
                // Only the name goes back: position 2 returns GetCarName(2), and the numeric code
                // is not included.
                map.put("car_name", names.get(position));
                FinishBack(map);
            }
        });
    }
}
