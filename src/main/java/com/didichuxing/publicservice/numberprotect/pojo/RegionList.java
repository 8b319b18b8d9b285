/*
 * Wraps a list of region records; RegionListJson is a non-static inner class, so creating one
 * needs an enclosing RegionList instance.
 */
package com.didichuxing.publicservice.numberprotect.pojo;

import java.util.List;

public class RegionList {
    public List<RegionListJson> regionListJson;

    public class RegionListJson {
        public String abbr;
        public String countryCode;
        public int countryId;
        public String enName;
        public String icon;
        public String name;
        public String currencySymbol;
        public int currency;
        public int sort;
        public int status;
        public String tradName;
    }
}
