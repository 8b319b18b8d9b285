// Stand-in server: the places the address search knows (name, latitude, longitude, address).
package stubserver;

import java.util.Map;

final class Places {
    static final Object[][] ALL = {
            {"Central Station", 39.9042, 116.4074, "1 Station Square"},
            {"City Airport", 40.0799, 116.6031, "Airport Road"},
            {"People's Hospital", 39.9340, 116.3560, "11 Health Street"},
            {"University East Gate", 39.9990, 116.3160, "5 College Road"},
            {"Riverside Mall", 39.9150, 116.4550, "88 River Road"},
            {"Old Town Square", 39.8990, 116.3970, "2 Market Lane"},
            {"North Park", 39.9920, 116.3890, "North Ring Road"},
            {"Sports Centre", 39.9930, 116.3960, "1 Stadium Way"},
    };

    private Places() {
    }

    /** A place as the search parsers read it (displayname, address, city, lat, lng, cotype). */
    static Map<String, Object> json(Object[] p) {
        return DriverApi.obj("displayname", p[0], "lat", p[1], "lng", p[2], "address", p[3], "city", "City", "cotype", 0);
    }
}
