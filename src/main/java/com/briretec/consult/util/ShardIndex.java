/*
 * Maps a numeric key to its remainder modulo 1024 as a string; for example, "2049" gives "1", and
 * unparsable or null keys give "0".
 */
package com.briretec.consult.util;

/**
 * @coms 获取分片索引
 */
public class ShardIndex {

    /**
     * 关键key 取余
     */
    public static String computeShard(String key){
        long id = 0;
        try{
            id = Long.parseLong(key);
        }catch (Exception e){}

        return Math.abs(id) % 1024 + "";
    }
}
