package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class AssetUtils {
    private static final String CITY_FILE = "city.json";

    /** The city list from the app's assets, or null where it cannot be read. */
    public static String readCityJson(Context context) {
        try (InputStream in = context.getAssets().open(CITY_FILE)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
