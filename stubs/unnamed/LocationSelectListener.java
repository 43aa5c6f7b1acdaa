// Stand-in for the city picker view library (not served).
package unnamed;

public interface LocationSelectListener {
    void onLocateRequest();

    void onLocated(CityModel city);
}
