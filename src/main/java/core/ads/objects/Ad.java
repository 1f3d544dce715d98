package core.ads.objects;

import core.ads.enums.AdFormat;
import core.ads.enums.AdState;

/**
 * One entry of the ad config: a name shared by the entries of one waterfall, the network's ad unit
 * id, the format and the network. The state, the loaded SDK object and whether another entry
 * follows are kept at run time only, so they are not written to JSON.
 */
public class Ad {
    String name;
    String id;
    AdFormat format;
    String network;

    transient Object adCache;
    transient AdState adState;
    transient boolean nextAd;

    public Ad(String name) {
        this.name = name;
    }

    /**
     * A null cache keeps the SDK object loaded earlier, so only a load hands a new one.
     */
    public void setEvent(Object adCache, AdState adState, boolean nextAd) {
        if (adCache != null)
            this.adCache = adCache;
        this.adState = adState;
        this.nextAd = nextAd;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public AdFormat getAdFormat() {
        return format;
    }

    public String getNetwork() {
        return network;
    }

    public Object getAdCache() {
        return adCache;
    }

    public AdState getAdState() {
        return adState;
    }

    public boolean isNextAd() {
        return nextAd;
    }

    /**
     * True when no entry of the waterfall follows this one.
     */
    public boolean isLast() {
        return !nextAd;
    }

    @Override
    public String toString() {
        return "Ad{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", format=" + format +
                ", network='" + network + '\'' +
                ", adState=" + adState +
                ", nextAd=" + nextAd +
                '}';
    }
}
