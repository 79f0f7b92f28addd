/*
 * Collects profile fields plus two lists of PersonalityHobbyBean, and turns each list into a
 * comma-separated string of its values.
 */
package com.draravia.cute.registerlogin.bean;

import java.io.Serializable;
import java.util.List;

public class TempUserInfo implements Serializable {
    public String avatar;
    public String name;
    /**
     * Starts at -1 rather than the int default of 0.
     */
    public int gender = -1;
    public String birthday;
    public String profession;
    public String age;
    public int phone;
    public List<PersonalityHobbyBean> hobbyBeanList, personalityList;

    /**
     * Puts a comma only between items, so values a, b, c give "a,b,c". Returns null, not an empty
     * string, for a null or empty list.
     */
    public String getHobbyBeanListStr() {
        if (hobbyBeanList != null && hobbyBeanList.size() > 0) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < hobbyBeanList.size(); i++) {
                b.append(hobbyBeanList.get(i).value);
                if ((i + 1) < hobbyBeanList.size()) {
                    b.append(",");
                }
            }
            return b.toString();
        } else {
            return null;
        }
    }

    /**
     * Same joining rule as getHobbyBeanListStr, applied to personalityList.
     */
    public String getPersonalityListStr() {
        if (personalityList != null && personalityList.size() > 0) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < personalityList.size(); i++) {
                b.append(personalityList.get(i).value);
                if ((i + 1) < personalityList.size()) {
                    b.append(",");
                }
            }
            return b.toString();
        } else {
            return null;
        }
    }
}
