package unnamed;

import java.util.List;

/** The city list asset: provinces, each with its cities, or none for a city of its own. */
public class CityData {
    private List<Province> provinces;

    public List<Province> getProvinces() {
        return provinces;
    }

    public static class Province {
        private String name;
        private String code;
        private List<City> children;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<City> getChildren() {
            return children;
        }

        public static class City {
            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
