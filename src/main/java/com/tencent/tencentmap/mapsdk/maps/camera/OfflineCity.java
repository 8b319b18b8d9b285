/*
 * Models a node in a tree of city entries, with identity (cityId plus rawCode), naming and size
 * fields, a download status with a one-slot save and restore, and a list of children. Sizes roll
 * up from the leaves through getTotalSize. equals and hashCode both rest on cityId and case-folded
 * rawCode, so nodes can serve as set or map keys. The constructors chain, each adding one field,
 * and all of them derive code from rawCode by dropping its digits.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import java.util.ArrayList;
import java.util.List;

public class OfflineCity {
    public String pinyin;
    public List<String> aliases;
    public boolean downloaded;
    public String displayName;
    public String initial;
    public boolean expanded;
    public Progress progress;
    public int version;
    public int mapLevel;
    public long fileSize;
    public long downloadedSize;
    public int savedStatus;
    public String path;
    public boolean selected;
    public int sortIndex;
    public OfflineCity parent;
    public List<String> codes;
    public List<String> keywords;
    public String letter;
    public String fileName;
    public String shortName;
    public int cityId;
    public String name;
    public String rawCode;
    public String code;
    public String eng;
    private ArrayList<OfflineCity> list;
    public int status;
    public String provName;
    public int provinceId;

    /**
     * Plain holder for a value, its total and a percentage, stored exactly as passed; nothing here
     * derives the percentage from the other two.
     */
    public static class Progress {
        public int percentage;
        public int total;
        public int value;

        public Progress(int value, int total, int percentage) {
            this.value = value;
            this.total = total;
            this.percentage = percentage;
        }
    }

    /**
     * Only statuses 0 and 2 are remembered; any other status leaves the previously saved value in
     * place.
     */
    public void saveStatus() {
        if (this.status == 0 || this.status == 2) {
            this.savedStatus = this.status;
        }
    }

    /**
     * Status 1 is kept as it is, and any other value is replaced by the last saved one, so status
     * 3 after saving 2 becomes 2. If saveStatus was never called, the saved value is the int
     * default 0.
     */
    public int restoreStatus() {
        if (this.status != 1) {
            this.status = this.savedStatus;
        }
        return this.status;
    }

    public OfflineCity(int cityId, String name, String rawCode, String eng) {
        this.cityId = cityId;
        this.name = name;
        this.rawCode = rawCode;
        // code is rawCode with its digits dropped, so "ab12c" gives "abc".
        this.code = stripDigits(rawCode);
        this.eng = eng;
        this.list = new ArrayList();
        this.status = 0;
    }

    public OfflineCity(int cityId, String name, String rawCode, String eng, String prov) {
        this(cityId, name, rawCode, eng);
        this.provName = prov;
    }

    public OfflineCity(int cityId, String name, String rawCode, String eng, String prov, int provinceId) {
        this(cityId, name, rawCode, eng, prov);
        this.provinceId = provinceId;
    }

    public boolean isDownloaded() {
        return this.downloaded;
    }

    /**
     * A leaf reports its own fileSize. A node with children reports only the recursive sum of its
     * children's totals and ignores its own fileSize, so children of 10 and 20 give 30.
     */
    public long getTotalSize() {
        long total = 0;
        if (!hasChildren()) {
            return this.fileSize;
        }
        for (OfflineCity child : this.list) {
            total += child.getTotalSize();
        }
        return total;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Setting status 0 also zeroes downloadedSize; other values leave it untouched.
     */
    public void setStatus(int status) {
        this.status = status;
        if (this.status == 0) {
            this.downloadedSize = 0;
        }
    }

    public boolean hasChildren() {
        // true ^ isEmpty() is simply the negation of isEmpty().
        return true ^ this.list.isEmpty();
    }

    public void addChild(OfflineCity child) {
        this.list.add(child);
    }

    /**
     * Returns the live list, so changes the caller makes alter this node's children.
     */
    public ArrayList<OfflineCity> getChildren() {
        return this.list;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o == null || !(o instanceof OfflineCity)) {
            return false;
        }
        OfflineCity offc = (OfflineCity) o;
        // Two nodes match when their cityId is equal and their rawCode matches ignoring case, as
        // with "AB1" and "ab1"; no other field plays a part.
        if (this.cityId == offc.cityId && this.rawCode.equalsIgnoreCase(offc.rawCode)) {
            ret = true;
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // The hash folds the case of rawCode, as equals does.
        int h = 0;
        for (int i = 0; i < this.rawCode.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.rawCode.charAt(i)));
        }
        // Equal nodes share cityId and case-folded rawCode, so this sum comes out the same for
        // both, as the equals/hashCode contract requires.
        return (this.cityId + h) + 31;
    }

    /**
     * Null, empty or all-blank input is returned untouched, blanks included; otherwise every digit
     * character is removed.
     */
    private String stripDigits(String value) {
        if (value != null && value.trim().length() != 0) {
            char[] chs = value.toCharArray();
            StringBuffer buf = new StringBuffer();
            for (char ch : chs) {
                if (!Character.isDigit(ch)) {
                    buf.append(ch);
                }
            }
            value = buf.toString();
        }
        return value;
    }
}
