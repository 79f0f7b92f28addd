/*
 * Pairs one text value with a selection flag that starts false; TempUserInfo keeps lists of these.
 */
package com.draravia.cute.registerlogin.bean;

import java.io.Serializable;

public class PersonalityHobbyBean implements Serializable {
    public String value;
    public boolean isSelected = false;

    public PersonalityHobbyBean(String value) {
        this.value = value;
    }
}
