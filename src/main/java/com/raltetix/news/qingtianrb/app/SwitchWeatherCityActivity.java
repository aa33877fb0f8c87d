/*
 * Lets the user choose the weather city. Tapping the located-city line returns 4 without saving,
 * and only when a city is known. Tapping a list entry saves it through
 * AppContents.getParameters().setWeatherCity and returns 5. The list is the key set of the raw
 * city properties file, sorted with a Chinese collator.
 */
package com.raltetix.news.qingtianrb.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.util.ScreenUtils;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/** 切换天气城市：选定位城市返回 4，选列表中的城市保存后返回 5 */
public class SwitchWeatherCityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_weather_city_activity);
        ScreenUtils.setTitleBar(this);
        // Read once here; the click handler uses this captured value, not a fresh lookup.
        final String city = AppContents.getDeviceInfo().getCity();
        TextView located = (TextView) findViewById(R.id.located_city);
        located.setText(getString(R.string.b_located_city) + (TextUtils.isEmpty(city) ? getString(R.string.b_not_located) : city));
        located.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no located city the tap does nothing and the page stays open.
                if (!TextUtils.isEmpty(city)) {
                    setResult(4);
                    finish();
                }
            }
        });
        final List<String> cities = loadCities();
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city name, which is the property key, is saved, not its code value.
                AppContents.getParameters().setWeatherCity(cities.get(position));
                setResult(5);
                finish();
            }
        });
    }

    /** raw/city 中的城市名（城市名=天气城市代码），按拼音排序 */
    private List<String> loadCities() {
        Properties properties = new Properties();
        try {
            // If reading fails, the stack trace is printed and whatever keys loaded are shown,
            // possibly none; the page still opens.
            properties.load(getResources().openRawResource(R.raw.city));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the keys become list entries; the code values are not kept here.
        List<String> cities = new ArrayList<>(properties.stringPropertyNames());
        // A Collator is used because plain String order would compare UTF-16 code units, not the
        // locale's sort order.
        Collections.sort(cities, Collator.getInstance(Locale.CHINA));
        return cities;
    }
}
