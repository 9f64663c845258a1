/*
 * Collects key-value pairs into a HashMap through chained put calls, then hands back that same
 * map.
 */
package com.fenlerex.flyman.base.rxnet.utils;

import java.util.HashMap;

public class MapUtils {
    private HashMap<String,Object> map=new HashMap<>();

    public static MapUtils Builder(){
        return new MapUtils();
    }
    public MapUtils put(String key,Object value){
        map.put(key,value);
        return this;
    }
    /**
     * Returns the live map, not a copy, so puts made after this call still show in it; a repeated
     * key keeps only its last value.
     */
    public HashMap<String,Object> builder(){
        return map;
    }
}
