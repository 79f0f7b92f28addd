/*
 * Country entry with a name and a code. The constructor derives a pinyin spelling and an uppercase
 * initial, which drive ordering, while equality depends on the name alone.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

import app.floating.PinyinUtils;

public class CountryBean implements Comparable<CountryBean> , JsonInterface {

    public String name;
    public String code;
    public String pinyin;
    public String initialLetter;

    public CountryBean(String name, String code) {
        this.name = name;
        this.code = code;
        // toPinyin must return a non-empty string, because substring(0, 1) throws on an empty one.
        pinyin = PinyinUtils.toPinyin(name);
        initialLetter = pinyin.substring(0, 1).toUpperCase();

        // For example, a pinyin that starts with a digit gets the initial "*".
        if (!initialLetter.matches("[A-Z]")) {
            //如果对应的值在A-Z以外
            initialLetter = "*";
        }
    }

    //重写equals 方法可以实现唯一性
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        } else if (!(object instanceof CountryBean)) {
            return false;
        } else {
            // Only the name counts, so two entries with the same name and different codes are
            // equal, and hashCode matches this by hashing the name.
            return getName().equals(((CountryBean) object).getName());
        }
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    public String getCode() {
        return code;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    /**
     * Setting a new name does not recompute pinyin or initialLetter, so ordering keeps the values
     * from construction.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * For example, comparing initial "B" with "*" returns -1, so lettered entries come before "*"
     * ones, and two lettered or two "*" entries fall back to a case-insensitive pinyin comparison.
     */
    @Override
    public int compareTo(CountryBean another) {
        //对首字母进行排序

        if (this.initialLetter.equals("*") && !another.getInitialLetter().equals("*")) {
            //如果前项首字母为*
            return 1;
        } else if (!this.initialLetter.equals("*") && another.getInitialLetter().equals("*")) {
            //如果前项首字母不为*，后项为*
            return -1;
        } else {
            return this.pinyin.compareToIgnoreCase(another.getPinyin());
        }
    }
}
