// Stand-in for the liveness engine's result: the delta string and the photos taken, by name.
package com.megvii.livenessdetection.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class a {
    public String a;
    /** Photos, "image_best" and then "image_action1", "image_action2", ... */
    public Map<String, byte[]> b = new LinkedHashMap<>();
}
