// Stand-in for the city picker view library (not served), built of plain widgets: a search box
// with a 取消 control, a row with the current city and a 定位 control, and the list of cities.
package com.cretin.tools.cityselect.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityModel;
import unnamed.CitySelectListener;
import unnamed.LocationSelectListener;

/**
 * After each edit of the search box, shown and the adapter are refilled together with the loaded
 * cities whose name contains the trimmed text, so a tapped row's position picks from shown; an
 * empty box shows all. Taps call the listeners without a null check, so set both before use, and M
 * and S need a non-null current city.
 */
public class CitySelectView extends LinearLayout {
    public final EditText searchBox;
    public final Button cancelButton;
    public final TextView currentCityText;
    public final Button locateButton;
    public final ListView cityList;
    private final ArrayAdapter<String> adapter;
    private final List<CityModel> cities = new ArrayList<>();
    private final List<CityModel> shown = new ArrayList<>();
    private CityModel currentCity;
    private CitySelectListener selectListener;
    private LocationSelectListener locationListener;

    public CitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchBox = new EditText(context);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCities();
            }
        });
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(v -> selectListener.onCancel());
        currentCityText = new TextView(context);
        currentCityText.setOnClickListener(v -> locationListener.onLocated(currentCity));
        locateButton = new Button(context);
        locateButton.setText("定位");
        locateButton.setOnClickListener(v -> locationListener.onLocateRequest());
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        cityList = new ListView(context);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener((parent, view, position, id) -> selectListener.onCitySelected(shown.get(position)));
        addView(row(searchBox, cancelButton));
        addView(row(currentCityText, locateButton));
        addView(cityList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private LinearLayout row(View main, View control) {
        LinearLayout row = new LinearLayout(getContext());
        row.addView(main, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(control);
        return row;
    }

    private void showCities() {
        String query = searchBox.getText().toString().trim();
        shown.clear();
        adapter.clear();
        for (CityModel city : cities) {
            if (city.name.contains(query)) {
                shown.add(city);
                adapter.add(city.name);
            }
        }
    }

    public void setSearchTips(String tips) {
        searchBox.setHint(tips);
    }

    /** Sets the cities, the hot cities (not shown by this stand-in) and the current city. */
    public void M(List<CityModel> cities, List<CityModel> hotCities, CityModel current) {
        this.cities.clear();
        this.cities.addAll(cities);
        showCities();
        S(current);
    }

    /** Replaces the current city. */
    public void S(CityModel current) {
        currentCity = current;
        currentCityText.setText("当前城市：" + current.name);
    }

    public void setOnCitySelectListener(CitySelectListener listener) {
        selectListener = listener;
    }

    public void setOnLocationListener(LocationSelectListener listener) {
        locationListener = listener;
    }
}
