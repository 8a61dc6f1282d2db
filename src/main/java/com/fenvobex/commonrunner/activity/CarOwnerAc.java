/*
 * Single-choice list of vehicle-owner types. It preselects the value passed in and returns the
 * tapped label to the caller.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonrunner.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 行驶证所有人: the owner types RenZhengDriverAc.GetOwner knows. The "car_owner" extra is marked as
 * the current choice, and the chosen label goes back as "car_owner".
 */
public class CarOwnerAc extends MyBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.ac_runner_picklist;
    }

    @Override
    public void initView() {
        SetTitle("行驶证所有人");
        final List<String> owners = Arrays.asList("本人", "他人", "公司");
        ListView lv = (ListView) findViewById(R.id.lv);
        // Single-choice mode is required for setItemChecked below to show the radio state.
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_single_choice, owners));
        // indexOf returns -1 for a null or unknown extra, so nothing is preselected; for example,
        // "他人" gives index 1 and checks the second row.
        int current = owners.indexOf(getIntent().getStringExtra("car_owner"));
        if (current >= 0) {
            lv.setItemChecked(current, true);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = new HashMap<>();
                // Returns the label itself rather than an index, so the caller gets one of the
                // three strings.
                map.put("car_owner", owners.get(position));
                FinishBack(map);
            }
        });
    }
}
