// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the version served here
// (audience-network-sdk 5.8.0) has no data processing options, which the React Native shell sets,
// and the later versions that have them are not served.
package com.facebook.ads;

/**
 * The SDK's settings: the data processing options ("LDU", Limited Data Use, with a country and
 * state; none for normal processing) that go with every ad request.
 */
public final class AdSettings {
    private static String[] dataProcessingOptions = new String[0];
    private static int dataProcessingCountry;
    private static int dataProcessingState;

    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options) {
        setDataProcessingOptions(options, 0, 0);
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options.clone();
        dataProcessingCountry = country;
        dataProcessingState = state;
    }

    /** The options that go with the next ad request. */
    public static String[] getDataProcessingOptions() {
        return dataProcessingOptions.clone();
    }
}
