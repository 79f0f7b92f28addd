// Stand-in for the city picker (com.lljjcoder), not served by any registry here: one place of the
// picker's data file (src/main/assets/citypicker_data.json).
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
