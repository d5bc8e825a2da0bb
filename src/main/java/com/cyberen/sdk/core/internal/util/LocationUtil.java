package com.cyberen.sdk.core.internal.util;

import android.location.Location;

public class LocationUtil {
    /**
     * The int cast truncates toward zero, so 10 feet gives 10 / 3.28 = 3.05, which becomes 3
     * meters.
     */
    public static int convertFeetToMeters(float distanceFeet) {
        return (int) (distanceFeet / 3.28);
    }

    /**
     * The result truncates the same way, so 1 meter gives 3.28, which becomes 3 feet.
     */
    public static int covertMetersToFeet(float distanceMeters) {
        return (int) (distanceMeters * 3.28);
    }

    /**
     * Determines whether one Location reading is better than the current Location fix
     *
     * @param location            The new Location that you want to evaluate
     * @param currentBestLocation The current Location fix, to which you want to compare the new one
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        // With no current fix, any reading counts as better.
        boolean ret = true;

        if (currentBestLocation != null) {
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            // Two minutes is 120000 ms. A fix that much newer wins whatever its accuracy.
            boolean isSignificantlyNewer = timeDelta > 1000 * 60 * 2;
            boolean isSignificantlyOlder = timeDelta < -1000 * 60 * 2;
            boolean isNewer = timeDelta > 0;

            if (isSignificantlyNewer) {
                ret = true;
            } else if (isSignificantlyOlder) {
                ret = false;
            } else {
                // Check whether the new location fix is more or less accurate
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;
                boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
                if (isMoreAccurate) {
                    ret = true;
                } else if ((!isNewer || isLessAccurate)
                        && (!isNewer || isSignificantlyLessAccurate || !isFromSameProvider)) {
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * Checks whether two providers are the same
     */
    public static boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
}
