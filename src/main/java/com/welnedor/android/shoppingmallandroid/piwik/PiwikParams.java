package com.welnedor.android.shoppingmallandroid.piwik;

public class PiwikParams {

    /**
     * Maps a feed resource type to a label string, e.g. 3 gives "prize". Any other number gives an
     * empty string.
     */
    public static final String FEED_RESOURCE_TYPE(int resourceType) {
        String resourceTypeStr;
        switch (resourceType) {
            case 1:
                resourceTypeStr = PiwikParams$Label.MALL;
                break;
            case 2:
                resourceTypeStr = PiwikParams$Label.PROVIDER;
                break;
            case 3:
                resourceTypeStr = PiwikParams$Category.PRIZE;
                break;
            default:
                resourceTypeStr = "";
        }
        return resourceTypeStr;
    }
}
