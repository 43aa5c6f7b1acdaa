// Stand-in for the city picker view library (not served).
package unnamed;

public interface CitySelectListener {
    void onCitySelected(CityModel city);

    void onCancel();
}
