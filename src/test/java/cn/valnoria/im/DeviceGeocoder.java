package cn.valnoria.im;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder for the tests and the start (@Config(shadows = DeviceGeocoder.class)): every
 * Geocoder places a location in the city set here, as a device's geocoding service would.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    /**
     * Static, so the value outlives a test; set it in each test that depends on a city.
     */
    private static String city;

    /** The locality every location lies in, such as "济南市"; null: none is known. */
    public static void setCity(String name) {
        city = name;
    }

    @Implementation
    protected static boolean isPresent() {
        // Makes Geocoder.isPresent() answer true, as it does on a device with a geocoding service.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // maxResults is ignored. At most one address is returned, at exactly the coordinates asked
        // for.
        if (city == null) return Collections.emptyList();
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
