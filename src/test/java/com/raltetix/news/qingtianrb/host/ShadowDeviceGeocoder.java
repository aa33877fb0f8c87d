package com.raltetix.news.qingtianrb.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Host set-up: the device's geocoder, which names every place with the addresses that a run last gave it. */
@Implements(Geocoder.class)
public class ShadowDeviceGeocoder {
    private static List<Address> answer = new ArrayList<>();

    public static void answer(Address... addresses) {
        // Keeps the given addresses for every later lookup until the next call.
        answer = Arrays.asList(addresses);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Coordinates are ignored; returns a fresh list of at most maxResults, e.g. three answers
        // with maxResults 1 give only the first.
        return new ArrayList<>(answer.subList(0, Math.min(maxResults, answer.size())));
    }
}
