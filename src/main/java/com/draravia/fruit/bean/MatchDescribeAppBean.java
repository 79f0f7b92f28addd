/*
 * Holds match descriptions: a ResBean with a list of MatchInfoBean entries and a list of Teams,
 * each a set of public fields with no accessors.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class MatchDescribeAppBean implements JsonInterface {

    public ResBean res;
    public String status;
    public long tm;


    /**
     * Creates an empty ResBean on the first call when res is null and stores it, so this never
     * returns null; the two lists inside that new ResBean are still null.
     */
    public ResBean getRes() {
        if (res==null){
            res=new ResBean();
        }
        return res;
    }

    public static class ResBean implements JsonInterface{

        public List<MatchInfoBean> match_info;
        public List<Teams> teams;

        public static class Teams implements JsonInterface{

            public int id;
            public String name;
            public String logo;

        }

        public static class MatchInfoBean implements JsonInterface{

            public String match_info;
            public String match_name;
            public int match_num;
            public String match_url;

        }
    }

}
