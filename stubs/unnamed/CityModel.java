// Stand-in for the city picker view library (not served): a city, by name and code.
package unnamed;

import java.io.Serializable;

public class CityModel implements Serializable {
    public final String name;
    public final String code;

    public CityModel(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
