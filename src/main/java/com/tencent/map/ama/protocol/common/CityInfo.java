/*
 * Carries an address split into ten string parts and encodes them as JCE tags 0 to 9. The parts
 * are city code, city name, nation, province, city, district, town, village, street and street
 * number. The fields are declared alphabetically, but tag order follows the full constructor's
 * parameter order. writeTo, readFrom, display and displaySimple all walk the parts in that tag
 * order. Each part defaults to an empty string; a part set to null is left out by writeTo and read
 * back with the required flag false. equals needs all ten parts to match.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CityInfo extends JceStruct implements Cloneable {
    /**
     * Declaration order has no effect on the wire, because each field's tag is fixed in writeTo
     * and readFrom. For example, strCity is declared first but is tag 4.
     */
    public String strCity = "";
    public String strCityCode = "";
    public String strCityName = "";
    public String strDistrict = "";
    public String strNation = "";
    public String strProvince = "";
    public String strStreet = "";
    public String strStreetNo = "";
    public String strTown = "";
    public String strVillage = "";

    public final String className() {
        return "common.CityInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.common.CityInfo";
    }

    public CityInfo() {
    }

    /**
     * Parameter order matches tag order 0 to 9, not field declaration order, so strCityCode comes
     * first and strStreetNo last. All ten parameters are String, so swapped arguments still
     * compile and put a value in the wrong field.
     */
    public CityInfo(String strCityCode, String strCityName, String strNation, String strProvince, String strCity, String strDistrict, String strTown, String strVillage, String strStreet, String strStreetNo) {
        this.strCityCode = strCityCode;
        this.strCityName = strCityName;
        this.strNation = strNation;
        this.strProvince = strProvince;
        this.strCity = strCity;
        this.strDistrict = strDistrict;
        this.strTown = strTown;
        this.strVillage = strVillage;
        this.strStreet = strStreet;
        this.strStreetNo = strStreetNo;
    }

    public final String getStrCityCode() {
        return this.strCityCode;
    }

    public final void setStrCityCode(String strCityCode) {
        this.strCityCode = strCityCode;
    }

    public final String getStrCityName() {
        return this.strCityName;
    }

    public final void setStrCityName(String strCityName) {
        this.strCityName = strCityName;
    }

    public final String getStrNation() {
        return this.strNation;
    }

    public final void setStrNation(String strNation) {
        this.strNation = strNation;
    }

    public final String getStrProvince() {
        return this.strProvince;
    }

    public final void setStrProvince(String strProvince) {
        this.strProvince = strProvince;
    }

    public final String getStrCity() {
        return this.strCity;
    }

    public final void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    public final String getStrDistrict() {
        return this.strDistrict;
    }

    public final void setStrDistrict(String strDistrict) {
        this.strDistrict = strDistrict;
    }

    public final String getStrTown() {
        return this.strTown;
    }

    public final void setStrTown(String strTown) {
        this.strTown = strTown;
    }

    public final String getStrVillage() {
        return this.strVillage;
    }

    public final void setStrVillage(String strVillage) {
        this.strVillage = strVillage;
    }

    public final String getStrStreet() {
        return this.strStreet;
    }

    public final void setStrStreet(String strStreet) {
        this.strStreet = strStreet;
    }

    public final String getStrStreetNo() {
        return this.strStreetNo;
    }

    public final void setStrStreetNo(String strStreetNo) {
        this.strStreetNo = strStreetNo;
    }

    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CityInfo other = (CityInfo) o;
        // Checks the parts in tag order and returns false at the first mismatch; true needs all
        // ten to be equal under JceUtil.equals.
        if (!JceUtil.equals(this.strCityCode, other.strCityCode) || !JceUtil.equals(this.strCityName, other.strCityName) || !JceUtil.equals(this.strNation, other.strNation) || !JceUtil.equals(this.strProvince, other.strProvince) || !JceUtil.equals(this.strCity, other.strCity) || !JceUtil.equals(this.strDistrict, other.strDistrict) || !JceUtil.equals(this.strTown, other.strTown) || !JceUtil.equals(this.strVillage, other.strVillage) || !JceUtil.equals(this.strStreet, other.strStreet) || !JceUtil.equals(this.strStreetNo, other.strStreetNo)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Emits tags 0 to 9 in ascending order and skips any null part. An empty string is still
     * written, so an empty part and a null part differ on the wire.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.strCityCode != null) {
            _os.write(this.strCityCode, 0);
        }
        if (this.strCityName != null) {
            _os.write(this.strCityName, 1);
        }
        if (this.strNation != null) {
            _os.write(this.strNation, 2);
        }
        if (this.strProvince != null) {
            _os.write(this.strProvince, 3);
        }
        if (this.strCity != null) {
            _os.write(this.strCity, 4);
        }
        if (this.strDistrict != null) {
            _os.write(this.strDistrict, 5);
        }
        if (this.strTown != null) {
            _os.write(this.strTown, 6);
        }
        if (this.strVillage != null) {
            _os.write(this.strVillage, 7);
        }
        if (this.strStreet != null) {
            _os.write(this.strStreet, 8);
        }
        if (this.strStreetNo != null) {
            _os.write(this.strStreetNo, 9);
        }
    }

    /**
     * Reads the tags in the same order and with the same numbers writeTo uses. Changing a tag here
     * without the same change in writeTo would load one address part into another field. The false
     * flag lets a message that lacks a part, such as one written from a null field, still be read.
     */
    public final void readFrom(JceInputStream _is) {
        this.strCityCode = _is.readString(0, false);
        this.strCityName = _is.readString(1, false);
        this.strNation = _is.readString(2, false);
        this.strProvince = _is.readString(3, false);
        this.strCity = _is.readString(4, false);
        this.strDistrict = _is.readString(5, false);
        this.strTown = _is.readString(6, false);
        this.strVillage = _is.readString(7, false);
        this.strStreet = _is.readString(8, false);
        this.strStreetNo = _is.readString(9, false);
    }

    /**
     * Labels each value with its field name and prints them in tag order, not declaration order.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strCityCode, "strCityCode");
        _ds.display(this.strCityName, "strCityName");
        _ds.display(this.strNation, "strNation");
        _ds.display(this.strProvince, "strProvince");
        _ds.display(this.strCity, "strCity");
        _ds.display(this.strDistrict, "strDistrict");
        _ds.display(this.strTown, "strTown");
        _ds.display(this.strVillage, "strVillage");
        _ds.display(this.strStreet, "strStreet");
        _ds.display(this.strStreetNo, "strStreetNo");
    }

    /**
     * The boolean is true for every part except strStreetNo, the last one printed.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strCityCode, true);
        _ds.displaySimple(this.strCityName, true);
        _ds.displaySimple(this.strNation, true);
        _ds.displaySimple(this.strProvince, true);
        _ds.displaySimple(this.strCity, true);
        _ds.displaySimple(this.strDistrict, true);
        _ds.displaySimple(this.strTown, true);
        _ds.displaySimple(this.strVillage, true);
        _ds.displaySimple(this.strStreet, true);
        _ds.displaySimple(this.strStreetNo, false);
    }
}
